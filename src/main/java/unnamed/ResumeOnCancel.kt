/*
 * Cancellation listener that either resumes a cancellable continuation with cancellation (mode 0)
 * or resumes it normally with Unit (any other mode). Only mode 0 reports isCancelling.
 */
package unnamed

import kotlin.coroutines.resume

class ResumeOnCancel(
    val continuation: ResumableContinuation<*>,
    val mode: Int
) : CancellationListener() {
    override val isCancelling: Boolean
        get() = when (mode) {
            0 -> true
            else -> false
        }

    @Suppress("UNCHECKED_CAST")
    override fun childCancelled(cause: Throwable?) {
        when (mode) {
            0 -> {
                // A null token means the continuation has already been resumed, so nothing more is
                // done.
                val token = continuation.tryResumeCancellation(this@ResumeOnCancel.job) ?: return
                if (continuation.isSelectable) {
                    // Hand the cause over instead of cancelling while the continuation is claimed for reuse
                    val dispatched = continuation.delegate as DispatchedWrapper
                    val updater = DispatchedWrapper.STATE_UPDATER
                    // Retries after each lost compare-and-set. A claimed state takes the token and
                    // ends the handler, a stored Throwable ends it, and any other state is cleared
                    // to null before the resume completes.
                    loop@ while (true) {
                        val state = updater.get(dispatched)
                        val claimed = Symbols.CLAIMED_MARKER
                        if (state == claimed) {
                            do {
                                if (updater.compareAndSet(dispatched, claimed, token)) {
                                    return
                                }
                            } while (updater.get(dispatched) === claimed)
                            continue@loop
                        }
                        if (state is Throwable) {
                            return
                        }
                        do {
                            if (updater.compareAndSet(dispatched, state, null)) {
                                break@loop
                            }
                        } while (updater.get(dispatched) === state)
                    }
                }
                continuation.completeResume(token)
                // releaseChild runs only for continuations that are not selectable.
                if (!continuation.isSelectable) {
                    continuation.releaseChild()
                }
            }
            else -> (continuation as ResumableContinuation<Unit>).resume(Unit)
        }
    }
}
