package unnamed

import my.yes.myyes4g.webservices.response.ResponseErrorBody

/**
 * The upgrade plan screen's answers into its StatefulViewModel, by [mode]: 0 the FPX banks, 1 the price
 * with its eligibility, 2 the add-on list. Each answer clears progress first; an error answer goes to
 * errorState, a failed call to successState, an error to report to emptyState and an ended session to
 * refreshState, as the screen observes them.
 */
open class ViewModelResultCallback(val owner: StatefulViewModel, val mode: Int) : ResultCallback {
    open fun holder(): MutableStateHolder = when (mode) {
        0 -> owner.paymentSubmission
        1 -> owner.loadingState
        else -> owner.creditCardData
    }

    override fun success(obj: Any?) {
        owner.progress.set(false)
        holder().set(obj)
    }

    private fun failed(body: ResponseErrorBody?) {
        owner.progress.set(false)
        owner.errorState.set(body)
    }

    private fun thrown(th: Throwable?) {
        owner.progress.set(false)
        owner.successState.set(th)
    }

    private fun info(errorInfo: ErrorInfo?) {
        owner.progress.set(false)
        owner.emptyState.set(errorInfo)
    }

    override fun onError(errorBody: ResponseErrorBody?) = failed(errorBody)
    override fun onErrorResponse(errorBody: ResponseErrorBody?) = failed(errorBody)
    override fun onApiError(errorBody: ResponseErrorBody?) = failed(errorBody)
    override fun error(errorBody: ResponseErrorBody?) = failed(errorBody)
    override fun onFailureBody(errorBody: ResponseErrorBody?) = failed(errorBody)
    override fun onFailure(th: Throwable?) = thrown(th)
    override fun onError(th: Throwable?) = thrown(th)
    override fun onException(th: Throwable?) = thrown(th)
    override fun onNetworkError(th: Throwable?) = thrown(th)
    override fun onThrowable(th: Throwable?) = thrown(th)
    override fun failure(th: Throwable?) = thrown(th)
    override fun onException(errorInfo: ErrorInfo?) = info(errorInfo)
    override fun exception(errorInfo: ErrorInfo?) = info(errorInfo)
    override fun onResult(errorInfo: ErrorInfo?) = info(errorInfo)
    override fun onErrorInfo(errorInfo: ErrorInfo?) = info(errorInfo)
    override fun onDataReceived(errorInfo: ErrorInfo?) = info(errorInfo)
    override fun onLoadResult(errorInfo: ErrorInfo?) = info(errorInfo)

    override fun onSessionExpired() {
        owner.progress.set(false)
        owner.refreshState.set(true)
    }
}
