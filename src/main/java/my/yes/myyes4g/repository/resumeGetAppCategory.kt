/*
 * Suspends once on ActivityTaskRunner, then requests app categories from the repository, delivered
 * into resultCallback.
 */
package my.yes.myyes4g.repository

import unnamed.ActivityTaskRunner
import unnamed.ResultCallback
import unnamed.YosSimRegistrationRepository

suspend fun resumeGetAppCategory(repository: YosSimRegistrationRepository, resultCallback: ResultCallback) {
    ActivityTaskRunner.suspendOnce()
    repository.getAppCategory(resultCallback)
}
