/*
 * Suspends once on ActivityTaskRunner, then requests all address master data. It takes no input
 * besides the callback.
 */
package my.yes.myyes4g.repository

import unnamed.ActivityTaskRunner
import unnamed.ResultCallback
import unnamed.YosSimRegistrationRepository

suspend fun resumeGetAllDataForAddress(
    repository: YosSimRegistrationRepository,
    resultCallback: ResultCallback
) {
    ActivityTaskRunner.suspendOnce()
    // The repository method is getAllMasterDataForAddress, not a name matching this function.
    repository.getAllMasterDataForAddress(resultCallback)
}
