/*
 * Suspends once on ActivityTaskRunner, then asks for Kopi plan names for registrationData. Results
 * are handed to a DispatchWrapper, even though the parameter is named coroutineDispatcher.
 */
package my.yes.myyes4g.repository

import my.yes.myyes4g.model.SIMRegistrationData
import unnamed.ActivityTaskRunner
import unnamed.DispatchWrapper
import unnamed.YosSimRegistrationRepository

suspend fun resumeGetKopiPlanNameList(
    repository: YosSimRegistrationRepository,
    registrationData: SIMRegistrationData,
    coroutineDispatcher: DispatchWrapper
) {
    // This is awaited before getKopiPlanNameList starts.
    ActivityTaskRunner.suspendOnce()
    repository.getKopiPlanNameList(registrationData, coroutineDispatcher)
}
