package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

/**
 * Forwards listener events for the one-click transaction eligibility check to an ApiCallback.
 * Tracked errors, cancellation and unexpected errors pass through unchanged, and a generic error
 * becomes a locally built body. Retry reissues the same call immediately with the three captured
 * strings.
 */
class CheckEligibilityForOneClickTransactionCallback(
    private val callback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val value1: String,
    private val value2: String,
    private val value3: String
) : RequestListener {

    override fun onTrackedError(trackException: TrackedException) {
        callback.onTrackedError(trackException)

    }

    override fun onCancelled() {
        callback.onCancelled()
    }

    override fun retry() {
        // The three Strings must stay in constructor order, because the compiler would not catch a
        // swap.
        repository.callCheckEligibilityForOneClickTransactionAPI(value1, value2, value3, callback)
    }

    override fun onUnexpectedError(throwable: Throwable) {
        callback.onUnexpectedError(throwable)
    }

    override fun onGenericError() {
        // With no response data available here, code "-1" and the localized generic alert text
        // make up the error.
        callback.onError(
            ResponseErrorBody(
                "-1",
                MyYes4G.Companion.getAppContext().getString(R.string.alert_something_wentwrong)
            )
        )
    }
}
