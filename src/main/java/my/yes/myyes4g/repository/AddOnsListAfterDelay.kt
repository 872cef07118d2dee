/*
 * Calls CoroutineDelay.delay() first, then re-issues the receiver's add-ons list request with the
 * same value, receiver and callback.
 */
package my.yes.myyes4g.repository

import bm.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver

suspend fun QuickPayRepository.addOnsListAfterDelay(
    value: String,
    receiver: ResponseVerifyYesIdOfReceiver,
    callback: ApiCallback
) {
    CoroutineDelay.delay()
    getAddOnsListDetailsOfReceiver(value, receiver, callback)
}
