package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

/**
 * Forwards listener events for the voucher redemption eligibility check to an ApiCallback. Tracked
 * errors, cancellation and unexpected errors go through as they are, and a generic error becomes a
 * locally built error body. Retry reissues the call with only the stored callback.
 */
class CheckVoucherRedemptionEligibilityCallback(
    private val callback: ApiCallback,
    private val repository: MobileSelfCareRepository
) : RequestListener {

    override fun onTrackedError(trackException: TrackedException) {
        callback.onTrackedError(trackException)

    }

    override fun onCancelled() {
        callback.onCancelled()
    }

    override fun retry() {
        // Runs at once, without the wait that checkVoucherRedemptionEligibilityAfterDelay inserts.
        repository.callCheckVoucherRedemptionEligibilityAPI(callback)
    }

    override fun onUnexpectedError(throwable: Throwable) {
        callback.onUnexpectedError(throwable)
    }

    override fun onGenericError() {
        // Code "-1" and the localized generic alert text make up the body, because no response
        // data arrives here.
        callback.onError(
            ResponseErrorBody(
                "-1",
                MyYes4G.Companion.getAppContext().getString(R.string.alert_something_wentwrong)
            )
        )
    }
}
