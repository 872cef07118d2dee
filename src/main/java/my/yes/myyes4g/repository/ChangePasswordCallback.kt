/*
 * Relays a change password request's RequestListener events to an ApiCallback. Both passwords are
 * held in fields so a retry can send the identical request. Start, error and exception events are
 * forwarded as they are.
 */
package my.yes.myyes4g.repository

import bm.ApiCallback
import bm.RequestListener
import bm.TrackedException
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.yes4g.R

class ChangePasswordCallback(
    private val callback: ApiCallback,
    private val repository: MobileSelfCareRepository,
    private val isForced: Boolean,
    private val oldPassword: String,
    private val newPassword: String
) : RequestListener {
    override fun onError(trackException: TrackedException) {
        callback.onError(trackException)
    }

    override fun onStart() {
        callback.onStart()
    }

    override fun onRetry() {
        // Repeats the call with the stored flag and passwords and the wrapped callback rather than
        // this listener.
        repository.callChangePasswordAPI(isForced, oldPassword, newPassword, callback)
    }

    override fun onException(throwable: Throwable) {
        callback.onException(throwable)
    }

    override fun onGenericError() {
        // Turns a generic failure into an error response with code "-1" and the localized
        // something-went-wrong text.
        callback.onErrorResponse(
            ResponseErrorBody(
                "-1",
                MyYes4G.Companion.getInstance().getString(R.string.alert_something_wentwrong)
            )
        )
    }
}
