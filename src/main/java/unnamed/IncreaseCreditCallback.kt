package unnamed

import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction

/**
 * The credit limit popup's answers for its view model, by [kind]: 0 the saved card's one-click check,
 * 3 the increase paid with the saved card at once (marked as the increase's payment, a refusal too).
 */
class IncreaseCreditCallback(val viewModel: IncreaseCreditViewModel, val kind: Int) : StreamCallback(
    viewModel.isLoading, viewModel.errorEvent, viewModel.creditCardState, viewModel.walletState, viewModel.paymentState, {}
) {
    override fun success(obj: Any?) {
        viewModel.isLoading.postValue(false)
        when (kind) {
            0 -> viewModel.eWalletState.postValue(obj as ResponseEligibilityCheckForOneClickTransaction?)
            3 -> {
                (obj as ResponsePaymentSuccess?)?.setICLPaymentSuccess(true)
                viewModel.iclPaymentState.postValue(obj as ResponsePaymentSuccess?)
            }
        }
    }

    override fun onError(errorBody: ResponseErrorBody?) {
        if (kind == 3) errorBody?.setICLPaymentFailed(true)
        super.onError(errorBody)
    }
}
