/*
 * Relays the listener events of the reload card purchase to an ApiCallback. It keeps cardNumber
 * and pin so that retryRequest can repeat the purchase with the same card details.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class PurchaseReloadCardCallback(
    private val callback: ApiCallback, private val repository: MobileSelfCareRepository,
    private val cardNumber: String, private val pin: String
) : RequestListener {
    override fun onException(trackException: TrackedException) {
        callback.onException(trackException)
    }

    override fun onStart() {
        callback.onStart()
    }

    /**
     * Each retry sends the card number and pin again, so both stay held for the life of this
     * listener.
     */
    override fun retryRequest() {
        repository.callPurchaseReloadCardAPI(cardNumber, pin, callback)
    }

    override fun onFailure(throwable: Throwable) {
        callback.onFailure(throwable)
    }

    override fun onGenericError() {
        callback.onError(
            ResponseErrorBody(
                "-1",
                MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)
            )
        )
    }

}
