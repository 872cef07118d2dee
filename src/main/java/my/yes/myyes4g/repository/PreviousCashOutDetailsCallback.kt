/*
 * Forwards RequestListener events to an ApiCallback, and success starts a load of the previous
 * cash-out details. That request takes only the callback, so no other request arguments are
 * stored.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class PreviousCashOutDetailsCallback constructor(
        private val callback: ApiCallback,
        private val repository: MobileSelfCareRepository
) : RequestListener {

    // Repeats the request
    override fun onSuccess() {
        repository.loadPreviousCashOutDetails(callback)
    }
    override fun onSessionExpired() {
        callback.onSessionExpired()
    }

    override fun onFailure(throwable: Throwable) {
        callback.onFailure(throwable)
    }

    override fun onError() {
        // Errors become a ResponseErrorBody with code "-1" and the generic alert string from the
        // app resources.
        callback.onError(ResponseErrorBody("-1", MyYes4G.Companion.getInstance().getString(R.string.alert_something_wentwrong)))
    }

    override fun onTrackException(trackException: TrackedException) {
        callback.onTrackException(trackException)
    }

}
