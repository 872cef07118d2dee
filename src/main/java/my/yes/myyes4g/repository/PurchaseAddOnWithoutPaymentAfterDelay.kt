/*
 * Suspends on CoroutineDelay.awaitDelay, then resends the add-on purchase without payment for the
 * given package and msisdn.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

// Waits before sending the request again.
suspend fun MobileSelfCareRepository.purchaseAddOnWithoutPaymentAfterDelay(packageId: String, msisdn: String, callback: ApiCallback) {
    CoroutineDelay.awaitDelay()
    callPurchaseAddOnWithoutPaymentAPI(packageId, msisdn, callback)
}
