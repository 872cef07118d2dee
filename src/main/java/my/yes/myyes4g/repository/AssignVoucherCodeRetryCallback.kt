/*
 * Finishes the token refresh that AssignVoucherCodeCallback starts after an expired-token 401.
 * When the refresh succeeds, it sends the assign-voucher request again with the stored order
 * number, purchase date and product id, and the caller's apiResponse. When the refresh fails in
 * any way, it ends the attempt with onError, code "-1" and the generic alert string.
 */
package my.yes.myyes4g.repository

import unnamed.ResultCallback
import unnamed.ErrorInfo
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.token.ResponseToken
import my.yes.myyes4g.R

class AssignVoucherCodeRetryCallback(
    private val repository: DpmsRepository,
    private val orderNumberDisplay: String?,
    private val purchaseDate: String?,
    private val productId: String?,
    private val apiResponse: ResultCallback
) : ResultCallback {
    override fun onFinish() {}
    override fun onThrowable(throwable: Throwable) {
        // Reset on failure so the next assign-voucher call counts its retries from zero, since no
        // repeat follows here.
        repository.assignVoucherRetries = 0
        apiResponse.onError(
            ResponseErrorBody(
                "-1",
                MyYes4G.instance.getString(R.string.alert_something_wentwrong)
            )
        )
    }

    override fun onError(error: ResponseErrorBody) {
        // The refresh's own error is dropped and the caller only sees the generic alert.
        repository.assignVoucherRetries = 0
        apiResponse.onError(
            ResponseErrorBody(
                "-1",
                MyYes4G.instance.getString(R.string.alert_something_wentwrong)
            )
        )
    }

    override fun onException(e: ErrorInfo) {
        repository.assignVoucherRetries = 0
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
        // assignVoucherRetries keeps the value AssignVoucherCodeCallback gave it, so a further 401
        // on this repeat is checked against retry_count.
        repository.assignVoucherCode(
            orderNumberDisplay,
            purchaseDate,
            productId,
            apiResponse
        )
    }
}
