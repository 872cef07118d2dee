/*
 * Bridges RequestListener events to a single ApiCallback for the active roaming add-on request.
 * Error, finish and failure events pass through unchanged. A retry calls getActiveRoamingAddOn2
 * again with the stored string and the same callback, so the retried request reports to the same
 * receiver.
 */
package my.yes.myyes4g.repository

import apiclient.ApiCallback
import apiclient.RequestListener
import apiclient.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

/**
 * Forwards request events to [callback] and requests the active roaming add-on again on [onRetry].
 */
class ActiveRoamingAddOnCallback(
    private val callback: ApiCallback<Any>,
    private val repository: MobileSelfCareRepository,
    private val s: String
) : RequestListener {
    override fun onError(e: TrackedException) {
        callback.onError(e)
    }

    override fun onFinish() {
        callback.onFinish()
    }

    override fun onRetry() {
        repository.getActiveRoamingAddOn2(s,callback)
    }

    override fun onFailure(t: Throwable) {
        callback.onFailure(t)
    }

    override fun onGenericError() {
        // Builds an error body with code "-1" and a localized message, so the callback handles a
        // generic error on its normal error-response path.
        callback.onErrorResponse(
            ResponseErrorBody(
                errorCode = "-1",
                message = MyYes4G.instance.getString(R.string.alert_something_wentwrong)
            )
        )
    }
}
