/*
 * Suspends once on ActivityTaskRunner, then looks up account details by simNumber, handing the
 * results to a DispatchWrapper.
 */
package my.yes.myyes4g.repository

import unnamed.ActivityTaskRunner
import unnamed.DispatchWrapper
import unnamed.YosSimRegistrationRepository

suspend fun resumeGetYesAccountDetailsBySimNumber(
    repository: YosSimRegistrationRepository,
    simNumber: String,
    coroutineDispatcher: DispatchWrapper
) {
    ActivityTaskRunner.suspendOnce()
    // The repository method is getYesAccountDetails, and simNumber is passed unchanged.
    repository.getYesAccountDetails(simNumber, coroutineDispatcher)
}
