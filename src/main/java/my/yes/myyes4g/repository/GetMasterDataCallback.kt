/*
 * Maps RequestListener events from a master-data request onto an ApiCallback. Tracked exceptions,
 * throwables and completion are forwarded directly. A retry fetches the same type again through
 * the repository. A default error becomes a ResponseErrorBody with a generic message.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

/**
 * The type is held only so that onRetry can request the same master data again.
 */
class GetMasterDataCallback(private val callback: ApiCallback,
                            private val repository: MobileSelfCareRepository,private val type:String) : RequestListener {
    override fun onTrackedException(trackException: TrackedException) {
        callback.onTrackedException(trackException)
    }

    override fun onFinished() {
        callback.onFinished()
    }

    override fun onRetry() {
        repository.fetchAllMasterData(type,callback)
    }

    override fun onThrowable(throwable: Throwable) {
        callback.onThrowable(throwable)
    }

    /**
     * Produces code "-1" with the generic something-went-wrong string, taken from the application
     * context.
     */
    override fun onDefaultError() {
        callback.onError(ResponseErrorBody("-1", MyYes4G.Companion.context()
            .getString(R.string.alert_something_wentwrong)))
    }
}
