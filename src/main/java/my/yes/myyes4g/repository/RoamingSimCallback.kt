/*
 * Relays RequestListener events for the roaming SIM serial check to an ApiCallback. It holds no
 * request arguments, so retry simply calls the same repository method again.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class RoamingSimCallback(
    private val callback: ApiCallback,
    private val repository: MobileSelfCareRepository
) : RequestListener {
    override fun onTrackedError(trackException: TrackedException) {
        callback.onTrackedError(trackException)
    }
    override fun onStart() {
        callback.onStart()
    }
    override fun retry() {
        repository.callValidSimSerialNoForRoamingAPI(callback)
    }
    override fun onThrowable(throwable: Throwable) {
        callback.onThrowable(throwable)
    }
    override fun onGenericError() {
        // Maps a generic error to onFailure with code "-1" and the localized generic alert string.
        callback.onFailure(ResponseErrorBody("-1", MyYes4G.Companion.getAppContext().getString(R.string.alert_something_wentwrong)))
    }
}
