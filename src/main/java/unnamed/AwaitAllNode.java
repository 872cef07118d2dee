/*
 * Tracks a group of deferred children and how many are not yet complete. The count starts at the
 * number of children, so an empty array starts it at zero, and the static updater lets this
 * volatile count change atomically.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;
import kotlinx.coroutines.Deferred;

public final class AwaitAllNode {
    // The field name is looked up reflectively by the updater
    public static final AtomicIntegerFieldUpdater NOT_COMPLETED_COUNT_UPDATER = AtomicIntegerFieldUpdater.newUpdater(AwaitAllNode.class, "notCompletedCount$volatile");
    public final Deferred[] children;
    private volatile int notCompletedCount$volatile;

    public AwaitAllNode(Deferred[] childJobArr) {
        this.children = childJobArr;
        this.notCompletedCount$volatile = childJobArr.length;
    }
}
