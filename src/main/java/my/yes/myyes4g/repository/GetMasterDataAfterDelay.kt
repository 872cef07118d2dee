/*
 * Suspends for the shared delay, then fetches master data of the same type again for the same
 * callback.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

// Waits before repeating the request.
suspend fun MobileSelfCareRepository.fetchAllMasterDataAfterDelay(type:String, callback: ApiCallback) {
    CoroutineDelay.delay()
    fetchAllMasterData(type,callback)
}
