/*
 * Relays the listener events of a roaming status update to an ApiCallback. On retry it repeats
 * callManageRoamingStatusAPI with the amount and the two flags stored at construction.
 */
package my.yes.myyes4g.repository

import bm.ApiCallback
import bm.RequestListener
import bm.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class ManageRoamingStatusCallback(
    private val callback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val amount: Double,
    private val roamingEnabled: Boolean,
    private val notifyEnabled: Boolean
) : RequestListener {
    override fun onTrackedError(trackedException: TrackedException) {
        return callback.onTrackedError(trackedException)
    }

    override fun onComplete() {
        return callback.onComplete()
    }

    override fun retry() {
        // The fields roamingEnabled and notifyEnabled feed the repository parameters roamingEnable
        // and notifyEnable. Keep this pairing intact if either side is renamed, because swapping
        // two Boolean named arguments would still compile.
        return repository.callManageRoamingStatusAPI(
            amount = amount,
            roamingEnable = roamingEnabled,
            notifyEnable = notifyEnabled,
            callback = callback
        )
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
