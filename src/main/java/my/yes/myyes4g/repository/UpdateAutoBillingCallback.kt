/*
 * Forwards the listener events of an auto-billing status update to an ApiCallback. A generic error
 * is turned into an error body, and retry calls updateAutoBillingStatus again with the enabled
 * flag fixed at construction.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class UpdateAutoBillingCallback(
        private val callback: ApiCallback,
        private val repository: MobileSelfCareRepository,
        private val enabled: Boolean
): RequestListener {
    override fun onTrackException(trackException: TrackedException) {
        callback.onTrackException(trackException)
    }

    override fun onStart() {
        callback.onStart()
    }

    // Sends the same request again.
    override fun retry() {
        // The same flag is resent, so a retry repeats the original switch rather than toggling it.
        repository.updateAutoBillingStatus(enabled, callback)
    }

    override fun onFailure(throwable: Throwable) {
        callback.onFailure(throwable)
    }

    override fun onGenericError() {
        // The body is built from code "-1" and the generic alert string, read through the
        // application singleton.
        callback.onError(ResponseErrorBody("-1", MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)))
    }
}
