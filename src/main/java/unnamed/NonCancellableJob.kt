/*
 * Context element for a job that stays active. It reports active and not cancelled, and it ignores
 * cancel. It returns NoOpHandle for children and completion handlers and has no parent. join and
 * getCancellationException throw instead of returning. INSTANCE gives a shared instance keyed by
 * JobKey.
 */
package unnamed

import java.util.concurrent.CancellationException

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

internal class NonCancellableJob(key: CoroutineContext.Key<*>) : AbstractCoroutineContextElement(key),
    CancellableInteraction {

    override val isActive: Boolean
        get() = true

    override val isCancelled: Boolean
        get() = false

    /**
     * Returns false because there is never a pending start.
     */
    override fun start(): Boolean = false

    override suspend fun join() {
        throw UnsupportedOperationException("This job is always active")
    }

    /**
     * Children are not tracked, so cancelling or completing them never affects this job.
     */
    override fun attachChild(child: kotlinx.coroutines.e): ChildHandle {
        return NoOpHandle
    }

    override fun cancel(e: CancellationException?) {
        // does nothing
    }

    override fun invokeOnCompletion(handler: (Throwable?) -> Unit): DisposableHandle = NoOpHandle

    override fun invokeOnCompletion(
        invokeImmediately: Boolean,
        onCancelling: Boolean,
        handler: (Throwable?) -> Unit,
    ): DisposableHandle = NoOpHandle

    override fun getParent(): CancellableInteraction? = null

    override fun getCancellationException(): CancellationException {
        throw IllegalStateException("This job is always active")
    }

    override fun toString(): String = "NonCancellable"

    companion object {
        @JvmField
        val INSTANCE = NonCancellableJob(JobKey)
    }
}
