/*
 * Adapts a generated-bills request's RequestListener events onto an ApiCallback. Tracked
 * exceptions, throwables and finish events pass straight through. A retry reissues the request
 * through the repository. A default error becomes a ResponseErrorBody.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class GetGeneratedBillsCallback(
    private val callback: ApiCallback, private val repository: MobileSelfCareRepository
) : RequestListener {
    override fun onTrackedException(trackException: TrackedException) {
        callback.onTrackedException(trackException)
    }

    override fun onFinished() {
        callback.onFinished()
    }

    /**
     * Reissues the request at once, with no delay, and hands on the original callback so results
     * reach the same receiver.
     */
    override fun onRetry() {
        repository.fetchGeneratedBills(callback)
    }

    override fun onThrowable(throwable: Throwable) {
        callback.onThrowable(throwable)
    }

    /**
     * Reports code "-1" with the generic something-went-wrong string, read from the context that
     * MyYes4G.context() returns.
     */
    override fun onDefaultError() {
        callback.onError(ResponseErrorBody("-1", MyYes4G.Companion.context()
            .getString(R.string.alert_something_wentwrong)))
    }
}
