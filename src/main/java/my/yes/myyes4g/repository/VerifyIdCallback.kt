/*
 * Relays RequestListener events for the ID check during SIM replacement to an ApiCallback. A
 * server error becomes a response error carrying a generic message from the app's string
 * resources.
 */
package my.yes.myyes4g.repository

import callbacks.ApiCallback
import callbacks.RequestListener
import callbacks.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class VerifyIdCallback(
    private val
    callback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val idType: String,
    private val idNumber: String,
    private val mobileNumber: String,
    private val simSerialNo: String,
    private val extra: String
) : RequestListener {
    override fun onError(trackException: TrackedException) {
        callback.onError(trackException)
    }

    override fun onStart() {
        callback.onStart()
    }

    override fun onRetry() {
        // A retry resends the five stored request values, in the order the repository method takes
        // them, with the original callback.
        repository.verifyIdForSimReplacement(idType, idNumber, mobileNumber, simSerialNo, extra, callback)
    }

    override fun onThrowable(throwable: Throwable) {
        callback.onThrowable(throwable)
    }

    override fun onServerError() {
        // The same fixed code and generic text are used for every server error, whatever the
        // failure.
        callback.onResponseError(ResponseErrorBody("-1", MyYes4G.instance().getString(R.string.alert_something_wentwrong)))
    }
}
