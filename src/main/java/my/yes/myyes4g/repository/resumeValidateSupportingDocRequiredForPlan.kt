/*
 * Suspends once on ActivityTaskRunner, then asks the repository whether supporting documents are
 * required for registrationData, answering via viewModelCallback.
 */
package my.yes.myyes4g.repository

import my.yes.myyes4g.model.SIMRegistrationData
import unnamed.ActivityTaskRunner
import unnamed.ViewModelCallback
import unnamed.YosSimRegistrationRepository

suspend fun resumeValidateSupportingDocRequiredForPlan(
    repository: YosSimRegistrationRepository,
    registrationData: SIMRegistrationData,
    viewModelCallback: ViewModelCallback
) {
    ActivityTaskRunner.suspendOnce()
    // The repository method is validateSupportingDocRequired.
    repository.validateSupportingDocRequired(registrationData, viewModelCallback)
}
