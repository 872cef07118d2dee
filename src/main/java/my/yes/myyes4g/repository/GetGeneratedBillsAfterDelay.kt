/*
 * Suspends for the shared delay, then requests generated bills again, reporting to the same
 * callback.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

// Waits before repeating the request.
suspend fun MobileSelfCareRepository.fetchGeneratedBillsAfterDelay(callback: ApiCallback) {
    CoroutineDelay.delay()
    fetchGeneratedBills(callback)
}
