/*
 * Each instance turns one kind of update into changes on RoamingDepositPaymentActivity, and the
 * integer fixed at construction picks the kind: loading state, the FPX bank list, the saved credit
 * card, one-click eligibility, pending-transaction status, error bodies, throwables, logged
 * exceptions, logout or offline signals, e-wallet redirects, and final wallet payment results.
 * invoke casts the incoming value to the type its branch expects and acts only when the result is
 * non-null. The branches share state held on the activity: bankList and cardList grow with each
 * bank-list update, and pendingOtp is set to an order id by the e-wallet branch and cleared by the
 * wallet-error and payment-result branches.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.payment.ConfirmPaymentActivity
import my.yes.myyes4g.activity.payment.PaymentFailedActivity
import my.yes.myyes4g.activity.payment.PaymentSuccessActivity
import my.yes.myyes4g.activity.yesroam.RoamingDepositPaymentActivity
import my.yes.myyes4g.activity.yesroam.bankListLayout
import my.yes.myyes4g.activity.yesroam.confirmCheckBox
import my.yes.myyes4g.model.RoamingDepositDTO
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FPXBankHelper
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails

// Observer callbacks of RoamingDepositPaymentActivity, selected by callbackType.
class ActivityResultHandler(
    private val activity: RoamingDepositPaymentActivity,
    private val callbackType: Int
) :
    (Any?) -> Unit {

    override operator fun invoke(value: Any?) {
        // The cast in each branch throws ClassCastException if a non-null value of another type
        // arrives, while a null value is skipped by ?.let.
        when (callbackType) {
            0 -> (value as Boolean?)?.let { loading ->
                if (loading) {
                    activity.showLoadingDialog()
                } else {
                    activity.dismissLoadingDialog()
                }
            }
            // Values 1 to 10 each pick one branch, and any other number falls to the final branch,
            // which expects a ResponsePaymentSuccess.
            1 -> (value as ResponseFPXBankList?)?.let { bodyValue ->
                val bankList = activity.bankList
                // An outage counts only when its message is non-empty; if fpxServiceDown is true
                // but the message is empty, control falls through and the bank list can still be
                // filled.
                if (bodyValue.fpxServiceDown && !TextUtils.isEmpty(bodyValue.fpxServiceDownTimeMessage)) {
                    AlertDialogBuilder(activity).apply {
                        title = activity.getString(R.string.error)
                        message = bodyValue.fpxServiceDownTimeMessage
                        positiveText = activity.getString(R.string.ok)
                    }.show()
                    (activity.binding.paymentContent as UpgradePlanContentBinding).fpxOption.isChecked = false
                    // This runs after the FPX option is unchecked, so the activity reacts to the
                    // option being off.
                    activity.onFpxToggled()
                } else if (!bodyValue.fpxBankTypeDetailList.isNullOrEmpty()) {
                    // Banks are appended and never cleared here, so a second delivery of the same
                    // response lists every bank twice.
                    bankList.addAll(FPXBankHelper.getFPXBankList(bodyValue.fpxBankTypeDetailList!!))
                    // The list must hold at least two entries: with exactly one bank it is filled,
                    // but the layout stays hidden and the adapter is not notified.
                    if (bankList.size > 1) {
                        (activity.binding.paymentContent as UpgradePlanContentBinding).bankListLayout.visibility = View.VISIBLE
                        activity.dataLoaded = true
                        activity.bankAdapter?.notifyDataSetChanged()
                        val popularBankList = FPXBankHelper.getPopularFPXBankList(bankList)
                        if (popularBankList != null && !popularBankList.isEmpty()) {
                            // Popular banks are appended to cardList, which cardAdapter displays,
                            // and the same helper is called a second time to supply them.
                            activity.cardList.addAll(FPXBankHelper.getPopularFPXBankList(bankList))
                            activity.cardAdapter?.notifyDataSetChanged()
                            (activity.binding.paymentContent as UpgradePlanContentBinding).popularBanksLayout.visibility = View.VISIBLE
                        } else {
                            (activity.binding.paymentContent as UpgradePlanContentBinding).popularBanksLayout.visibility = View.GONE
                        }
                    }
                }
            }
            // The expired-card warning is toggled first, and the card details are shown whatever
            // the expiry state.
            2 -> (value as ResponseGetCreditCard?)?.let { bodyValue ->
                if (bodyValue.isCreditCardExpired) {
                    (activity.binding.paymentContent as UpgradePlanContentBinding).cardExpiredView.visibility = View.VISIBLE
                } else {
                    (activity.binding.paymentContent as UpgradePlanContentBinding).cardExpiredView.visibility = View.GONE
                }
                activity.showCreditCardDetails(bodyValue)
            }
            // This chooses one of three paths: an eligible card goes to the confirmation screen, a
            // card with a stored CVV goes to dynamic payment, and otherwise an error dialog asks
            // for the CVV.
            3 -> (value as ResponseEligibilityCheckForOneClickTransaction?)?.let { body ->
                if (body.eligibleForOneClickTransaction) {
                    // The pending flag is cleared before the confirmation screen opens.
                    activity.paymentPending = false
                    // Its result returns to the activity under REQUEST_CODE_CLOSE.
                    activity.startActivityForResult(
                        Intent(
                            activity, ConfirmPaymentActivity::class.java
                        ).putExtra("is_roaming_activation_process", true)
                            .putExtra(
                                "roaming_activation_request",
                                RoamingDepositDTO().apply {
                                    depositAmount = activity.depositAmount
                                    activateRoaming = true
                                    // This is false when launchIntent is null or lacks the extra.
                                    preBooking =
                                        activity.launchIntent?.getBooleanExtra("is_roaming_pass_booking_flow", false)
                                            ?: false
                                }
                            ).putExtra("total_payment_amount", activity.depositAmount)
                            .putExtra("payment_type", activity.creditCard?.cardType)
                            .putExtra(
                                "total_payment_display_amount",
                                (activity.binding.amountText as AppCompatTextView).text.toString()
                            ), activity.REQUEST_CODE_CLOSE
                    )
                } else if (!TextUtils.isEmpty(activity.creditCard?.cvvNumber)) {
                    activity.startDynamicPayment()
                } else {
                    AlertDialogBuilder(activity).apply {
                        title = activity.getString(R.string.error)
                        message = activity.getString(R.string.error_cvv_number)
                        positiveText = activity.getString(R.string.ok)
                        // Pressing OK passes step 1 to ActivityStepAction for this activity.
                        positiveListener = ActivityStepAction(activity, 1)
                    }.show()
                }
            }
            // The status match ignores case, so "approved" also succeeds, and any status other
            // than approved or declined does nothing.
            4 -> (value as ResponsePaymentPendingTransactionDetails?)?.let { body ->
                if (body.paymentStatus.equals("APPROVED", true)) {
                    activity.apply {
                        getString(R.string.payment_success)
                        logPurchase(
                            "Roaming Activation Deposit RM " + depositAmount,
                            depositAmount,
                            getPaymentTypeLabel(),
                            body.orderId,
                            "Success"
                        )
                    }
                    Analytics.pushSimpleEvent("myyes-roaming-deposit-success")

                    (activity.binding.paymentContent as UpgradePlanContentBinding).run {
                        confirmCheckBox.isChecked

                        activity.getPaymentTypeLabel()

                        body.orderId
                    }

                    activity.apply {
                        // The caller receives RESULT_OK before this screen closes.
                        setResult(Activity.RESULT_OK)
                        finish()
                    }
                } else if (body.paymentStatus.equals("DECLINED", true)) {
                    Analytics.pushSimpleEvent("myyes-roaming-deposit-failed")

                    AlertDialogBuilder(activity).apply {
                        title = activity.getString(R.string.error)
                        message = activity.getString(R.string.payment_failed)
                        positiveText = activity.getString(R.string.ok)
                        // Pressing OK passes step 0 to ActivityStepAction.
                        positiveListener = ActivityStepAction(activity, 0)
                    }.show()
                }
            }
            // Only errors from the wallet status API clear pendingOtp and get tracked, but every
            // error body ends in the info dialog below.
            5 -> (value as ResponseErrorBody?)?.let { body ->
                if (body.isErrorFromWalletStatusApi) {
                    Analytics.pushSimpleEvent("myyes-roaming-deposit-failed")

                    activity.pendingOtp = ""
                    val instance = activity.userSession
                    // The code is appended only when it is not "-1": code "E12" tracks the
                    // formatted text plus " (E12)", while "-1" tracks the bare text; the wallet
                    // method name fills the format placeholder.
                    if (!body.errorCode.equals("-1", true)) {
                        activity.trackScreenWithUser(
                            String.format(
                                activity.getString(R.string.payment_status_error_track) + " (" + body.errorCode + ")",
                                activity.selectedEwallet?.eWalletMethodName
                            ), instance.selectedAccount.msisdn
                        )
                    } else {
                        activity.trackScreenWithUser(
                            String.format(
                                activity.getString(R.string.payment_status_error_track),
                                activity.selectedEwallet?.eWalletMethodName
                            ), instance.selectedAccount.msisdn
                        )
                    }
                }
                activity.apply { showInfoDialog(body.displayErrorMessage) }
            }
            6 -> (value as Throwable?)?.let { throwable ->
                activity.handleNetworkError(throwable)
            }
            7 -> (value as ErrorInfo?)?.let { errorInfo ->
                activity.apply {
                    reportException(
                        errorInfo.exception, "RoamingDepositPaymentActivity",
                        errorInfo.message
                    )
                }
            }
            // Any non-null value shows the dialog, including false, because the Boolean itself is
            // never read.
            8 -> (value as Boolean?)?.let { activity.showSessionLogoutDialog() }
            // As above, a false value still shows the no-internet dialog.
            9 -> (value as Boolean?)?.let { activity.showNoInternetDialog() }
            // The URL and the order id are checked separately, so an order id is stored even when
            // there is no URL to open.
            10 -> (value as ResponsePaymentWithEwallet?)?.let { body ->
                if (!TextUtils.isEmpty(body.urlToPost)) {
                    activity.apply {
                        openCustomTab(
                            body.urlToPost,
                            getString(R.string.error),
                            true
                        )
                    }
                }

                if (!TextUtils.isEmpty(body.orderId)) {
                    // TextUtils.isEmpty returns true for null, so orderId is non-null here; it
                    // stays in pendingOtp until an error or result branch clears it.
                    activity.pendingOtp = body.orderId!!
                }
            }
            else -> (value as ResponsePaymentSuccess?)?.let { body ->
                val transactionStatus: String? = body.transactionStatus
                activity.apply {
                    // The session is read once, and its selected account's msisdn tags every
                    // tracking call below.
                    val userSession = activity.userSession
                    // pendingOtp is cleared before any status is checked, including for statuses
                    // that match none of the cases.
                    pendingOtp = ""
                    // Unlike the approved/declined check above, these strings match
                    // case-sensitively, and an unlisted status does nothing after the clear.
                    when (body.transactionStatus) {
                        "In_Progress" -> {
                            activity.apply {
                                // In-progress and timeout both track a code suffix and show the
                                // response message, leaving the user on this screen.
                                trackScreenWithUser(
                                    String.format(
                                        getString(R.string.payment_in_progress_track) + " (" + body.errorCode + ")",
                                        selectedEwallet?.eWalletMethodName
                                    ), userSession.selectedAccount.msisdn
                                )
                                showInfoDialog(body.displayResponseMessage)
                            }
                        }
                        "Failure" -> {
                            Analytics.pushSimpleEvent("myyes-roaming-deposit-failed")

                            activity.apply {
                                trackScreenWithUser(
                                    String.format(
                                        getString(R.string.payment_failed_track) + " (" + body.errorCode + ")",
                                        selectedEwallet?.eWalletMethodName
                                    ), userSession.selectedAccount.msisdn
                                )
                                // The failure screen is started without a result code, and it
                                // receives the order id, the stored "yesid" preference and the
                                // response message.
                                startActivity(
                                    Intent(
                                        activity, PaymentFailedActivity::class.java
                                    ).putExtra("wallet_payment_order_id", body.orderId)
                                        .putExtra("wallet_payment_yes_id", my.yes.myyes4g.preferences.PrefUtils.readString(activity, "yesid"))
                                        .putExtra("wallet_payment_error_msg", body.displayResponseMessage)
                                )
                            }
                        }
                        "Timeout" -> {
                            activity.apply {
                                trackScreenWithUser(
                                    String.format(
                                        getString(R.string.payment_timeout_track) + " (" + body.errorCode + ")",
                                        selectedEwallet?.eWalletMethodName
                                    ), userSession.selectedAccount.msisdn
                                )
                                showInfoDialog(body.displayResponseMessage)
                            }
                        }
                        "Success" -> {
                            Analytics.pushSimpleEvent("myyes-roaming-deposit-success")

                            activity.apply {
                                (binding.paymentContent as UpgradePlanContentBinding).run {
                                    confirmCheckBox.isChecked

                                    activity.getPaymentTypeLabel()

                                    body.orderId
                                }

                                // The success track string has no error-code suffix, unlike the
                                // other three statuses.
                                trackScreenWithUser(
                                    String.format(
                                        getString(
                                            R.string.payment_success_track
                                        ), selectedEwallet?.eWalletMethodName
                                    ), userSession.selectedAccount.msisdn
                                )

                                getString(R.string.payment_success)
                                logPurchase(
                                    "Roaming Activation Deposit RM " + depositAmount,
                                    depositAmount,
                                    getPaymentTypeLabel(),
                                    body.orderId,
                                    "Success"
                                )

                                // The whole response body goes to the success screen, and its
                                // result returns under REQUEST_CODE_CLOSE.
                                startActivityForResult(
                                    Intent(
                                        activity, PaymentSuccessActivity::class.java
                                    ).putExtra("payment_success_data", body),
                                    REQUEST_CODE_CLOSE
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
