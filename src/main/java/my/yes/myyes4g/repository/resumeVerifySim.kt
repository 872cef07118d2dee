/*
 * Suspends once on ActivityTaskRunner, then asks the repository to verify the SIM in
 * registrationData, reporting through resultCallback.
 */
package my.yes.myyes4g.repository

import my.yes.myyes4g.model.SIMRegistrationData
import unnamed.ActivityTaskRunner
import unnamed.ResultCallback
import unnamed.YosSimRegistrationRepository

suspend fun resumeVerifySim(
    repository: YosSimRegistrationRepository,
    registrationData: SIMRegistrationData,
    resultCallback: ResultCallback
) {
    // If this throws, verifySim is never reached.
    ActivityTaskRunner.suspendOnce()
    repository.verifySim(registrationData, resultCallback)
}
