/*
 * Relays RequestListener events for a credit card update to an ApiCallback, passing start, tracked
 * errors and throwables through unchanged. The card fields are stored here so that retry can send
 * the identical request again.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class CreditCardCallback(
    private val callback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val isPrimary: Boolean,
    private val cardNumber: String,
    private val expiryMonth: String,
    private val expiryYear: String,
    private val cardType: String,
    private val cardHolderName: String,
    private val billingAddress: String,
    private val postalCode: String
) : RequestListener {
    override fun onTrackedError(trackException: TrackedException) {
        callback.onTrackedError(trackException)
    }
    override fun onStart() {
        callback.onStart()
    }
    /**
     * Arguments go in the same order as the constructor fields. Reordering either side would
     * silently swap String values of the same type, such as expiryMonth and expiryYear.
     */
    override fun retry() {
        repository.callUpdateCreditCardAPI(
            isPrimary,
            cardNumber,
            expiryMonth,
            expiryYear,
            cardType,
            cardHolderName,
            billingAddress,
            postalCode,
            callback
        )
    }
    override fun onThrowable(throwable: Throwable) {
        callback.onThrowable(throwable)
    }
    /**
     * A generic error surfaces as onFailure with code "-1" and the app's generic alert text.
     */
    override fun onGenericError() {
        callback.onFailure(ResponseErrorBody("-1", MyYes4G.Companion.getAppContext().getString(R.string.alert_something_wentwrong)))
    }
}
