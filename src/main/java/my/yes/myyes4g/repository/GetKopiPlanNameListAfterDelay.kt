/*
 * Suspends for the shared delay, then reissues getKopiPlanNameList2 with the same
 * SIMRegistrationData object and callback, so the repeated request uses the data it was first
 * given.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.utils.CoroutineDelay

// Waits before repeating the request.
suspend fun MobileSelfCareRepository.getKopiPlanNameList2AfterDelay(simData: SIMRegistrationData,
                                                          callback: ApiCallback) {
    CoroutineDelay.delay()
    getKopiPlanNameList2(simData, callback)
}
