/*
 * Relays repository request events for a saved-card purchase to the caller's ApiCallback. The
 * purchase is described by five nullable DTOs, which this class only holds and never reads.
 * Exceptions, session expiry and failures pass straight through. A retry resubmits all five with
 * the same callback, and a failed retry becomes a generic error response.
 */
package my.yes.myyes4g.repository

import callbacks.ApiCallback
import callbacks.RequestListener
import callbacks.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.dto.AddonPurchaseDTO
import my.yes.myyes4g.model.dto.BillPaymentDTO
import my.yes.myyes4g.model.dto.IncreaseCreditLimitDTO
import my.yes.myyes4g.model.dto.PlanConversionDTO
import my.yes.myyes4g.model.dto.ReloadPurchaseDTO
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

/**
 * Any of the five DTO fields may be null. Which ones are set is decided by whoever builds this
 * callback.
 */
class SavedCardPurchaseCallback(
    private val apiCallback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val reloadPurchase: ReloadPurchaseDTO?,
    private val addonPurchase: AddonPurchaseDTO?,
    private val billPayment: BillPaymentDTO?,
    private val increaseCreditLimit: IncreaseCreditLimitDTO?,
    private val planConversion: PlanConversionDTO?,
) : RequestListener {
    override fun onTrackException(trackException: TrackedException) {
        apiCallback.onTrackException(trackException)
    }

    override fun onSessionExpired() {
        apiCallback.onSessionExpired()
    }

    override fun onRetry() {
        // Arguments keep the constructor's order: reload, add-on, bill payment, credit limit, plan
        // conversion, then the callback. Reordering either list would send a DTO into the wrong
        // slot.
        repository.submitPurchaseWithSavedCard(
            reloadPurchase,
            addonPurchase,
            billPayment,
            increaseCreditLimit,
            planConversion,
            apiCallback
        )
    }

    override fun onFailure(throwable: Throwable) {
        apiCallback.onFailure(throwable)
    }

    override fun onRetryFailed() {
        // Sends code "-1" and the app's generic something-went-wrong text.
        apiCallback.onErrorResponse(
            ResponseErrorBody(
                "-1",
                MyYes4G.getInstance().getString(R.string.alert_something_wentwrong)
            )
        )
    }
}
