/*
 * Relays RequestListener events for a call-forward details update to an ApiCallback. Start,
 * tracked errors and throwables pass through unchanged, and the stored msisdn and details let
 * retry repeat the request.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class CallForwardCallback(
    private val callback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val msisdn: String,
    private val details: String
) : RequestListener {
    override fun onTrackedError(trackException: TrackedException) {
        callback.onTrackedError(trackException)
    }
    override fun onStart() {
        callback.onStart()
    }
    /**
     * Calls the repository again with the same msisdn, details and original ApiCallback.
     */
    override fun retry() {
        repository.callUpdateCallForwardDetailsAPI(msisdn, details, callback)
    }
    override fun onThrowable(throwable: Throwable) {
        callback.onThrowable(throwable)
    }
    /**
     * A generic error reaches the caller through onFailure with code "-1" and the localized
     * generic alert string.
     */
    override fun onGenericError() {
        callback.onFailure(ResponseErrorBody("-1", MyYes4G.Companion.getAppContext().getString(R.string.alert_something_wentwrong)))
    }
}
