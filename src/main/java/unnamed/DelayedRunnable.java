/*
 * Wraps a continuation as a task created with a delay time. run resumes it undispatched on the
 * stored event loop with Unit.INSTANCE, and toString appends the continuation to the base task's
 * text.
 */
package unnamed;

import kotlin.Unit;

public final class DelayedRunnable extends ScheduledTask {
    public final EventLoopBase eventLoop;
    public final ResumableContinuation continuation;

    public DelayedRunnable(EventLoopBase eventLoop, long delayTime, ResumableContinuation continuation) {
        super(delayTime);
        this.eventLoop = eventLoop;
        this.continuation = continuation;
    }

    @Override
    public final void run() {
        EventLoopBase loop = this.eventLoop;
        Unit value = Unit.INSTANCE;
        continuation.resumeUndispatched(loop, value);
    }

    @Override
    public final String toString() {
        return super.toString() + this.continuation;
    }
}
