/*
 * Suspends once on ActivityTaskRunner, then checks referralCode against registrationData, with the
 * outcome sent to resultCallback.
 */
package my.yes.myyes4g.repository

import my.yes.myyes4g.model.SIMRegistrationData
import unnamed.ActivityTaskRunner
import unnamed.ResultCallback
import unnamed.YosSimRegistrationRepository

suspend fun resumeVerifyReferralCode(
    repository: YosSimRegistrationRepository,
    registrationData: SIMRegistrationData,
    referralCode: String,
    resultCallback: ResultCallback
) {
    ActivityTaskRunner.suspendOnce()
    // registrationData comes before referralCode in the call, matching the parameter order.
    repository.verifyReferralCode(registrationData, referralCode, resultCallback)
}
