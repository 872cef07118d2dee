/*
 * Forwards RequestListener events for the supplementary plan list request to an ApiCallback,
 * passing errors, exceptions and finish through unchanged.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class SupplementaryPlanListCallback(
    private val apiCallback: ApiCallback,
    private val repository: MobileSelfCareRepository
) :
    RequestListener {

    override fun onError(trackException: TrackedException) {
        apiCallback.onError(trackException)
    }

    override fun onFinish() {
        apiCallback.onFinish()
    }

    /**
     * A retry re-runs fetchSupplementaryPlanList with the same ApiCallback, and this class keeps
     * no request arguments.
     */
    override fun onRetry() {
        repository.fetchSupplementaryPlanList(apiCallback)
    }

    override fun onException(throwable: Throwable) {
        apiCallback.onException(throwable)
    }

    /**
     * A generic error carries no details, so the caller gets onFailure with code "-1" and the
     * localized something-went-wrong text.
     */
    override fun onGenericError() {
        apiCallback.onFailure(
            ResponseErrorBody(
                code = "-1",
                message = MyYes4G.getAppContext().getString(R.string.alert_something_wentwrong)
            )
        )
    }
}
