/*
 * Suspends on CoroutineDelay.awaitBeforeRetry, then issues the reload-purchase check with the
 * given callback.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

internal suspend fun MobileSelfCareRepository.checkReloadPurchaseAfterDelay(callback: ApiCallback) {
    CoroutineDelay.awaitBeforeRetry()
    callCheckReloadPurchaseAPI(callback)
}
