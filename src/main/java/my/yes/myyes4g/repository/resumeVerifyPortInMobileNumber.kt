/*
 * Suspends once on ActivityTaskRunner, then verifies mobileNumber for port-in, reporting through
 * resultCallback.
 */
package my.yes.myyes4g.repository

import unnamed.ActivityTaskRunner
import unnamed.ResultCallback
import unnamed.YosSimRegistrationRepository

suspend fun resumeVerifyPortInMobileNumber(
    repository: YosSimRegistrationRepository,
    mobileNumber: String,
    resultCallback: ResultCallback
) {
    // Verification starts only after this returns.
    ActivityTaskRunner.suspendOnce()
    repository.verifyPortInMobileNumber(mobileNumber, resultCallback)
}
