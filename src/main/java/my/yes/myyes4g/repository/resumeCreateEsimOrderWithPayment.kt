/*
 * After one ActivityTaskRunner suspension, starts an eSIM order with payment from
 * registrationData. The function returns nothing, so outcomes arrive through resultCallback.
 */
package my.yes.myyes4g.repository

import my.yes.myyes4g.model.SIMRegistrationData
import unnamed.ActivityTaskRunner
import unnamed.ResultCallback
import unnamed.YosSimRegistrationRepository

suspend fun resumeCreateEsimOrderWithPayment(
    repository: YosSimRegistrationRepository,
    registrationData: SIMRegistrationData,
    resultCallback: ResultCallback
) {
    ActivityTaskRunner.suspendOnce()
    repository.createEsimOrderWithPayment(registrationData, resultCallback)
}
