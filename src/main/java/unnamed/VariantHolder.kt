package unnamed

import android.widget.PopupWindow
import androidx.appcompat.widget.AppCompatTextView
import my.yes.myyes4g.activity.yescare.SugarCRMActivity
import my.yes.myyes4g.activity.yescare.formatMsisdn
import my.yes.myyes4g.activity.yescare.yesIdText
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.purchasewithwallet.ResponsePurchaseWithWallet

/**
 * The quick bill payment's e-wallet order (kind 1): the order goes on to the wallet's payment for the receiver
 * ([msisdn]), whose answer (its page) the view model takes; the order's error or failure reaches the view model.
 * Kind 14 (first: the support hub's line popup, second: SugarCRMActivity): a pick closes the popup and shows that
 * line's number.
 */
class VariantHolder(val kind: Int, val first: Any?, val second: Any?) : ResultCallback, AccountSelectionListener {
    val viewModel get() = first as PaymentViewModel
    val msisdn get() = second as String?

    override fun success(obj: Any?) {
        payQuickPayOrderWithEwallet(msisdn, obj as ResponsePurchaseWithWallet, QuickPayBillPaymentCallback(viewModel, 0))
    }

    override fun onError(errorBody: ResponseErrorBody) = BillCallback(viewModel, 1).onError(errorBody)

    override fun onFailure(th: Throwable) = BillCallback(viewModel, 1).onFailure(th)

    override fun onAccountSelected(msisdn: String) {
        val activity = second as SugarCRMActivity
        (first as PopupWindow).dismiss()
        activity.userSession.selectYesId(msisdn, false)
        ((activity.binding.header as RowViewBinding).yesIdText as AppCompatTextView).text =
            activity.userSession.formatMsisdn(msisdn, false)
    }
}
