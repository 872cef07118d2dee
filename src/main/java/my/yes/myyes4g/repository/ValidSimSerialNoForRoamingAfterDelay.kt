/*
 * Suspends for the shared retry delay, then repeats the roaming SIM serial check with the same
 * callback; it must run inside a coroutine.
 */
package my.yes.myyes4g.repository

import callbacks.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

// Waits before the request is repeated.
internal suspend fun MobileSelfCareRepository.validSimSerialNoForRoamingAfterDelay(
        callback: ApiCallback
) {
    CoroutineDelay.waitBeforeRetry()
    this.validSimSerialNoForRoaming2(callback)
}
