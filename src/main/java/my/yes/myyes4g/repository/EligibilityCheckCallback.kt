/*
 * Relays RequestListener events for the eligibility check to an ApiCallback. A server error
 * becomes a response error with a generic message, and a retry becomes a new repository call.
 */
package my.yes.myyes4g.repository

import callbacks.ApiCallback
import callbacks.RequestListener
import callbacks.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class EligibilityCheckCallback(
        private val callback: ApiCallback,
        private val repository: MobileSelfCareRepository,
        private val conversion: PlanUpgradeAndConversion
) : RequestListener {
    override fun onError(trackException: TrackedException) {
        callback.onError(trackException)
    }

    override fun onStart() {
        callback.onStart()
    }

    override fun onRetry() {
        // A retry reissues the check with the same conversion and the original callback.
        repository.validateUserEligibility(conversion, callback)
    }

    override fun onThrowable(throwable: Throwable) {
        callback.onThrowable(throwable)
    }

    override fun onServerError() {
        // The code "-1" and the message read through MyYes4G.instance() stand in for a server
        // reply that has no error body of its own.
        callback.onResponseError(ResponseErrorBody("-1", MyYes4G.instance().getString(R.string.alert_something_wentwrong)))
    }
}
