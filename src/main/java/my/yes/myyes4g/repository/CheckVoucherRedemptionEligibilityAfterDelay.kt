/*
 * Suspends on CoroutineDelay.awaitBeforeRetry, then issues the voucher redemption eligibility
 * check with the given callback.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

internal suspend fun MobileSelfCareRepository.checkVoucherRedemptionEligibilityAfterDelay(callback: ApiCallback) {
    CoroutineDelay.awaitBeforeRetry()
    callCheckVoucherRedemptionEligibilityAPI(callback)
}
