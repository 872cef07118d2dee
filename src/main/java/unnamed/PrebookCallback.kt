package unnamed

import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.ResponseGetRoamingPreBookPass

/**
 * The purchase screen's pass request (kind 0): the first pass on sale of the category becomes preBookResult, with
 * the deposit that booking it needs (rateList: depositAmount and the server's message; paymentState: whether one is
 * needed). A refusal or failure ends the loading and shows its message.
 */
class PrebookCallback(val viewModel: PurchaseRoamViewModel, val kind: Int) : ResultCallback {
    override fun success(obj: Any?) {
        val response = obj as ResponseGetRoamingPreBookPass
        viewModel.loading.postValue(false)
        viewModel.rateList.postValue(mapOf("depositAmount" to response.depositAmount.toString(),
            "displayResponseMessage" to response.displayResponseMessage.orEmpty()))
        viewModel.preBookResult.postValue(response.prebookingRoamingPassList?.values?.firstOrNull { !it.isNullOrEmpty() }?.get(0))
        viewModel.paymentState.postValue(response.depositRequired)
    }

    override fun error(errorBody: ResponseErrorBody?) { viewModel.loading.postValue(false); viewModel.errorMessage.postValue(errorBody?.displayErrorMessage) }
    override fun onApiError(errorBody: ResponseErrorBody?) = error(errorBody)
    override fun onErrorResponse(errorBody: ResponseErrorBody?) = error(errorBody)
    override fun failure(th: Throwable?) { viewModel.loading.postValue(false); viewModel.errorMessage.postValue(th?.message) }
    override fun onNetworkError(th: Throwable?) = failure(th)
    override fun exception(errorInfo: ErrorInfo?) { viewModel.loading.postValue(false); viewModel.errorMessage.postValue(errorInfo?.message) }
    override fun onException(errorInfo: ErrorInfo?) = exception(errorInfo)
}
