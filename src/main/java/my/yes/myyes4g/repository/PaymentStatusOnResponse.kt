/*
 * Waits through CoroutineDelay, then asks the repository again for the payment status of the
 * stored order id, reusing the original callback.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

class PaymentStatusOnResponse constructor(
    private val repository: MobileSelfCareRepository,
    private val orderId: String,
    private val callback: ApiCallback
) {
  suspend fun execute() {
    CoroutineDelay.waitBeforeRetry()
    repository.getPaymentStatusByOrderId2(orderId, callback)
  }
}
