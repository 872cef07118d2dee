/*
 * Suspends for CoroutineDelay.waitForRetry, then fetches the call forwarding details again,
 * delivering the outcome to the original callback.
 */
package my.yes.myyes4g.repository

import callback.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

internal class CallForwardDetailsResponseHandler(private val repository: MobileSelfCareRepository, private val callback: ApiCallback) {
    suspend fun run() {
        CoroutineDelay.waitForRetry()
        repository.fetchCallForwardDetails(callback)
    }
}
