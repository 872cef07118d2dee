/*
 * Listens to an auto-reload status update on behalf of an ApiCallback. Start, tracking and failure
 * events pass through unchanged, a generic error becomes an error body, and retry resubmits the
 * update with the flag, amount, msisdn and account number captured at construction.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class UpdateAutoReloadCallback(
        private val callback: ApiCallback,
        private val repository: MobileSelfCareRepository,
        private val enabled: Boolean,
        private val amount: Long,
        private val msisdn: String,
        private val accountNo: String
): RequestListener {
    override fun onTrackException(trackException: TrackedException) {
        callback.onTrackException(trackException)
    }

    override fun onStart() {
        callback.onStart()
    }

    // Sends the same request again.
    override fun retry() {
        // All four values come from the constructor in the order the repository takes them, so a
        // retry sends exactly the original request with the wrapped callback.
        repository.updateAutoReloadStatus(enabled, amount, msisdn, accountNo, callback)
    }

    override fun onFailure(throwable: Throwable) {
        callback.onFailure(throwable)
    }

    override fun onGenericError() {
        // Since a generic error carries no response, the body is filled with code "-1" and the
        // app's localized generic alert message.
        callback.onError(ResponseErrorBody("-1", MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)))
    }
}
