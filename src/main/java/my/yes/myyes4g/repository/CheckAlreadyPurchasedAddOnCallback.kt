package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

/**
 * Passes listener events for the already-purchased add-on check on to an ApiCallback. Three of
 * them go straight through, and a generic error becomes a locally built error body. Retry replays
 * the same repository call with the two captured strings and no delay.
 */
class CheckAlreadyPurchasedAddOnCallback(
    private val callback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val value1: String,
    private val value2: String
) : RequestListener {

    override fun onTrackedError(trackException: TrackedException) {
        callback.onTrackedError(trackException)

    }

    override fun onCancelled() {
        callback.onCancelled()
    }

    override fun retry() {
        // Keep value1 and value2 in this order, since both are Strings and a swap would compile
        // silently.
        repository.callCheckAlreadyPurchasedAddOnAPI(value1, value2, callback)
    }

    override fun onUnexpectedError(throwable: Throwable) {
        callback.onUnexpectedError(throwable)
    }

    override fun onGenericError() {
        // This method gets no response data, so code "-1" and the localized generic alert text
        // form the error body.
        callback.onError(
            ResponseErrorBody(
                "-1",
                MyYes4G.Companion.getAppContext().getString(R.string.alert_something_wentwrong)
            )
        )
    }
}
