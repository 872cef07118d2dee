/*
 * Suspends the caller while the block and continuation are enqueued on a LockQueue with the scope.
 * Cancelling the coroutine invokes a CancelHandler built from the returned handle.
 */
package unnamed

import kotlinx.coroutines.suspendCancellableCoroutine

class SuspendingLockRunner(val scope: LockScope) : SuspendingContextElement {

     val mutex = LockQueue();

    override suspend fun  process(block: Function1<SuspendingContextElement, Any?>): Any? {
        return suspendCancellableCoroutine { cont ->
           val request =  ProcessRequest().apply {
                continuation = cont
                this.block = block
            };
            val handle =mutex.enqueue(request, scope)
            cont.invokeOnCancellation(CancelHandler( handle, 0 ))

        }


    }
}
