/*
 * Turns each value pushed to the quick-pay-bill screen into screen updates, and mode decides how
 * that value is read: loading state, wallet and card payment replies, bill details, bank lists,
 * errors, and session or connectivity events. Every branch casts the value to its expected type
 * and returns on null, while a value of another type makes the cast throw. Payment outcomes go
 * through handlePaymentResult before a success or failure screen opens or the screen finishes.
 * pendingReference is shared state: a wallet reply with an order id sets it, and a payment status
 * reply or a wallet-status error clears it.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import my.yes.myyes4g.activity.payforothers.QuickPayBillActivity
import my.yes.myyes4g.activity.payment.PaymentFailedActivity
import my.yes.myyes4g.activity.payment.PaymentSuccessActivity
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponseBillPaymentDetails
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FPXBankHelper
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails
import my.yes.myyes4g.MyYes4G

// Observer callbacks for QuickPayBillActivity, selected by mode
class PaymentResultHandler(
    val activity: QuickPayBillActivity,
    val mode: Int
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (mode) {
            0 -> {
                // Loading
                val isLoading = value as Boolean? ?: return
                if (isLoading) activity.showLoadingDialog() else activity.dismissLoadingDialog()
            }
            1 -> {
                // Wallet payment response
                val wallet = value as ResponsePaymentWithEwallet? ?: return
                if (!TextUtils.isEmpty(wallet.urlToPost)) {
                    activity.openCustomTab(wallet.urlToPost, activity.getString(2131886460), true)
                }
                if (!TextUtils.isEmpty(wallet.orderId)) {
                    // Kept until a mode 2 status reply or a wallet-status error in mode 9 resets
                    // it to empty.
                    activity.pendingReference = wallet.orderId!!
                }
            }
            2 -> {
                // Payment status response
                val success = value as ResponsePaymentSuccess? ?: return
                val status = success.transactionStatus
                // Cleared before the status check, so even a status matching none of the four
                // cases below ends the pending order with no further action.
                activity.pendingReference = ""
                when (status) {
                    "Success" -> {
                        activity.logPaymentSelection()
                        activity.handlePaymentResult(true, false)
                        val intent2 = Intent(activity, PaymentSuccessActivity::class.java)
                            .putExtra("payment_success_data", success)
                        // Started for a result under paymentRequestCode, so the outcome of the
                        // success screen comes back to this activity.
                        activity.startActivityForResult(intent2, activity.paymentRequestCode)
                    }
                    "In_Progress" -> activity.showInfoDialog(success.displayResponseMessage)
                    "Timeout" -> activity.showInfoDialog(success.displayResponseMessage)
                    "Failure" -> {
                        activity.handlePaymentResult(false, true)
                        val intent = Intent(activity, PaymentFailedActivity::class.java)
                            .putExtra("wallet_payment_order_id", success.orderId)
                            .putExtra("wallet_payment_yes_id", activity.receiverAccount.msisdn)
                            .putExtra("wallet_payment_error_msg", success.displayResponseMessage)
                        activity.startActivity(intent)
                    }
                }
            }
            3 -> {
                // Bill details
                val details = value as ResponseBillPaymentDetails? ?: return
                val b = activity.binding
                val fmt = activity.requestHolder
                b.billSummary.container.visibility = View.VISIBLE
                b.scrollView.visibility = View.VISIBLE
                activity.billDetails = details

                // The !! throws if the overdue amount is null; the texts "null", "-" and empty, in
                // any case, show as "RM 0.00", so "RM 12.50" is shown as is while "-" becomes "RM
                // 0.00".
                val overdue = details.displayOverdueAmount!!
                if (!overdue.equals("null", ignoreCase = true) && !overdue.equals("-", ignoreCase = true) && !overdue.equals("", ignoreCase = true)) {
                    if (!TextUtils.isEmpty(details.displayOverdueAmount) && details.displayOverdueAmount != "-") {
                        b.billSummary.overdueAmountText.text = details.displayOverdueAmount
                    }
                } else {
                    b.billSummary.overdueAmountText.text = "RM 0.00"
                }

                if (!TextUtils.isEmpty(details.displayLastBillDate) && details.displayLastBillDate != "-") {
                    // Asks convertDate to reformat from pattern "dd MMM yyyy" to "dd MMM"; an
                    // empty date or "-" shows "N/A" instead, as the due date below does.
                    val formatted = fmt.convertDate(details.displayLastBillDate!!, "dd MMM yyyy", "dd MMM")
                    b.billSummary.lastBillDateText.text = formatted
                } else {
                    b.billSummary.lastBillDateText.text = "N/A"
                }

                if (!TextUtils.isEmpty(details.displayBillDueDate) && details.displayBillDueDate != "-") {
                    val formatted = fmt.convertDate(details.displayBillDueDate!!, "dd MMM yyyy", "dd MMM")
                    b.billSummary.billDueDateText.text = formatted
                } else {
                    b.billSummary.billDueDateText.text = "N/A"
                }

                if (!TextUtils.isEmpty(details.displayMyRewardBalance)) {
                    val prefix = activity.getString(2131888758)
                    // The balance follows the prefix string and a space; with no balance the same
                    // prefix is followed by " RM 0.00".
                    b.paymentMethods.rewardBalanceText.setText(prefix + " " + details.displayMyRewardBalance)
                } else {
                    b.paymentMethods.rewardBalanceText.setText(activity.getString(2131888758) + " RM 0.00")
                }

                // performClick runs the check box's click handling as if tapped, after the summary
                // and balance are filled in and the views are made visible.
                b.checkBox.performClick()
            }
            4 -> {
                // Pending transaction status
                val pending = value as ResponsePaymentPendingTransactionDetails? ?: return
                // paymentStatus is compared ignoring case; any status other than APPROVED or
                // DECLINED, including null, leaves the screen unchanged.
                when {
                    pending.paymentStatus.equals("APPROVED", ignoreCase = true) -> {
                        activity.handlePaymentResult(true, false)
                        activity.logPaymentSelection()
                        // RESULT_OK followed by finish hands the approval back to the screen that
                        // started this activity.
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    }
                    pending.paymentStatus.equals("DECLINED", ignoreCase = true) -> {
                        activity.handlePaymentResult(false, true)
                        // The decline dialog is built with cancelable false, so its positive
                        // button, handled by CreditCardRequestListener with mode 1, is the
                        // expected way out.
                        AlertDialogBuilder(activity).run {
                            title = activity.getString(2131886460)
                            message = activity.getString(2131886430)
                            positiveText = activity.getString(2131888173)
                            cancelable = false
                            positiveListener = CreditCardRequestListener(activity, 1)
                            show()
                        }
                    }
                }
            }
            // Follows the same success path as status "Success" in mode 2, but leaves
            // pendingReference as it is.
            5 -> {
                // Payment success
                val success = value as ResponsePaymentSuccess? ?: return
                activity.logPaymentSelection()
                activity.handlePaymentResult(true, false)
                val intent = Intent(activity, PaymentSuccessActivity::class.java)
                    .putExtra("payment_success_data", success)
                activity.startActivityForResult(intent, activity.paymentRequestCode)
            }
            6 -> {
                // FPX banks list
                val bankList = value as ResponseFPXBankList? ?: return
                val fpxBanks = activity.fpxBanks
                // Banks are loaded when the service is not down, and also when it is flagged down
                // but gives no message to show; only a down flag with a message takes the else
                // branch.
                if (!bankList.fpxServiceDown || TextUtils.isEmpty(bankList.fpxServiceDownTimeMessage)) {
                    val bankTypes = bankList.fpxBankTypeDetailList
                    // A null or empty bank type list returns without changing any view.
                    if (bankTypes == null || bankTypes.isEmpty()) return
                    val helper = FPXBankHelper
                    // Appends to the activity's fpxBanks list rather than replacing it.
                    fpxBanks.addAll(helper.getFPXBankList(bankList.fpxBankTypeDetailList!!))
                    // The bank layout is shown only with more than one bank, so a list of exactly
                    // one bank leaves the layout and isLinkedAccount as they were.
                    if (fpxBanks.size > 1) {
                        activity.binding.paymentMethods.fpxBankLayout.visibility = View.VISIBLE
                        activity.isLinkedAccount = true
                        activity.fpxBankAdapter?.notifyDataSetChanged()

                        val popular = helper.getPopularFPXBankList(fpxBanks)
                        // Popular banks are appended to paymentOptions and their layout is shown;
                        // a null or empty popular list hides that layout.
                        if (popular != null && !popular.isEmpty()) {
                            activity.paymentOptions.addAll(helper.getPopularFPXBankList(fpxBanks))
                            activity.paymentOptionsAdapter?.notifyDataSetChanged()
                            activity.binding.paymentMethods.popularBanksLayout.visibility = View.VISIBLE
                        } else {
                            activity.binding.paymentMethods.popularBanksLayout.visibility = View.GONE
                        }
                    }
                } else {
                    AlertDialogBuilder(activity).run {
                        title = activity.getString(2131886460)
                        message = bankList.fpxServiceDownTimeMessage
                        positiveText = activity.getString(2131888173)
                        show()
                    }
                    // The option is unchecked first, so toggleFpxSelection sees it unchecked when
                    // it runs.
                    activity.binding.paymentMethods.fpxOption.isChecked = false
                    activity.toggleFpxSelection()
                }
            }
            7 -> {
                // Credit card data
                val card = value as ResponseGetCreditCard? ?: return
                // The expired marker is set from isCreditCardExpired before showCreditCard draws
                // the card.
                if (card.isCreditCardExpired) {
                    activity.binding.paymentMethods.cardExpiredView.visibility = View.VISIBLE
                } else {
                    activity.binding.paymentMethods.cardExpiredView.visibility = View.GONE
                }
                activity.showCreditCard(card)
            }
            8 -> {
                // One-click transaction eligibility
                val eligibility = value as ResponseEligibilityCheckForOneClickTransaction? ?: return
                val card = activity.creditCard
                if (eligibility.eligibleForOneClickTransaction) {
                    // An eligible card pays at once for the receiver's msisdn: the app's service list holds no
                    // one-click bill payment call (payBill), so the card goes through the payment page, as an
                    // ineligible card with its CVV does.
                    activity.startDynamicPayment()
                } else {
                    // card can be null, giving a null cvv, which TextUtils.isEmpty counts as
                    // empty; an ineligible card with a stored CVV pays at once, otherwise the
                    // dialog's positive button goes to CreditCardRequestListener with mode 0.
                    val cvv = card?.cvvNumber
                    if (!TextUtils.isEmpty(cvv)) {
                        activity.startDynamicPayment()
                    } else {
                        AlertDialogBuilder(activity).run {
                            title = activity.getString(2131886460)
                            message = activity.getString(2131886269)
                            positiveText = activity.getString(2131888173)
                            positiveListener = CreditCardRequestListener(activity, 0)
                            show()
                        }
                    }
                }
            }
            9 -> {
                // Error
                val error = value as ResponseErrorBody? ?: return
                // A wallet-status error also clears pendingReference; both flagged cases report
                // failure, and every error, flagged or not, ends in an info dialog with its
                // display message.
                when {
                    error.isErrorFromWalletStatusApi -> {
                        activity.pendingReference = ""
                        activity.handlePaymentResult(false, true)
                    }
                    error.isBillPaymentUsingCCFailed -> {
                        activity.handlePaymentResult(false, true)
                    }
                }
                activity.showInfoDialog(error.displayErrorMessage)
            }
            10 -> {
                // Request failure
                val throwable = value as Throwable? ?: return
                activity.handleNetworkError(throwable)
            }
            11 -> {
                // Non-fatal error logging
                val errorInfo = value as ErrorInfo? ?: return
                // The exception is reported with the activity name as tag and the message, or an
                // empty string when the message is null.
                activity.reportException(errorInfo.exception, "QuickPayBillActivity", errorInfo.message ?: "")
            }
            12 -> {
                // Session logout
                value as Boolean? ?: return
                activity.showSessionLogoutDialog()
            }
            else -> {
                // No internet
                value as Boolean? ?: return
                // Reached by mode 13 and any other number not matched above, negatives included;
                // as with logout, false still shows the dialog.
                activity.showNoInternetDialog()
            }
        }
    }
}
