package unnamed

import my.yes.myyes4g.webservices.response.ResponseErrorBody

/**
 * The roaming activation screen's requests, by [kind]: 1 the line's roaming details (to loadingData), 2 its SIM check
 * (statusData), 3 roaming turned on or off (errorData, as ToggleRoamingCallback), 4 an upcoming pass cancelled
 * (contentData), 5 the active pass before an upcoming one is changed (resultData, marked as the edit flow). Each answer
 * ends the loading; a refusal goes to successData, a failed connection to messageData, an unreadable answer to passData.
 */
open class ActivateRoamingCallback(val viewModel: MultiLiveDataViewModel, val kind: Int) : ResultCallback {
    override fun success(obj: Any?) {
        viewModel.progressData.postValue(false)
        when (kind) {
            1 -> viewModel.loadingData.postValue(obj)
            2 -> viewModel.statusData.postValue(obj)
            3 -> viewModel.errorData.postValue(obj)
            4 -> viewModel.contentData.postValue(obj)
            else -> {
                (obj as my.yes.myyes4g.webservices.response.ytlservice.getactiveroamingaddon.ResponseGetActiveRoamingAddOn).isPassEditFlow = true
                viewModel.resultData.postValue(obj)
            }
        }
    }

    override fun error(errorBody: ResponseErrorBody?) { viewModel.progressData.postValue(false); viewModel.successData.postValue(errorBody) }
    override fun onApiError(errorBody: ResponseErrorBody?) = error(errorBody)
    override fun onErrorResponse(errorBody: ResponseErrorBody?) = error(errorBody)
    override fun onError(errorBody: ResponseErrorBody?) = error(errorBody)
    override fun failure(th: Throwable?) { viewModel.progressData.postValue(false); viewModel.messageData.postValue(th) }
    override fun onNetworkError(th: Throwable?) = failure(th)
    override fun onFailure(th: Throwable?) = failure(th)
    override fun exception(errorInfo: ErrorInfo?) { viewModel.progressData.postValue(false); viewModel.passData.postValue(errorInfo) }
    override fun onException(errorInfo: ErrorInfo?) = exception(errorInfo)
}
