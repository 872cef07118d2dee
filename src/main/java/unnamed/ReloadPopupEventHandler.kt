/*
 * Reacts to the values delivered to the online reload popup screen: the fixed eventType picks the
 * one response type that invoke expects, and invoke casts the value to that type. The branches
 * update state held on the activity, such as items, creditCard, recurringChannels and pendingCode.
 * They also toggle the progress bar and submit button, record analytics and purchase logs, and
 * open payment result screens or dialogs. pendingCode is set from the e-wallet payment response
 * and later cleared by the wallet status and wallet-status error branches. Every branch does
 * nothing when the value is null.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar
import java.util.Collections
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.payment.PaymentFailedActivity
import my.yes.myyes4g.activity.payment.PaymentSuccessActivity
import my.yes.myyes4g.activity.reload.OnlineReloadPopupActivity
import my.yes.myyes4g.model.dto.ReloadPurchaseDTO
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.getRecurringPaymentChannel.ResponseGetRecurringPaymentChannel
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ResponseGetReloadPlanNameList

/**
 * Observer callbacks of [OnlineReloadPopupActivity]; [eventType] selects which response is handled.
 */
public class ReloadPopupEventHandler(
    val activity: OnlineReloadPopupActivity,
    val eventType: Int
) : Function1<Any?, Unit> {

    /**
     * Dispatches on eventType, which never changes for an instance, so each instance handles just
     * one kind of value. The caller must pass a value of the type that branch casts to, or null.
     * Any other non-null type makes the cast throw ClassCastException before anything else runs.
     */
    public override fun invoke(p1: Any?) {
        // A local copy of the activity property, so the branches below all read the same
        // reference.
        var activity = this.activity
        when (this.eventType) {
            // Loading flag: true shows the progress bar and disables submit, false hides it and
            // enables submit again. This keeps the button from being pressed twice while a request
            // runs.
            0 -> {
                var isLoading = p1 as Boolean?
                if (isLoading != null) {
                    if (isLoading) {
                        (activity.binding.progressLayout.progressBar as ProgressBar).visibility = View.VISIBLE
                        activity.binding.submitButton.isEnabled = false
                    } else {
                        (activity.binding.progressLayout.progressBar as ProgressBar).visibility = View.GONE
                        activity.binding.submitButton.isEnabled = true
                    }
                }
            }

            // Reload plan list: the whole response is stored on the activity even when its list is
            // empty, so later code can read it.
            1 -> {
                var response = p1 as ResponseGetReloadPlanNameList?
                if (response != null) {
                    var list = activity.items
                    activity.reloadPlanList = response
                    // The plan area's background is changed as soon as any response arrives,
                    // before the list is checked.
                    activity.binding.reloadPlanBackground.setBackgroundResource(2131230856)
                    // With a null or empty reloadList, nothing is added and the adapter and
                    // selected plan are left as they were.
                    if (!response.reloadList.isNullOrEmpty()) {
                        var reloadList = response.reloadList!!
                        // The new plans are appended to the activity's items, and entries already
                        // there are kept. The merged list is then ordered by the comparator built
                        // with selector 14.
                        list.addAll(reloadList)
                        Collections.sort(list, SortComparator(14))
                        var adapter = activity.adapter
                        // With no adapter yet, the items are filled and sorted, but nothing is
                        // selected or shown.
                        if (adapter != null) {
                            // The first row is marked as selected before the refresh, so the
                            // redraw shows it highlighted. The adapter's host is cast back to this
                            // activity so that the same first item is shown as the current plan.
                            adapter.selectedIndex = 0
                            adapter.notifyDataSetChanged()
                            var host = adapter.host as OnlineReloadPopupActivity
                            host.showReloadPlan(adapter.items.get(0) as ReloadList)
                        }
                    }
                }
            }

            // Saved card response: it replaces the stored creditCard. Its cvvNumber later decides,
            // in the eligibility branch, between dynamic payment and a dialog.
            2 -> {
                var creditCard = p1 as ResponseGetCreditCard?
                if (creditCard != null) {
                    activity.creditCard = creditCard
                }
            }

            // Recurring payment channels: the stored list is replaced only when the response has a
            // non-empty list. A null or empty list keeps the previous channels instead of clearing
            // them.
            3 -> {
                var reloadPlanList = activity.recurringChannels
                var recurringPaymentChannelList =
                    p1 as ResponseGetRecurringPaymentChannel?
                if (recurringPaymentChannelList != null && !recurringPaymentChannelList.recurringPaymentChannelList.isNullOrEmpty()) {
                    reloadPlanList.clear()
                    reloadPlanList.addAll(recurringPaymentChannelList.recurringPaymentChannelList!!)
                }
            }

            // Card or rewards payment success. The analytics and logging inside the try can fail,
            // for example through the !! on a missing selected plan's totalAmount. Such an
            // exception is printed and swallowed, so the success screen below still opens.
            4 -> {
                var paymentSuccess = p1 as ResponsePaymentSuccess?
                if (paymentSuccess != null) {
                    try {
                        Analytics.pushEvent(
                            "myyes-reload-success", activity.getTransactionParams()
                        )
                        var userSession = activity.userSession
                        // Results are not used
                        activity.selectedReloadPlan?.totalAmount
                        activity.getPaymentTypeLabel()
                        paymentSuccess.orderId
                        activity.selectedReloadPlan?.name
                        // The rewards check comes before the card check, so a response matching
                        // both is tracked only as a rewards purchase. A response matching neither
                        // still pushes the success event and opens the success screen, but it
                        // tracks no screen and logs no purchase.
                        if (paymentSuccess.isReloadPurchaseUsingRewardsSuccess()) {
                            activity.trackScreenWithUser(
                                activity.getString(2131887373),
                                userSession.getSelectedAccount().msisdn
                            )
                            activity.getString(2131887373)
                            activity.logPurchase(
                                activity.getPlanName(),
                                activity.selectedReloadPlan?.totalAmount!!,
                                activity.getPaymentTypeLabel(),
                                paymentSuccess.orderId,
                                "Success"
                            )
                        } else if (paymentSuccess.isReloadPurchaseUsingCCSuccess()) {
                            activity.trackScreenWithUser(
                                activity.getString(2131887442),
                                userSession.getSelectedAccount().msisdn
                            )
                            activity.getString(2131887442)
                            activity.logPurchase(
                                activity.getPlanName(),
                                activity.selectedReloadPlan?.totalAmount!!,
                                activity.getPaymentTypeLabel(),
                                paymentSuccess.orderId,
                                "Success"
                            )
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The success response travels to the next screen as the payment_success_data
                    // extra. It is opened for a result with paymentRequestCode, so the activity
                    // can react when that screen returns.
                    var intent = Intent(
                        activity, PaymentSuccessActivity::class.java
                    ).putExtra(
                        "payment_success_data", paymentSuccess
                    )
                    activity.startActivityForResult(intent, activity.paymentRequestCode)
                }
            }

            // One-click eligibility result. Eligible goes straight to a saved-card purchase. Not
            // eligible with a stored CVV goes to dynamic payment. Not eligible without a CVV shows
            // a dialog, whose button runs OnlineReloadCallback with selector 0.
            5 -> {
                var oneClickTransactionResponse =
                    p1 as ResponseEligibilityCheckForOneClickTransaction?
                if (oneClickTransactionResponse != null) {
                    if (oneClickTransactionResponse.eligibleForOneClickTransaction) {
                        // paymentPending is cleared before the network check, so it is false even
                        // when the no-internet dialog is shown instead of a purchase.
                        activity.paymentPending = false
                        if (EdgeToEdgeHelper.isNetworkAvailable(activity)) {
                            var reloadPurchaseDTO = ReloadPurchaseDTO()
                            reloadPurchaseDTO.reloadName = activity.selectedReloadPlan?.name
                            // The amount always uses a dot and two decimals, whatever the device
                            // locale. For example, a totalAmount of 30.0 gives "30.00", and a
                            // missing selected plan gives "0.00".
                            reloadPurchaseDTO.reloadAmount = String.format(
                                Locale.US,
                                "%.2f",
                                (activity.selectedReloadPlan?.totalAmount ?: 0.0)
                            )
                            var viewModel = activity.reloadOnlineViewModel
                            // The loading flag is set before the request starts, which disables
                            // submit through the loading branch. The request result goes to a
                            // PaymentResponseCallback built with selector 4 on the same view
                            // model.
                            viewModel.loading.setValue(true)
                            MyYes4G.instance.mobileSelfCareRepository
                                .createPurchaseWithSavedCard(
                                    reloadPurchaseDTO, null, null, null, null, PaymentResponseCallback(
                                        viewModel, 4
                                    )
                                )
                        } else {
                            activity.showNoInternetDialog()
                        }
                    } else if (!TextUtils.isEmpty(activity.creditCard?.cvvNumber)) {
                        activity.submitDynamicPayment()
                    } else {
                        var alertDialogBuilder = AlertDialogBuilder(activity)
                        alertDialogBuilder.title = activity.getString(2131886460)
                        alertDialogBuilder.message = activity.getString(2131886269)
                        alertDialogBuilder.positiveText = activity.getString(2131888173)
                        alertDialogBuilder.positiveListener = View.OnClickListener { OnlineReloadCallback(activity, 0).onActionTriggered() }
                        alertDialogBuilder.show()
                    }
                }
            }

            // E-wallet payment start: opens urlToPost in a custom tab when it is present, and
            // remembers the orderId as pendingCode. The two checks are independent, so either can
            // apply without the other.
            6 -> {
                var paymentWithEwalletResponse = p1 as ResponsePaymentWithEwallet?
                if (paymentWithEwalletResponse != null) {
                    if (!TextUtils.isEmpty(paymentWithEwalletResponse.urlToPost)) {
                        activity.openCustomTab(
                            paymentWithEwalletResponse.urlToPost,
                            activity.getString(2131886460),
                            true
                        )
                    }
                    if (!TextUtils.isEmpty(paymentWithEwalletResponse.orderId)) {
                        // The !! is reached only after isEmpty has ruled out null. A response
                        // without an orderId leaves the previous pendingCode in place.
                        activity.pendingCode = paymentWithEwalletResponse.orderId!!
                    }
                }
            }

            // Wallet payment status result. pendingCode is cleared first, whatever the status, so
            // the same order is not treated as pending again. The when matches the status text
            // exactly and with case. Any other value, including null, stops after clearing, with
            // no tracking or screen.
            7 -> {
                var paymentSuccess = p1 as ResponsePaymentSuccess?
                if (paymentSuccess != null) {
                    var transactionStatus = paymentSuccess.getTransactionStatus()
                    var userSession = activity.userSession
                    activity.pendingCode = ""
                    when (transactionStatus) {
                        "Success" -> {
                            activity.getString(2131887442)
                            // Unlike the card success branch, a missing selected plan logs an
                            // amount of 0.0 here instead of throwing.
                            activity.logPurchase(
                                activity.getPlanName(),
                                (activity.selectedReloadPlan?.totalAmount ?: 0.0),
                                activity.getPaymentTypeLabel(),
                                paymentSuccess.orderId,
                                "Success"
                            )
                            // Results are not used
                            activity.selectedReloadPlan?.totalAmount
                            activity.getPaymentTypeLabel()
                            paymentSuccess.orderId
                            activity.selectedReloadPlan?.name
                            Analytics.pushEvent(
                                "myyes-reload-success", activity.getTransactionParams()
                            )
                            // The screen name is a format string filled with eWalletMethodName, so
                            // the tracked name includes the wallet used.
                            var mCodeForScreenNameString = activity.getString(2131887325)
                            activity.trackScreenWithUser(
                                String.format(
                                    mCodeForScreenNameString,
                                    *arrayOf(activity.eWalletMethodName)
                                ), userSession.getSelectedAccount().msisdn
                            )
                            var intent = Intent(
                                activity, PaymentSuccessActivity::class.java
                            ).putExtra(
                                "payment_success_data", paymentSuccess
                            )
                            activity.startActivityForResult(
                                intent, activity.paymentRequestCode
                            )
                        }

                        "Failure" -> {
                            // The failure screen name is the resource text followed by the error
                            // code in brackets. For example, with code E01 it becomes "<text>
                            // (E01)" before eWalletMethodName is formatted into it.
                            Analytics.pushEvent(
                                "myyes-reload-failed", activity.getTransactionParams()
                            )
                            var stringBuilder = StringBuilder()
                            stringBuilder.append(activity.getString(2131887323))
                            stringBuilder.append(" (")
                            stringBuilder.append(paymentSuccess.getErrorCode())
                            stringBuilder.append(")")
                            activity.trackScreenWithUser(
                                String.format(
                                    stringBuilder.toString(),
                                    *arrayOf(activity.eWalletMethodName)
                                ), userSession.getSelectedAccount().msisdn
                            )
                            // The failure screen opens with startActivity, not for a result. It
                            // receives the order id, the display message, and whatever
                            // putMsisdnExtra adds under the wallet_payment_yes_id key, built from
                            // userSession.
                            activity.startActivity(
                                ViewUtils.putMsisdnExtra(
                                    userSession, Intent(
                                        activity, PaymentFailedActivity::class.java
                                    ).putExtra(
                                        "wallet_payment_order_id", paymentSuccess.orderId
                                    ), "wallet_payment_yes_id"
                                ).putExtra(
                                    "wallet_payment_error_msg",
                                    paymentSuccess.getDisplayResponseMessage()
                                )
                            )
                        }

                        "In_Progress" -> {
                            // In progress and timeout are tracked with their error code in
                            // brackets. They only show the response's message in an info dialog
                            // and open no result screen.
                            var mCodeForScreenNameString2 = activity.getString(2131887324)
                            activity.trackScreenWithUser(
                                String.format(
                                    mCodeForScreenNameString2 + " (" + paymentSuccess.getErrorCode() + ")",
                                    *arrayOf(activity.eWalletMethodName)
                                ), userSession.getSelectedAccount().msisdn
                            )
                            activity.showInfoDialog(paymentSuccess.getDisplayResponseMessage())
                        }

                        "Timeout" -> {
                            var mCodeForScreenNameString3 = activity.getString(2131887326)
                            activity.trackScreenWithUser(
                                String.format(
                                    mCodeForScreenNameString3 + " (" + paymentSuccess.getErrorCode() + ")",
                                    *arrayOf(activity.eWalletMethodName)
                                ), userSession.getSelectedAccount().msisdn
                            )
                            activity.showInfoDialog(paymentSuccess.getDisplayResponseMessage())
                        }
                    }
                }
            }

            // Pending transaction check: the paymentStatus comparison ignores case, so "approved"
            // matches as well. Any status other than APPROVED or DECLINED does nothing.
            8 -> {
                var paymentPendingTransactionDetails =
                    p1 as ResponsePaymentPendingTransactionDetails?
                if (paymentPendingTransactionDetails != null) {
                    if (paymentPendingTransactionDetails.paymentStatus.equals("APPROVED", true)) {
                        activity.getString(2131887442)
                        activity.logPurchase(
                            activity.getPlanName(),
                            (activity.selectedReloadPlan?.totalAmount ?: 0.0),
                            activity.getPaymentTypeLabel(),
                            paymentPendingTransactionDetails.orderId,
                            "Success"
                        )
                        Analytics.pushEvent(
                            "myyes-reload-success", activity.getTransactionParams()
                        )
                        // Results are not used
                        activity.selectedReloadPlan?.totalAmount
                        activity.getPaymentTypeLabel()
                        paymentPendingTransactionDetails.orderId
                        activity.selectedReloadPlan?.name
                        // An approved payment ends the popup with RESULT_OK, which hands control
                        // back to the screen that started it.
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    } else if (paymentPendingTransactionDetails.paymentStatus.equals("DECLINED", true)) {
                        Analytics.pushEvent(
                            "myyes-reload-failed", activity.getTransactionParams()
                        )
                        // A declined payment shows a dialog whose button runs OnlineReloadCallback
                        // with selector 1, and the popup stays open.
                        var alertDialogBuilder2 = AlertDialogBuilder(activity)
                        alertDialogBuilder2.title = activity.getString(2131886460)
                        alertDialogBuilder2.message = activity.getString(2131886430)
                        alertDialogBuilder2.positiveText =
                            activity.getString(2131888173)
                        alertDialogBuilder2.positiveListener = View.OnClickListener { OnlineReloadCallback(activity, 1).onActionTriggered() }
                        alertDialogBuilder2.show()
                    }
                }
            }

            // Error body from a payment call. The branches are tried in order: rewards failure,
            // then card failure, then wallet status failure. Only the first match is tracked.
            9 -> {
                var userSession = activity.userSession
                var errorResponse = p1 as ResponseErrorBody?
                if (errorResponse != null) {
                    // Tracking failures are caught and printed, so the info dialog below is shown
                    // in every case, including when no branch matched.
                    try {
                        if (errorResponse.isReloadPurchaseUsingRewardsFailed()) {
                            Analytics.pushEvent(
                                "myyes-reload-failed", activity.getTransactionParams()
                            )
                            activity.trackScreenWithUser(
                                activity.getString(2131887372),
                                userSession.getSelectedAccount().msisdn
                            )
                            activity.getString(2131887372)
                            var planName = activity.getPlanName()
                            var amount = activity.selectedReloadPlan?.totalAmount!!
                            var paymentTypeLabel = activity.getPaymentTypeLabel()
                            errorResponse.getDisplayErrorMessage()
                            // Failed purchases are logged with an empty order id, because an error
                            // body carries none here. The !! on totalAmount throws into the catch
                            // when no plan is selected, which skips this log.
                            activity.logPurchase(
                                planName,
                                amount,
                                paymentTypeLabel,
                                "",
                                "Failed"
                            )
                        } else if (errorResponse.isReloadPurchaseUsingCCFailed()) {
                            Analytics.pushEvent(
                                "myyes-reload-failed", activity.getTransactionParams()
                            )
                            activity.trackScreenWithUser(
                                activity.getString(2131887441),
                                userSession.getSelectedAccount().msisdn
                            )
                            activity.getString(2131887441)
                            var planName = activity.getPlanName()
                            var amount = activity.selectedReloadPlan?.totalAmount!!
                            var paymentTypeLabel = activity.getPaymentTypeLabel()
                            errorResponse.getDisplayErrorMessage()
                            activity.logPurchase(
                                planName,
                                amount,
                                paymentTypeLabel,
                                "",
                                "Failed"
                            )
                        } else if (errorResponse.isErrorFromWalletStatusApi()) {
                            Analytics.pushEvent(
                                "myyes-reload-failed", activity.getTransactionParams()
                            )
                            // Only wallet status errors clear pendingCode. Rewards and card errors
                            // leave any pending wallet order untouched.
                            activity.pendingCode = ""
                            // An error code of "-1", compared without case, is tracked with no
                            // code suffix. Any other code is appended in brackets, for example
                            // "(E02)".
                            if (errorResponse.getErrorCode().equals("-1", true)) {
                                var mCodeForScreenNameString4 = activity.getString(2131887322)
                                activity.trackScreenWithUser(
                                    String.format(
                                        mCodeForScreenNameString4,
                                        *arrayOf(activity.eWalletMethodName)
                                    ), userSession.getSelectedAccount().msisdn
                                )
                            } else {
                                var mCodeForScreenNameString5 = activity.getString(2131887322)
                                activity.trackScreenWithUser(
                                    String.format(
                                        mCodeForScreenNameString5 + " (" + errorResponse.getErrorCode() + ")",
                                        *arrayOf(activity.eWalletMethodName)
                                    ), userSession.getSelectedAccount().msisdn
                                )
                            }
                        }
                    } catch (e3: Exception) {
                        e3.printStackTrace()
                    }
                    activity.showInfoDialog(errorResponse.getDisplayErrorMessage())
                }
            }

            // Network failures: the throwable is passed to the activity's handleNetworkError.
            10 -> {
                var th = p1 as Throwable?
                if (th != null) {
                    activity.handleNetworkError(th)
                }
            }

            // Error info is reported under the tag OnlineReloadPopupActivity, together with the
            // text of its message.
            11 -> {
                var errorInfo = p1 as ErrorInfo?
                if (errorInfo != null) {
                    activity.reportException(
                        errorInfo.exception,
                        "OnlineReloadPopupActivity",
                        errorInfo.message.toString()
                    )
                }
            }

            // Only null is ignored: any Boolean, even false, shows the session logout dialog.
            12 -> {
                var sessionExpired = p1 as Boolean?
                if (sessionExpired != null) {
                    activity.showSessionLogoutDialog()
                }
            }

            else -> {
                // Every eventType not listed above, for example 13 or -1, lands here. Any non-null
                // Boolean, even false, shows the no-internet dialog.
                var networkError = p1 as Boolean?
                if (networkError != null) {
                    activity.showNoInternetDialog()
                }
            }
        }
    }
}
