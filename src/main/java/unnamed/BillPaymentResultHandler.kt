/*
 * Handles each result the bill payment popup receives, as one callable whose kind, fixed at
 * construction, chooses the type the argument is cast to and what is done to the popup activity.
 * Every branch returns early on a null argument; otherwise it stores data on the activity, toggles
 * the loading state, or opens the success screen, failed screen, dialogs or a custom tab. The
 * payment outcome branches (kinds 3, 8, 9 and 10) record screen tracking and purchase logs and
 * call pushPaymentEvent, which reads the activity's amount and payment type, so those must already
 * be set when the result arrives. Kind 4 can start a rewards payment whose outcome comes back
 * through ClientStateCallback built with kind 4.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.billpayment.BillPaymentPopupActivity
import my.yes.myyes4g.activity.payment.PaymentFailedActivity
import my.yes.myyes4g.activity.payment.PaymentSuccessActivity
import my.yes.myyes4g.model.dto.BillPaymentDTO
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponseBillPaymentDetails
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.getRecurringPaymentChannel.ResponseGetRecurringPaymentChannel
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails

/**
 * The activity is read and changed by every branch, and kind stays the same for the instance's
 * life; a value whose type does not match the kind's cast throws ClassCastException instead of
 * being ignored.
 */
class BillPaymentResultHandler
    (val activity: BillPaymentPopupActivity, val kind: Int) : (Any?) -> Unit {
    // A null argument makes every branch return before it changes the activity; any kind from 13
    // upward, or a negative kind, falls to the last branch.
    override fun invoke(it: Any?) {
        when (kind) {
            // Only null is filtered: true and false both show the no-internet dialog, because the
            // value itself is never inspected.
            0 -> { val b = it as Boolean?
                if (b == null) return
                activity.showNoInternetDialog()
            }
            1 -> { val cc = it as ResponseGetCreditCard?
                if (cc == null) {
                    return
                }
                // The stored card is read later: kind 4 checks its cvvNumber to choose dynamic
                // payment, and kinds 3 and 10 log its cardType.
                activity.creditCard = cc
            }
            2 -> { val dto = it as ResponseBillPaymentDetails?
                if (dto == null) {
                    return
                }
                (activity.binding.scrollView as ScrollView).visibility = View.VISIBLE
                // Kind 4 later reads unbilledAmount from these stored details when it builds a
                // rewards payment.
                activity.billDetails = dto

                // Only the literals "null" and "-" and the empty string (case ignored) show
                // "0.00". A null amount passes all three checks, since it equals none of them, and
                // the inner isEmpty check then leaves the amount text unchanged.
                val amountStr = dto.displayOverdueAmount
                if (!amountStr.equals("null", ignoreCase = true) &&
                    !amountStr.equals("-", ignoreCase = true) &&
                    !amountStr.equals("", ignoreCase = true)
                ) {
                    if (!TextUtils.isEmpty(dto.displayOverdueAmount) && dto.displayOverdueAmount != "-") {
                        val amount = BillPaymentPopupActivity.stripRmPrefix(dto.displayOverdueAmount)
                        // formatCurrency is given the amount returned by stripRmPrefix, with true
                        // as the second argument.
                        activity.binding.amountText.text = EdgeToEdgeHelper.formatCurrency(amount, true)
                    }
                } else {
                    activity.binding.amountText.text = "0.00"
                }
                // An empty or "-" due date gives the label followed by " N/A" and no date;
                // otherwise the label and the date are joined with a single space.
                if (!TextUtils.isEmpty(dto.displayBillDueDate) && dto.displayBillDueDate != "-") {
                    ViewUtils.setTextWithSuffix(
                        activity.getString(R.string.amount_to_pay),
                        " ",
                        dto.displayBillDueDate,
                        activity.binding.dueDateText
                    )
                } else {
                    activity.binding.dueDateText.text =
                        activity.getString(R.string.amount_to_pay) + " N/A"
                }
                // Same rule as the due date, but the separator is " : ", so a missing date reads
                // as the label followed by " : N/A".
                if (!TextUtils.isEmpty(dto.displayLastBillDate) && dto.displayLastBillDate != "-") {
                    ViewUtils.setTextWithSuffix(
                        activity.getString(R.string.bill_details_last_bill_date),
                        " : ",
                        dto.displayLastBillDate,
                        activity.binding.lastBillText
                    )
                } else {
                    (activity.binding.lastBillText).text =
                        activity.getString(R.string.bill_details_last_bill_date) + " : N/A"
                }
                // Runs after billDetails is stored. performClick fires the outstanding checkbox's
                // click listener and toggles its checked state, as a user tap would.
                activity.selectPaymentMethod()
                (activity.binding.outstandingCheckbox).performClick()
            }
            3 -> {
                // The session is read before the null check; only its selected account's msisdn is
                // used, for tracking.
                val session = activity.userSession
                val data = it as ResponsePaymentSuccess?
                if (data == null) {
                    return
                }
                // Any exception from tracking or logging is printed and swallowed, so the event
                // push and the success screen below still run.
                try {
                    // The card flag is checked first. A card payment logs the stored card's type,
                    // which is null if kind 1 never delivered a card. A rewards payment logs the
                    // fixed label "Rewards Redeem". If neither flag is set, nothing is tracked,
                    // but the event and the success screen still follow.
                    if (data.isBillPaymentUsingCCSuccess) {
                        activity.trackScreenWithUser(
                            activity.getString(R.string.ga_screen_postpaid_bill_using_cc_success),
                            session.selectedAccount.msisdn
                        )
                        activity.getString(R.string.ga_screen_postpaid_bill_using_cc_success)
                        val amount1 = activity.amount
                        val ccType = activity.creditCard?.cardType
                        val orderId = data.orderId
                        activity.logPurchase("Postpaid Bill Payment", amount1, ccType, orderId, "Success")
                    } else if (data.isBillPaymentUsingRewardsSuccess) {
                        activity.trackScreenWithUser(
                            activity.getString(R.string.ga_screen_postpaid_bill_using_rewards_success),
                            session.selectedAccount.msisdn
                        )
                        activity.getString(R.string.ga_screen_postpaid_bill_using_rewards_success)
                        val amount1 = activity.amount
                        val ccType = "Rewards Redeem"
                        val orderId = data.orderId
                        activity.logPurchase("Postpaid Bill Payment", amount1, ccType, orderId, "Success")
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                                // Pushed for every non-null success result, whichever payment flag
                                // is set.
                                pushPaymentEvent("myyes-pay-bill-success")
                activity.getPaymentType()
                activity.getBillType()
                val intent = Intent(
                    activity,
                    PaymentSuccessActivity::class.java
                ).putExtra(
                    "payment_success_data",
                    data
                )
                // Started for a result with paymentRequestCode, so the activity's result handling
                // runs when the success screen closes.
                activity.startActivityForResult(intent, activity.paymentRequestCode)
            }
            4 -> { val responseBody = it as ResponseEligibilityCheckForOneClickTransaction?
                if (responseBody == null) {
                    return
                }
                // There are three outcomes. An eligible account pays from its rewards balance.
                // Otherwise a stored CVV starts dynamic payment. With neither, a token-locked
                // dialog appears whose Yes button runs BillPaymentPopupAction with kind 1.
                if (responseBody.eligibleForOneClickTransaction) {
                    // Cleared before the network check, so it is false even when the no-internet
                    // dialog is shown instead.
                    activity.awaitingPaymentResult = false
                    if (EdgeToEdgeHelper.isNetworkAvailable(activity)) {
                        val dto = BillPaymentDTO()
                        dto.enableAutoBilling = false
                        val summary = activity.billDetails
                        if (summary != null) {
                            // Locale.US keeps "." as the decimal separator whatever the device
                            // locale; the rounded value is then formatted to two places. If
                            // billDetails is still null, unbilledAmount stays unset.
                            dto.unbilledAmount =
                                String.format(Locale.US, "%.2f", CommonUtils.round2(summary.unbilledAmount))
                        }
                        // Only one amount field is filled, checked in the order statement,
                        // outstanding, any amount. For example, with the outstanding box checked
                        // and an amount of 12.5, totalOutstandingAmount becomes "12.50". If no box
                        // is checked, no amount field is set.
                        if ((activity.binding.statementCheckbox).isChecked) {
                            dto.lastGeneratedBillAmount =
                                String.format(Locale.US, "%.2f", activity.amount)
                        } else if ((activity.binding.outstandingCheckbox).isChecked) {
                            dto.totalOutstandingAmount =
                                String.format(Locale.US, "%.2f", activity.amount)
                        } else if ((activity.binding.anyAmountCheckbox).isChecked) {
                            dto.otherAmount = String.format(Locale.US, "%.2f", activity.amount)
                        }
                        val viewModel = activity.viewModel
                        // Loading is set before the request starts; ClientStateCallback receives
                        // the view model and 4 for the request's outcome.
                        viewModel.loading.value = true
                        MyYes4G.instance.mobileSelfCareRepository.makeBillPaymentWithRewardsBalance(dto, ClientStateCallback(viewModel, 4))
                    } else {
                        activity.showNoInternetDialog()
                    }
                } else if (!TextUtils.isEmpty(activity.creditCard?.cvvNumber)) {
                    activity.startDynamicPayment()
                } else {
                    val dialog = AlertDialogBuilder(activity)
                    dialog.title = activity.getString(R.string.app_name)
                    dialog.message = activity.getString(R.string.token_locked_dialog_message)
                    dialog.positiveText = activity.getString(R.string.yes)
                    dialog.positiveListener = BillPaymentPopupAction(activity, 1)
                    dialog.show()
                }
            }
            5 -> { val isLoading = it as Boolean?
                if (isLoading == null) return
                // While loading, the progress bar shows and the pay button layout is disabled, so
                // it cannot start another payment until loading becomes false.
                if (isLoading) {
                    activity.binding.progressBar.visibility =
                        View.VISIBLE
                    activity.binding.payButtonLayout.isEnabled = false
                } else {
                    activity.binding.progressBar.visibility =
                        View.GONE
                    activity.binding.payButtonLayout.isEnabled = true
                }
            }
            6 -> {
                // The activity's list is changed in place rather than replaced, so anything that
                // holds a reference to it sees the update.
                val list = activity.recurringChannels
                val response = it as ResponseGetRecurringPaymentChannel?
                if (response == null) {
                    return
                }
                val channels = response.recurringPaymentChannelList
                // A null or empty channel list leaves the previous channels in place; a non-empty
                // one replaces them entirely.
                if (channels != null && !channels.isEmpty()) {
                    list.clear()
                    list.addAll(channels)
                }
            }
            7 -> { val response = it as ResponsePaymentWithEwallet?
                if (response == null) return
                // The two checks are independent: an order id is stored even when there is no URL
                // to open, and a URL opens even without an order id.
                if (!TextUtils.isEmpty(response.urlToPost)) {
                    activity.openCustomTab(
                        response.urlToPost,
                        activity.getString(R.string.app_name),
                        true
                    )
                }
                if (!TextUtils.isEmpty(response.orderId)) {
                    // Stored as the pending reference; kind 8 clears it on any non-null status
                    // result, and kind 10 clears it on a wallet status error.
                    activity.pendingReference = response.orderId ?: ""
                }
            }
            8 -> { val result = it as ResponsePaymentSuccess?
                if (result == null) {
                    return
                }
                val status = result.transactionStatus
                val session = activity.userSession
                // Cleared for every non-null result, before the status is examined, so even a null
                // or unrecognised status drops the reference.
                activity.pendingReference = ""
                if (status != null) {
                    // Matching is exact and case-sensitive; any status other than these four
                    // strings does nothing further.
                    when (status) {
                        "Success" -> {
                            activity.getString(R.string.ga_screen_postpaid_bill_using_cc_success)
                            // Logged with getPaymentType() as the method, not the card type used
                            // by kind 3.
                            activity.logPurchase(
                                "Postpaid Bill Payment",
                                activity.amount,
                                activity.getPaymentType(),
                                result.orderId,
                                "Success"
                            )
                                                        pushPaymentEvent("myyes-pay-bill-success")
                            activity.getPaymentType()
                            activity.getBillType()
                            // The template is formatted with the e-wallet name, so it must contain
                            // a placeholder for that name.
                            activity.trackScreenWithUser(
                                String.format(
                                    activity.getString(R.string.p_bill_payment_success),
                                    activity.ewalletName
                                ),
                                session.selectedAccount.msisdn
                            )
                            val intent = Intent(
                                activity,
                                PaymentSuccessActivity::class.java
                            ).putExtra(
                                "payment_success_data",
                                result
                            )
                            // Same request code as kind 3, so both success paths return through
                            // the same result handling.
                            activity.startActivityForResult(
                                intent,
                                activity.paymentRequestCode
                            )
                        }
                        "Timeout" -> activity
                            .trackScreenWithUser(
                                String.format(
                                    StringFormatter.join(
                                        activity.getString(R.string.p_bill_payment_timeout),
                                        " (",
                                        result.errorCode,
                                        ")"
                                    ), activity.ewalletName
                                ), session.selectedAccount.msisdn
                            )
                            .also {
                                activity.showInfoDialog(result.displayResponseMessage)
                            }
                        "Failure" -> {
                                                        pushPaymentEvent("myyes-pay-bill-failed")
                            activity.trackScreenWithUser(
                                String.format(
                                    StringFormatter.join(
                                        activity.getString(R.string.p_bill_payment_failed),
                                        " (",
                                        result.errorCode,
                                        ")"
                                    ), activity.ewalletName
                                ), session.selectedAccount.msisdn
                            )
                            // The failed screen receives the order id, the msisdn added by
                            // putMsisdnExtra under "wallet_payment_yes_id", and the server's
                            // message. It is started without a request code, so it returns no
                            // result here.
                            activity.startActivity(
                                ViewUtils.putMsisdnExtra(
                                    session,
                                    Intent(
                                        activity,
                                        PaymentFailedActivity::class.java
                                    ).putExtra(
                                        "wallet_payment_order_id",
                                        result.orderId
                                    ),
                                    "wallet_payment_yes_id"
                                ).putExtra(
                                    "wallet_payment_error_msg",
                                    result.displayResponseMessage
                                )
                            )
                        }
                        "In_Progress" -> activity
                            .trackScreenWithUser(
                                String.format(
                                    StringFormatter.join(
                                        activity.getString(R.string.p_bill_payment_in_progress),
                                        " (",
                                        result.errorCode,
                                        ")"
                                    ), activity.ewalletName
                                ), session.selectedAccount.msisdn
                            )
                            .also {
                                activity.showInfoDialog(result.displayResponseMessage)
                            }
                    }
                }
            }
            9 -> { val response = it as ResponsePaymentPendingTransactionDetails?
                if (response == null) return
                // The comparison ignores case, so "approved" also counts as approved.
                val paymentSuccessful =
                    response.paymentStatus.equals("APPROVED", true)
                // Unlike kinds 3 and 8, approval opens no success screen: the popup sets RESULT_OK
                // and finishes, handing the outcome back to its caller.
                if (paymentSuccessful) {
                    activity.getString(R.string.ga_screen_postpaid_bill_using_cc_success)
                    activity.logPurchase(
                        "Postpaid Bill Payment",
                        activity.amount,
                        activity.getPaymentType(),
                        response.orderId,
                        "Success"
                    )
                                        pushPaymentEvent("myyes-pay-bill-success")
                    activity.getPaymentType()
                    activity.getBillType()
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                } else if (response.paymentStatus.equals("DECLINED", true)) {
                                        pushPaymentEvent("myyes-pay-bill-failed")
                    val dialog = AlertDialogBuilder(activity)
                    dialog.title = activity.getString(R.string.app_name)
                    dialog.message = activity.getString(R.string.payment_decline_dialog_message)
                    dialog.positiveText = activity.getString(R.string.yes)
                    dialog.positiveListener = BillPaymentPopupAction(activity, 0)
                    dialog.show()
                }
            }
            10 -> {
                val session = activity.userSession
                val error = it as ResponseErrorBody?
                if (error == null) {
                    return
                }
                try {
                    // The flags are checked in order, so only the first one set is tracked. Failed
                    // purchases are logged with an empty order id.
                    if (error.isBillPaymentUsingCCFailed) {
                                                pushPaymentEvent("myyes-pay-bill-failed")
                        activity.trackScreenWithUser(
                            activity.getString(R.string.ga_screen_postpaid_bill_using_cc_failed),
                            session.selectedAccount.msisdn
                        )
                        activity.getString(R.string.ga_screen_postpaid_bill_using_cc_failed)
                        val amount = activity.amount
                        val ccType = activity.creditCard?.cardType
                        val errorMessage = error.displayErrorMessage
                        activity.logPurchase("Postpaid Bill Payment", amount, ccType, "", "Failed")
                    } else if (error.isBillPaymentUsingRewardsFailed) {
                                                pushPaymentEvent("myyes-pay-bill-failed")
                        activity.trackScreenWithUser(
                            activity.getString(R.string.ga_screen_postpaid_bill_using_rewards_failed),
                            session.selectedAccount.msisdn
                        )
                        activity.getString(R.string.ga_screen_postpaid_bill_using_rewards_failed)
                        val amount = activity.amount
                        activity.logPurchase("Postpaid Bill Payment", amount, "Rewards Redeem", "", "Failed")
                    } else if (error.isErrorFromWalletStatusApi) {
                        activity.pendingReference = ""
                                                pushPaymentEvent("myyes-pay-bill-failed")
                        // An error code of "-1" (case ignored) is tracked with the bare template
                        // formatted with the wallet name; any other code is appended in
                        // parentheses first.
                        if (!error.errorCode.equals("-1", true)) {
                            val message = activity.getString(R.string.p_bill_payment_error)
                            activity.trackScreenWithUser(
                                String.format(
                                    message + " (" + error.errorCode + ")",
                                    activity.ewalletName
                                ),
                                session.selectedAccount.msisdn
                            )
                        } else {
                            val message = activity.getString(R.string.p_bill_payment_error)
                            activity.trackScreenWithUser(
                                String.format(message, activity.ewalletName),
                                session.selectedAccount.msisdn
                            )
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Runs outside the try, so the error message is shown for every non-null error
                // body, even when no failure flag matched or tracking threw.
                activity.showInfoDialog(error.displayErrorMessage)
            }
            11 -> { val throwable = it as Throwable?
                if (throwable == null) {
                    return
                }
                // The throwable is passed on unchanged; the activity decides how to present it.
                activity.handleNetworkError(throwable)
            }
            12 -> { val error = it as ErrorInfo?
                if (error == null) {
                    return
                }
                // Reported under the fixed tag "BillPaymentPopupActivity"; a null message becomes
                // an empty string.
                activity.reportException(
                    error.exception,
                    "BillPaymentPopupActivity",
                    error.message ?: ""
                )
            }
            else -> { val logout = it as Boolean?
                if (logout == null) return
                // As with kind 0, any non-null Boolean, true or false, shows the logout dialog.
                activity.showSessionLogoutDialog()
            }
        }
    }

    /** The payment's analytics event (CleverTap's payment event): the amount and the method, as the popup sends its own. */
    private fun pushPaymentEvent(event: String) {
        // Built fresh for each call with exactly two entries, so values from earlier events are
        // never carried over.
        val properties = HashMap<String, Any?>()
        properties["total_payment"] = activity.amount
        // The key depends on whether an e-wallet is selected, but the value is getPaymentType()
        // either way. For example, with an e-wallet selected the method is sent as "ewallet_type"
        // and "payment_type" is absent.
        properties[if (activity.isEwalletSelected) "ewallet_type" else "payment_type"] = activity.getPaymentType()
        Analytics.pushEvent(event, properties)
    }
}
