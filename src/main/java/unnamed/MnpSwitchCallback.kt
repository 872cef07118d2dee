package unnamed

/**
 * The answer of the port-in form's eSIM-display check (kind 2), posted to the form's view model: the answer itself
 * (portInStatus) or the error, failure or unreadable answer.
 */
class MnpSwitchCallback(@JvmField val viewModel: MnpSwitchToYesViewModel, @JvmField val kind: Int) : ResultCallback {
    override fun success(obj: Any?) {
        viewModel.loading.set(false)
        viewModel.portInStatus.set(obj)
    }

    override fun onError(errorBody: my.yes.myyes4g.webservices.response.ResponseErrorBody?) {
        viewModel.loading.set(false)
        viewModel.errorBody.set(errorBody)
    }

    override fun onFailure(th: Throwable?) {
        viewModel.loading.set(false)
        viewModel.exception.set(th)
    }

    override fun onResult(errorInfo: ErrorInfo?) {
        viewModel.loading.set(false)
        viewModel.errorInfo.set(errorInfo)
    }
}
