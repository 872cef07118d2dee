/*
 * Bridges RequestListener events to an ApiCallback for the auto-renewal status update, passing
 * start, tracked errors and throwables straight through.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class AutoRenewalCallback(
    private val callback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val msisdn: String,
    private val status: String
) : RequestListener {
    override fun onTrackedError(trackException: TrackedException) {
        callback.onTrackedError(trackException)
    }
    override fun onStart() {
        callback.onStart()
    }
    /**
     * Sends the same update again with the stored msisdn and status, and gives it the original
     * ApiCallback rather than this listener.
     */
    override fun retry() {
        repository.callUpdateAutoRenewalStatus(msisdn, status, callback)
    }
    override fun onThrowable(throwable: Throwable) {
        callback.onThrowable(throwable)
    }
    /**
     * A generic error becomes an ordinary onFailure with code "-1" and the app's generic alert
     * text.
     */
    override fun onGenericError() {
        callback.onFailure(ResponseErrorBody("-1", MyYes4G.Companion.getAppContext().getString(R.string.alert_something_wentwrong)))
    }
}
