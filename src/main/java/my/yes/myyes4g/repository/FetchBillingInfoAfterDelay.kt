/*
 * Suspends in CoroutineDelay.awaitRetryDelay, then fetches billing info again with the given
 * callback.
 */
package my.yes.myyes4g.repository

import bm.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

suspend fun fetchBillingInfoAfterDelay(repository: MobileSelfCareRepository, callback: ApiCallback) {
    CoroutineDelay.awaitRetryDelay()
    repository.fetchBillingInfo(callback)
}
