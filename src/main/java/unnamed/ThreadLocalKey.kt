/*
 * Coroutine context key identified by a ThreadLocal; equal ThreadLocals give equal keys.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

data class ThreadLocalKey(val threadLocal: ThreadLocal<*>) : CoroutineContext.Key<CoroutineContext.Element>
