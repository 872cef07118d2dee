/*
 * Relays repository request events for e-wallet order id creation to the caller's ApiCallback.
 * Tracked exceptions, session expiry and failures pass straight through. A retry repeats the same
 * repository call with the stored data, and a failed retry becomes a generic error response.
 */
package my.yes.myyes4g.repository

import callbacks.ApiCallback
import callbacks.RequestListener
import callbacks.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class EWalletOrderIdCallback(
    private val apiCallback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val data: PurchaseWithWalletContentData
): RequestListener {
    override fun onTrackException(trackException: TrackedException) {
        apiCallback.onTrackException(trackException)
    }

    override fun onSessionExpired() {
        apiCallback.onSessionExpired()
    }

    override fun onRetry() {
        // The original ApiCallback is handed on again, so the result of the repeated request
        // reaches the same caller.
        repository.createOrderIdForEWallet(data, apiCallback)
    }

    override fun onFailure(error: Throwable) {
        apiCallback.onFailure(error)
    }

    override fun onRetryFailed() {
        // Builds the error body from code "-1" and the app's something-went-wrong string, taken
        // from the application instance.
        apiCallback.onErrorResponse(ResponseErrorBody("-1", MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)))
    }

}
