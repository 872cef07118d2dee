/*
 * Cancels a wrapped continuation's coroutine when run as a Runnable, putting timeMillis into its
 * debug name and into the TimeoutCancellationException message.
 */
package unnamed

import kotlin.coroutines.jvm.internal.ContinuationImpl
import kotlinx.coroutines.TimeoutCancellationException

public class TimeoutCoroutine(
    @JvmField public val timeMillis: Long,
    continuation: ContinuationImpl
) : ContinuationCoroutine(continuation, continuation.context), Runnable {

    /**
     * A limit of 5000 adds "(timeMillis=5000)" to the inherited debug name.
     */
    override fun debugName(): String = super.debugName() + "(timeMillis=" + timeMillis + ")"

    // Runs when the time limit has elapsed and cancels this coroutine.
    override fun run() {
        kotlinx.coroutines.a.c(completion)
        cancelWith(
            TimeoutCancellationException("Timed out waiting for $timeMillis ms",
            this
        ))
    }
}
