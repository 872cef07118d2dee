package unnamed

import my.yes.myyes4g.webservices.response.ResponseErrorBody

/**
 * The answers of the activate now or later screen's calls into its view model (PurchaseYesRoamPassWithActivationViewModel): kind 0 the line's
 * roaming details checked before the order (secondaryStore), 1 roaming turned on (tertiaryStore), others primaryStore. A refusal
 * goes to errorBody, a failed call to exception, an unreadable answer to errorInfo; each ends the loading.
 */
class RoamingCallbackAdapter(val viewModel: PurchaseYesRoamPassWithActivationViewModel, val kind: Int) : ResultCallback {
    override fun success(obj: Any?) {
        viewModel.loading.postValue(false)
        when (kind) {
            0 -> viewModel.secondaryStore.postValue(obj)
            1 -> viewModel.tertiaryStore.postValue(obj)
            else -> viewModel.primaryStore.postValue(obj)
        }
    }

    override fun onApiError(errorBody: ResponseErrorBody?) {
        viewModel.loading.postValue(false)
        viewModel.errorBody.postValue(errorBody)
    }

    override fun onError(errorBody: ResponseErrorBody?) = onApiError(errorBody)

    override fun onErrorResponse(errorBody: ResponseErrorBody?) = onApiError(errorBody)

    override fun onNetworkError(th: Throwable?) {
        viewModel.loading.postValue(false)
        viewModel.exception.postValue(th)
    }

    override fun onFailure(th: Throwable?) = onNetworkError(th)

    override fun onException(errorInfo: ErrorInfo?) {
        viewModel.loading.postValue(false)
        viewModel.errorInfo.postValue(errorInfo)
    }

    override fun onResult(errorInfo: ErrorInfo?) = onException(errorInfo)
}
