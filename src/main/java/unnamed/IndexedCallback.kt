package unnamed

import android.content.Intent
import my.yes.myyes4g.activity.payment.PaymentSuccessActivity
import my.yes.myyes4g.activity.addon.AddOnsVerticalActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.ResponseGetAddOnsListDetails

/**
 * The add-on list screen's observers and back press, by [kind]: 0 back, 1 loading, 2 an error answer,
 * 3 a failed call, 4 an error to report, 5 an expired session, 6 no connection, 7 the add-on list,
 * 8 a free add-on claimed.
 */
class IndexedCallback(val activity: AddOnsVerticalActivity, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> activity.finish()
            1 -> if (value == true) activity.showLoadingDialog() else if (value == false) activity.dismissLoadingDialog()
            2 -> (value as ResponseErrorBody?)?.let {
                if (it.isFreeAddonPurchaseFailed) activity.showPurchaseResult(false)
                activity.showInfoDialog(it.displayErrorMessage)
            }
            3 -> if (value != null) activity.handleNetworkError(value as Throwable)
            4 -> (value as ErrorInfo?)?.let { activity.reportException(it.exception, "AddOnsVerticalActivity", it.message.toString()) }
            5 -> if (value != null) activity.showSessionLogoutDialog()
            6 -> if (value != null) activity.showNoInternetDialog()
            7 -> (value as ResponseGetAddOnsListDetails?)?.let { activity.handleAddOnsList(it) }
            else -> (value as ResponsePaymentSuccess?)?.let {
                // A claimed free add-on ends as a paid one does: the success screen, whose OK closes this list.
                activity.showPurchaseResult(true)
                activity.startActivityForResult(
                    Intent(activity, PaymentSuccessActivity::class.java)
                        .putExtra("payment_success_data", it), activity.purchaseRequestCode
                )
            }
        }
    }
}
