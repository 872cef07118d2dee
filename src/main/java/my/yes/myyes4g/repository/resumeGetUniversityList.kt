/*
 * Suspends once on ActivityTaskRunner, then requests the university list into viewModelCallback.
 * No other input is needed.
 */
package my.yes.myyes4g.repository

import unnamed.ActivityTaskRunner
import unnamed.ViewModelCallback
import unnamed.YosSimRegistrationRepository

suspend fun resumeGetUniversityList(repository: YosSimRegistrationRepository, viewModelCallback: ViewModelCallback) {
    ActivityTaskRunner.suspendOnce()
    repository.getUniversityList(viewModelCallback)
}
