/*
 * Routes the outcome of a receiver pending-payment-details request to an ApiCallback. It retries
 * the same call with the saved first and second values and replaces bare errors with a generic
 * message.
 */
package my.yes.myyes4g.repository

import callbacks.ApiCallback
import callbacks.RequestListener
import callbacks.TrackedException

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class QuickPayPendingPaymentDetailsCallback(
    private val callback: ApiCallback,
    private val repository: QuickPayRepository,
    private val first: String,
    private val second: String
) : RequestListener {
    override fun onTrackException(trackException: TrackedException) = callback.onTrackException(trackException)
    override fun onSessionExpired() = callback.onSessionExpired()
    /**
     * Retries hand the repository the original callback, not this listener.
     */
    override fun onRetry() = repository.callGetPendingPaymentTransactionDetailsOfReceiverAPI(first, second, callback)
    override fun onFailure(throwable: Throwable) = callback.onFailure(throwable)
    /**
     * No error body reaches here, so code "-1" with the generic localized text is sent.
     */
    override fun onError() = callback.onError(
        ResponseErrorBody(
            "-1",
            MyYes4G.getAppContext().getString(R.string.alert_something_wentwrong)
        )
    )
}
