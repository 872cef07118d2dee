/*
 * A single callback class acts on the increase-credit screen, and the constructor's type picks
 * which payload each call expects. Every branch casts obj to its expected nullable class and does
 * nothing on null; a non-null value of another class throws ClassCastException. Payment branches
 * share the activity's state: creditAmount and finishRequestCode go into the next screen,
 * fpxBankList and fpxBankItems fill the bank adapters, and pendingReference holds the e-wallet
 * order id. It is set by type 10 and cleared by wallet-status errors and by the final payment
 * result.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View

import my.yes.myyes4g.R
import my.yes.myyes4g.activity.icl.IncreaseCreditActivity
import my.yes.myyes4g.activity.icl.creditCardExpiredView
import my.yes.myyes4g.activity.icl.fpxBankListView
import my.yes.myyes4g.activity.icl.fpxCheckBox
import my.yes.myyes4g.activity.icl.popularBanksView
import my.yes.myyes4g.activity.payment.ConfirmPaymentActivity
import my.yes.myyes4g.activity.payment.PaymentFailedActivity
import my.yes.myyes4g.activity.payment.PaymentSuccessActivity
import my.yes.myyes4g.model.dto.IncreaseCreditLimitDTO
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FPXBankHelper
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails

/**
 * Type is fixed at construction and never changes, so an instance handles only one kind of value.
 */
