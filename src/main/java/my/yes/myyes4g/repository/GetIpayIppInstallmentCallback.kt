/*
 * Bridges RequestListener events for an iPay IPP installment request to an ApiCallback. Tracked
 * exceptions, throwables and finish events are forwarded as they arrive. A retry replays the
 * request with the three stored strings. A default error is turned into a ResponseErrorBody with a
 * generic message.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

/**
 * The three strings are stored only for the retry path and are passed back in their original
 * positions, so swapping constructor arguments would change the retried request.
 */
class GetIpayIppInstallmentCallback(private val callback: ApiCallback,
                                    private val repository: MobileSelfCareRepository,
                                    private val firstValue: String,
                                    private val secondValue: String,
                                    private val thirdValue: String) : RequestListener {
    override fun onTrackedException(trackException: TrackedException) {
        callback.onTrackedException(trackException)
    }

    override fun onFinished() {
        callback.onFinished()
    }

    override fun onRetry() {
        repository.getIpayIppInstallment(firstValue, secondValue, thirdValue, callback)
    }

    override fun onThrowable(throwable: Throwable) {
        callback.onThrowable(throwable)
    }

    /**
     * Sends code "-1" with the generic something-went-wrong string from the application context.
     */
    override fun onDefaultError() {
        callback.onError(ResponseErrorBody("-1", MyYes4G.Companion.context()
            .getString(R.string.alert_something_wentwrong)))
    }

}
