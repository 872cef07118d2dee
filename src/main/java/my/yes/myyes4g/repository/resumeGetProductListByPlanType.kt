/*
 * Suspends once on ActivityTaskRunner, then asks for products by plan type for registrationData.
 * The CallbackDispatcher receives the result.
 */
package my.yes.myyes4g.repository

import my.yes.myyes4g.model.SIMRegistrationData
import unnamed.ActivityTaskRunner
import unnamed.CallbackDispatcher
import unnamed.YosSimRegistrationRepository

suspend fun resumeGetProductListByPlanType(
    repository: YosSimRegistrationRepository,
    registrationData: SIMRegistrationData,
    callbackDispatcher: CallbackDispatcher
) {
    ActivityTaskRunner.suspendOnce()
    // The repository method is getProductsByPlanType.
    repository.getProductsByPlanType(registrationData, callbackDispatcher)
}
