/*
 * Suspends once on ActivityTaskRunner, then fetches the payment status of orderId, reporting
 * through resultCallback.
 */
package my.yes.myyes4g.repository

import unnamed.ActivityTaskRunner
import unnamed.ResultCallback
import unnamed.YosSimRegistrationRepository

suspend fun resumeGetOrderStatus(
    repository: YosSimRegistrationRepository,
    orderId: String,
    resultCallback: ResultCallback
) {
    ActivityTaskRunner.suspendOnce()
    // This calls getOrderPaymentStatus, not a method named after this function.
    repository.getOrderPaymentStatus(orderId, resultCallback)
}
