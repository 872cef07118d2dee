/*
 * Suspends on CoroutineDelay.awaitBeforeRetry, then issues the change-pre-booked-roaming-pass-date
 * request with the five strings and callback unchanged.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

internal suspend fun MobileSelfCareRepository.changePreBookedRoamingPassDateAfterDelay(
    value1: String,
    value2: String,
    value3: String,
    value4: String,
    value5: String,
    callback: ApiCallback
) {
    CoroutineDelay.awaitBeforeRetry()
    // Reached only after the suspending wait returns, so the request never starts early.
    callChangePreBookedRoamingPassDateAPI(value1, value2, value3, value4, value5, callback)
}
