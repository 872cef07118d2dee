/*
 * Relays RequestListener events for a billing information update to an ApiCallback, forwarding
 * start, tracked errors and throwables unchanged. The stored data object lets retry send the same
 * content again.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.request.ytlservice.updatebillinginfo.UpdateBillingInformationContentData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class UpdateBillingInformationCallback(
    private val callback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val data: UpdateBillingInformationContentData
) : RequestListener {
    override fun onTrackedError(trackException: TrackedException) {
        callback.onTrackedError(trackException)
    }
    override fun onStart() {
        callback.onStart()
    }
    override fun retry() {
        // Retries through the repository with the same data object and the original ApiCallback,
        // not this listener.
        repository.callUpdateBillingInformation(data, callback)
    }
    override fun onThrowable(throwable: Throwable) {
        callback.onThrowable(throwable)
    }
    override fun onGenericError() {
        // A generic error becomes onFailure with code "-1" and the generic alert text.
        callback.onFailure(ResponseErrorBody("-1", MyYes4G.Companion.getAppContext().getString(R.string.alert_something_wentwrong)))
    }
}
