/*
 * Completes the token refresh started by CheckEligibilityCallback. If the refresh succeeds, it
 * asks the repository to run the eligibility check again with the original apiResponse. If the
 * refresh throws, errors or raises an exception, it reports onError with code "-1" and the generic
 * alert string, and the refresh's own details are discarded.
 */
package my.yes.myyes4g.repository

import unnamed.ResultCallback
import unnamed.ErrorInfo
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.token.ResponseToken
import my.yes.myyes4g.R

class CheckEligibilityRetryCallback(
    private val repository: DpmsRepository,
    private val apiResponse: ResultCallback) : ResultCallback {
    /**
     * Empty, so the caller's onFinish is never called from this class.
     */
    override fun onFinish() {}
    override fun onThrowable(throwable: Throwable) {
        apiResponse.onError(
            ResponseErrorBody(
                "-1",
                MyYes4G.instance.getString(R.string.alert_something_wentwrong)
            )
        )
    }

    override fun onError(error: ResponseErrorBody) {
        apiResponse.onError(
            ResponseErrorBody(
                "-1",
                MyYes4G.instance.getString(R.string.alert_something_wentwrong)
            )
        )
    }

    override fun onException(e: ErrorInfo) {
        apiResponse.onError(
            ResponseErrorBody(
                "-1",
                MyYes4G.instance.getString(R.string.alert_something_wentwrong)
            )
        )
    }

    override fun success(body: Any?) {
        retryAfterTokenRefresh(body as ResponseToken?)
    }
    fun retryAfterTokenRefresh(body: ResponseToken?) {
        // Only apiResponse is passed on, because the eligibility request takes no other arguments.
        repository.checkEligibility(apiResponse)
    }
}
