package unnamed

import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.ResponseGetDashboardDetails

/**
 * The upgrade plan screen's answers into its StatefulViewModel, by [mode]: 0 the FPX banks, 1 the price
 * with its eligibility, 2 the add-on list. Each answer clears progress first; an error answer goes to
 * errorState, a failed call to successState, an error to report to emptyState and an ended session to
 * refreshState, as the screen observes them. With a ConfirmAndPayViewModel (the buy-plan payment screen)
 * the answers go to it, by [mode]: 0 the eSIM order, 1 the FPX banks, 2 the referral code's check.
 * The plan conversion payment's (3 the page payment's status, 4 the saved card) and the contact page's
 * line status (26) go through [answer].
 */
open class ViewModelResultCallback private constructor(private val target: Any, val mode: Int) : ResultForwarder() {
    constructor(owner: StatefulViewModel, mode: Int) : this(owner as Any, mode)

    constructor(owner: ConfirmAndPayViewModel, mode: Int) : this(owner as Any, mode)

    constructor(owner: PaymentSelectionViewModel, mode: Int) : this(owner as Any, mode)

    constructor(owner: ContactUsViewModel, mode: Int) : this(owner as Any, mode)

    final override val answer: ResultCallback? = when {
        target is PaymentSelectionViewModel && mode == 3 -> target.answerTo(target.statusResult)
        target is PaymentSelectionViewModel && mode == 4 -> target.answerTo(target.ippResult)
        target is ContactUsViewModel && mode == 26 -> object : ResultCallback {
            override fun success(obj: Any?) {
                target.isLoading.value = false
                target.networkStatusResult.value = obj as ResponseGetDashboardDetails?
            }

            override fun onError(errorBody: ResponseErrorBody?) {
                target.isLoading.value = false
            }

            override fun onFailure(th: Throwable?) {
                target.isLoading.value = false
            }
        }
        else -> null
    }

    val owner: StatefulViewModel get() = target as StatefulViewModel

    private val payment = (target as? ConfirmAndPayViewModel)?.let { ViewModelOrderCallback(it, intArrayOf(0, 2, 3)[mode]) }

    open fun holder(): MutableStateHolder = when (mode) {
        0 -> owner.paymentSubmission
        1 -> owner.loadingState
        else -> owner.creditCardData
    }

    override fun success(obj: Any?) {
        answer?.let { return it.success(obj) }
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

    override fun onError(errorBody: ResponseErrorBody?) = if (answer != null) super.onError(errorBody) else failed(errorBody)
    override fun onErrorResponse(errorBody: ResponseErrorBody?) = if (answer != null) super.onErrorResponse(errorBody) else failed(errorBody)
    override fun onApiError(errorBody: ResponseErrorBody?) = if (answer != null) super.onApiError(errorBody) else failed(errorBody)
    override fun error(errorBody: ResponseErrorBody?) = if (answer != null) super.error(errorBody) else failed(errorBody)
    override fun onFailureBody(errorBody: ResponseErrorBody?) = if (answer != null) super.onFailureBody(errorBody) else failed(errorBody)
    override fun onFailure(th: Throwable?) = if (answer != null) super.onFailure(th) else thrown(th)
    override fun onError(th: Throwable?) = if (answer != null) super.onError(th) else thrown(th)
    override fun onException(th: Throwable?) = if (answer != null) super.onException(th) else thrown(th)
    override fun onNetworkError(th: Throwable?) = if (answer != null) super.onNetworkError(th) else thrown(th)
    override fun onThrowable(th: Throwable?) = if (answer != null) super.onThrowable(th) else thrown(th)
    override fun failure(th: Throwable?) = if (answer != null) super.failure(th) else thrown(th)
    override fun onException(errorInfo: ErrorInfo?) = if (answer != null) super.onException(errorInfo) else info(errorInfo)
    override fun exception(errorInfo: ErrorInfo?) = if (answer != null) super.exception(errorInfo) else info(errorInfo)
    override fun onResult(errorInfo: ErrorInfo?) = if (answer != null) super.onResult(errorInfo) else info(errorInfo)
    override fun onErrorInfo(errorInfo: ErrorInfo?) = if (answer != null) super.onErrorInfo(errorInfo) else info(errorInfo)
    override fun onDataReceived(errorInfo: ErrorInfo?) = if (answer != null) super.onDataReceived(errorInfo) else info(errorInfo)
    override fun onLoadResult(errorInfo: ErrorInfo?) = if (answer != null) super.onLoadResult(errorInfo) else info(errorInfo)

    override fun onSessionExpired() {
        answer?.let { return it.onSessionExpired() }
        payment?.let { return it.onSessionExpired() }
        owner.progress.set(false)
        owner.refreshState.set(true)
    }
}
