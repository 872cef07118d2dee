/*
 * Suspends in CoroutineDelay.awaitRetryDelay first, and only after it returns asks the repository
 * to activate the SIM with the given data and callback.
 */
package my.yes.myyes4g.repository

import bm.ApiCallback
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.utils.CoroutineDelay

suspend fun activateSimAfterDelay(repository: MobileSelfCareRepository, data: SIMRegistrationData, callback: ApiCallback) {
    CoroutineDelay.awaitRetryDelay()
    repository.activateSim(data, callback)
}
