/*
 * Adapts the RequestListener events of the reset-password notification request to an ApiCallback.
 * Start, exception and failure pass straight through, a generic error becomes onError with a fixed
 * error body, and a retry repeats the call for the stored msisdn.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class NotifyResetPasswordCallback(
    private val callback: ApiCallback, private val repository: MobileSelfCareRepository,
    private val msisdn: String
) : RequestListener {
    override fun onException(throwable: TrackedException) {
        callback.onException(throwable)
    }

    override fun onStart() {
        callback.onStart()
    }

    /**
     * Sends the request again at once, with the same msisdn and the original callback.
     */
    override fun retryRequest() {
        repository.callNotifyResetPasswordAPI(msisdn, callback)
    }

    override fun onFailure(t: Throwable) {
        callback.onFailure(t)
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
