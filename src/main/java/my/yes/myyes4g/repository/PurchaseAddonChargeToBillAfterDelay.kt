/*
 * Suspends on CoroutineDelay.awaitDelay, then resends the charge-to-bill add-on purchase with the
 * given DTO and callback.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import my.yes.myyes4g.model.dto.AddonPurchaseDTO
import my.yes.myyes4g.utils.CoroutineDelay

// Waits before sending the request again.
suspend fun MobileSelfCareRepository.purchaseAddonChargeToBillAfterDelay(dto: AddonPurchaseDTO, callback: ApiCallback) {
    CoroutineDelay.awaitDelay()
    callPurchaseAddonChargeToBillAPI(dto, callback)
}
