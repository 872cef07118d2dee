/*
 * Routes each BillPayViewModel state of the bill payment screen to it, one observer instance per
 * kind. Each call casts the value to the type that kind carries and drives a dialog, the payment
 * views or a follow-on screen. Kind 6 saves the wallet order id in paymentReference, which
 * BillPaymentStatusObserver copies into the screen's pendingReference. Kind 7 clears that pending
 * state before it acts on a status. Paid bills open PaymentSuccessActivity for a result; declined
 * or failed ones open PaymentFailedActivity.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.lifecycle.Observer
import my.yes.myyes4g.activity.billpayment.BillPaymentActivity
import my.yes.myyes4g.activity.payment.PaymentFailedActivity
import my.yes.myyes4g.activity.payment.PaymentSuccessActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponseBillPaymentDetails
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FPXBankHelper
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails

/**
 * The bill payment screen's observers, by kind (BillPayViewModel's states): 0 forced logout, 1 the
 * bill, 2 the saved card, 3 the FPX banks, 4 a saved-card payment, 5 loading, 6 the wallet's page,
 * 7 a payment's status, 8 an error answer, 9 an error report, 10 a failed call, 11 an expired session.
 */
class BillPaymentObserver(val activity: BillPaymentActivity, val kind: Int) : (Any?) -> Unit {
    override fun invoke(value: Any?) {
        // Every branch below casts value, so a null has to stop here.
        if (value == null) return
        when (kind) {
            // The value is not read, so any non-null value logs out, even a posted false.
            0 -> activity.logout()
            1 -> activity.showBillDetails(value as ResponseBillPaymentDetails)
            2 -> activity.showCreditCard(value as ResponseGetCreditCard)
            3 -> {
                val banks = value as ResponseFPXBankList
                // Downtime wins only when the flag is set and a message exists. A down flag with
                // an empty message falls through to the bank list branch.
                if (banks.fpxServiceDown && !TextUtils.isEmpty(banks.fpxServiceDownTimeMessage)) {
                    activity.showInfoDialog(banks.fpxServiceDownTimeMessage)
                    // Unchecking the FPX option and refreshing the payment views moves the user
                    // off a method that cannot be used.
                    activity.binding.paymentContent.fpxOption.isChecked = false
                    activity.updatePaymentMethodViews()
                } else if (!banks.fpxBankTypeDetailList.isNullOrEmpty()) {
                    // the spinner keeps its placeholder first; the popular banks go to the list above it
                    activity.bankList.addAll(FPXBankHelper.getFPXBankList(banks.fpxBankTypeDetailList!!))
                    // The adapter may still be null; the list is filled either way.
                    activity.bankAdapter?.notifyDataSetChanged()
                    // The popular banks are derived from the full bankList, so this must follow
                    // the addAll above. Neither list is cleared, so a second delivery appends its
                    // banks again.
                    activity.itemList.addAll(FPXBankHelper.getPopularFPXBankList(activity.bankList))
                    activity.listAdapter?.notifyDataSetChanged()
                    // Only a non-empty list sets this flag; downtime or an empty list leaves it
                    // unchanged.
                    activity.isFpxBankListLoaded = true
                    activity.binding.paymentContent.fpxPanel.visibility = View.VISIBLE
                }
            }
            4 -> showSuccess(value as ResponsePaymentSuccess)
            5 -> if (value as Boolean) activity.showLoadingDialog() else activity.dismissLoadingDialog()
            6 -> {
                val page = value as ResponsePaymentWithEwallet
                // An empty order id leaves the previously saved reference in place.
                if (!TextUtils.isEmpty(page.orderId)) {
                    activity.billPayViewModel.paymentReference.value = page.orderId
                }
                if (!TextUtils.isEmpty(page.urlToPost)) {
                    activity.openCustomTab(page.urlToPost, activity.getString(2131886460), true)
                }
            }
            7 -> {
                // The pending state is cleared before branching, so even an unrecognised status
                // ends the wait.
                activity.pendingReference = ""
                activity.isPaymentPending = false
                // Statuses match case-insensitively: "SUCCESS" counts as "Success". Any other
                // status only shows its message.
                if (value is ResponsePaymentSuccess) {
                    when {
                        value.transactionStatus.equals("Success", true) -> showSuccess(value)
                        value.transactionStatus.equals("Failure", true) -> showFailure(value.displayResponseMessage, value.orderId)
                        else -> activity.showInfoDialog(value.displayResponseMessage)
                    }
                } else {
                    val page = value as ResponsePaymentPendingTransactionDetails
                    // An approved page closes the bill screen with RESULT_OK rather than opening
                    // the success screen. Statuses other than APPROVED and DECLINED do nothing
                    // further.
                    if (page.paymentStatus.equals("APPROVED", true)) {
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    } else if (page.paymentStatus.equals("DECLINED", true)) {
                        showFailure(page.displayResponseMessage, page.orderId)
                    }
                }
            }
            8 -> activity.showInfoDialog((value as ResponseErrorBody).displayErrorMessage)
            // A null message is reported as an empty string, tagged with the screen's name.
            9 -> (value as ErrorInfo).let { activity.reportException(it.exception, "BillPaymentActivity", it.message ?: "") }
            10 -> activity.handleNetworkError(value as Throwable)
            else -> activity.showSessionLogoutDialog()
        }
    }

    /** A paid bill: the success screen, whose button closes the bill screen too. */
    private fun showSuccess(paid: ResponsePaymentSuccess) {
        // Started for a result with REQUEST_CONFIRM_PAYMENT, so the outcome comes back to the bill
        // screen.
        activity.startActivityForResult(
            Intent(activity, PaymentSuccessActivity::class.java).putExtra("payment_success_data", paid),
            activity.REQUEST_CONFIRM_PAYMENT
        )
    }

    /**
     * Passes the message, the order id and the selected account's msisdn to the failure screen.
     */
    private fun showFailure(message: String?, orderId: String?) {
        activity.startActivity(
            Intent(activity, PaymentFailedActivity::class.java)
                .putExtra("wallet_payment_error_msg", message)
                .putExtra("wallet_payment_order_id", orderId)
                .putExtra("wallet_payment_yes_id", activity.userSession.selectedAccount.msisdn)
        )
    }
}

/** The bill payment screen's pending wallet order (kind 0): asked for when the user comes back. */
class BillPaymentStatusObserver(val activity: BillPaymentActivity, val kind: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // A null value leaves the last reference as it was.
        if (value != null) activity.pendingReference = value.toString()
    }
}
