package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * A [CoroutineContext] that forwards to [context] and, upon `plus` and `minusKey` invocations,
 * resets the dispatch counter of its [DispatchBudget] when that dispatcher is not the one of the result.
 */
abstract class ForwardingCoroutineContext(
    @JvmField val context: CoroutineContext,
) : CoroutineContext by context {

    /**
     * get is delegated, so dispatcher is the delegate's own. Its counter resets when the combined
     * result has a different dispatcher or none, and the result is wrapped again.
     */
    final override fun plus(context: CoroutineContext): CoroutineContext {
        val result = this.context + context
        val dispatcher = get(CoroutineDispatcherBase.Key) as CoroutineDispatcherBase?
        val otherDispatcher = result[CoroutineDispatcherBase.Key] as CoroutineDispatcherBase?
        if (dispatcher is DispatchBudget && dispatcher !== otherDispatcher) {
            dispatcher.dispatchCount = 0
        }
        return ForwardingElement(result)
    }

    /**
     * Removing the dispatcher key leaves the result without one, so a DispatchBudget counter is
     * reset.
     */
    final override fun minusKey(key: CoroutineContext.Key<*>): CoroutineContext {
        val result = context.minusKey(key)
        val dispatcher = get(CoroutineDispatcherBase.Key) as CoroutineDispatcherBase?
        val otherDispatcher = result[CoroutineDispatcherBase.Key] as CoroutineDispatcherBase?
        if (dispatcher is DispatchBudget && dispatcher !== otherDispatcher) {
            dispatcher.dispatchCount = 0
        }
        return ForwardingElement(result)
    }

    /**
     * Equality and hash are the delegate's, so this wrapper equals any context equal to context.
     */
    final override fun equals(other: Any?): Boolean = context == other

    final override fun hashCode(): Int = context.hashCode()

    final override fun toString(): String = "ForwardingCoroutineContext(delegate=$context)"
}
