/*
 * Acts as the RequestListener for an e-wallet payment and relays its events to an ApiCallback. The
 * value and payment data are kept so that a retry can call doPaymentWithEwallet again. A failure
 * without details becomes an error body with code "-1".
 */
package my.yes.myyes4g.repository

import bm.ApiCallback
import bm.RequestListener
import bm.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet.PaymentWithEwalletContentData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class QuickPayPaymentWithEwalletCallback(
    private val callback: ApiCallback,
    private val repository: QuickPayRepository,
    private val value: String,
    private val data: PaymentWithEwalletContentData,
) : RequestListener {

    override fun onTrackedException(trackException: TrackedException) {
        callback.onTrackedException(trackException)
    }

    override fun onFinish() {
        callback.onFinish()
    }

    /**
     * The retry resends the same PaymentWithEwalletContentData at once, without
     * paymentWithEwalletAfterDelay's wait, and reports to the same callback.
     */
    override fun onRetry() {
        repository.doPaymentWithEwallet(value, data, callback)
    }

    override fun onError(throwable: Throwable) {
        callback.onError(throwable)
    }

    /**
     * Since onFailure has no parameters, the code "-1" and the generic string from app resources
     * are the only details passed on.
     */
    override fun onFailure() {
        callback.onFailure(
            ResponseErrorBody(
                "-1",
                MyYes4G.instance.getContext().getString(R.string.alert_something_wentwrong)
            )
        )
    }

}
