/*
 * Relays repository request events for a SIM replacement order to the caller's ApiCallback.
 * Exceptions, session expiry and failures are forwarded unchanged. A retry repeats
 * createOrderForSimReplacement with the same request, and a failed retry becomes a generic error
 * response.
 */
package my.yes.myyes4g.repository

import callbacks.ApiCallback
import callbacks.RequestListener
import callbacks.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.CreateOrderForSimReplacement
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class SimReplacementOrderCallback(
    private val apiCallback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val replacement: CreateOrderForSimReplacement
): RequestListener {
    override fun onTrackException(trackException: TrackedException) {
        apiCallback.onTrackException(trackException)
    }

    override fun onSessionExpired() {
        apiCallback.onSessionExpired()
    }

    override fun onRetry() {
        // Reuses the stored replacement request and the original ApiCallback, so the repeated call
        // reports to the same caller.
        repository.createOrderForSimReplacement(replacement, apiCallback)
    }

    override fun onFailure(error: Throwable) {
        apiCallback.onFailure(error)
    }

    override fun onRetryFailed() {
        // The error body carries code "-1" and the app's something-went-wrong string.
        apiCallback.onErrorResponse(ResponseErrorBody("-1", MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)))
    }

}
