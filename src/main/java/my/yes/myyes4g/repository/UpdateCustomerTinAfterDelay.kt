/*
 * Suspends for CoroutineDelay.delay(), then sends the customer TIN update with the given tin and
 * callback.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

suspend fun MobileSelfCareRepository.updateCustomerTinAfterDelay(
    tin: String,
    callback: ApiCallback
) {
    CoroutineDelay.delay()
    callUpdateCustomerTINDetailsAPI(tin, callback)
}
