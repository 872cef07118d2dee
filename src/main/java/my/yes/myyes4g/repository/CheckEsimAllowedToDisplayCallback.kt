package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

/**
 * Adapts listener events for the eSIM display-permission check to an ApiCallback. Tracked errors,
 * cancellation and unexpected errors are forwarded as they are, while a generic error becomes a
 * locally built error body. Retry repeats the same repository call at once with the four captured
 * strings.
 */
class CheckEsimAllowedToDisplayCallback(
    private val callback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val value1: String,
    private val value2: String,
    private val value3: String,
    private val value4: String
) : RequestListener {

    override fun onTrackedError(trackException: TrackedException) {
        callback.onTrackedError(trackException)

    }

    override fun onCancelled() {
        callback.onCancelled()
    }

    override fun retry() {
        // All four values are Strings, so they must be passed back in constructor order, since a
        // swap would still compile.
        repository.callCheckEsimAllowedToDisplayAPI(value1, value2, value3, value4, callback)
    }

    override fun onUnexpectedError(throwable: Throwable) {
        callback.onUnexpectedError(throwable)
    }

    override fun onGenericError() {
        // Code "-1" plus the localized generic alert text replace a server body, which this method
        // never receives.
        callback.onError(
            ResponseErrorBody(
                "-1",
                MyYes4G.Companion.getAppContext().getString(R.string.alert_something_wentwrong)
            )
        )
    }
}
