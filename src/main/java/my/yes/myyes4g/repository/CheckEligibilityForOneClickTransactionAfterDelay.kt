/*
 * Suspends on CoroutineDelay.awaitBeforeRetry, then issues the one-click transaction eligibility
 * check with the three strings and callback unchanged.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

internal suspend fun MobileSelfCareRepository.checkEligibilityForOneClickTransactionAfterDelay(
    value1: String,
    value2: String,
    value3: String,
    callback: ApiCallback
) {
    CoroutineDelay.awaitBeforeRetry()
    callCheckEligibilityForOneClickTransactionAPI(value1, value2, value3, callback)
}
