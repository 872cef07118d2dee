/*
 * A delegate that must never be driven: createInstance and every lifecycle callback throw
 * IllegalStateException, so any call that reaches it fails loudly.
 */
package unnamed;

public final class NoOpDelegate extends LifecycleDelegate {
    @Override
    public final CreditCardUpdateCallback createInstance(DelegateHost host) {
        // A null host fails first with NullPointerException from getClass(); a non-null host gets
        // the IllegalStateException, and every method below follows the same order.
        host.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void onAttach(DelegateHost host) {
        host.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void onDestroy(DelegateHost host) {
        host.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void onDetach(DelegateHost host) {
        host.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void onPause(DelegateHost host) {
        host.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void onResume(DelegateHost host) {
        host.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    @Override
    public final void onStop(DelegateHost host) {
        host.getClass();
        throw new IllegalStateException("NOP delegate should never be called");
    }

    /**
     * The three values go to LifecycleDelegate unchanged.
     */
    public NoOpDelegate(int i, String s, String s1) {
        super(i, s, s1);
    }
}
