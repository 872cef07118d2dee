/*
 * Suspends for the shared delay, then repeats getMnpStatus2 with both strings in their original
 * order and the same callback.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

// Waits before repeating the request.
suspend fun MobileSelfCareRepository.getMnpStatus2AfterDelay(first: String, second: String, callback: ApiCallback) {
    CoroutineDelay.delay()
    getMnpStatus2(first,second,callback)
}
