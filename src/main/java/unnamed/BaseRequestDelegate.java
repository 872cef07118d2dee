/*
 * Wraps a CancellableInteraction as a RequestLifecycleDelegate with value semantics: two delegates
 * are equal, hash alike and print alike exactly when their wrapped jobs do.
 */
package unnamed;

public final class BaseRequestDelegate implements RequestLifecycleDelegate {
    public final CancellableInteraction job;

    public BaseRequestDelegate(CancellableInteraction cancellableContinuationImpl) {

        this.job = cancellableContinuationImpl;
    }

    @Override
    public final boolean equals(Object other) {

        if (other instanceof BaseRequestDelegate) {
            Object model2 = ((BaseRequestDelegate)other).job;
            if (this.job.equals(model2)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Agrees with equals, which compares only the job.
        return this.job.hashCode();
    }

    @Override
    public final String toString() {
        final StringBuilder builder = new StringBuilder();
        builder.append("BaseRequestDelegate(job=");
        builder.append(this.job);
        builder.append(")");
        return builder.toString();
    }
}
