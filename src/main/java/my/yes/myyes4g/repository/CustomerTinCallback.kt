/*
 * Relays RequestListener events for a customer TIN update to an ApiCallback, and keeps the tin so
 * that retry can send the same request again.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class CustomerTinCallback(
    private val callback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val tin: String
) : RequestListener {
    override fun onTrackedError(trackException: TrackedException) {
        callback.onTrackedError(trackException)
    }
    override fun onStart() {
        callback.onStart()
    }
    override fun retry() {
        // Repeats the update with the stored tin and the original ApiCallback.
        repository.callUpdateCustomerTINDetailsAPI(tin, callback)
    }
    override fun onThrowable(throwable: Throwable) {
        callback.onThrowable(throwable)
    }
    override fun onGenericError() {
        // A generic error reaches the caller as onFailure with code "-1" and the generic alert
        // text.
        callback.onFailure(ResponseErrorBody("-1", MyYes4G.Companion.getAppContext().getString(R.string.alert_something_wentwrong)))
    }
}
