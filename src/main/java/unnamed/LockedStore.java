/*
 * Pairs the object returned by MutexFactory.create with a StoreRepository built from the given
 * handler; both are created per instance and never reassigned.
 */
package unnamed;

public final class LockedStore {

    public final kotlinx.coroutines.sync.a mutex = MutexFactory.create();
    public final StoreRepository repository;
    
    public LockedStore(final DispatchHandler handler) {
        this.repository = new StoreRepository(handler);
    }
}
