package unnamed

import my.yes.myyes4g.webservices.response.ResponseErrorBody

/**
 * The upgrade plan screen's answers into its StatefulViewModel, by [mode]: 0 the FPX banks, 1 the price
 * with its eligibility, 2 the add-on list. Each answer clears progress first; an error answer goes to
 * errorState, a failed call to successState, an error to report to emptyState and an ended session to
 * refreshState, as the screen observes them. With a ConfirmAndPayViewModel (the buy-plan payment screen)
 * the answers go to it, by [mode]: 0 the eSIM order, 1 the FPX banks, 2 the referral code's check.
 */
open class ViewModelResultCallback private constructor(private val target: Any, val mode: Int) : ResultCallback {
    constructor(owner: StatefulViewModel, mode: Int) : this(owner as Any, mode)

    constructor(owner: ConfirmAndPayViewModel, mode: Int) : this(owner as Any, mode)

    val owner: StatefulViewModel get() = target as StatefulViewModel

    private val payment = (target as? ConfirmAndPayViewModel)?.let { ViewModelOrderCallback(it, intArrayOf(0, 2, 3)[mode]) }

    open fun holder(): MutableStateHolder = when (mode) {
        0 -> owner.paymentSubmission
        1 -> owner.loadingState
        else -> owner.creditCardData
    }

    override fun success(obj: Any?) {
        payment?.let { return it.success(obj) }
        owner.progress.set(false)
        holder().set(obj)
    }

    private fun failed(body: ResponseErrorBody?) {
        payment?.let { return it.onApiError(body) }
        owner.progress.set(false)
        owner.errorState.set(body)
    }

    private fun thrown(th: Throwable?) {
        payment?.let { return it.onFailure(th) }
        owner.progress.set(false)
        owner.successState.set(th)
    }

    private fun info(errorInfo: ErrorInfo?) {
        payment?.let { return it.onErrorInfo(errorInfo) }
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
        payment?.let { return it.onSessionExpired() }
        owner.progress.set(false)
        owner.refreshState.set(true)
    }
}
