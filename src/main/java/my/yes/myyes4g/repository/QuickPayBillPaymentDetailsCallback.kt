/*
 * Acts as the RequestListener for the receiver's bill payment details and forwards its events to
 * an ApiCallback. A retry re-requests the details from the stored value, and a failure is reported
 * as an error body with code "-1".
 */
package my.yes.myyes4g.repository

import bm.ApiCallback
import bm.RequestListener
import bm.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class QuickPayBillPaymentDetailsCallback(
    private val callback: ApiCallback,
    private val repository: QuickPayRepository,
    private val value: String,
) : RequestListener {

    override fun onTrackedException(trackException: TrackedException) {
        callback.onTrackedException(trackException)
    }

    override fun onFinish() {
        callback.onFinish()
    }

    /**
     * The retry goes straight to the repository without billPaymentDetailsAfterDelay's wait, and
     * the same callback receives the outcome.
     */
    override fun onRetry() {
        repository.getBillPaymentDetailsOfReceiver(value, callback)
    }

    override fun onError(throwable: Throwable) {
        callback.onError(throwable)
    }

    /**
     * No failure detail is available here, so the generic something-went-wrong string is used as
     * the message.
     */
    override fun onFailure() {
        callback.onFailure(
            ResponseErrorBody(
                "-1",
                MyYes4G.instance.getContext().getString(R.string.alert_something_wentwrong)
            )
        )
    }

}