class IncreaseCreditObserver(val activity: IncreaseCreditActivity, val type: Int) : (Any?) -> Unit {
    override fun invoke(obj: Any?) {
        return when (type) {
            // Type 0 only toggles the loading dialog; a null value leaves the dialog as it is.
            0 -> {
                obj as Boolean?
                if (obj != null) {
                    if (obj) {
                        activity.showLoadingDialog()
                    } else {
                        activity.dismissLoadingDialog()
                    }
                }
                Unit
            }
            1 -> {
                obj as ResponseEligibilityCheckForOneClickTransaction?
                if (obj != null) {
                    // An eligible card skips the CVV step: isPaymentPending is cleared and the
                    // confirm screen opens with the amount, the card type and the displayed total.
                    // It is started with finishRequestCode, so its result returns under that code.
                    if (obj.eligibleForOneClickTransaction) {
                        activity.isPaymentPending = false
                        activity.startActivityForResult(
                            Intent(activity, ConfirmPaymentActivity::class.java)
                                .putExtra("is_increase_credit_limit_process", true)
                                .putExtra("increase_credit_limit_request", IncreaseCreditLimitDTO().apply {
                                    // The request object carries only the credit amount here.
                                    increaseCreditLimitAmount = activity.creditAmount
                                })
                                .putExtra("total_payment_amount", activity.creditAmount)
                                .putExtra("payment_type", activity.savedCreditCard?.cardType)
                                .putExtra("total_payment_display_amount", activity.binding.totalPaymentText.text.toString()),
                            activity.finishRequestCode
                        )
                    } else {
                        // When the card is not eligible, a CVV is needed. TextUtils.isEmpty is
                        // true for null, so a missing saved card also leads to the CVV prompt
                        // rather than to submission.
                        if (!TextUtils.isEmpty(activity.savedCreditCard?.cvvNumber)) {
                            activity.submitPaymentRequest()
                        } else {
                            AlertDialogBuilder(activity).apply {
                                title = activity.getString(R.string.yes_service_title)
                                message = activity.getString(R.string.please_enter_cvv)
                                positiveText = activity.getString(R.string.ok)
                                positiveListener = IncreaseCreditDialogListener(activity, 0)
                            }.show()
                        }
                    }
                }
                Unit
            }
            2 -> {
                obj as ResponseFPXBankList?
                if (obj != null) {
                    val bankList = activity.fpxBankList
                    // The outage alert needs both the flag and a message. A down service with an
                    // empty message falls through to the bank-list check below.
                    if (obj.fpxServiceDown && !TextUtils.isEmpty(obj.fpxServiceDownTimeMessage)) {
                        AlertDialogBuilder(activity).apply {
                            title = activity.getString(R.string.yes_service_title)
                            message = obj.fpxServiceDownTimeMessage
                            positiveText = activity.getString(R.string.ok)
                        }.show()
                        // Unchecking FPX before updateFpxSection lets the section refresh from the
                        // unchecked state.
                        activity.binding.paymentContent.fpxCheckBox.isChecked = false
                        activity.updateFpxSection()
                    } else if (!obj.fpxBankTypeDetailList.isNullOrEmpty()) {
                        // The banks are appended to whatever bankList already holds; the list is
                        // not cleared first.
                        bankList.addAll(FPXBankHelper.getFPXBankList(obj.fpxBankTypeDetailList!!))
                        // The list view is shown only when more than one bank is held. With one
                        // bank, the views keep their current visibility.
                        if (bankList.size > 1) {
                            activity.binding.paymentContent.fpxBankListView.visibility = View.VISIBLE
                            activity.isProcessing = true
                            activity.fpxBankAdapter?.notifyDataSetChanged()
                            // The popular subset is taken from the full list. An empty or null
                            // result hides the popular-banks row instead.
                            val populars = FPXBankHelper.getPopularFPXBankList(bankList)
                            if (!populars.isNullOrEmpty()) {
                                activity.fpxBankItems.addAll(FPXBankHelper.getPopularFPXBankList(bankList))
                                activity.recyclerAdapter?.notifyDataSetChanged()
                                activity.binding.paymentContent.popularBanksView.visibility = View.VISIBLE
                            } else {
                                activity.binding.paymentContent.popularBanksView.visibility = View.GONE
                            }
                        }
                    }

                }
                Unit
            }
            3 -> {
                obj as ResponseGetCreditCard?
                if (obj != null) {
                    // The expired warning follows the response flag, but the card is shown in both
                    // cases.
                    if (obj.isCreditCardExpired) {
                        activity.binding.paymentContent.creditCardExpiredView.visibility = View.VISIBLE
                    } else {
                        activity.binding.paymentContent.creditCardExpiredView.visibility = View.GONE
                    }
                    activity.showCreditCard(obj)
                }
                Unit
            }
            4 -> {
                obj as ResponsePaymentPendingTransactionDetails?
                if (obj != null) {
                    // Status matching ignores case. APPROVED logs the purchase, returns RESULT_OK
                    // and closes the screen. DECLINED shows a dialog, and any other status does
                    // nothing.
                    if (StringUtils.equals(obj.paymentStatus, "APPROVED", true)) {
                        activity.getString(R.string.info_msg_transfer_balance_success)
                        activity.logPurchase("Postpaid ICL", activity.creditAmount, activity.getPaymentType(), obj.orderId, "Success")
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    } else if (StringUtils.equals(obj.paymentStatus, "DECLINED", true)) {
                        AlertDialogBuilder(activity).apply {
                            title = activity.getString(R.string.yes_service_title)
                            message = activity.getString(R.string.pay_payment_declined)
                            positiveText = activity.getString(R.string.ok)
                            positiveListener = IncreaseCreditDialogListener(activity, 1)
                        }.show()
                    }
                }
                Unit
            }
            5 -> {
                obj as ResponseErrorBody?
                if (obj != null) {
                    // Only errors from the wallet status call clear pendingReference and are
                    // tracked. All error bodies still reach the info dialog below.
                    if (obj.isErrorFromWalletStatusApi) {
                        activity.pendingReference = ""
                        val userSession = activity.userSession
                        // A code other than "-1" is appended in parentheses to the analytics text
                        // before the wallet method name is formatted in. For example, code E12
                        // gives "<failed text> (E12)". Code "-1" is tracked without a suffix.
                        if (!StringUtils.equals(obj.errorCode, "-1", true)) {
                            activity.trackScreenWithUser(String.format(TextConcat.concat(activity.getString(R.string.failed_analytics), " (", obj.errorCode, ")"), activity.selectedEWallet?.eWalletMethodName), userSession.getSelectedAccount().msisdn)
                        } else {
                            activity.trackScreenWithUser(String.format(activity.getString(R.string.failed_analytics), activity.selectedEWallet?.eWalletMethodName), userSession.getSelectedAccount().msisdn)
                        }
                    }
                    activity.showInfoDialog(obj.displayErrorMessage)
                }
                Unit
            }
            6 -> {
                obj as Throwable?
                if (obj != null) {
                    // Throwables are handed on unchanged to the activity's network error handling.
                    activity.handleNetworkError(obj)
                }
                Unit
            }
            7 -> {
                obj as ErrorInfo?
                if (obj != null) {
                    // A null message is sent as an empty string, and the screen name is fixed.
                    activity.reportException(obj.exception, "IncreaseCreditActivity", obj.message ?: "")
                }
                Unit
            }
            8 -> {
                // Only nullness is checked, so even a false value shows the logout dialog. The
                // same holds for type 9.
                if (obj as Boolean? != null) {
                    activity.showSessionLogoutDialog()
                }
                Unit
            }
            9 -> {
                if (obj as Boolean? != null) {
                    activity.showNoInternetDialog()
                }
                Unit
            }
            10 -> {
                obj as ResponsePaymentWithEwallet?
                if (obj != null) {
                    // An empty redirect URL opens nothing, but a non-empty order id is still
                    // remembered as pendingReference.
                    if (!TextUtils.isEmpty(obj.urlToPost)) {
                        activity.openCustomTab(obj.urlToPost, activity.getString(R.string.yes_service_title), true)
                    }
                    if (!TextUtils.isEmpty(obj.orderId)) {
                        activity.pendingReference = obj.orderId.toString()
                    }
                }
                Unit
            }
            else -> {
                // The final payment result clears pendingReference before the status is examined.
                // The status must match one of four exact, case-sensitive strings; any other value
                // only clears the reference.
                obj as ResponsePaymentSuccess?
                if (obj != null) {
                    obj.transactionStatus
                    val userSession = activity.userSession
                    activity.pendingReference = ""
                    when (obj.transactionStatus) {
                        "Success" -> {
                            activity.trackScreenWithUser(String.format(activity.getString(R.string.successful_analytics), activity.selectedEWallet?.eWalletMethodName), userSession.getSelectedAccount().msisdn)
                            activity.getString(R.string.info_msg_transfer_balance_success)
                            activity.logPurchase("Postpaid ICL", activity.creditAmount, activity.getPaymentType(), obj.orderId, "Success")
                            // The success screen gets the whole response and is started with
                            // finishRequestCode, like the confirm screen in type 1.
                            val intent = Intent(activity, PaymentSuccessActivity::class.java)
                            intent.putExtra("payment_success_data", obj)
                            activity.startActivityForResult(intent, activity.finishRequestCode)
                        }
                        "Timeout" -> {
                            // Timeout and in-progress results only track the event and show the
                            // server's message, leaving the user on this screen.
                            activity.trackScreenWithUser(String.format(TextConcat.concat(activity.getString(R.string.info_msg_payment_status_check_failed), " (", obj.errorCode, ")"), activity.selectedEWallet?.eWalletMethodName), userSession.getSelectedAccount().msisdn)
                            activity.showInfoDialog(obj.displayResponseMessage)
                        }
                        "Failure" -> {
                            activity.trackScreenWithUser(String.format(TextConcat.concat(activity.getString(2131886832), " (", obj.errorCode, ")"), activity.selectedEWallet?.eWalletMethodName), userSession.getSelectedAccount().msisdn)
                            // Failure opens the failed-payment screen with the order id, the
                            // session's account under the yes-id key, and the server message.
                            activity.startActivity(
                                ViewUtils.putMsisdnExtra(userSession, Intent(activity, PaymentFailedActivity::class.java)
                                    .putExtra("wallet_payment_order_id", obj.orderId), "wallet_payment_yes_id")
                                    .putExtra("wallet_payment_error_msg", obj.displayResponseMessage)
                            )
                        }
                        "In_Progress" -> {
                            activity.trackScreenWithUser(String.format(TextConcat.concat(activity.getString(R.string.txn_in_progress), " (", obj.errorCode, ")"), activity.selectedEWallet?.eWalletMethodName), userSession.getSelectedAccount().msisdn)
                            activity.showInfoDialog(obj.displayResponseMessage)
                        }
                    }
                }
                Unit
            }
        }
    }
}
