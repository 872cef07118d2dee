/*
 * Presents an ApiCallback as a RequestListener for MNP resubmission. Exception, throwable and
 * completion events are forwarded as they arrive, and a retry repeats resubmitMnp2 with the stored
 * msisdn and flag.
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
class ResubmitMnpRetryCallback(
    private val callback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val msisdn: String,
    private val flag: Boolean?
) : RequestListener {
    override fun onException(trackException: TrackedException) {
        callback.onException(trackException)
    }

    override fun onCompleted() {
        callback.onCompleted()
    }

    override fun retry() {
        // The flag may be null and is passed as-is; the wrapped callback, not this listener,
        // receives the result.
        repository.resubmitMnp2(msisdn, flag, callback)
    }

    override fun onThrowable(throwable: Throwable) {
        callback.onThrowable(throwable)
    }

    override fun onGenericError() {
        // Generic errors become a server error carrying code "-1" and the app's localized fallback
        // message.
        callback.onServerError(ResponseErrorBody("-1", MyYes4G.Companion.getContext().getString(R.string.alert_something_wentwrong)))
    }
}
