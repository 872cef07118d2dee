/*
 * Suspends once on ActivityTaskRunner, then asks the repository to reserve msisdn, with flag
 * passed first and the outcome sent to resultCallback.
 */
package my.yes.myyes4g.repository

import unnamed.ActivityTaskRunner
import unnamed.ResultCallback
import unnamed.YosSimRegistrationRepository

suspend fun resumeReserveSelectedMsisdn(
    repository: YosSimRegistrationRepository,
    flag: Boolean,
    msisdn: String,
    resultCallback: ResultCallback
) {
    ActivityTaskRunner.suspendOnce()
    repository.reserveSelectedMsisdn(flag, msisdn, resultCallback)
}
