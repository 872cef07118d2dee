package unnamed

import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.purchasewithwallet.ResponsePurchaseWithWallet

/**
 * The quick bill payment's e-wallet order (kind 1): the order goes on to the wallet's payment for the receiver
 * ([msisdn]), whose answer (its page) the view model takes; the order's error or failure reaches the view model.
 */
class VariantHolder(val kind: Int, val viewModel: PaymentViewModel, val msisdn: String?) : ResultCallback {
    override fun success(obj: Any?) {
        payQuickPayOrderWithEwallet(msisdn, obj as ResponsePurchaseWithWallet, PaymentResponseCallback2(viewModel, 0))
    }

    override fun onError(errorBody: ResponseErrorBody) = BillCallback(viewModel, 1).onError(errorBody)

    override fun onFailure(th: Throwable) = BillCallback(viewModel, 1).onFailure(th)
}
