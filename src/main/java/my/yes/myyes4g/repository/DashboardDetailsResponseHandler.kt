/*
 * Holds the msisdn along with the callback. After CoroutineDelay.waitForRetry it fetches dashboard
 * details for that same number again.
 */
package my.yes.myyes4g.repository

import callback.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

internal class DashboardDetailsResponseHandler(private val repository: MobileSelfCareRepository, private val msisdn:String, private val callback: ApiCallback) {
    suspend fun run() {
        CoroutineDelay.waitForRetry()
        repository.fetchDashboardDetails(msisdn, callback)
    }
}
