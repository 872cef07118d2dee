/*
 * Holds suspend helpers that wait on CoroutineDelay.delay() and then start a self-care load, plus
 * private RequestListener adapters that pass request events on to a caller's ApiCallback. Each
 * listener keeps the repository and the arguments of its request, so onRetry can issue the same
 * load again with the same callback. Tracked exceptions, completion and failures go through
 * unchanged. onUnknownError becomes an onError call carrying a ResponseErrorBody with code "-1"
 * and a generic message read from string resources through the application context.
 */
package my.yes.myyes4g.repository

import api.ApiCallback
import api.RequestListener
import api.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.dto.AddonPriceDetailDTO
import my.yes.myyes4g.model.dto.PlanUpgradePriceDetailDTO
import my.yes.myyes4g.utils.CoroutineDelay
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class MobileSelfCareRepository {
    /**
     * Must run inside a coroutine, because it suspends at CoroutineDelay.delay(). The cash-out
     * load starts only after that pause returns.
     */
    private suspend fun previousCashOutResponse(callback: ApiCallback) {
        CoroutineDelay.delay()
        loadPreviousCashOutDetails(callback)
    }

    /**
     * Passes both DTOs through unchanged, so the load gets the same add-on and plan-upgrade
     * pricing objects the caller supplied.
     */
    private suspend fun priceDetailsWithEligibleCheckResponse(
        addonPriceDetail: AddonPriceDetailDTO,
        planUpgradePriceDetail: PlanUpgradePriceDetailDTO,
        callback: ApiCallback
    ) {
        CoroutineDelay.delay()
        loadPriceDetailsWithEligibleCheck(
            addonPriceDetail,
            planUpgradePriceDetail,
            callback
        )
    }

    /**
     * The channel string goes through as given. Nothing here checks for an empty value.
     */
    private suspend fun recurringPaymentChannelResponse(
        channel: String,
        callback: ApiCallback
    ) {
        CoroutineDelay.delay()
        loadRecurringPaymentChannel(channel, callback)
    }

    /**
     * Same pattern as the other helpers: the referral details call starts only after the coroutine
     * delay.
     */
    private suspend fun referralDetailsResponse(callback: ApiCallback) {
        CoroutineDelay.delay()
        callGetReferralDetailsAPI(callback)
    }

    /**
     * Suspends first and then starts the reload plan names call with the caller's callback.
     */
    private suspend fun reloadPlanNamesResponse(callback: ApiCallback) {
        CoroutineDelay.delay()
        callGetReloadPlanNamesAPI(callback)
    }

    /**
     * Suspends first and then starts the rewards history call with the caller's callback.
     */
    private suspend fun rewardsHistoryResponse(callback: ApiCallback) {
        CoroutineDelay.delay()
        callGetRewardsHistoryAPI(callback)
    }

    /**
     * Keeps both pricing DTOs so that a retry can send exactly the same request that first failed.
     */
    private class PriceDetailsWithEligibleCheckListener(
        private val callback: ApiCallback,
        private val repository: MobileSelfCareRepository,
        private val addonPriceDetail: AddonPriceDetailDTO,
        private val planUpgradePriceDetail: PlanUpgradePriceDetailDTO
    ) : RequestListener {
        override fun onTrackedException(trackException: TrackedException) {
            callback.onTrackedException(trackException)
        }

        override fun onComplete() {
            callback.onComplete()
        }

        /**
         * Calls the load directly rather than the suspending helper, so a retry starts without the
         * CoroutineDelay pause. The same callback instance receives the retried request's events.
         */
        override fun onRetry() {
            repository.loadPriceDetailsWithEligibleCheck(
                addonPriceDetail = addonPriceDetail,
                planUpgradePriceDetail = planUpgradePriceDetail,
                callback = callback
            )
        }

        override fun onFailure(throwable: Throwable) {
            callback.onFailure(throwable)
        }

        /**
         * An unknown error goes to onError, not onFailure, so callers see it as an ordinary error
         * body. The code "-1" marks it, and the text comes from the alert_something_wentwrong
         * resource. This needs MyYes4G's context to be available when it runs.
         */
        override fun onUnknownError() {
            callback.onError(
                ResponseErrorBody(
                    "-1",
                    MyYes4G.Companion.getContext().getString(
                        R.string.alert_something_wentwrong
                    )
                )
            )
        }
    }

    /**
     * Keeps the channel so a retry asks for the same recurring payment channel again.
     */
    private class RecurringPaymentChannelListener(
        private val callback: ApiCallback,
        private val repository: MobileSelfCareRepository,
        private val channel: String
    ) : RequestListener {
        override fun onTrackedException(trackException: TrackedException) {
            callback.onTrackedException(trackException)
        }

        override fun onComplete() {
            callback.onComplete()
        }

        /**
         * Retries without the coroutine delay, reusing the stored channel and callback.
         */
        override fun onRetry() {
            repository.loadRecurringPaymentChannel(
                channel = channel,
                callback = callback
            )
        }

        override fun onFailure(throwable: Throwable) {
            callback.onFailure(throwable)
        }

        /**
         * Reports an unknown error the same way as the other listeners: code "-1" plus the generic
         * alert text.
         */
        override fun onUnknownError() {
            callback.onError(
                ResponseErrorBody(
                    "-1",
                    MyYes4G.Companion.getContext().getString(
                        R.string.alert_something_wentwrong
                    )
                )
            )
        }
    }

    /**
     * The request takes no arguments, so the listener needs only the repository and callback to
     * repeat it.
     */
    private class ReferralDetailsListener(
        private val callback: ApiCallback,
        private val repository: MobileSelfCareRepository
    ) : RequestListener {
        override fun onTrackedException(trackException: TrackedException) {
            callback.onTrackedException(trackException)
        }

        override fun onComplete() {
            callback.onComplete()
        }

        /**
         * Re-issues the referral details call directly, with no delay before it.
         */
        override fun onRetry() {
            repository.callGetReferralDetailsAPI(
                callback = callback
            )
        }

        override fun onFailure(throwable: Throwable) {
            callback.onFailure(throwable)
        }

        override fun onUnknownError() {
            callback.onError(
                ResponseErrorBody(
                    "-1",
                    MyYes4G.Companion.getContext().getString(
                        R.string.alert_something_wentwrong
                    )
                )
            )
        }
    }

    /**
     * Like ReferralDetailsListener, but a retry repeats the reload plan names call.
     */
    private class ReloadPlanNamesListener(
        private val callback: ApiCallback,
        private val repository: MobileSelfCareRepository
    ) : RequestListener {
        override fun onTrackedException(trackException: TrackedException) {
            callback.onTrackedException(trackException)
        }

        override fun onComplete() {
            callback.onComplete()
        }

        /**
         * Starts the reload plan names call again at once, reusing the original callback.
         */
        override fun onRetry() {
            repository.callGetReloadPlanNamesAPI(
                callback = callback
            )
        }

        override fun onFailure(throwable: Throwable) {
            callback.onFailure(throwable)
        }

        override fun onUnknownError() {
            callback.onError(
                ResponseErrorBody(
                    "-1",
                    MyYes4G.Companion.getContext().getString(
                        R.string.alert_something_wentwrong
                    )
                )
            )
        }
    }

    /**
     * Forwards rewards history events, and on retry repeats that call with the stored callback.
     */
    private class RewardsHistoryListener(
        private val callback: ApiCallback,
        private val repository: MobileSelfCareRepository
    ) : RequestListener {
        override fun onTrackedException(trackException: TrackedException) {
            callback.onTrackedException(trackException)
        }

        override fun onComplete() {
            callback.onComplete()
        }

        /**
         * The retry skips the delayed helper and calls callGetRewardsHistoryAPI directly.
         */
        override fun onRetry() {
            repository.callGetRewardsHistoryAPI(
                callback = callback
            )
        }

        override fun onFailure(throwable: Throwable) {
            callback.onFailure(throwable)
        }

        override fun onUnknownError() {
            callback.onError(
                ResponseErrorBody(
                    "-1",
                    MyYes4G.Companion.getContext().getString(
                        R.string.alert_something_wentwrong
                    )
                )
            )
        }
    }

    /**
     * Forwards redeem history events in the same way. On retry it calls
     * callGetRewardsRedeemHistoryAPI.
     */
    private class RewardsRedeemHistoryListener(
        private val callback: ApiCallback,
        private val repository: MobileSelfCareRepository
    ) : RequestListener {
        override fun onTrackedException(trackException: TrackedException) {
            callback.onTrackedException(trackException)
        }

        override fun onComplete() {
            callback.onComplete()
        }

        override fun onRetry() {
            repository.callGetRewardsRedeemHistoryAPI(
                callback = callback
            )
        }

        override fun onFailure(throwable: Throwable) {
            callback.onFailure(throwable)
        }

        /**
         * Turns an unknown redeem history error into the shared "-1" error body with the generic
         * alert message.
         */
        override fun onUnknownError() {
            callback.onError(
                ResponseErrorBody(
                    "-1",
                    MyYes4G.Companion.getContext().getString(
                        R.string.alert_something_wentwrong
                    )
                )
            )
        }
    }
}
