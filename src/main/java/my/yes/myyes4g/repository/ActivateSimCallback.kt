/*
 * Relays one SIM activation request's events from a RequestListener to an ApiCallback. Start,
 * error and exception events pass straight through, a retry repeats activateSim with the same
 * stored registration data, and a generic failure becomes an error response built here.
 */
package my.yes.myyes4g.repository

import bm.ApiCallback
import bm.RequestListener
import bm.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class ActivateSimCallback(
    private val callback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val data: SIMRegistrationData
) : RequestListener {
    override fun onError(trackException: TrackedException) {
        callback.onError(trackException)
    }

    override fun onStart() {
        callback.onStart()
    }

    override fun onRetry() {
        // Reissues the activation with the wrapped ApiCallback rather than this listener.
        repository.activateSim(data, callback)
    }

    override fun onException(throwable: Throwable) {
        callback.onException(throwable)
    }

    override fun onGenericError() {
        // Uses code "-1" with the localized something-went-wrong text, read from the application
        // instance at call time.
        callback.onErrorResponse(
            ResponseErrorBody(
                "-1",
                MyYes4G.Companion.getInstance().getString(R.string.alert_something_wentwrong)
            )
        )
    }
}
