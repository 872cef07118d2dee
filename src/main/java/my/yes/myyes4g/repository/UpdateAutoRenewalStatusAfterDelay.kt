/*
 * Suspends for CoroutineDelay.delay(), then sends the auto-renewal status update with the given
 * msisdn, status and callback.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

suspend fun MobileSelfCareRepository.updateAutoRenewalStatusAfterDelay(
    msisdn: String,
    status: String,
    callback: ApiCallback
) {
    CoroutineDelay.delay()
    callUpdateAutoRenewalStatus(msisdn, status, callback)
}
