/*
 * Calls CoroutineDelay.delay(), then submits the e-wallet payment again with the same value,
 * payment data and callback.
 */
package my.yes.myyes4g.repository

import bm.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay
import my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet.PaymentWithEwalletContentData

suspend fun QuickPayRepository.paymentWithEwalletAfterDelay(
    value: String,
    data: PaymentWithEwalletContentData,
    callback: ApiCallback
) {
    CoroutineDelay.delay()
    doPaymentWithEwallet(value, data, callback)
}
