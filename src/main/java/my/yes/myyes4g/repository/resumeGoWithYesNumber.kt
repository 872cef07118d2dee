/*
 * Suspends once on ActivityTaskRunner, then forwards six positional strings and resultCallback to
 * goWithYesNumber.
 */
package my.yes.myyes4g.repository

import unnamed.ActivityTaskRunner
import unnamed.ResultCallback
import unnamed.YosSimRegistrationRepository

suspend fun resumeGoWithYesNumber(
    repository: YosSimRegistrationRepository,
    first: String,
    second: String,
    third: String,
    fourth: String,
    fifth: String,
    sixth: String,
    resultCallback: ResultCallback
) {
    ActivityTaskRunner.suspendOnce()
    // The six strings go on in the order they arrive. Because all of them are String, a reordering
    // would still compile.
    repository.goWithYesNumber(first, second, third, fourth, fifth, sixth, resultCallback)
}
