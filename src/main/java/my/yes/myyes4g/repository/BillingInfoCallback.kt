/*
 * Relays billing-info fetch events from a RequestListener to an ApiCallback. Start, error and
 * exception events are forwarded unchanged, and a generic failure becomes an error response with
 * code "-1" and localized text.
 */
package my.yes.myyes4g.repository

import bm.ApiCallback
import bm.RequestListener
import bm.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class BillingInfoCallback(private val callback: ApiCallback, private val repository: MobileSelfCareRepository) :
    RequestListener {
    override fun onError(trackException: TrackedException) {
        callback.onError(trackException)
    }

    override fun onStart() {
        callback.onStart()
    }

    override fun onRetry() {
        // The fetch takes no request data, so a retry only needs the repository and the wrapped
        // callback.
        repository.fetchBillingInfo(callback)
    }

    override fun onException(throwable: Throwable) {
        callback.onException(throwable)
    }

    override fun onGenericError() {
        callback.onErrorResponse(
            ResponseErrorBody(
                "-1",
                MyYes4G.Companion.getInstance().getString(R.string.alert_something_wentwrong)
            )
        )
    }
}
