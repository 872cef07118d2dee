/*
 * Coroutine context element offering a suspending process call, registered under the shared
 * ElementKey.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public interface SuspendingContextElement : CoroutineContext.Element {
    public suspend fun process(block: Function1<*, *>): Any?

    public override val key: CoroutineContext.Key<*> get() = ElementKey
}
