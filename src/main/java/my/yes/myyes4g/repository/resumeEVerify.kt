/*
 * Suspends once on ActivityTaskRunner, then starts e-verification for idNumber and referenceId,
 * reporting through callback.
 */
package my.yes.myyes4g.repository

import unnamed.ActivityTaskRunner
import unnamed.EVerifyCallback
import unnamed.YosSimRegistrationRepository

suspend fun resumeEVerify(
    repository: YosSimRegistrationRepository,
    idNumber: String,
    referenceId: String,
    callback: EVerifyCallback
) {
    // This must complete before eVerify runs.
    ActivityTaskRunner.suspendOnce()
    repository.eVerify(idNumber, referenceId, callback)
}
