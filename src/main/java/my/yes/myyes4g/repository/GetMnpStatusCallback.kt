/*
 * Relays RequestListener events from an MNP status request to an ApiCallback. Exceptions,
 * throwables and completion pass straight through. A retry calls getMnpStatus2 again with the
 * stored pair of strings. A default error becomes a ResponseErrorBody with a generic message.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

/**
 * first and second are kept only for the retry and are passed in the same order.
 */
class GetMnpStatusCallback(
    private val callback: ApiCallback,
    private val repository: MobileSelfCareRepository, private val first: String, private val second: String
) : RequestListener {
    override fun onTrackedException(trackException: TrackedException) {
        callback.onTrackedException(trackException)
    }

    override fun onFinished() {
        callback.onFinished()
    }

    override fun onRetry() {
        repository.getMnpStatus2(first,second,callback)
    }

    override fun onThrowable(throwable: Throwable) {
        callback.onThrowable(throwable)
    }

    /**
     * Reports code "-1" and the generic error text from the context that MyYes4G.context()
     * returns.
     */
    override fun onDefaultError() {
        callback.onError(ResponseErrorBody("-1", MyYes4G.Companion.context()
            .getString(R.string.alert_something_wentwrong)))
    }
}
