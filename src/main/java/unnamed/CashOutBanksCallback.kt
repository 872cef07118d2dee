package unnamed

import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getcashoutbanks.ResponseCashOutBankList

/**
 * Hands the cash-out bank list's result to the view model: loading ends, then the banks, the refusal,
 * the failure or an unreadable answer is posted.
 */
class CashOutBanksCallback(val viewModel: RewardsCashOutViewModel, val kind: Int) : ResultCallback {
    override fun success(obj: Any?) {
        viewModel.isLoading.postValue(false)
        viewModel.responseCDataDataBase64CashOut.postValue(obj as ResponseCashOutBankList?)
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
}
