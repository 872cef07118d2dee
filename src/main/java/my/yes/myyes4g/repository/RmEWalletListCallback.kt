/*
 * Bridges a RequestListener for the e-wallet list request to the caller's ApiCallback. Error,
 * finish and exception events pass straight through, and a retry re-issues the request through the
 * repository with the same ApiCallback.
 */
package my.yes.myyes4g.repository

import network.ApiCallback
import network.RequestListener
import network.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class RmEWalletListCallback(private val apiCallback: ApiCallback, private val repository: MobileSelfCareRepository):
    RequestListener {

    override fun onError(trackException: TrackedException) {
        apiCallback.onError(trackException)
    }

    override fun onFinish() {
        apiCallback.onFinish()
    }

    override fun onRetry() {
        repository.callGetRmEWalletListAPI(apiCallback)
    }

    override fun onException(throwable: Throwable) {
        apiCallback.onException(throwable)
    }

    override fun onGenericError() {
        // onGenericError takes no error details, so the caller gets a failure with code "-1" and
        // the app's localized something-went-wrong text.
        apiCallback.onFailure(
            ResponseErrorBody(
                code = "-1",
                message = MyYes4G.getAppContext().getString(R.string.alert_something_wentwrong)
            )
        )
    }
}
