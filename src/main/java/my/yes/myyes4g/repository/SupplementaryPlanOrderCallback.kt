/*
 * Relays repository request events for a supplementary plan order to the caller's ApiCallback.
 * Tracked exceptions, session expiry and failures are forwarded unchanged. A retry repeats the
 * order with the same registration details, and a failed retry becomes a generic error response.
 */
package my.yes.myyes4g.repository

import callbacks.ApiCallback
import callbacks.RequestListener
import callbacks.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.SupplementaryPlanRegistrationDetails
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class SupplementaryPlanOrderCallback(
    private val apiCallback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val details: SupplementaryPlanRegistrationDetails
) : RequestListener {
    override fun onTrackException(trackException: TrackedException) {
        apiCallback.onTrackException(trackException)
    }

    override fun onSessionExpired() {
        apiCallback.onSessionExpired()
    }

    override fun onRetry() {
        // Retries go through createSupplementaryPlanOrder2, using the stored details and the same
        // ApiCallback.
        repository.createSupplementaryPlanOrder2(details, apiCallback)
    }

    override fun onFailure(throwable: Throwable) {
        apiCallback.onFailure(throwable)
    }

    override fun onRetryFailed() {
        // Builds the error from code "-1" and the something-went-wrong string, read from the
        // application instance.
        apiCallback.onErrorResponse(
            ResponseErrorBody(
                "-1",
                MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)
            )
        )
    }

}
