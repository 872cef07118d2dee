package unnamed

import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.cashouttransaction.ResponsePreviousCashOutDetails
import my.yes.myyes4g.webservices.response.ytlservice.generateotp.ResponseDoGenerateOtp

/**
 * Hands a cash-out call's result to the view model: loading ends, then the answer (kind 0: the TAC sent,
 * kind 1: the previous cash-out details), the refusal, the failure, an unreadable answer or the ended
 * session is posted.
 */
class CashOutOtpCallback(val viewModel: RewardsCashOutViewModel, val kind: Int) : ResultCallback {
    override fun success(obj: Any?) {
        viewModel.isLoading.postValue(false)
        if (kind == 0) viewModel.responseTooManyRequestData.postValue(obj as ResponseDoGenerateOtp?)
        if (kind == 1) viewModel.cashOutState.postValue(obj as ResponsePreviousCashOutDetails?)
    }

    override fun onError(errorBody: ResponseErrorBody) {
        viewModel.isLoading.postValue(false)
        viewModel.responseCDataDataBase64.postValue(errorBody)
    }

    override fun onFailure(th: Throwable) {
        viewModel.isLoading.postValue(false)
        viewModel.responseMessageData.postValue(th)
    }

    override fun onErrorInfo(errorInfo: ErrorInfo) {
        viewModel.isLoading.postValue(false)
        viewModel.responseSessionExpiry.postValue(errorInfo)
    }

    override fun onSessionExpired() {
        viewModel.isLoading.postValue(false)
        viewModel.responseMessageDataCashOut.postValue(true)
    }
}
