/*
 * Adapts an ApiCallback to a RequestListener for the roaming pass pre-booking request. Start,
 * tracking and failure events pass straight through, a generic error becomes an error body, and
 * retry reissues the save through the repository.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.PreBookRoamingPassDetails
import my.yes.yes4g.R

class PreBookRoamingPassCallback(
        private val callback: ApiCallback,
        private val repository: MobileSelfCareRepository,
        private val details: PreBookRoamingPassDetails,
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
        // The details and msisdn fixed at construction are sent again, so a retry cannot change
        // what is saved, and the wrapped callback (not this listener) is handed on.
        repository.savePreBookRoamingPass(details, msisdn, callback)
    }

    override fun onFailure(throwable: Throwable) {
        callback.onFailure(throwable)
    }

    override fun onGenericError() {
        // onGenericError takes no server data, so the body is built from the fixed code "-1" and
        // the app's localized generic alert text, read through the application singleton at call
        // time.
        callback.onError(ResponseErrorBody("-1", MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)))
    }
}
