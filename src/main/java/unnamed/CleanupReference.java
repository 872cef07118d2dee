/*
 * Phantom reference to a ResourceCleaner, registered with a queue, that keeps the entry set and
 * callback still needed after the target is collected.
 */
package unnamed;

import java.lang.ref.PhantomReference;
import java.lang.ref.ReferenceQueue;
import java.util.Set;

public final class CleanupReference extends PhantomReference {
    public final Set entries;
    public final CleanerCallback cleanup;

    public CleanupReference(ResourceCleaner target, ReferenceQueue queue, Set entries, CleanerCallback callback) {
        super(target, queue);
        this.entries = entries;
        this.cleanup = callback;
    }
}
