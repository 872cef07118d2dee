/*
 * Suspends once on ActivityTaskRunner, then runs the repository's customer validation on
 * registrationData, with results going to resultCallback.
 */
package my.yes.myyes4g.repository

import my.yes.myyes4g.model.SIMRegistrationData
import unnamed.ActivityTaskRunner
import unnamed.ResultCallback
import unnamed.YosSimRegistrationRepository

suspend fun resumeDoCustomerValidation(
    repository: YosSimRegistrationRepository,
    registrationData: SIMRegistrationData,
    resultCallback: ResultCallback
) {
    // If this throws, doCustomerValidation is never called.
    ActivityTaskRunner.suspendOnce()
    repository.doCustomerValidation(registrationData, resultCallback)
}
