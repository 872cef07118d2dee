/*
 * Suspends for CoroutineDelay.delay(), then sends the call-forward details update with the given
 * msisdn, details and callback.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

suspend fun MobileSelfCareRepository.updateCallForwardDetailsAfterDelay(
    msisdn: String,
    details: String,
    callback: ApiCallback
) {
    CoroutineDelay.delay()
    callUpdateCallForwardDetailsAPI(msisdn, details, callback)
}
