/*
 * Bridges RequestListener events to one ApiCallback for the cash-out OTP request. Error, finish
 * and failure events are forwarded unchanged. The request takes no arguments, so only the callback
 * and repository are stored, and a retry simply calls generateOtpForCashOut again with the same
 * callback.
 */
package my.yes.myyes4g.repository

import apiclient.ApiCallback
import apiclient.RequestListener
import apiclient.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

/**
 * Forwards request events to [callback] and requests the cash-out OTP again on [onRetry].
 */
class GenerateOtpCashOutCallback(
    private val callback: ApiCallback<Any>,
    private val repository: MobileSelfCareRepository
) : RequestListener {
    override fun onError(e: TrackedException) {
        callback.onError(e)
    }

    override fun onFinish() {
        callback.onFinish()
    }

    override fun onRetry() {
        repository.generateOtpForCashOut(callback)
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
