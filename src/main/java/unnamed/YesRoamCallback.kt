package unnamed

import my.yes.myyes4g.webservices.response.ResponseErrorBody

/**
 * The roaming purchase's answer to turning roaming on (kind 1): the loading ends; the service's error reaches the view
 * model's message.
 */
class YesRoamCallback(val viewModel: PurchaseRoamViewModel, val kind: Int) : ResultCallback {
    override fun success(obj: Any?) {
        viewModel.loading.postValue(false)
    }

    override fun onErrorResponse(errorBody: ResponseErrorBody?) {
        viewModel.loading.postValue(false)
        viewModel.errorMessage.postValue(errorBody?.displayErrorMessage)
    }
}
