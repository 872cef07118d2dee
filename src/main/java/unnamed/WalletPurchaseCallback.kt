package unnamed

import my.yes.myyes4g.webservices.response.ytlservice.purchasewithwallet.ResponsePurchaseWithWallet

/**
 * The plan conversion's e-wallet answers, by [kind]: 0 the wallet order; once made, its payment with
 * the chosen e-wallet opens the wallet's page (the view model's planResult).
 */
class WalletPurchaseCallback(val viewModel: PaymentSelectionViewModel, val kind: Int) : StreamCallback(
    viewModel.loading, viewModel.error, viewModel.creditCards, viewModel.paymentStatus, viewModel.fpxBanks, {}
) {
    override fun success(obj: Any?) {
        when (kind) {
            0 -> {
                val order = obj as ResponsePurchaseWithWallet?
                if (order == null) {
                    viewModel.loading.postValue(false)
                    return
                }
                payOrderWithEwallet(order, viewModel.answerTo(viewModel.planResult))
            }
        }
    }
}
