/*
 * Suspends on CoroutineDelay.awaitBeforeRetry, then issues the already-purchased add-on check with
 * both strings and the callback unchanged.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

internal suspend fun MobileSelfCareRepository.checkAlreadyPurchasedAddOnAfterDelay(
    value1: String,
    value2: String,
    callback: ApiCallback
) {
    CoroutineDelay.awaitBeforeRetry()
    callCheckAlreadyPurchasedAddOnAPI(value1, value2, callback)
}
