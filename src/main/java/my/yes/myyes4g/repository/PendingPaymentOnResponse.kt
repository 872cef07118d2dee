/*
 * Suspends for the shared retry delay, then sends the pending payment transaction details request
 * again with the same two values and callback. execute must be called from a coroutine.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

class PendingPaymentOnResponse constructor(
    private val repository: MobileSelfCareRepository,
    private val firstValue: String,
    private val secondValue: String,
    private val callback: ApiCallback
){
    suspend fun execute() {
        CoroutineDelay.waitBeforeRetry()
        repository.getPendingPaymentTransactionDetails(firstValue, secondValue, callback)
    }
}
