package unnamed

import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getmnpstatus.ResponseGetMnpStatus

/**
 * getMnpStatus's answer into the porting status view model: kind 8 for the logged-in service
 * (the code's DispatchingCallback(viewModel, 8)), kind 2 for the guest service (the code's PortingStatusCallback(viewModel, 2));
 * kinds 7 and 1 the same for the porting history's reload (DispatchingCallback(viewModel, 7), PortingStatusCallback(viewModel, 1));
 * the screens hand kinds 7 and 8 to DispatchingCallback itself, the view model's own check uses kind 8 here. Both kinds clear loading and post the same streams; the methods
 * are the ones the two repositories' getMnpStatus answers reach.
 */
class MnpStatusResultCallback(val viewModel: CheckPortingStatusVerifyDetailsViewModel, val kind: Int) : ResultCallback {
    override fun success(obj: Any?) {
        viewModel.loading.value = false
        viewModel.refreshData.value = obj as ResponseGetMnpStatus
    }

    override fun onError(errorBody: ResponseErrorBody) {
        viewModel.loading.value = false
        viewModel.errorData.value = errorBody
    }

    override fun onErrorResponse(errorBody: ResponseErrorBody) = onError(errorBody)

    /** An answer that could not be read: its text goes to result, which only ends the loading. */
    override fun onException(errorInfo: ErrorInfo) {
        viewModel.loading.value = false
        viewModel.result.value = errorInfo.message
    }

    override fun onDataReceived(errorInfo: ErrorInfo) = onException(errorInfo)

    override fun onFailure(th: Throwable) {
        viewModel.loading.value = false
        viewModel.error.value = th
    }

    override fun onSessionExpired() {
        viewModel.loading.value = false
        viewModel.status.value = true
    }
}
