/*
 * Bridges RequestListener events to one ApiCallback for the MNP number request. Error, finish and
 * failure events are forwarded unchanged. The MnpSwitchToYes instance given at construction is
 * kept, and a retry hands that same instance and callback back to processMnpYesNumber.
 */
package my.yes.myyes4g.repository

import apiclient.ApiCallback
import apiclient.RequestListener
import apiclient.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.MnpSwitchToYes
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

/**
 * Forwards request events to [callback] and retries the MNP number request on [onRetry].
 */
class MnpSwitchToYesCallback(
    private val callback: ApiCallback<Any>,
    private val repository: MobileSelfCareRepository,
    private val yes: MnpSwitchToYes
) : RequestListener {
    override fun onError(e: TrackedException) {
        callback.onError(e)
    }

    override fun onFinish() {
        callback.onFinish()
    }

    override fun onRetry() {
        // The retry sends the object held since construction, not a fresh copy.
        repository.processMnpYesNumber(yes, callback)
    }

    override fun onFailure(t: Throwable) {
        callback.onFailure(t)
    }

    override fun onGenericError() {
        // Reports a generic error as an error body with code "-1" and a localized message on the
        // callback's error-response path.
        callback.onErrorResponse(
            ResponseErrorBody(
                errorCode = "-1",
                message = MyYes4G.instance.getString(R.string.alert_something_wentwrong)
            )
        )
    }
}
