/*
 * Relays RequestListener events for the roaming passes list request to an ApiCallback. Errors,
 * exceptions and finish pass through unchanged, and a generic error becomes onFailure with code
 * "-1" and the localized generic message.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class RoamingPassesListCallback(
    private val apiCallback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    val first: String,
    val second: String,
    val third: String
) :
    RequestListener {

    override fun onError(trackException: TrackedException) {
        apiCallback.onError(trackException)
    }

    override fun onFinish() {
        apiCallback.onFinish()
    }

    /**
     * The three constructor strings are kept so that a retry can call getRoamingPassesList2 with
     * the same arguments, in the same order first, second, third.
     */
    override fun onRetry() {
        repository.getRoamingPassesList2(first, second, third, apiCallback)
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
