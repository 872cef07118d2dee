/*
 * Calls CoroutineDelay.delay(), then asks again for the receiver's bill payment details with the
 * same value and callback.
 */
package my.yes.myyes4g.repository

import bm.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay

suspend fun QuickPayRepository.billPaymentDetailsAfterDelay(
    value: String,
    callback: ApiCallback
) {
    CoroutineDelay.delay()
    getBillPaymentDetailsOfReceiver(value, callback)
}
