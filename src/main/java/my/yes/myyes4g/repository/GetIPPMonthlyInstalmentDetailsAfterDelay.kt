/*
 * Suspends for the shared delay, then repeats the IPP monthly instalment request with the
 * unchanged id, amount and callback.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

// Waits before repeating the request.
suspend fun MobileSelfCareRepository.fetchIppMonthlyInstalmentAfterDelay(id: Long,amount:Double,callback: ApiCallback) {
    CoroutineDelay.delay()
    fetchIppMonthlyInstalment(id,amount,callback)
}
