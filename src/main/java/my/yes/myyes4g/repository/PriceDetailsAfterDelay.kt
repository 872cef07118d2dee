/*
 * Pauses via CoroutineDelay.awaitDelay, then asks the repository for the add-on's price details
 * with the eligibility check.
 */
package my.yes.myyes4g.repository

import callbacks.ApiCallback

import my.yes.myyes4g.model.dto.AddonPriceDetailDTO
import my.yes.myyes4g.utils.CoroutineDelay

// Waits, then repeats the request.
suspend fun priceDetailsAfterDelay(
    repository: QuickPayRepository,
    priceDetail: AddonPriceDetailDTO,
    callback: ApiCallback
) {
    CoroutineDelay.awaitDelay()
    // The same priceDetail and callback are reused.
    repository.callGetPriceDetailsWithEligibleCheckAPI(priceDetail, callback)
}
