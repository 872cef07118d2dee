/*
 * Forwards RequestListener events for the V1 conversion plan list request to an ApiCallback. On
 * retry it repeats the repository call with the msisdn, planId, productId and isPrepaid captured
 * at construction.
 */
package my.yes.myyes4g.repository

import bm.ApiCallback
import bm.RequestListener
import bm.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class ConversionPlanListV1Callback(
    private val callback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val msisdn: String,
    private val planId: String,
    private val productId: String
    , private val isPrepaid: Boolean?
) : RequestListener {
    override fun onTrackedError(trackedException: TrackedException) {
        return callback.onTrackedError(trackedException)
    }

    override fun onComplete() {
        return callback.onComplete()
    }

    override fun retry() {
        // isPrepaid is nullable and forwarded unchanged, so a listener built with null retries
        // with null as well.
        return repository.callGetTargetConversionPlanListV1API(
            msisdn = msisdn,
            planId = planId,
            productId = productId,
            isPrepaid = isPrepaid,
            callback = callback
        )
    }

    override fun onThrowable(throwable: Throwable) {
        return callback.onThrowable(throwable)
    }

    override fun onGenericError() {
        // A generic error is reported through onError as code "-1" with the localized
        // something-went-wrong message.
        return callback.onError(
            ResponseErrorBody(
                "-1",
                MyYes4G.getAppContext().getString(R.string.alert_something_wentwrong)
            )
        )
    }
}
