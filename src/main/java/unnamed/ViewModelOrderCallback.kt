/*
 * Turns each repository answer into a write on the owner's observable holders, setting isLoading
 * to false before the result, error or flag so an observer of the answer already sees loading off.
 * The many overloads fall into groups that each funnel into one handler: error bodies into
 * onApiError, throwables into onFailure and ErrorInfo into onErrorInfo, beside success and
 * onSessionExpired.
 */
package unnamed

import my.yes.myyes4g.webservices.response.ResponseErrorBody

/**
 * The buy-plan payment screen's answers into its ConfirmAndPayViewModel, by [mode]: 0 the created order
 * (card, FPX or e-wallet; eSIM too), 1 the order's payment status, 2 the FPX banks, 3 the referral code's
 * check. Each answer clears isLoading first.
 */
class ViewModelOrderCallback(val owner: ConfirmAndPayViewModel, val mode: Int) : ResultCallback {
    override fun success(obj: Any?) {
        owner.isLoading.set(false)
        when (mode) {
            0 -> owner.bankListResult
            1 -> owner.referralResult
            // Mode 0 writes bankListResult, 1 referralResult, 2 orderResult and any other value
            // orderStatusResult. ViewModelResultCallback maps its own mode through 0, 2, 3, so its
            // mode 1 arrives here as 2 and lands in orderResult.
            2 -> owner.orderResult
            else -> owner.orderStatusResult
        }.set(obj)
    }

    override fun onApiError(errorBody: ResponseErrorBody?) {
        owner.isLoading.set(false)
        owner.errorMessage.set(errorBody)
    }

    override fun onError(errorBody: ResponseErrorBody?) = onApiError(errorBody)
    override fun onErrorResponse(errorBody: ResponseErrorBody?) = onApiError(errorBody)
    override fun error(errorBody: ResponseErrorBody?) = onApiError(errorBody)
    override fun onFailureBody(errorBody: ResponseErrorBody?) = onApiError(errorBody)

    override fun onFailure(th: Throwable?) {
        owner.isLoading.set(false)
        owner.networkError.set(th)
    }

    override fun onError(th: Throwable?) = onFailure(th)
    override fun onException(th: Throwable?) = onFailure(th)
    override fun onNetworkError(th: Throwable?) = onFailure(th)
    override fun onThrowable(th: Throwable?) = onFailure(th)
    override fun failure(th: Throwable?) = onFailure(th)

    override fun onErrorInfo(errorInfo: ErrorInfo?) {
        owner.isLoading.set(false)
        owner.sessionExpired.set(errorInfo)
    }

    override fun onException(errorInfo: ErrorInfo?) = onErrorInfo(errorInfo)
    override fun exception(errorInfo: ErrorInfo?) = onErrorInfo(errorInfo)
    override fun onResult(errorInfo: ErrorInfo?) = onErrorInfo(errorInfo)
    override fun onDataReceived(errorInfo: ErrorInfo?) = onErrorInfo(errorInfo)
    override fun onLoadResult(errorInfo: ErrorInfo?) = onErrorInfo(errorInfo)

    /**
     * Writes true into serverError; sessionExpired is filled by onErrorInfo instead.
     */
    override fun onSessionExpired() {
        owner.isLoading.set(false)
        owner.serverError.set(true)
    }
}
