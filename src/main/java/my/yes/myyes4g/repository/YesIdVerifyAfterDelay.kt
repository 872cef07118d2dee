/*
 * Suspends on CoroutineDelay.awaitDelay, then asks the repository to verify the receiver's yesId,
 * reusing the caller's callback.
 */
package my.yes.myyes4g.repository

import callbacks.ApiCallback

import my.yes.myyes4g.utils.CoroutineDelay

// Waits, then repeats the request.
suspend fun yesIdVerifyAfterDelay(
    repository: QuickPayRepository,
    yesId: String,
    callback: ApiCallback
) {
    CoroutineDelay.awaitDelay()
    repository.callVerifyYesIdOfReceiverAPI(yesId, callback)
}
