package my.yes.myyes4g.repository

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.model.dto.AddonPurchaseDTO
import my.yes.myyes4g.model.dto.BillPaymentDTO
import my.yes.myyes4g.model.dto.IncreaseCreditLimitDTO
import my.yes.myyes4g.model.dto.PlanConversionDTO
import my.yes.myyes4g.model.dto.ReloadPurchaseDTO
import my.yes.myyes4g.utils.CoroutineDelay
import unnamed.ResultCallback
import unnamed.SelfCareRepository

/**
 * The coroutine ApiCallback2 starts on a busy (739) answer to the saved-card purchase order: it waits, then sends the same
 * request again with the same callback.
 */
class CreatePurchaseOrderWithSavedCreditCardRetry(
    private val repository: SelfCareRepository,
    private val first: ReloadPurchaseDTO?,
    private val second: AddonPurchaseDTO?,
    private val third: BillPaymentDTO?,
    private val fourth: IncreaseCreditLimitDTO?,
    private val fifth: PlanConversionDTO?,
    private val callback: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        CoroutineDelay.waitBeforeRetry()
        repository.createPurchaseWithSavedCard(first, second, third, fourth, fifth, callback)
    }
}
