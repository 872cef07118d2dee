/*
 * Holds one WrappedTarget delegate, fixed at construction, and adds no behaviour.
 */
package unnamed;

public final class WrapperHolder {
    public final WrappedTarget delegate;
    public WrapperHolder(WrappedTarget delegate) {
        this.delegate = delegate;
    }
}
