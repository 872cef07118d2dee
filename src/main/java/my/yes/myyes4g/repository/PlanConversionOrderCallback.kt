/*
 * Relays repository request events for a plan conversion order to the caller's ApiCallback.
 * Exceptions, session expiry and failures are forwarded unchanged. A retry resubmits the same
 * PlanUpgradeAndConversion, and a failed retry becomes a generic error response.
 */
package my.yes.myyes4g.repository

import callbacks.ApiCallback
import callbacks.RequestListener
import callbacks.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class PlanConversionOrderCallback(
    private val apiCallback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val conversion: PlanUpgradeAndConversion
): RequestListener {
    override fun onTrackException(trackException: TrackedException) {
        apiCallback.onTrackException(trackException)
    }

    override fun onSessionExpired() {
        apiCallback.onSessionExpired()
    }

    override fun onRetry() {
        // The stored conversion and the original ApiCallback are reused, so the caller sees the
        // resubmission's result.
        repository.submitPlanConversionOrder(conversion, apiCallback)
    }

    override fun onFailure(error: Throwable) {
        apiCallback.onFailure(error)
    }

    override fun onRetryFailed() {
        // Reports code "-1" with the app's something-went-wrong string.
        apiCallback.onErrorResponse(ResponseErrorBody("-1", MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)))
    }

}
