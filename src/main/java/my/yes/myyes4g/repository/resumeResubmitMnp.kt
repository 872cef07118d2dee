/*
 * Suspends once on ActivityTaskRunner, then resubmits MNP for mobileNumber, reporting through
 * callback.
 */
package my.yes.myyes4g.repository

import unnamed.ActivityTaskRunner
import unnamed.ResubmitMnpCallback
import unnamed.YosSimRegistrationRepository

suspend fun resumeResubmitMnp(
    repository: YosSimRegistrationRepository,
    mobileNumber: String,
    flag: Boolean?,
    callback: ResubmitMnpCallback
) {
    ActivityTaskRunner.suspendOnce()
    // flag is nullable and is passed on as is, null included.
    repository.resubmitMnp(mobileNumber, flag, callback)
}
