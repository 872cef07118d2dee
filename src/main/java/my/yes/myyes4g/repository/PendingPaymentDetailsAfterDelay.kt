/*
 * Suspends until CoroutineDelay.awaitDelay returns, then calls the receiver
 * pending-payment-details API with unchanged arguments.
 */
package my.yes.myyes4g.repository

import callbacks.ApiCallback

import my.yes.myyes4g.utils.CoroutineDelay

// Waits, then repeats the request.
suspend fun pendingPaymentDetailsAfterDelay(
    repository: QuickPayRepository,
    first: String,
    second: String,
    callback: ApiCallback
) {
    CoroutineDelay.awaitDelay()
    // The caller's callback is passed through unchanged.
    repository.callGetPendingPaymentTransactionDetailsOfReceiverAPI(first, second, callback)
}
