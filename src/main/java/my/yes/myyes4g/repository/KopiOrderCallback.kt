/*
 * Relays repository request events for creating a Kopi order to the caller's ApiCallback.
 * Exceptions, session expiry and failures are forwarded as they are. A retry calls createKopiOrder
 * again with the same registration data.
 */
package my.yes.myyes4g.repository

import callbacks.ApiCallback
import callbacks.RequestListener
import callbacks.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class KopiOrderCallback(
    private val apiCallback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val data: SIMRegistrationData
): RequestListener {
    override fun onTrackException(trackException: TrackedException) {
        apiCallback.onTrackException(trackException)
    }

    override fun onSessionExpired() {
        apiCallback.onSessionExpired()
    }

    override fun onRetry() {
        // Reuses the stored SIMRegistrationData and the same ApiCallback, so every retry sends an
        // identical request.
        repository.createKopiOrder(data, apiCallback)
    }

    override fun onFailure(throwable: Throwable) {
        apiCallback.onFailure(throwable)
    }

    override fun onRetryFailed() {
        // A failed retry is reported as an error body with code "-1" and the generic
        // something-went-wrong text.
        apiCallback.onErrorResponse(ResponseErrorBody("-1", MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)))
    }

}
