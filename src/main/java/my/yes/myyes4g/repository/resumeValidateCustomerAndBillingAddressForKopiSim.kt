/*
 * Suspends once on ActivityTaskRunner, then validates the customer and billing address on the Kopi
 * path, using a CallbackDispatcher rather than a ResultCallback.
 */
package my.yes.myyes4g.repository

import my.yes.myyes4g.model.SIMRegistrationData
import unnamed.ActivityTaskRunner
import unnamed.CallbackDispatcher
import unnamed.YosSimRegistrationRepository

suspend fun resumeValidateCustomerAndBillingAddressForKopiSim(
    repository: YosSimRegistrationRepository,
    registrationData: SIMRegistrationData,
    coroutineDispatcher: CallbackDispatcher
) {
    ActivityTaskRunner.suspendOnce()
    // This calls the Kopi variant, validateCustomerAndBillingAddressForKopi, not the general
    // validateCustomerAndBillingAddress.
    repository.validateCustomerAndBillingAddressForKopi(registrationData, coroutineDispatcher)
}
