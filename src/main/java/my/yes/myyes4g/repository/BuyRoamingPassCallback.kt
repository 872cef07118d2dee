/*
 * Relays a roaming pass purchase's RequestListener events to an ApiCallback. Start, error and
 * exception events pass straight through, and a generic failure becomes an error response with
 * code "-1" and localized text.
 */
package my.yes.myyes4g.repository

import bm.ApiCallback
import bm.RequestListener
import bm.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class BuyRoamingPassCallback(
    private val callback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val productCode: String,
    private val mobileNumber: String
) : RequestListener {
    override fun onError(trackException: TrackedException) {
        callback.onError(trackException)
    }

    override fun onStart() {
        callback.onStart()
    }

    override fun onRetry() {
        // Retries with the product code and mobile number captured at construction, handing over
        // the wrapped callback rather than this listener.
        repository.buyRoamingPass2(productCode, mobileNumber, callback)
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
