/*
 * Relays a reward-based addon purchase's RequestListener events to an ApiCallback. Start, error
 * and exception events are forwarded as they are. A retry resends purchaseAddonUsingRewards with
 * the five stored request values in their original order. A generic failure is turned into an
 * error response with code "-1" and a localized message.
 */
package my.yes.myyes4g.repository

import bm.ApiCallback
import bm.RequestListener
import bm.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class AddonPurchaseCallback(
    private val callback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val addonCode: String,
    private val isFree: Boolean?,
    private val rewardId: String,
    private val mobileNumber: String,
    private val token: String
) : RequestListener {
    override fun onError(trackException: TrackedException) {
        callback.onError(trackException)
    }

    override fun onStart() {
        callback.onStart()
    }

    override fun onRetry() {
        // The retry passes the wrapped callback, not this listener, and keeps isFree as given,
        // null included.
        repository.purchaseAddonUsingRewards(addonCode, isFree,rewardId, mobileNumber,token, callback)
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
