/*
 * Adapts RequestListener events for a prepaid statement load. Success starts the statement request
 * for the stored msisdn and reuses the wrapped ApiCallback, while the other events go to that
 * callback directly.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class PrepaidStatementCallback constructor(
    private val callback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val msisdn: String
) : RequestListener {

    // Repeats the request
    override fun onSuccess() {
        repository.loadPrepaidStatement(msisdn, callback)
    }
    override fun onSessionExpired() {
        callback.onSessionExpired()
    }

    override fun onFailure(throwable: Throwable) {
        callback.onFailure(throwable)
    }

    override fun onError() {
        // onError has no payload, so the callback gets a built body: code "-1" plus the localized
        // generic alert.
        callback.onError(ResponseErrorBody("-1", MyYes4G.Companion.getInstance().getString(R.string.alert_something_wentwrong)))
    }

    override fun onTrackException(trackException: TrackedException) {
        callback.onTrackException(trackException)
    }

}
