/*
 * Wraps an upstream flow and decides at collect time, by selector, how onceDSL meets the
 * downstream collector. The file-level suppression lets it reach the internal SafeCollector and
 * AbortFlowException of kotlinx.coroutines. Selector 0 runs onceDSL before collecting upstream, 2
 * ends quietly on its own abort, and 1, 3 and every other value wrap the collector.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package unnamed

import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.internal.SafeCollector

class FlowOperator<T>(
    val upstream: Flow<T>,
    val onceDSL: suspend (Any?) -> Any?,
    val selector: Int
) : Flow<T> {
    constructor(upstream: Flow<T>, onceDSL: suspend (Any?) -> Any?) :
            this(upstream, onceDSL, 0)

    override suspend fun collect(action: FlowCollector<T>) {
        when (selector) {
            0 -> {
                // Runs the start action on a safe collector before collecting upstream
                val intermediateCollector = SafeCollector(action, coroutineContext)
                try {
                    onceDSL.invoke(intermediateCollector)
                } finally {
                    // Released in finally even if onceDSL throws; upstream then gets the original
                    // action, not the wrapper.
                    intermediateCollector.releaseIntercepted()
                }
                upstream.collect(action)
            }

            1 -> {
                // Made inside collect, so each collection has its own flag.
                val firstElement = Ref.BooleanRef()
                upstream.collect(kotlinx.coroutines.flow.h(firstElement, action, onceDSL))
            }

            2 -> {
                // Only the abort raised by this collector ends the flow quietly
                val safeAction = PassThroughFlowActionException(action, onceDSL)
                try {
                    upstream.collect(safeAction)
                } catch (e: AbortFlowException) {
                    if (e.owner !== safeAction) throw e
                    // After a matched abort, a cancelled coroutine still ends by cancellation.
                    coroutineContext.ensureActive()
                }
            }

            3 -> upstream.collect(PassThroughFlowActionException(action, onceDSL, 1))

            else -> upstream.collect(PassThroughFlowActionException(action, onceDSL, 2))
        }
    }
}
