/*
 * Calls CoroutineDelay.delay(), then queries the payment status for the same order id, value and
 * callback again.
 */
package my.yes.myyes4g.repository

import bm.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

suspend fun QuickPayRepository.paymentStatusAfterDelay(
    value: String,
    orderId: String,
    callback: ApiCallback
) {
    CoroutineDelay.delay()
    getPaymentStatusByOrderIdForReceiver(value, orderId, callback)
}
