/*
 * Waits until CoroutineDelay.delay() returns, then starts the auto-reload status update with the
 * given arguments and callback.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

suspend fun MobileSelfCareRepository.updateAutoReloadStatusAfterDelay(
    isEnabled: Boolean,
    timestamp: Long,
    msisdn: String,
    status: String,
    callback: ApiCallback
) {
    CoroutineDelay.delay()
    callUpdateAutoReloadStatusAPI(isEnabled, timestamp, msisdn, status, callback)
}
