/*
 * Suspends on CoroutineDelay.await(), then submits a saved-card purchase through the repository.
 * The five nullable DTOs and the callback are forwarded exactly as they were given.
 */
package my.yes.myyes4g.repository

import callbacks.ApiCallback
import my.yes.myyes4g.model.dto.AddonPurchaseDTO
import my.yes.myyes4g.model.dto.BillPaymentDTO
import my.yes.myyes4g.model.dto.IncreaseCreditLimitDTO
import my.yes.myyes4g.model.dto.PlanConversionDTO
import my.yes.myyes4g.model.dto.ReloadPurchaseDTO
import my.yes.myyes4g.utils.CoroutineDelay

class SavedCardPurchaseDelayedCall(
    private val repository: MobileSelfCareRepository,
    private val reloadPurchase: ReloadPurchaseDTO?,
    private val addonPurchase: AddonPurchaseDTO?,
    private val billPayment: BillPaymentDTO?,
    private val increaseCreditLimit: IncreaseCreditLimitDTO?,
    private val planConversion: PlanConversionDTO?,
    private val callback: ApiCallback
) {
    suspend fun invoke() {
        // The repository call starts only after this returns, so invoke must be called from a
        // coroutine.
        CoroutineDelay.await()
        // Nulls are passed on as they are. The argument order must match
        // submitPurchaseWithSavedCard's parameters.
        repository.submitPurchaseWithSavedCard(
            reloadPurchase,
            addonPurchase,
            billPayment,
            increaseCreditLimit,
            planConversion,
            callback
        )
    }
}
