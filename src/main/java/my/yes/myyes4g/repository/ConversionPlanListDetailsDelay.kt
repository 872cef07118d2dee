package my.yes.myyes4g.repository

import bm.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

/**
 * Suspends for CoroutineDelay.delay(), then makes the details call with the stored msisdn, planId,
 * plans and callback.
 */
class ConversionPlanListDetailsDelay(
    private val repository: MobileSelfCareRepository,
    private val msisdn: String,
    private val planId: String,
    private val plans: List<Any>,
    private val callback: ApiCallback
) {
    // suspend keyword is used when a function should be called from a coroutine or another suspension function
    suspend fun execute() {
        CoroutineDelay.delay()
        repository.callGetTargetConversionPlanListDetailsAPI(
            msisdn = msisdn,
            planId = planId,
            plans = plans,
            callback = callback
        )
    }
}
