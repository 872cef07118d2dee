/*
 * Bridges the bill payment details request's RequestListener events to an ApiCallback. Failure,
 * interruption and tracked exceptions are forwarded as they are, an unexpected error becomes
 * onError, and a retry starts a new fetch.
 */
package my.yes.myyes4g.repository

import callback.ApiCallback
import callback.RequestListener
import callback.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class BillPaymentDetailsCallback(private val callback: ApiCallback , private val repository: MobileSelfCareRepository) : RequestListener {
    override fun onFailure(throwable: Throwable) {
        callback.onFailure(throwable)
    }

    override fun onInterrupted() {
        callback.onInterrupted()
    }

    override fun onTrackedException(trackException: TrackedException) {
        callback.onTrackedException(trackException)
    }
    override fun onUnexpectedError() {
        // Wraps the unexpected error as a ResponseErrorBody with code "-1" and the localized
        // generic alert message.
        callback.onError(ResponseErrorBody("-1",MyYes4G.Companion.getAppContext().getString(R.string.alert_something_wentwrong)))
    }
    override fun onRetry() {
        // Hands the same callback back to the repository, so the retried request reports to it.
        repository.fetchBillPaymentDetails(callback)
    }
}
