/*
 * Suspends once on ActivityTaskRunner, then queries MNP status by mobileNumber and then idNumber,
 * answering through resultCallback.
 */
package my.yes.myyes4g.repository

import unnamed.ActivityTaskRunner
import unnamed.ResultCallback
import unnamed.YosSimRegistrationRepository

suspend fun resumeGetMnpStatus(
    repository: YosSimRegistrationRepository,
    mobileNumber: String,
    idNumber: String,
    resultCallback: ResultCallback
) {
    ActivityTaskRunner.suspendOnce()
    repository.getMnpStatus(mobileNumber, idNumber, resultCallback)
}
