package unnamed

import my.yes.myyes4g.webservices.response.ResponseErrorBody

/**
 * Hands a repository call's result to a screen's view model; [kind] selects the call. Kind 0: the
 * change-password call of [ChangePasswordViewModel]. Loading ends in every case.
 */
class ResponseCallbackAdapter(@JvmField val target: Any?, @JvmField val kind: Int) : ResultCallback {

    override fun success(obj: Any?) {
        when (kind) {
            0 -> {
                val viewModel = target as ChangePasswordViewModel
                viewModel.loading.set(false)
                viewModel.passwordChanged.set(obj)
            }
        }
    }

    override fun onError(errorBody: ResponseErrorBody) {
        when (kind) {
            0 -> {
                val viewModel = target as ChangePasswordViewModel
                viewModel.loading.set(false)
                viewModel.errorBody.set(errorBody)
            }
        }
    }

    override fun onFailure(th: Throwable) {
        when (kind) {
            0 -> {
                val viewModel = target as ChangePasswordViewModel
                viewModel.loading.set(false)
                viewModel.exception.set(th)
            }
        }
    }

    override fun onDataReceived(errorInfo: ErrorInfo) {
        when (kind) {
            0 -> {
                val viewModel = target as ChangePasswordViewModel
                viewModel.loading.set(false)
                viewModel.errorInfo.set(errorInfo)
            }
        }
    }
}
