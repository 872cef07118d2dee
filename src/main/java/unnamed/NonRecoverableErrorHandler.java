/*
 * Error handler whose handleError never returns: each call throws a NullPointerException through
 * throw null.
 */
package unnamed;

public final class NonRecoverableErrorHandler extends ErrorHandlingNode {
    @Override
    public final boolean handleError(final Throwable throwable) {
        throw null;
    }
}
