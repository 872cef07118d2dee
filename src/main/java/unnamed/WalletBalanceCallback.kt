package unnamed

import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList

/** The credit limit increase's payment answers for its view model, by [kind]: 1 the FPX banks. */
class WalletBalanceCallback(val viewModel: IncreaseCreditViewModel, val kind: Int) : StreamCallback(
    viewModel.isLoading, viewModel.errorEvent, viewModel.creditCardState, viewModel.walletState, viewModel.paymentState, {}
) {
    override fun success(obj: Any?) {
        viewModel.isLoading.postValue(false)
        when (kind) {
            1 -> viewModel.pendingPaymentState.postValue(obj as ResponseFPXBankList?)
        }
    }
}
