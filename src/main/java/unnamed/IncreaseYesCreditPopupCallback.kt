/*
 * Turns untyped results delivered by the popup's observers into actions on
 * IncreaseYesCreditPopupActivity, with the branch fixed by the callbackId given at construction.
 * Each branch casts the value to the type that id expects and does nothing for null. The branches
 * read and write shared activity state: the FPX bank and payment option lists, the reload plan
 * list and adapter, the selected reload plan and e-wallet, pendingTrxId and paymentInitiated.
 * Payment outcome branches send analytics and screen tracking first, then either finish the
 * activity with RESULT_OK or show a dialog and keep it open.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.shop.IncreaseYesCreditPopupActivity
import my.yes.myyes4g.model.dto.ReloadPurchaseDTO
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FPXBankHelper
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ResponseGetReloadPlanNameList
import unnamed.Analytics as CleverTapHelper
import unnamed.CommonUtils as AppUtils
import unnamed.PaymentOptionsBinding as ListBinding

/**
 * Routes observed view model results to the activity; [callbackId] selects which result is handled.
 */
class IncreaseYesCreditPopupCallback(val activity: IncreaseYesCreditPopupActivity, val callbackId: Int) : (Any?) -> Unit {
    /**
     * Every branch casts with `as T?`, so null passes through and is skipped by let. A non-null
     * value of another type throws ClassCastException, so the id must match what the observer
     * emits. Ids outside 0 to 12 all take the Throwable branch at the end.
     */
    override fun invoke(it: Any?) {
        when (callbackId) {
            0 -> {
                // The report uses a fixed tag string, and message goes through toString, so a null
                // message is reported as the text "null".
                val data = it as ErrorInfo?
                data?.let {
                    activity.reportException(data.exception, "OnlineReloadPopupActivity", data.message.toString())
                }
            }
            1 -> {
                // Only null is ignored here: a non-null value of either true or false shows the
                // session logout dialog.
                val data = it as Boolean?
                data?.let {
                    activity.showSessionLogoutDialog()
                }
            }
            2 -> {
                // As with id 1, any non-null Boolean shows the dialog. The value itself is never
                // checked.
                val data = it as Boolean?
                data?.let {
                    activity.showNoInternetDialog()
                }
            }
            3 -> {
                val data = it as ResponseGetCreditCard?
                data?.let {
                    // The warning view is set before showCreditCard, so it always matches the
                    // expiry flag of the card being shown.
                    if (it.isCreditCardExpired) {
                        (activity.binding.content as ListBinding).expiryWarningView.visibility = View.VISIBLE
                    } else {
                        (activity.binding.content as ListBinding).expiryWarningView.visibility = View.GONE
                    }
                    activity.showCreditCard(it)
                }
            }
            4 -> {
                val data = it as ResponseFPXBankList?
                data?.let {
                    // This is the activity's own list, and addAll below appends to whatever it
                    // already holds.
                    val fpxBankList = activity.fpxBanksList
                    // The outage dialog needs both the flag and a non-empty message. If the flag
                    // is set but the message is empty, control falls to the else branch and the
                    // banks are still loaded.
                    if (data.fpxServiceDown && !TextUtils.isEmpty(data.fpxServiceDownTimeMessage)) {
                        val dialog = AlertDialogBuilder(activity)
                        dialog.title = activity.getString(R.string.alert_title)
                        dialog.message = data.fpxServiceDownTimeMessage
                        dialog.negativeText = activity.getString(R.string.button_dismiss)
                        dialog.show()
                        ((activity.binding.content as ListBinding).fpxDisclaimerCheckBox as AppCompatCheckBox).isChecked = false
                        activity.showGenericError()
                    } else {
                        // A null or empty detail list adds nothing and leaves every FPX view as it
                        // was.
                        if (!data.fpxBankTypeDetailList.isNullOrEmpty()) {
                            fpxBankList.addAll(FPXBankHelper.getFPXBankList(data.fpxBankTypeDetailList!!))
                            // The section is shown only when the combined list holds more than one
                            // bank. With exactly one, the bank is stored but the section stays
                            // hidden and isWalletFlow is not set.
                            if (fpxBankList.size > 1) {
                                (activity.binding.content as ListBinding).fpxBankSection.visibility = View.VISIBLE
                                activity.isWalletFlow = true
                                activity.fpxBanksAdapter?.notifyDataSetChanged()
                                // Popular banks are taken from the whole accumulated list, not
                                // just this response, and are appended to paymentOptions for the
                                // separate popular list view.
                                val popularList = FPXBankHelper.getPopularFPXBankList(fpxBankList)
                                if (!popularList.isNullOrEmpty()) {
                                    activity.paymentOptions.addAll(FPXBankHelper.getPopularFPXBankList(fpxBankList))
                                    activity.paymentOptionAdapter?.notifyDataSetChanged()
                                    ((activity.binding.content as ListBinding).popularBankList as RecyclerView).visibility = View.VISIBLE
                                } else {
                                    ((activity.binding.content as ListBinding).popularBankList as RecyclerView).visibility = View.GONE
                                }
                            }
                        }
                    }
                }
            }
            5 -> {
                val data = it as ResponseGetReloadPlanNameList?
                data?.let {
                    // reloadListAdapter is the list that receives the plans, while reloadList is
                    // the adapter whose selection and first item are used below.
                    val list = activity.reloadListAdapter
                    activity.reloadPlanNameList = data
                    // Nothing is selected or bound when the response has no plans. The response is
                    // still stored in reloadPlanNameList first.
                    if (data.reloadList?.isNotEmpty() == true) {
                        list.addAll(data.reloadList!!)
                        // Sorting happens before selection, so index 0 below is the first plan in
                        // SortComparator(9)'s order.
                        Collections.sort(list, SortComparator(9))
                        // When the adapter is null, the plans are still added and sorted, but no
                        // plan is selected or bound.
                        activity.reloadList?.let { reloadListAdapter ->
                            reloadListAdapter.selectedPosition = 0
                            reloadListAdapter.notifyDataSetChanged()
                            // Position 0 is both marked selected and bound as the current plan, so
                            // the highlighted row and the bound plan match.
                            val reload = reloadListAdapter.items[0] as ReloadList
                            (reloadListAdapter.host as IncreaseYesCreditPopupActivity).bindReloadPlan(reload)
                        }
                    }
                }
            }
            6 -> {
                val data = it as ResponsePaymentSuccess?
                data?.let {
                    // Only analytics and tracking sit inside the try. If selectedReloadPlan is
                    // null, the `!!` on totalAmount throws, the exception is caught, and the
                    // activity still sets RESULT_OK and finishes.
                    try {
                        val userSession = activity.userSession
                        CleverTapHelper.pushEvent("myyes-reload-success", activity.buildAnalyticsParams())
                        val reload = activity.selectedReloadPlan
                        val reloadAmount = reload?.totalAmount
                        val sendRebate = ((activity.binding.content as ListBinding).useRewardsCheckBox as AppCompatCheckBox).isChecked
                        val paymentType = activity.getPaymentType()
                        val orderId = data.orderId
                        val reloadPlanName = activity.selectedReloadPlan?.name

                        // The rewards flag is checked before the card flag. If neither is set, no
                        // screen or purchase is logged, but the success event has already been
                        // pushed and the activity still closes.
                        if (data.isReloadPurchaseUsingRewardsSuccess) {
                            activity.trackScreenWithUser(activity.getString(R.string
                                    .screen_title_top_up_rewards_success),
                                    userSession.getSelectedAccount().msisdn)
                            activity.getString(R.string.screen_title_top_up_rewards_success)
                            // round2 is given the plan's totalAmount; the payment type and the
                            // response's orderId go with it under status "Success".
                            activity.logPurchase(activity.getReloadName(),
                                    AppUtils.round2(activity.selectedReloadPlan?.totalAmount!!), activity.getPaymentType(),
                                    it.orderId, "Success")

                        } else if (data.isReloadPurchaseUsingCCSuccess) {
                            activity.trackScreenWithUser(activity.getString(R.string
                                    .screen_title_top_up_credit_card_success),
                                    userSession.getSelectedAccount().msisdn)
                            activity.getString(R.string.screen_title_top_up_credit_card_success)
                            activity.logPurchase(activity.getReloadName(),
                                    AppUtils.round2(activity.selectedReloadPlan?.totalAmount!!),
                                    activity.getPaymentType(), it.orderId, "Success")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // RESULT_OK is set after tracking and outside the try, so the caller learns of
                    // the successful reload even when logging fails.
                    activity.setResult(Activity.RESULT_OK)
                    activity.finish()
                }
            }
            7 -> {
                val data = it as Boolean?
                data?.let {
                    // true shows the loading dialog and false dismisses it, so the observer must
                    // emit matching pairs.
                    if (data) {
                        activity.showLoadingDialog()
                    } else {
                        activity.dismissLoadingDialog()
                    }
                }
            }
            8 -> {
                val data = it as ResponseEligibilityCheckForOneClickTransaction?
                data?.let {
                    // An eligible card is charged directly with the saved card, without any CVV
                    // step. The other path needs a stored CVV.
                    if (it.eligibleForOneClickTransaction) {
                        // paymentInitiated is reset before the request so this one-click purchase
                        // starts from a cleared state.
                        activity.paymentInitiated = false
                        // Connectivity is checked here, before any loading state is set, so an
                        // offline user only sees the alert.
                        if (AppUtils.isNetworkConnected(activity)) {
                            val reloadPurchaseDTO = ReloadPurchaseDTO().apply {
                                reloadName = (activity.selectedReloadPlan)?.name
                                // Locale.US always gives a dot decimal separator with two places.
                                // For example 30.5 becomes "30.50", and with no selected plan the
                                // amount is "0.00".
                                reloadAmount = String.format(Locale.US, "%.2f",
                                        (activity.selectedReloadPlan?.totalAmount ?: 0.0))
                                subscribeAutoReload = false
                            }
                            val viewModel = activity.increaseYesCreditPopupViewModel
                            // Loading is switched on before the request is sent. The result comes
                            // back through ReloadPaymentCallback with id 4 on the same view model.
                            viewModel.loading.setValue(true)
                            MyYes4G.instance.mobileSelfCareRepository.createPurchaseWithSavedCard(reloadPurchaseDTO, null, null, null, null,
                                    ReloadPaymentCallback(viewModel, 4))
                        } else {
                            AppUtils.showAlertDialog(activity, false)
                        }
                    } else {
                        // Not eligible: a stored non-empty CVV leads to the normal card payment
                        // screen. Otherwise an invalid CVV dialog is shown, whose dismiss action
                        // goes to dialog listener id 1.
                        if (!TextUtils.isEmpty(activity.responseGetCreditCard?.cvvNumber)) {
                            activity.showCreditCardPayment()
                        } else {
                            val dialog = AlertDialogBuilder(activity)
                            dialog.title = activity.getString(R.string.alert_title)
                            dialog.message = activity.getString(R.string.error_message_cvv_invalid)
                            dialog.negativeText = activity.getString(R.string.button_dismiss)
                            dialog.negativeListener = IncreaseYesCreditPopupDialogListener(activity, 1)
                            dialog.show()

                        }
                    }
                }
            }
            9 -> {
                val data = it as ResponsePaymentWithEwallet?
                data?.let {
                    // The URL and the order id are handled on their own. A response with only one
                    // of them still opens the tab or still records the order.
                    if (!TextUtils.isEmpty(it.urlToPost)) {
                        activity.openCustomTab(it.urlToPost,
                                activity.getString(R.string.alert_title), true)
                    }
                    if (!TextUtils.isEmpty(data.orderId)) {
                        // The order id is kept in pendingTrxId until a wallet status result (id
                        // 10) or a wallet status error (id 12) clears it.
                        activity.pendingTrxId = data.orderId!!
                    }
                }
            }
            10 -> {
                val data = it as ResponsePaymentSuccess?
                data?.let { responsePaymentSuccess ->

                    val userSession = activity.userSession
                    // pendingTrxId is cleared for every status result, including Timeout,
                    // In_Progress and unknown values, before the status is examined.
                    activity.pendingTrxId = ""
                    // Statuses are compared exactly and are case-sensitive. Any other value falls
                    // to the empty else, which shows nothing and leaves the activity open.
                    when (responsePaymentSuccess.transactionStatus) {
                        "Success" -> {
                            activity.getString(R.string.screen_title_top_up_credit_card_success)
                            // Unlike id 6, a missing plan here logs an amount of 0.0 instead of
                            // throwing.
                            activity.logPurchase(activity.getReloadName(),
                                    AppUtils.round2(activity.selectedReloadPlan?.totalAmount ?: 0.0),
                                    activity.getPaymentType(), responsePaymentSuccess.orderId,
                                    "Success")
                            val reload = activity.selectedReloadPlan
                            val reloadAmount = reload?.totalAmount
                            val sendRebate = ((activity.binding.content as ListBinding).useRewardsCheckBox as AppCompatCheckBox).isChecked
                            val paymentType = activity.getPaymentType()
                            val reloadPlanName = activity.selectedReloadPlan?.name
                            CleverTapHelper.pushEvent("myyes-reload-success", activity.buildAnalyticsParams())
                            // The wallet method name fills the format placeholder in the success
                            // title. A null selectedEwallet formats as "null".
                            activity.trackScreenWithUser(String.format(activity.getString(R.string
                                    .screen_title_wallet_top_up_success),
                                    activity.selectedEwallet
                                            ?.eWalletMethodName), userSession.getSelectedAccount().msisdn)
                            // Only the "Success" status finishes the activity. Timeout, Failure
                            // and In_Progress show the server message and keep it open so the user
                            // can retry or wait.
                            activity.setResult(Activity.RESULT_OK)
                            activity.finish()
                        }
                        "Timeout" -> {
                            // The error code is appended in brackets before formatting. For
                            // example an errorCode of E12 yields the timeout title with the wallet
                            // name followed by " (E12)".
                            activity.trackScreenWithUser(String.format(activity.getString(R.string
                                    .screen_title_wallet_top_up_timeout) + " (" +
                                    responsePaymentSuccess.errorCode + ")", activity.selectedEwallet
                                    ?.eWalletMethodName), userSession.getSelectedAccount().msisdn)
                            activity.showInfoDialog(responsePaymentSuccess.displayResponseMessage)
                        }
                        "Failure" -> {
                            CleverTapHelper.pushEvent("myyes-reload-failed",
                                    activity.buildAnalyticsParams())
                            activity.trackScreenWithUser(String.format(activity.getString(R.string
                                    .screen_title_wallet_top_up_failed) + " (" +
                                    responsePaymentSuccess.errorCode + ")", activity.selectedEwallet
                                    ?.eWalletMethodName), userSession.getSelectedAccount().msisdn)
                            activity.showInfoDialog(responsePaymentSuccess.displayResponseMessage)
                        }
                        "In_Progress" -> {
                            activity.trackScreenWithUser(String.format(activity.getString(R.string
                                    .screen_title_wallet_top_up_pending) + " (" +
                                    responsePaymentSuccess.errorCode + ")", activity.selectedEwallet
                                    ?.eWalletMethodName), userSession.getSelectedAccount().msisdn)
                            activity.showInfoDialog(responsePaymentSuccess.displayResponseMessage)
                        }
                        else -> {}
                    }
                }
            }
            11 -> {
                val data = it as ResponsePaymentPendingTransactionDetails?
                data?.let {
                    // Status matching ignores case, so "approved" also finishes the activity.
                    // Statuses other than APPROVED and DECLINED do nothing.
                    if (data.paymentStatus.equals("APPROVED", ignoreCase = true)) {
                        activity.getString(R.string.screen_title_top_up_credit_card_success)
                        activity.logPurchase(activity.getReloadName(),
                                AppUtils.round2(activity.selectedReloadPlan?.totalAmount ?: 0.0),
                                activity.getPaymentType(), it.orderId, "Success")
                        CleverTapHelper.pushEvent("myyes-reload-success", activity.buildAnalyticsParams())

                        val reload = activity.selectedReloadPlan
                        val reloadAmount = reload?.totalAmount
                        val sendRebate = ((activity.binding.content as ListBinding).useRewardsCheckBox as AppCompatCheckBox).isChecked
                        val paymentType = activity.getPaymentType()
                        val reloadPlanName = activity.selectedReloadPlan?.name
                        // On approval the result is RESULT_OK, the same as the other success
                        // paths, so the caller cannot tell which payment route finished the
                        // reload.
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    } else if (data.paymentStatus.equals("DECLINED", ignoreCase = true)) {
                        CleverTapHelper.pushEvent("myyes-reload-failed", activity.buildAnalyticsParams())
                        val dialog = AlertDialogBuilder(activity)
                        dialog.title = activity.getString(R.string.alert_title)
                        dialog.message = activity.getString(R.string.dialog_message_card_declines)
                        dialog.negativeText = activity.getString(R.string.button_dismiss)
                        // The declined dialog's dismiss goes to dialog listener id 0, unlike the
                        // CVV dialog in id 8, which uses id 1.
                        dialog.negativeListener = IncreaseYesCreditPopupDialogListener(activity, 0)
                        dialog.show()
                    }
                }
            }
            12 -> {
                val userSession = activity.userSession
                val data = it as ResponseErrorBody?
                data?.let {
                    try {
                        // The checks run in this order: rewards failure, card failure, wallet
                        // status error. Only the first match is tracked, and an error body
                        // matching none is only shown in the dialog below.
                        if (data.isReloadPurchaseUsingRewardsFailed()) {
                            CleverTapHelper.pushEvent("myyes-reload-failed", activity.buildAnalyticsParams())
                            activity.trackScreenWithUser(activity.getString(R.string
                                    .screen_title_top_up_rewards_failed),
                                    userSession.getSelectedAccount().msisdn)
                            activity.getString(R.string.screen_title_top_up_rewards_failed)
                            data.displayErrorMessage
                            activity.logPurchase(activity.getReloadName(),
                                    AppUtils.round2(activity.selectedReloadPlan?.totalAmount!!),
                                    activity.getPaymentType(), "", "Failed")
                        } else if (data.isReloadPurchaseUsingCCFailed()) {
                            CleverTapHelper.pushEvent("myyes-reload-failed", activity.buildAnalyticsParams())
                            activity.trackScreenWithUser(activity.getString(R.string
                                    .screen_title_top_up_credit_card_failed),
                                    userSession.getSelectedAccount().msisdn)
                            activity.getString(R.string.screen_title_top_up_credit_card_failed)
                            data.displayErrorMessage
                            activity.logPurchase(activity.getReloadName(),
                                    AppUtils.round2(activity.selectedReloadPlan?.totalAmount!!),
                                    activity.getPaymentType(), "", "Failed")
                        } else if (data.isErrorFromWalletStatusApi()) {
                            CleverTapHelper.pushEvent("myyes-reload-failed", activity.buildAnalyticsParams())
                            // A wallet status error also ends the pending order, matching what a
                            // status result does in id 10.
                            activity.pendingTrxId = ""
                            // A code of "-1" leaves out the bracketed suffix. Any other code,
                            // including null, is appended, e.g. "(E12)".
                            if (!data.errorCode.equals("-1", ignoreCase = true)) {
                                activity.trackScreenWithUser(String.format(activity.getString(R.string
                                        .screen_title_wallet_status_failed) + " (" +
                                        data.errorCode + ")", activity.selectedEwallet?.eWalletMethodName), userSession.getSelectedAccount().msisdn)
                            } else {
                                activity.trackScreenWithUser(String.format(activity.getString(R.string
                                        .screen_title_wallet_status_failed), activity.selectedEwallet?.eWalletMethodName),
                                        userSession.getSelectedAccount().msisdn)
                            }
                        }
                    } catch (e: Exception) {
                        // Failures inside tracking are only printed, so they never stop the error
                        // dialog that follows.
                        e.printStackTrace()
                    }
                    // Every non-null error body ends in this dialog, whichever branch matched and
                    // whether or not tracking threw.
                    activity.showInfoDialog(data.displayErrorMessage)
                }
            }
            else -> {
                // Any id without its own branch treats the value as a Throwable and passes it to
                // the activity's network error handling.
                val data = it as Throwable?
                data?.let {
                    activity.handleNetworkError(it)
                }
            }
        }
    }
}
