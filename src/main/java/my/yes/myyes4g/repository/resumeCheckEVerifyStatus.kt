/*
 * Suspends once on ActivityTaskRunner, then passes idNumber and referenceId to the repository's
 * e-verify status check, with the answer going to callback.
 */
package my.yes.myyes4g.repository

import unnamed.ActivityTaskRunner
import unnamed.EVerifyStatusCallback
import unnamed.YosSimRegistrationRepository

suspend fun resumeCheckEVerifyStatus(
    repository: YosSimRegistrationRepository,
    idNumber: String,
    referenceId: String,
    callback: EVerifyStatusCallback
) {
    // The status check starts only after this suspension returns.
    ActivityTaskRunner.suspendOnce()
    repository.checkEVerifyStatus(idNumber, referenceId, callback)
}
