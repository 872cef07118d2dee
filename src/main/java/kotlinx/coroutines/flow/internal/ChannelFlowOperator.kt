package kotlinx.coroutines.flow.internal

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.newCoroutineContext
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.coroutineContext

/**
 * Channel flow that collects the upstream [flow] through [flowCollect].
 */
internal abstract class ChannelFlowOperator<S, T>(
    @JvmField protected val flow: Flow<S>,
    context: CoroutineContext,
    capacity: Int,
    onBufferOverflow: BufferOverflow
) : ChannelFlow<T>(context, capacity, onBufferOverflow) {

    override suspend fun collect(collector: FlowCollector<T>) {
        // fast path when channel creation is optimized away for operations with default operators
        if (capacity == Channel.OPTIONAL_CHANNEL) {
            val collectContext = coroutineContext
            val newContext = collectContext.newCoroutineContext(context)
            // If merging adds nothing to the caller's context, collect directly in the caller's
            // coroutine, with no channel and no context switch.
            if (newContext == collectContext)
                return flowCollect(collector)
            // Same interceptor means only other context elements differ, so switching without
            // dispatch avoids a channel and keeps upstream work on the caller's dispatcher.
            if (newContext[ContinuationInterceptor] == collectContext[ContinuationInterceptor])
                return collectWithContextUndispatched(collector, newContext)
        }
        // slow path when we need to add a channel
        super.collect(collector)
    }

    private suspend fun collectWithContextUndispatched(collector: FlowCollector<T>, newContext: CoroutineContext) {
        // Collect in newContext without dispatching, emitting values back in the caller's context
        val collectorWithContext = collector.withUndispatchedContextCollector(coroutineContext)
        withContextUndispatched(newContext, collectorWithContext) {
            flowCollect(it)
        }
    }

    protected abstract suspend fun flowCollect(collector: FlowCollector<T>)

    protected override suspend fun collectTo(scope: ProducerScope<T>) {
        // Every upstream value is sent into the producer's channel, where capacity and
        // onBufferOverflow apply.
        flowCollect(SendingCollector(scope))
    }

    override fun toString(): String = "$flow -> ${super.toString()}"
}
