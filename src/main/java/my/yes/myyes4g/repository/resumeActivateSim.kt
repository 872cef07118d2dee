/*
 * Suspends once on ActivityTaskRunner, then asks the repository to activate the SIM from
 * registrationData, reporting through resultCallback.
 */
package my.yes.myyes4g.repository

import my.yes.myyes4g.model.SIMRegistrationData
import unnamed.ActivityTaskRunner
import unnamed.ResultCallback
import unnamed.YosSimRegistrationRepository

suspend fun resumeActivateSim(
    repository: YosSimRegistrationRepository,
    registrationData: SIMRegistrationData,
    resultCallback: ResultCallback
) {
    // If this throws, activateSim is never reached.
    ActivityTaskRunner.suspendOnce()
    repository.activateSim(registrationData, resultCallback)
}
