package unnamed

import my.yes.myyes4g.webservices.response.ytlservice.getroamingdetails.ResponseRoamingDetails

/**
 * The purchase screen's check of the line's roaming details before the order confirmation (kind 14): the answer goes
 * to upcomingPassData; a refusal or failure ends the loading and shows its message (as PrebookCallback).
 */
class CallbackDispatcher(viewModel: PurchaseRoamViewModel, @Suppress("UNUSED_PARAMETER") kind: Int) : ResultCallback {
    private val errors = PrebookCallback(viewModel, 0)
    private val model = viewModel

    override fun success(obj: Any?) {
        model.loading.postValue(false)
        model.upcomingPassData.postValue(obj as ResponseRoamingDetails)
    }

    override fun onApiError(errorBody: my.yes.myyes4g.webservices.response.ResponseErrorBody?) = errors.error(errorBody)
    override fun onNetworkError(th: Throwable?) = errors.failure(th)
    override fun onException(errorInfo: ErrorInfo?) = errors.exception(errorInfo)
}
