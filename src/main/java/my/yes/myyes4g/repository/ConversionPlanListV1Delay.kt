package my.yes.myyes4g.repository

import bm.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

/**
 * Waits on CoroutineDelay.delay() before the V1 plan list call; isPrepaid is passed on unchanged,
 * null included.
 */
class ConversionPlanListV1Delay(
    private val repository: MobileSelfCareRepository,
    private val msisdn: String,
    private val planId: String,
    private val productId: String
    , private val isPrepaid: Boolean?
    ,private val callback: ApiCallback
) {
    // suspend keyword is used when a function should be called from a coroutine or another suspension function
    suspend fun execute() {
        CoroutineDelay.delay()
        repository.callGetTargetConversionPlanListV1API(
            msisdn = msisdn,
            planId = planId,
            productId = productId,
            isPrepaid = isPrepaid,
            callback = callback
        )
    }
}
