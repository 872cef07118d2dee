/*
 * Relays RequestListener events for verifying an existing user's SIM to an ApiCallback. A server
 * error becomes a response error with a generic message from the app's string resources.
 */
package my.yes.myyes4g.repository

import callbacks.ApiCallback
import callbacks.RequestListener
import callbacks.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class VerifySimCallback(
        private val callback: ApiCallback,
        private val repository: MobileSelfCareRepository,
        private val registrationData: SIMRegistrationData
) : RequestListener {
    override fun onError(trackException: TrackedException) {
        callback.onError(trackException)
    }

    override fun onStart() {
        callback.onStart()
    }

    override fun onRetry() {
        // A retry resubmits the same registration data with the original callback through
        // verifySimForExistingUser2.
        repository.verifySimForExistingUser2(registrationData, callback)
    }

    override fun onThrowable(throwable: Throwable) {
        callback.onThrowable(throwable)
    }

    override fun onServerError() {
        callback.onResponseError(ResponseErrorBody("-1", MyYes4G.instance().getString(R.string.alert_something_wentwrong)))
    }
}
