package unnamed

import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.savecashout.ResponseSaveCashOutDetails

/**
 * Hands the saved cash out's result to the view model: loading ends, then the done cash out (its
 * reference as the order id), the refusal (a wrong TAC among them), the failure's message or an unreadable
 * answer is posted.
 */
class CashOutSubmitCallback(val viewModel: RewardsCashOutViewModel, val kind: Int) : ResultCallback {
    override fun success(obj: Any?) {
        viewModel.isLoading.postValue(false)
        viewModel.cashOutSuccess.postValue(ResponsePaymentSuccess().apply { orderId = (obj as ResponseSaveCashOutDetails).cashOutReferenceNo })
    }

    override fun onError(errorBody: ResponseErrorBody) {
        viewModel.isLoading.postValue(false)
        viewModel.responseCDataDataBase64.postValue(errorBody)
    }

    override fun onFailure(th: Throwable) {
        viewModel.isLoading.postValue(false)
        viewModel.paymentError.postValue(th.message)
    }

    override fun onResult(errorInfo: ErrorInfo) {
        viewModel.isLoading.postValue(false)
        viewModel.responseSessionExpiry.postValue(errorInfo)
    }
}
