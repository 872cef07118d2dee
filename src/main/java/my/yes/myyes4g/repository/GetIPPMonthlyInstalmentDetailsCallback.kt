/*
 * Adapts RequestListener events from an IPP monthly instalment request onto an ApiCallback.
 * Exceptions, throwables and finish events are forwarded unchanged. A retry rebuilds the request
 * from the stored id and amount. A default error turns into a ResponseErrorBody carrying a generic
 * message.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

/**
 * The id and amount are kept only so that onRetry can send an identical request; the callback is
 * passed on untouched.
 */
class GetIPPMonthlyInstalmentDetailsCallback(private val callback: ApiCallback,
                                             private val repository: MobileSelfCareRepository,
                                             private val id: Long,private val amount:Double):RequestListener{
    override fun onTrackedException(trackException: TrackedException) {
        callback.onTrackedException(trackException)
    }

    override fun onFinished() {
        callback.onFinished()
    }

    override fun onRetry() {
        repository.fetchIppMonthlyInstalment(id,amount,callback)
    }

    override fun onThrowable(throwable: Throwable) {
        callback.onThrowable(throwable)
    }

    /**
     * Uses code "-1" and the app's generic error string, resolved through the context that
     * MyYes4G.context() returns.
     */
    override fun onDefaultError() {
        callback.onError(ResponseErrorBody("-1", MyYes4G.Companion.context()
            .getString(R.string.alert_something_wentwrong)))
    }
}
