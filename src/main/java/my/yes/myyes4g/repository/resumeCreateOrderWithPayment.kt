/*
 * Suspends once on ActivityTaskRunner, then forwards registrationData and resultCallback to
 * createOrderWithPayment. Any value that call returns is discarded.
 */
package my.yes.myyes4g.repository

import my.yes.myyes4g.model.SIMRegistrationData
import unnamed.ActivityTaskRunner
import unnamed.ResultCallback
import unnamed.YosSimRegistrationRepository

suspend fun resumeCreateOrderWithPayment(
    repository: YosSimRegistrationRepository,
    registrationData: SIMRegistrationData,
    resultCallback: ResultCallback
) {
    // This is awaited first, so the order is not created until it returns.
    ActivityTaskRunner.suspendOnce()
    repository.createOrderWithPayment(registrationData, resultCallback)
}
