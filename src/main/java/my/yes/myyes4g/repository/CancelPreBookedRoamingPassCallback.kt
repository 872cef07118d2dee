/*
 * Relays events of a pre-booked roaming pass cancellation from a RequestListener to an
 * ApiCallback. Start, error and exception events are forwarded unchanged, and a generic failure
 * becomes an error response with code "-1" and localized text.
 */
package my.yes.myyes4g.repository

import bm.ApiCallback
import bm.RequestListener
import bm.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class CancelPreBookedRoamingPassCallback(
    private val callback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val bookingId: String,
    private val mobileNumber: String
) : RequestListener {
    override fun onError(trackException: TrackedException) {
        callback.onError(trackException)
    }

    override fun onStart() {
        callback.onStart()
    }

    override fun onRetry() {
        // Resends the cancellation with the stored booking id and mobile number, passing the
        // wrapped callback and not this listener.
        repository.cancelPreBookedRoamingPass2(bookingId, mobileNumber, callback)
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
