/*
 * Suspends once on ActivityTaskRunner, then requests MSISDN numbers filtered by searchText and
 * searchType for registrationData.
 */
package my.yes.myyes4g.repository

import my.yes.myyes4g.model.SIMRegistrationData
import unnamed.ActivityTaskRunner
import unnamed.ResultCallback
import unnamed.YosSimRegistrationRepository

suspend fun resumeGetMsisdnNumbersList(
    repository: YosSimRegistrationRepository,
    registrationData: SIMRegistrationData,
    searchText: String,
    searchType: String,
    resultCallback: ResultCallback
) {
    ActivityTaskRunner.suspendOnce()
    // The argument order matches the parameters. Swapping searchText and searchType would still
    // compile, since both are String.
    repository.getMsisdnNumbers(registrationData, searchText, searchType, resultCallback)
}
