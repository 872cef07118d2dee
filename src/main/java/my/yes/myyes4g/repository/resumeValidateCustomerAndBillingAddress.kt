/*
 * Suspends once on ActivityTaskRunner before running the repository's customer and billing address
 * validation. Nothing is returned, so outcomes reach the caller only via resultCallback or a
 * thrown exception.
 */
package my.yes.myyes4g.repository

import my.yes.myyes4g.model.SIMRegistrationData
import unnamed.ActivityTaskRunner
import unnamed.ResultCallback
import unnamed.YosSimRegistrationRepository

/**
 * Delegates to validateCustomerAndBillingAddress, with flag placed between registrationData and
 * the callback.
 */
suspend fun resumeValidateCustomerAndBillingAddress(
    repository: YosSimRegistrationRepository,
    registrationData: SIMRegistrationData,
    flag: Boolean,
    resultCallback: ResultCallback
) {
    // validateCustomerAndBillingAddress is called only once this suspension returns.
    ActivityTaskRunner.suspendOnce()
    repository.validateCustomerAndBillingAddress(registrationData, flag, resultCallback)
}
