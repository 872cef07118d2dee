/*
 * Pauses for the shared retry delay, then reruns the eligibility check with the same conversion
 * and callback. It can only be called from a coroutine.
 */
package my.yes.myyes4g.repository

import callbacks.ApiCallback
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.utils.CoroutineDelay

// Waits before the request is repeated.
internal suspend fun MobileSelfCareRepository.validateUserEligibilityAfterDelay(
        conversion: PlanUpgradeAndConversion,
        callback: ApiCallback
) {
    CoroutineDelay.waitBeforeRetry()
    this.validateUserEligibility(conversion, callback)
}
