package my.yes.myyes4g.repository

import apiclient.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

/**
 * Suspends on [CoroutineDelay], then requests the cash-out OTP again.
 */
internal suspend fun MobileSelfCareRepository.generateOtpCashOutAfterDelay(
    callback: ApiCallback<Any>
){
    CoroutineDelay.delay()
    // No request data is kept; only the callback carries over to the new request.
    generateOtpForCashOut(callback)
}
