/*
 * Sends the e-wallet payment again after a pause, reusing the same payload and callback.
 */
package my.yes.myyes4g.repository

import apiclient.ApiCallback
import my.yes.myyes4g.utils.CoroutineDelay
import my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet.PaymentWithEwalletContentData

/**
 * Suspends on [CoroutineDelay], then sends the e-wallet payment again.
 */
internal suspend fun MobileSelfCareRepository.doPaymentWithEwalletAfterDelay(
    data: PaymentWithEwalletContentData,
    callback: ApiCallback<Any>
) {
    // This is a suspend call, so the caller must be in a coroutine, and the request starts only
    // after the delay returns.
    CoroutineDelay.delay()
    doPaymentWithEwallet2(data, callback)
}
