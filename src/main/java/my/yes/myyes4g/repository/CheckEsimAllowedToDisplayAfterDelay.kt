/*
 * Suspends on CoroutineDelay.awaitBeforeRetry, then issues the eSIM display-permission check with
 * the four strings and callback unchanged.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

internal suspend fun MobileSelfCareRepository.checkEsimAllowedToDisplayAfterDelay(
    value1: String,
    value2: String,
    value3: String,
    value4: String,
    callback: ApiCallback
) {
    CoroutineDelay.awaitBeforeRetry()
    callCheckEsimAllowedToDisplayAPI(value1, value2, value3, value4, callback)
}
