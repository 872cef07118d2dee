/*
 * Open task whose awaitResult cannot be overridden and only returns the base class's
 * awaitInternal.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

public open class SuspendingTask(
    context: CoroutineContext,
    forceAsync: Boolean
) : AbstractSuspendingTask(context, forceAsync), AwaitableResult {

  final override suspend fun awaitResult(): Any? {
    return awaitInternal()
  }
}
