/*
 * Relays RequestListener events from an MSISDN number list request to an ApiCallback. Tracked
 * exceptions, throwables and completion are forwarded unchanged. A retry calls getMsisdnNumbers
 * with the stored SIM data and strings. A default error becomes a ResponseErrorBody with a generic
 * message.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

/**
 * simData, first and second are held only to rebuild the request on retry, in the order
 * getMsisdnNumbers takes them.
 */
class GetMsisdnNumbersListCallback(
    private val callback: ApiCallback,
    private val repository: MobileSelfCareRepository, private val simData: SIMRegistrationData, private val first: String, private val second: String
) : RequestListener {
    override fun onTrackedException(trackException: TrackedException) {
        callback.onTrackedException(trackException)
    }

    override fun onFinished() {
        callback.onFinished()
    }

    /**
     * Retries at once with no delay and keeps the original callback as the receiver.
     */
    override fun onRetry() {
        repository.getMsisdnNumbers(simData,first,second,callback)
    }

    override fun onThrowable(throwable: Throwable) {
        callback.onThrowable(throwable)
    }

    /**
     * Code "-1" goes with the app's generic something-went-wrong string.
     */
    override fun onDefaultError() {
        callback.onError(ResponseErrorBody("-1", MyYes4G.Companion.context()
            .getString(R.string.alert_something_wentwrong)))
    }
}
