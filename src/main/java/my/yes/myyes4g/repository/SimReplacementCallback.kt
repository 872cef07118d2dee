/*
 * Bridges a SIM replacement request without payment to an ApiCallback. Tracking, start and failure
 * events are forwarded unchanged, a generic error is converted into an error body, and retry
 * issues requestSimReplacementWithoutPayment again for the stored msisdn and account number.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class SimReplacementCallback(
        private val callback: ApiCallback,
        private val repository: MobileSelfCareRepository,
        private val msisdn: String,
        private val accountNo: String
): RequestListener {
    override fun onTrackException(trackException: TrackedException) {
        callback.onTrackException(trackException)
    }

    override fun onStart() {
        callback.onStart()
    }

    // Sends the same request again.
    override fun retry() {
        // The msisdn and accountNo given at construction are reused unchanged, and the wrapped
        // callback is passed on.
        repository.requestSimReplacementWithoutPayment(msisdn, accountNo, callback)
    }

    override fun onFailure(throwable: Throwable) {
        callback.onFailure(throwable)
    }

    override fun onGenericError() {
        // A generic error has no response to read, so code "-1" and the localized alert text are
        // used.
        callback.onError(ResponseErrorBody("-1", MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)))
    }
}
