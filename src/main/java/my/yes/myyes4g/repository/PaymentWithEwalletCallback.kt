/*
 * Bridges RequestListener events to one ApiCallback for the e-wallet payment request. Error,
 * finish and failure events are forwarded unchanged. The payment payload is held from
 * construction, so a retry calls doPaymentWithEwallet2 with that same payload and callback, and
 * the retried result arrives at the same receiver.
 */
package my.yes.myyes4g.repository

import apiclient.ApiCallback
import apiclient.RequestListener
import apiclient.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.request.ytlservice.paymentwithewallet.PaymentWithEwalletContentData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

/**
 * Forwards request events to [callback] and retries the e-wallet payment on [onRetry].
 */
class PaymentWithEwalletCallback(
    private val callback: ApiCallback<Any>,
    private val repository: MobileSelfCareRepository,
    private val data: PaymentWithEwalletContentData
) : RequestListener {
    override fun onError(e: TrackedException) {
        callback.onError(e)
    }

    override fun onFinish() {
        callback.onFinish()
    }

    override fun onRetry() {
        // Each retry sends the payment request once more with the stored data.
        repository.doPaymentWithEwallet2(data, callback)
    }

    override fun onFailure(t: Throwable) {
        callback.onFailure(t)
    }

    override fun onGenericError() {
        // Turns a generic error into an error body with code "-1" and a localized message.
        callback.onErrorResponse(
            ResponseErrorBody(
                errorCode = "-1",
                message = MyYes4G.instance.getString(R.string.alert_something_wentwrong)
            )
        )
    }
}
