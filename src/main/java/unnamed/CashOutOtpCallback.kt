package unnamed

import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.cashouttransaction.ResponsePreviousCashOutDetails

/**
 * Hands a cash-out call's result to the view model: loading ends, then the answer (kind 1: the previous
 * cash-out details), the refusal, the failure, an unreadable answer or the ended session is posted.
 */
class CashOutOtpCallback(val viewModel: RewardsCashOutViewModel, val kind: Int) : ResultCallback {
    override fun success(obj: Any?) {
        viewModel.loadingState.postValue(false)
        if (kind == 1) viewModel.cashOutState.postValue(obj as ResponsePreviousCashOutDetails?)
    }

    override fun onError(errorBody: ResponseErrorBody) {
        viewModel.loadingState.postValue(false)
        viewModel.errorState.postValue(errorBody)
    }

    override fun onFailure(th: Throwable) {
        viewModel.loadingState.postValue(false)
        viewModel.failureState.postValue(th)
    }

    override fun onErrorInfo(errorInfo: ErrorInfo) {
        viewModel.loadingState.postValue(false)
        viewModel.sessionState.postValue(errorInfo)
    }

    override fun onSessionExpired() {
        viewModel.loadingState.postValue(false)
        viewModel.networkState.postValue(true)
    }
}
