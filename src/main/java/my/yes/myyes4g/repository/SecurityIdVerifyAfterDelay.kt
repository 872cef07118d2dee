/*
 * Suspends for CoroutineDelay.awaitDelay, then calls the receiver security-ID verification API
 * with the given values and callback.
 */
package my.yes.myyes4g.repository

import callbacks.ApiCallback

import my.yes.myyes4g.utils.CoroutineDelay

// Waits, then repeats the request.
suspend fun securityIdVerifyAfterDelay(
    repository: QuickPayRepository,
    first: String,
    second: String,
    callback: ApiCallback
) {
    CoroutineDelay.awaitDelay()
    repository.callVerifySecurityIdOfReceiverAPI(first, second, callback)
}
