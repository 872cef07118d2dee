/*
 * Turns RequestListener events into ApiCallback calls for a plan upgrade status check. Success
 * sends the status request for the stored PlanUpgradeAndConversion, and every other event goes
 * straight to the callback.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class PlanUpgradeStatusCallback constructor(
    private val callback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val conversion: PlanUpgradeAndConversion
) : RequestListener{
    // Repeats the request
    override fun onSuccess() {
        // The callback is handed to the repository rather than called here, so what it receives
        // comes from this repeated request.
        repository.getPlanUpgradeStatus2(conversion, callback)
    }

    override fun onSessionExpired() {
        callback.onSessionExpired()
    }

    override fun onFailure(throwable: Throwable) {
        callback.onFailure(throwable)
    }

    override fun onError() {
        // Builds the error body from code "-1" and the generic alert string, read through the
        // MyYes4G instance.
        callback.onError(
            ResponseErrorBody(
                "-1",
                MyYes4G.Companion.getInstance().getString(R.string.alert_something_wentwrong)
            )
        )
    }

    override fun onTrackException(trackException: TrackedException) {
        callback.onTrackException(trackException)
    }

}
