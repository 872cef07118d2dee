package unnamed

import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getmnpstatus.ResponseGetMnpStatus

/**
 * getMnpStatus's answer into the porting status view model: kind 8 for the logged-in service
 * (DispatchingCallback's case 8), kind 2 for the guest service (the code's PortingStatusCallback(viewModel, 2));
 * those merged classes wait on other screens. Both kinds clear loading and post the same streams.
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

    override fun onApiError(errorBody: ResponseErrorBody) = onError(errorBody)

    override fun onFailure(th: Throwable) {
        viewModel.loading.value = false
        viewModel.error.value = th
    }

    override fun onThrowable(th: Throwable) = onFailure(th)

    override fun onSessionExpired() {
        viewModel.loading.value = false
        viewModel.status.value = true
    }
}
