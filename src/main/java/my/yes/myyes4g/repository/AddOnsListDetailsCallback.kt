/*
 * Bridges RequestListener events to one ApiCallback for the add-ons list request. Error, finish
 * and failure events are forwarded as they are. The three strings and the nullable flag are kept
 * from construction so that a retry can call getAddOnsList again with identical arguments and the
 * same callback.
 */
package my.yes.myyes4g.repository

import apiclient.ApiCallback
import apiclient.RequestListener
import apiclient.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

/**
 * Forwards request events to [callback] and requests the add-ons list again on [onRetry].
 */
class AddOnsListDetailsCallback(
    private val callback: ApiCallback<Any>,
    private val repository: MobileSelfCareRepository,
    private val s: String,
    private val s1: String,
    private val b: Boolean?,
    private val s2: String
) : RequestListener {
    override fun onError(e: TrackedException) {
        callback.onError(e)
    }

    override fun onFinish() {
        callback.onFinish()
    }

    override fun onRetry() {
        // The nullable flag is passed on exactly as it was received, null included.
        repository.getAddOnsList(s, s1, b, s2, callback)
    }

    override fun onFailure(t: Throwable) {
        callback.onFailure(t)
    }

    override fun onGenericError() {
        // Reports a generic error as an error body with code "-1" and a localized message.
        callback.onErrorResponse(
            ResponseErrorBody(
                errorCode = "-1",
                message = MyYes4G.instance.getString(R.string.alert_something_wentwrong)
            )
        )
    }
}
