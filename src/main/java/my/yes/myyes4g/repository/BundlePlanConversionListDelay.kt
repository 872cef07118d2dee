package my.yes.myyes4g.repository

import bm.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

/**
 * Makes the plan list call only after CoroutineDelay.delay() returns, so execute must run inside a
 * coroutine.
 */
class BundlePlanConversionListDelay(
    private val repository: MobileSelfCareRepository,
    private val msisdn: String,
    private val callback: ApiCallback
) {
    // suspend keyword is used when a function should be called from a coroutine or another suspension function
    suspend fun execute() {
        CoroutineDelay.delay()
        repository.callGetTargetBundlePlanConversionListAPI(
            msisdn = msisdn,
            callback = callback
        )
    }
}
