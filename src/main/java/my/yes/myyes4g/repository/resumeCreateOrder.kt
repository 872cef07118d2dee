package my.yes.myyes4g.repository

import my.yes.myyes4g.model.SIMRegistrationData
import unnamed.ActivityTaskRunner
import unnamed.ResultCallback
import unnamed.YosSimRegistrationRepository

/**
 * Delegates to createOrder. Any outcome can only come back
 * through resultCallback.
 */
suspend fun resumeCreateOrder(
    repository: YosSimRegistrationRepository,
    registrationData: SIMRegistrationData,
    resultCallback: ResultCallback
) {
    ActivityTaskRunner.suspendOnce()
    repository.createOrder(registrationData, resultCallback)
}
