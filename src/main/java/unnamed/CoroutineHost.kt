/*
 * Host contract for running suspending blocks and exposing a CoroutineScope.
 */
package unnamed

import kotlinx.coroutines.CoroutineScope

interface CoroutineHost {
  suspend fun runSuspending(block: suspend (Any?) -> Any?): Any?

  val scopeProvider: CoroutineScope
}
