/*
 * Wraps an ApiCallback as the RequestListener for the eSIM email request. Start, tracking and
 * failure events are forwarded unchanged, a generic error becomes an error body, and retry repeats
 * sendEmailForESim2 for the stored msisdn.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class SendEmailForESimCallback(
        private val callback: ApiCallback,
        private val repository: MobileSelfCareRepository,
        private val msisdn: String
): RequestListener {
    override fun onTrackException(trackException: TrackedException) {
        callback.onTrackException(trackException)
    }

    override fun onStart() {
        callback.onStart()
    }

    // Sends the same request again.
    override fun retry() {
        // The repository gets the wrapped callback, not this listener.
        repository.sendEmailForESim2(msisdn, callback)
    }

    override fun onFailure(throwable: Throwable) {
        callback.onFailure(throwable)
    }

    override fun onGenericError() {
        // With no server details available, the body carries code "-1" and the localized generic
        // alert string.
        callback.onError(ResponseErrorBody("-1", MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)))
    }
}
