package my.yes.myyes4g.repository

import bm.ApiCallback
import my.yes.myyes4g.model.dto.BillPaymentDTO
import my.yes.myyes4g.utils.CoroutineDelay

/**
 * Submits the rewards-balance bill payment only after CoroutineDelay.delay() completes, reusing
 * the stored dto and callback.
 */
class BillPaymentRewardsDelay(
    private val repository: MobileSelfCareRepository,
    private val dto: BillPaymentDTO,
    private val callback: ApiCallback
) {

    // suspend keyword is used when a function should be called from a coroutine or another suspension function
    suspend fun execute() {
        CoroutineDelay.delay()
        repository.callMakeBillPaymentWithRewardsBalanceAPI(dto = dto, callback = callback)
    }
}
