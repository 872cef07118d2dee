/*
 * Relays RequestListener events for the saved credit card request to an ApiCallback. Errors,
 * exceptions and finish go straight through, and a generic error becomes onFailure with code "-1"
 * and the localized generic message.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class SavedCreditCardCallback(
    private val apiCallback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val value: String
) :
    RequestListener {

    override fun onError(trackException: TrackedException) {
        apiCallback.onError(trackException)
    }

    override fun onFinish() {
        apiCallback.onFinish()
    }

    /**
     * value is held only so that a retry can repeat getSavedCreditCard2 with the same argument and
     * the same ApiCallback.
     */
    override fun onRetry() {
        repository.getSavedCreditCard2(value, apiCallback)
    }

    override fun onException(throwable: Throwable) {
        apiCallback.onException(throwable)
    }

    override fun onGenericError() {
        apiCallback.onFailure(
            ResponseErrorBody(
                code = "-1",
                message = MyYes4G.getAppContext().getString(R.string.alert_something_wentwrong)
            )
        )
    }
}
