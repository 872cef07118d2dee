/*
 * Relays the outcome of the conversion plan list details request to an ApiCallback. Retry resends
 * msisdn, planId and plans exactly as captured. A generic error is mapped to a ResponseErrorBody
 * for the same callback.
 */
package my.yes.myyes4g.repository

import bm.ApiCallback
import bm.RequestListener
import bm.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class ConversionPlanListDetailsCallback(
    private val callback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val msisdn: String,
    private val planId: String,
    private val plans:List<Any>
) : RequestListener {
    override fun onTrackedError(trackedException: TrackedException) {
        return callback.onTrackedError(trackedException)
    }

    override fun onComplete() {
        return callback.onComplete()
    }

    override fun retry() {
        // The plans list is passed on by reference, not copied, so if the underlying list is
        // mutable, changes made to it after construction also reach the retried request.
        return repository.callGetTargetConversionPlanListDetailsAPI(
            msisdn = msisdn,
            planId = planId,
            plans = plans,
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
