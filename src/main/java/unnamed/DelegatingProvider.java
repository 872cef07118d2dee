/*
 * Forwards get to a delegate, which may start out as the shared UNINITIALIZED placeholder.
 * addCallback runs a callback at once with the delegate when one is already set; otherwise it
 * chains the callback onto pendingListener under the object's lock. The volatile delegate field
 * lets the fast path read it without locking.
 */
package unnamed;

public final class DelegatingProvider implements ValueProvider {
    public static final SpacingValue INITIAL_CAPACITY;

    public static final PlaceholderProvider UNINITIALIZED;
    
    public ResultCallback2 pendingListener;
    
    public volatile ValueProvider delegate;
    
    static {
        INITIAL_CAPACITY = new SpacingValue(18);
        UNINITIALIZED = new PlaceholderProvider(8);
    }
    
    public DelegatingProvider(final SpacingValue pendingListener, final ValueProvider delegate) {
        this.pendingListener = pendingListener;
        this.delegate = delegate;
    }
    
    public final void addCallback(final ResultCallback2 resultCallback2) {
        final ValueProvider delegate = this.delegate;
        final PlaceholderProvider uninitialized = DelegatingProvider.UNINITIALIZED;
        // The comparison is by identity against the single UNINITIALIZED instance.
        if (delegate != uninitialized) {
            resultCallback2.onResult(delegate);
            return;
        }
        ValueProvider available;
        // Re-reads the delegate under the lock, because it may have been set after the unlocked
        // read, so the callback is not chained once a delegate has arrived.
        synchronized (this) {
            final ValueProvider delegate2 = this.delegate;
            if (delegate2 != uninitialized) {
                available = delegate2;
            } else {
                final ResultCallback2 pendingListener = this.pendingListener;
                // No delegate yet: chain the callback so it runs once one is set
                this.pendingListener = new MultiActionHandler(2, pendingListener, resultCallback2);
                available = null;
            }
        }
        // The callback runs outside the synchronized block, so it never executes while the lock is
        // held.
        if (available != null) {
            resultCallback2.onResult(available);
        }
    }
    
    /**
     * There is no check here: while delegate is still UNINITIALIZED, the call goes to the
     * placeholder's get.
     */
    @Override
    public final Object get() {
        return this.delegate.get();
    }
}
