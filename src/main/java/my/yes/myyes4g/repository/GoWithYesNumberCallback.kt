/*
 * Connects a go-with-yes-number request to an ApiCallback. Tracked errors, completion and
 * throwables are handed on directly, while onGenericError builds a ResponseErrorBody with code
 * "-1" and a localized message.
 */
package my.yes.myyes4g.repository

import bm.ApiCallback
import bm.RequestListener
import bm.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class GoWithYesNumberCallback(
    private val callback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val msisdn: String,
    private val yesNumber: String,
    private val planId: String,
    private val productId: String,
    private val token:String,
    private val channel:String
) : RequestListener {
    override fun onTrackedError(trackedException: TrackedException) {
        return callback.onTrackedError(trackedException)
    }

    override fun onComplete() {
        return callback.onComplete()
    }

    override fun retry() {
        // Retry resends all six stored values, including token and channel, together with the
        // original ApiCallback, so the repeated request uses exactly the values given to this
        // listener.
        return repository.callGoWithYesNumberAPI(
            msisdn = msisdn,
            yesNumber = yesNumber,
            planId = planId,
            productId = productId,
            token = token,
            channel = channel,
            callback = callback
        )
    }

    override fun onThrowable(throwable: Throwable) {
        return callback.onThrowable(throwable)
    }

    override fun onGenericError() {
        return callback.onError(
            ResponseErrorBody(
                "-1",
                MyYes4G.getAppContext().getString(R.string.alert_something_wentwrong)
            )
        )
    }
}
