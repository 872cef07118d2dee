/*
 * Connects RequestListener events from a Kopi plan name list request to an ApiCallback.
 * Exceptions, throwables and completion are forwarded unchanged. A retry calls
 * getKopiPlanNameList2 again with the stored SIM data. A default error becomes a ResponseErrorBody
 * with a generic message.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

/**
 * The stored simData reference is replayed as-is on retry, so any change made to that object in
 * the meantime reaches the repeated request.
 */
class GetKopiPlanNameListCallback(
    private val callback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val simData: SIMRegistrationData
) : RequestListener {
    override fun onTrackedException(trackException: TrackedException) {
        callback.onTrackedException(trackException)
    }

    override fun onFinished() {
        callback.onFinished()
    }

    override fun onRetry() {
        repository.getKopiPlanNameList2(simData, callback)
    }

    override fun onThrowable(throwable: Throwable) {
        callback.onThrowable(throwable)
    }

    /**
     * Code "-1" marks a default failure, and its text is the app's generic error string.
     */
    override fun onDefaultError() {
        callback.onError(ResponseErrorBody("-1", MyYes4G.Companion.context()
            .getString(R.string.alert_something_wentwrong)))
    }
}
