/*
 * Bridges RequestListener events to one ApiCallback for the preferred language update. Error,
 * finish and failure events are forwarded unchanged. The language string is stored at
 * construction, so a retry calls updatePreferredLanguage with that string and the same callback.
 */
package my.yes.myyes4g.repository

import apiclient.ApiCallback
import apiclient.RequestListener
import apiclient.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

/**
 * Forwards request events to [callback] and sends the preferred language request again on [onRetry].
 */
class PreferredLanguageCallback(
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
        repository.updatePreferredLanguage(s, callback)
    }

    override fun onFailure(t: Throwable) {
        callback.onFailure(t)
    }

    override fun onGenericError() {
        // Reports a generic error as an error body with code "-1" and a localized message, handled
        // like any other error response.
        callback.onErrorResponse(
            ResponseErrorBody(
                errorCode = "-1",
                message = MyYes4G.instance.getString(R.string.alert_something_wentwrong)
            )
        )
    }
}
