/*
 * Reacts to each observed value on the increase-credit popup, with the kind fixed at construction
 * deciding how the value is cast and handled. Errors, logout and no-connection flags open dialogs.
 * E-wallet responses open a custom tab and store the order id in pendingTransactionId, which later
 * status results and wallet-status errors clear. Payment results either log the purchase, set
 * RESULT_OK and finish, or explain the outcome in an info dialog. Kind 6 chooses between a
 * one-click purchase on the saved card, a direct submit when a CVV is known, and a prompt dialog.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils
import androidx.core.view.isVisible
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.shop.ICLPopupActivity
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
 * Kinds 0 to 11 each have a branch; any other value, including negatives, treats the input as
 * ResponseErrorBody.
 */
class ICLPopupResponseHandler(
    private val activity: ICLPopupActivity,
    private val kind: Int
) : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                val error = value as Throwable? ?: return
                activity.handleNetworkError(error)
            }
            1 -> {
                // A null message is replaced by an empty string, and the report always carries the
                // fixed tag "IncreaseCreditActivity".
                val info = value as ErrorInfo? ?: return
                activity.reportException(info.exception, "IncreaseCreditActivity", info.message ?: "")
            }
            2 -> {
                // The flag's value is never read: false opens the logout dialog too, and only null
                // skips it.
                value as Boolean? ?: return
                activity.showSessionLogoutDialog()
            }
            3 -> {
                // As above, true and false both open the dialog.
                value as Boolean? ?: return
                activity.showNoInternetDialog()
            }
            4 -> {
                val response = value as ResponsePaymentWithEwallet? ?: return
                // Each field is checked on its own, so a response with an order id but no URL
                // still records the pending id without opening a tab.
                if (!TextUtils.isEmpty(response.urlToPost)) {
                    activity.openCustomTab(response.urlToPost, activity.getString(2131886460), true)
                }
                if (!TextUtils.isEmpty(response.orderId)) {
                    // TextUtils.isEmpty is true for null, so the non-null assertion cannot fail
                    // once this branch is reached.
                    activity.pendingTransactionId = response.orderId!!
                }
            }
            5 -> {
                val response = value as ResponsePaymentSuccess? ?: return
                val status = response.transactionStatus
                val session = activity.userSession
                // Cleared before the status is read, so even an unrecognised status leaves no
                // pending transaction.
                activity.pendingTransactionId = ""
                // Matching is exact and case-sensitive; any other status, such as "success",
                // produces no tracking or dialog.
                when (status) {
                    "Success" -> {
                        val msg = String.format(
                            activity.getString(2131886834),
                            activity.selectedEwallet?.eWalletMethodName
                        )
                        activity.trackScreenWithUser(msg, session.getSelectedAccount().msisdn)
                        val itemName = activity.getString(2131887416)
                        activity.logPurchase("Postpaid ICL", activity.amount, activity.resolvePaymentMethod(), response.orderId, "Success")
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    }
                    "Timeout" -> {
                        // The error code is appended in parentheses to the resource text before
                        // formatting, then the e-wallet name fills the format; errorCode "E12"
                        // yields text ending "(E12)".
                        val info = String.format(activity.getString(2131886835) + " (" + response.errorCode + ")", activity.selectedEwallet?.eWalletMethodName)
                        activity.trackScreenWithUser(info, session.getSelectedAccount().msisdn)
                        activity.showInfoDialog(response.displayResponseMessage)
                    }
                    "Failure" -> {
                        val info = String.format(activity.getString(2131886832) + " (" + response.errorCode + ")", activity.selectedEwallet?.eWalletMethodName)
                        activity.trackScreenWithUser(info, session.getSelectedAccount().msisdn)
                        activity.showInfoDialog(response.displayResponseMessage)
                    }
                    "In_Progress" -> {
                        val info = String.format(activity.getString(2131886833) + " (" + response.errorCode + ")", activity.selectedEwallet?.eWalletMethodName)
                        activity.trackScreenWithUser(info, session.getSelectedAccount().msisdn)
                        activity.showInfoDialog(response.displayResponseMessage)
                    }
                }
            }
            6 -> {
                val response = value as ResponseEligibilityCheckForOneClickTransaction? ?: return
                // Eligible accounts buy directly with the saved card; otherwise a known CVV allows
                // an immediate submit, and its absence opens a dialog.
                if (response.eligibleForOneClickTransaction) {
                    activity.isPaymentInProgress = false
                    val dto = IncreaseCreditLimitDTO()
                    dto.increaseCreditLimitAmount = activity.amount
                    if (EdgeToEdgeHelper.isNetworkAvailable(activity)) {
                        val viewModel = activity.increaseCreditViewModel
                        // Loading is raised before the repository call, and the result is
                        // delivered through IncreaseCreditCallback built with kind 3.
                        viewModel.isLoading.value = true
                        MyYes4G.instance.mobileSelfCareRepository.createPurchaseWithSavedCard(null, null, null, dto, null, IncreaseCreditCallback(viewModel, 3))
                    } else {
                        activity.showNoInternetDialog()
                    }
                } else {
                    // Empty also covers a null savedCard or a null CVV, so both of those lead to
                    // the dialog.
                    if (!TextUtils.isEmpty(activity.savedCard?.cvvNumber)) {
                        activity.submitIncreaseCredit()
                    } else {
                        val dialog = AlertDialogBuilder(activity)
                        dialog.title = activity.getString(2131886460)
                        dialog.message = activity.getString(2131886269)
                        dialog.positiveText = activity.getString(2131888173)
                        dialog.positiveListener = IncreaseCreditDialogListener(activity, 0)
                        dialog.show()
                    }
                }
            }
            7 -> {
                val response = value as ResponseFPXBankList? ?: return
                val bankList = activity.bankList
                // The downtime dialog needs both the flag and a non-empty message; the flag with
                // an empty message falls through to the bank-list path.
                if (response.fpxServiceDown && !TextUtils.isEmpty(response.fpxServiceDownTimeMessage)) {
                    val dialog = AlertDialogBuilder(activity)
                    dialog.title = activity.getString(2131886460)
                    dialog.message = response.fpxServiceDownTimeMessage
                    dialog.positiveText = activity.getString(2131888173)
                    dialog.show()
                    // Unchecking FPX and then notifying the activity keeps its FPX-dependent state
                    // in step with the service being down.
                    activity.binding.listBinding.fpxCheckBox.isChecked = false
                    activity.onFpxCheckChanged()
                } else {
                    if (!response.fpxBankTypeDetailList.isNullOrEmpty()) {
                        // bankList is appended to, never cleared, so a second response adds its
                        // banks after those already present.
                        bankList.addAll(FPXBankHelper.getFPXBankList(response.fpxBankTypeDetailList!!))

                        // Needs at least two entries; a single bank leaves the bank layout and
                        // spinner untouched.
                        if (bankList.size > 1) {
                            activity.binding.listBinding.bankLayout.isVisible = true
                            activity.isPrimaryFlow = true
                            activity.spinnerAdapterHolder.notifyDataSetChanged()

                            val popularBanks = FPXBankHelper.getPopularFPXBankList(bankList)
                            if (!popularBanks.isNullOrEmpty()) {
                                activity.paymentOptions.addAll(FPXBankHelper.getPopularFPXBankList(bankList))
                                // paymentOptionAdapter may be null, in which case the refresh is
                                // skipped although the options were added.
                                activity.paymentOptionAdapter?.notifyDataSetChanged()
                                activity.binding.listBinding.bankRecyclerView.isVisible = true
                            } else {
                                activity.binding.listBinding.bankRecyclerView.isVisible = false
                            }
                        }
                    }
                }
            }
            8 -> {
                val isLoading = value as Boolean? ?: return
                if (isLoading) {
                    activity.showLoadingDialog()
                } else {
                    activity.dismissLoadingDialog()
                }
            }
            9 -> {
                val response = value as ResponseGetCreditCard? ?: return
                // The expired notice follows the flag both ways before the card details are filled
                // in.
                if (response.isCreditCardExpired) {
                    activity.binding.listBinding.cardExpiredText.isVisible = true
                } else {
                    activity.binding.listBinding.cardExpiredText.isVisible = false
                }
                activity.populateSavedCard(response)
            }
            10 -> {
                val pendingDetails = value as ResponsePaymentPendingTransactionDetails? ?: return
                // Case-insensitive, so "approved" also matches; any status other than approved or
                // declined leaves the screen open with nothing shown.
                if (pendingDetails.paymentStatus.equals("APPROVED", true)) {
                    val itemName = activity.getString(2131887416)
                    activity.logPurchase("Postpaid ICL", activity.amount, activity.resolvePaymentMethod(), pendingDetails.orderId, "Success")
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                } else if (pendingDetails.paymentStatus.equals("DECLINED", true)) {
                    val dialog = AlertDialogBuilder(activity)
                    dialog.title = activity.getString(2131886460)
                    dialog.message = activity.getString(2131886430)
                    dialog.positiveText = activity.getString(2131888173)
                    dialog.positiveListener = IncreaseCreditDialogListener(activity, 1)
                    dialog.show()
                }
            }
            11 -> {
                val response = value as ResponsePaymentSuccess? ?: return
                // Only a success flag acts; false leaves the screen unchanged with no message.
                if (response.isICLPaymentSuccess) {
                    activity.trackScreenWithUser(activity.getString(2131887416), activity.userSession.getSelectedAccount().msisdn)
                    val itemName = activity.getString(2131887416)
                    // The saved card's type is logged as the payment method, and it is null when
                    // there is no saved card.
                    activity.logPurchase("Postpaid ICL", activity.amount, activity.savedCard?.cardType, response.orderId, "Success")
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }
            else -> {
                val session = activity.userSession
                val errorBody = value as ResponseErrorBody? ?: return
                // Wallet-status errors take precedence: if both flags are set, only this branch
                // runs and the ICL failure is neither tracked nor logged.
                if (errorBody.isErrorFromWalletStatusApi) {
                    activity.pendingTransactionId = ""
                    // Code "-1" is tracked without a suffix; any other code is appended in
                    // parentheses, e.g. "(E5)".
                    if (errorBody.errorCode.equals("-1", true)) {
                        val info = String.format(activity.getString(2131886831), activity.selectedEwallet?.eWalletMethodName)
                        activity.trackScreenWithUser(info, session.getSelectedAccount().msisdn)
                    } else {
                        val errorCodeInfo = String.format(activity.getString(2131886831) + " (" + errorBody.errorCode + ")", activity.selectedEwallet?.eWalletMethodName)
                        activity.trackScreenWithUser(errorCodeInfo, session.getSelectedAccount().msisdn)
                    }
                } else if (errorBody.isICLPaymentFailed) {
                    activity.trackScreenWithUser(activity.getString(2131887415), session.getSelectedAccount().msisdn)
                    val itemName = activity.getString(2131887415)
                    // The failure is logged with an empty order id, since the error body carries
                    // none.
                    activity.logPurchase("Postpaid ICL", activity.amount, activity.savedCard?.cardType, "", "Failed")
                }
                // Runs for every non-null error body, whichever flags are set.
                activity.showInfoDialog(errorBody.displayErrorMessage)
            }
        }
    }
}
