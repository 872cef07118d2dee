/*
 * Bridges RequestListener events for the target bundle plan conversion list request to an
 * ApiCallback, forwarding tracked errors, completion and throwables unchanged.
 */
package my.yes.myyes4g.repository

import bm.ApiCallback
import bm.RequestListener
import bm.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class BundlePlanConversionCallback(
    private val callback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val msisdn: String
) : RequestListener {
    override fun onTrackedError(trackedException: TrackedException) {
        return callback.onTrackedError(trackedException)
    }

    override fun onComplete() {
        return callback.onComplete()
    }

    override fun retry() {
        // Repeats the lookup for the msisdn captured at construction, passing the original
        // ApiCallback rather than this listener.
        return repository.callGetTargetBundlePlanConversionListAPI(
            msisdn = msisdn,
            callback = callback
        )
    }

    override fun onThrowable(throwable: Throwable) {
        return callback.onThrowable(throwable)
    }

    override fun onGenericError() {
        // Wraps a generic failure as error code "-1" with the localized something-went-wrong text,
        // read through the application context when the error happens.
        return callback.onError(
            ResponseErrorBody(
                "-1",
                MyYes4G.getAppContext().getString(R.string.alert_something_wentwrong)
            )
        )
    }
}
