/*
 * Bridges the RequestListener events of the purchase history request to an ApiCallback.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class PurchaseHistoryCallback(
    private val callback: ApiCallback, private val repository: MobileSelfCareRepository
) : RequestListener {
    override fun onException(throwable: TrackedException) {
        callback.onException(throwable)
    }

    override fun onStart() {
        callback.onStart()
    }

    /**
     * Reissues callPurchaseHistoryAPI right away with the same callback. It stores no request
     * arguments because the call needs none.
     */
    override fun retryRequest() {
        repository.callPurchaseHistoryAPI(callback)
    }

    override fun onFailure(t: Throwable) {
        callback.onFailure(t)
    }

    /**
     * A generic error reaches the caller as onError with code "-1" and the localized
     * alert_something_wentwrong text.
     */
    override fun onGenericError() {
        callback.onError(
            ResponseErrorBody(
                "-1",
                MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)
            )
        )
    }
}
