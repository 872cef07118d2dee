package unnamed

import my.yes.myyes4g.webservices.response.ResponseErrorBody

/**
 * Hands the security id check's outcome to the view model: loading ends, then the answer goes to
 * liveData, an error body to errorBody and a failure to exception.
 */
class SecurityIdCallback(@JvmField val viewModel: ContainerViewModel, @JvmField val kind: Int) : ResultCallback {
    override fun success(obj: Any?) {
        viewModel.loading.set(false)
        viewModel.liveData.set(obj)
    }

    override fun onError(errorBody: ResponseErrorBody?) {
        viewModel.loading.set(false)
        viewModel.errorBody.set(errorBody)
    }

    override fun onFailure(th: Throwable?) {
        viewModel.loading.set(false)
        viewModel.exception.set(th)
    }
}
