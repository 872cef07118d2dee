/*
 * Suspends in CoroutineDelay.awaitRetryDelay, then repeats the roaming pass purchase for the given
 * product code and mobile number.
 */
package my.yes.myyes4g.repository

import bm.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

suspend fun buyRoamingPassAfterDelay(
    repository: MobileSelfCareRepository, productCode: String, mobileNumber: String, callback: ApiCallback
) {
    CoroutineDelay.awaitRetryDelay()
    repository.buyRoamingPass2(productCode, mobileNumber, callback)
}
