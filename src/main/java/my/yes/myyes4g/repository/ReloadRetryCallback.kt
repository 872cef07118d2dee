/*
 * Wraps an ApiCallback as a RequestListener. Exception, throwable and completion events are
 * forwarded unchanged, and a retry repeats purchaseReloadWithRewardsBalance2 using the msisdn and
 * pin captured when the listener was built.
 */
package my.yes.myyes4g.repository

import callbacks.ApiCallback
import callbacks.RequestListener
import callbacks.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

/**
 * {@link RequestListener} implementation wrapping a {@link ApiCallback}
 * that repeats the request when asked to retry.
 */
class ReloadRetryCallback(
    private val callback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val msisdn: String,
    private val pin: String
) : RequestListener {
    override fun onException(trackException: TrackedException) {
        callback.onException(trackException)
    }

    override fun onCompleted() {
        callback.onCompleted()
    }

    override fun retry() {
        // The wrapped callback, not this listener, receives the outcome of the repeated request.
        repository.purchaseReloadWithRewardsBalance2(msisdn, pin, callback)
    }

    override fun onThrowable(throwable: Throwable) {
        callback.onThrowable(throwable)
    }

    override fun onGenericError() {
        // Generic errors become a server error whose body has code "-1" and a message read from
        // the app context's string resources.
        callback.onServerError(ResponseErrorBody("-1", MyYes4G.Companion.getContext().getString(R.string.alert_something_wentwrong)))
    }
}
