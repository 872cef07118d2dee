package unnamed

import my.yes.myyes4g.viewmodel.HomeDashboardViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody

/**
 * The dashboard view model's answers, kind picking the request: 0 is the digital-product deep link
 * queued on the app's executor (run), 1 the already-purchased-reload check, 2 the ILMU SSO details,
 * 3 an e-wallet payment's status, 4 the billing info. Every answer clears loading; a result is kept
 * in pendingResult, an error in errorBody, a failed call in exception, a fault in errorInfo.
 */
class SsoDetailsCallback(private val viewModel: HomeDashboardViewModel, private val kind: Int) : Runnable, ResultCallback {

    // Runs on the executor's thread, so the value is posted. The tree names no SSO call for
    // digital products; the deep link is kept for the dashboard.
    override fun run() {
        if (kind == 0) viewModel.pendingResult.postValue(true)
    }

    override fun success(obj: Any?) {
        viewModel.loading.set(false)
        viewModel.pendingResult.set(obj)
    }

    override fun onError(errorBody: ResponseErrorBody?) = error(errorBody)

    override fun onApiError(errorBody: ResponseErrorBody?) = error(errorBody)

    override fun error(errorBody: ResponseErrorBody?) {
        viewModel.loading.set(false)
        viewModel.errorBody.set(errorBody)
    }

    override fun onFailure(th: Throwable?) = failure(th)

    override fun onNetworkError(th: Throwable?) = failure(th)

    override fun failure(th: Throwable?) {
        viewModel.loading.set(false)
        viewModel.exception.set(th)
    }

    override fun onException(errorInfo: ErrorInfo?) = exception(errorInfo)

    override fun exception(errorInfo: ErrorInfo?) {
        viewModel.loading.set(false)
        viewModel.errorInfo.set(errorInfo)
    }
}
