package unnamed;

import java.util.concurrent.atomic.AtomicIntegerFieldUpdater;

public final class AwaitAllNode {
    // The field name is looked up reflectively by the updater
    public static final AtomicIntegerFieldUpdater NOT_COMPLETED_COUNT_UPDATER = AtomicIntegerFieldUpdater.newUpdater(AwaitAllNode.class, "notCompletedCount$volatile");
    public final ChildJob[] children;
    private volatile int notCompletedCount$volatile;

    public AwaitAllNode(ChildJob[] childJobArr) {
        this.children = childJobArr;
        this.notCompletedCount$volatile = childJobArr.length;
    }
}
