/*
 * Suspends for the shared retry delay, then repeats the port-in check for the same number and
 * callback.
 */
package my.yes.myyes4g.repository

import callbacks.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

// Waits before the request is repeated.
internal suspend fun MobileSelfCareRepository.verifyPortInMobileNumberAfterDelay(mobileNumber: String, callback: ApiCallback) {
    CoroutineDelay.waitBeforeRetry()
    this.verifyPortInMobileNumber2(mobileNumber, callback)
}
