package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

/**
 * Passes listener events for the reload-purchase check on to an ApiCallback. Tracked errors,
 * cancellation and unexpected errors go through unchanged, and a generic error becomes a locally
 * built error body. Retry needs no captured arguments.
 */
class CheckReloadPurchaseCallback(
    private val callback: ApiCallback,
    private val repository: MobileSelfCareRepository
) : RequestListener {

    override fun onTrackedError(trackException: TrackedException) {
        callback.onTrackedError(trackException)

    }

    override fun onCancelled() {
        callback.onCancelled()
    }

    override fun retry() {
        // Retries immediately, without the suspending wait that checkReloadPurchaseAfterDelay
        // adds.
        repository.callCheckReloadPurchaseAPI(callback)
    }

    override fun onUnexpectedError(throwable: Throwable) {
        callback.onUnexpectedError(throwable)
    }

    override fun onGenericError() {
        // No response data reaches this method, so the body uses code "-1" and the localized
        // generic alert text.
        callback.onError(
            ResponseErrorBody(
                "-1",
                MyYes4G.Companion.getAppContext().getString(R.string.alert_something_wentwrong)
            )
        )
    }
}
