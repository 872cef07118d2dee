/*
 * Adapts the listener events of a bill payment made with rewards balance onto an ApiCallback.
 * Tracked errors, completion and throwables pass straight through. A generic error becomes a
 * ResponseErrorBody. Retry repeats the repository call with the BillPaymentDTO held since
 * construction.
 */
package my.yes.myyes4g.repository

import bm.ApiCallback
import bm.RequestListener
import bm.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.dto.BillPaymentDTO
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class BillPaymentRewardsCallback(
    private val callback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val dto: BillPaymentDTO
) : RequestListener {

    override fun onTrackedError(trackedException: TrackedException) {
        return callback.onTrackedError(trackedException)
    }

    override fun onComplete() {
        return callback.onComplete()
    }

    override fun retry() {
        // Reuses the stored dto and hands the repository the original ApiCallback rather than this
        // listener, so the repeated request carries the same payment data.
        return repository.callMakeBillPaymentWithRewardsBalanceAPI(dto = dto, callback = callback)
    }

    override fun onThrowable(throwable: Throwable) {
        return callback.onThrowable(throwable)
    }

    override fun onGenericError() {
        return callback.onError(
            ResponseErrorBody(
                "-1",
                MyYes4G.getAppContext().getString(R.string.alert_something_wentwrong)
            )
        )
    }
}
