/*
 * Serves as the RequestListener for a referral reminder: tracking, start and failure events go to
 * the wrapped ApiCallback as they arrive, a generic error is reported as an error body, and retry
 * resends the reminder for the stored msisdn and code.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class SendReminderCallback(
        private val callback: ApiCallback,
        private val repository: MobileSelfCareRepository,
        private val msisdn: String,
        private val code: String
): RequestListener {
    override fun onTrackException(trackException: TrackedException) {
        callback.onTrackException(trackException)
    }

    override fun onStart() {
        callback.onStart()
    }

    // Sends the same request again.
    override fun retry() {
        // Both msisdn and code come from the constructor, so every retry targets the same
        // referral.
        repository.sendReferralReminder(msisdn, code, callback)
    }

    override fun onFailure(throwable: Throwable) {
        callback.onFailure(throwable)
    }

    override fun onGenericError() {
        // The error body uses the fixed code "-1" and the app's generic alert text.
        callback.onError(ResponseErrorBody("-1", MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)))
    }
}
