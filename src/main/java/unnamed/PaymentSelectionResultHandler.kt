/*
 * Turns each result delivered to the plan upgrade and conversion payment selection screen into UI
 * work, with the branch chosen by the integer index fixed at construction, so one class can serve
 * as many different observers. Each branch casts the untyped value to the type it expects, ignores
 * null, and then changes the activity's shared state or opens dialogs and screens. That state
 * includes planConversion, the bank and IPP lists, pendingRequestId, and the selected card and
 * wallet. Index 3 is the pivot: once the conversion order exists, it stores the order number and
 * starts payment for whichever radio button is checked. Indices 8 to 11 then handle the e-wallet,
 * one-click card and pending-transaction results that follow. Requests started from here set the
 * view model's loading flag to true before the repository call.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import java.util.ArrayList
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.payment.PaymentFailedActivity
import my.yes.myyes4g.activity.payment.PaymentSuccessActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionOrderConfirmationActivity
import my.yes.myyes4g.activity.planupgrade.PlanUpgradeAndConversionPaymentSelectionActivity
import unnamed.Analytics as CleverTapHelper
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FPXBankHelper
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.getpricedetailswitheligiblecheck.ResponseGetPriceDetailsWithEligibleCheck
import my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan.DisplayPricing
import my.yes.myyes4g.webservices.response.ytlservice.ippmonthlyinstalmentdetail.ResponseGetIppMonthlyInstalment
import my.yes.myyes4g.webservices.response.ytlservice.ipptenuredetails.ResponseIppTenureDetails
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails
import my.yes.myyes4g.webservices.response.ytlservice.planconversionorder.ResponseCreatePlanConversionOrder

/**
 * Observer callbacks of the plan upgrade payment selection screen, selected by index.
 */
class PaymentSelectionResultHandler(
    val activity: PlanUpgradeAndConversionPaymentSelectionActivity,
    val callbackIndex: Int,
) : Function1<Any?, Unit> {
    /**
     * Runs on each delivered value and dispatches on callbackIndex, not on the value's runtime
     * type. Each branch casts, so a value of the wrong type for its index throws
     * ClassCastException instead of being skipped. A null value is ignored by every branch.
     */
    override fun invoke(obj: Any?) {
        // Indices 0 to 14 have their own branch. Any other index falls through to the else branch,
        // which treats the value as an ErrorInfo.
        when (callbackIndex) {
            // Loading state
            0 -> {
                // A null value leaves both the dialog and the session timer untouched, so a null
                // never cancels a loading state already shown.
                val show = obj as Boolean?
                if (show != null) {
                    // The dialog and the session timer move together: true shows the dialog and
                    // starts the timer, and false dismisses the dialog and stops the timer.
                    if (show) {
                        activity.showLoadingDialog()
                        activity.startSessionTimer()
                    } else {
                        activity.dismissLoadingDialog()
                        activity.stopSessionTimer()
                    }
                }
            }
            // Session expired
            1 -> {
                (obj as Boolean?)?.let { activity.showSessionLogoutDialog() }
            }
            // No internet
            2 -> {
                (obj as Boolean?)?.let { activity.showNoInternetDialog() }
            }
            // Plan conversion order created: continue with the selected payment method
            3 -> {
                // Nothing happens if the order response is null, so no payment flow starts without
                // an order number.
                val data = obj?.let { it as ResponseCreatePlanConversionOrder }
                data?.let {
                    // Stores the order number before any payment branch runs, because the e-wallet
                    // request below reads it back from planConversion.
                    activity.planConversion.planConversionTxnOrderID = it.msOrderNumber
                    activity.planConversion.planConversionTxnOrderID
                    // Payment is chosen by testing the radio buttons in order. FPX, direct debit
                    // and Boost all lead to the dynamic payment page and return at once, so the
                    // card and wallet blocks below never run for them.
                    if (activity.validatePaymentSelection()) {
                        if (activity.binding.content.fpxRadio.isChecked) {
                            activity.openDynamicPaymentPage()
                            return
                        } else if (activity.binding.content.directDebitRadio.isChecked) {
                            activity.openDynamicPaymentPage()
                            return
                        } else if (activity.binding.content.boostRadio.isChecked) {
                            activity.openDynamicPaymentPage()
                            return
                        }
                    }
                    // Validation runs again for each payment group. If it fails every time, the
                    // order is stored but no payment page or request is started.
                    if (activity.validatePaymentSelection()) {
                        if (activity.binding.content.creditCardRadio.isChecked) {
                            // The force unwrap needs a selected card: with creditCard null, this
                            // line throws NullPointerException instead of reaching either branch.
                            // When the card is not to be saved, the one-click check is skipped and
                            // the dynamic payment page is used.
                            if ((activity.creditCard?.isDoNotSaveCC)!!) {
                                activity.openDynamicPaymentPage()
                            } else if (EdgeToEdgeHelper.isNetworkAvailable(activity)) {
                                val vm = activity.planUpgradeAndConversionPaymentSelectionViewModel
                                // Card number, grand total and MSISDN are passed with toString(),
                                // so a null value arrives at the repository as the text "null"
                                // rather than as null.
                                val ccNumber = activity.creditCard?.let { cc2 -> cc2.creditCardNumberUnmasked }
                                val grandTotal = activity.planConversion.grandTotalAmount
                                val msisdn = activity.planConversion.accountInfoList?.let { al -> al.msisdn }
                                // Sets the loading flag before the call. The eligibility result is
                                // handed to a CreditCardPaymentCallback built with the same view
                                // model and index 0.
                                vm.loading.value = true
                                MyYes4G.instance.mobileSelfCareRepository
                                    .checkEligibilityForOneClickTransaction(ccNumber.toString(), grandTotal.toString(), msisdn.toString(), CreditCardPaymentCallback(vm, 0))
                            } else {
                                activity.showNoInternetDialog()
                            }
                            // Returns after any credit card path, including the offline case, so
                            // the e-wallet block below is never reached once the card radio is
                            // checked.
                            return
                        }
                    }
                    if (activity.validatePaymentSelection()) {
                        if (activity.binding.content.ewalletRadio.isChecked) {
                            // Requires a connection before building the wallet purchase. When
                            // offline, only the no-internet dialog is shown.
                            if (EdgeToEdgeHelper.isNetworkAvailable(activity)) {
                                // The request carries the order number stored above and the method
                                // code of the chosen wallet. If no wallet is selected, eWalletType
                                // is sent as null.
                                val req = PurchaseWithWalletContentData()
                                req.planConversionTxnOrderID = activity.planConversion.planConversionTxnOrderID
                                val ewallet = activity.selectedEwallet
                                req.eWalletType = ewallet?.eWalletMethodCode
                                val vm = activity.planUpgradeAndConversionPaymentSelectionViewModel
                                // The result goes to a WalletPurchaseCallback built with the view
                                // model and index 0.
                                vm.loading.value = true
                                MyYes4G.instance.mobileSelfCareRepository
                                    .purchaseWithWallet(req, WalletPurchaseCallback(vm, 0))
                            } else {
                                activity.showNoInternetDialog()
                            }
                        }
                    }
                }
            }
            // FPX bank list
            4 -> {
                val data = obj?.let { it as ResponseFPXBankList }
                if (data != null) {
                    // Holds the activity's own bank list, so additions below are visible to the
                    // bank adapter without copying.
                    val fpxList = activity.bankList
                    // A down notice takes priority over the bank list. The dialog needs both the
                    // down flag and a non-empty message; when either is missing, the code falls
                    // through to the bank list branch.
                    if (data.fpxServiceDown && !TextUtils.isEmpty(data.fpxServiceDownTimeMessage)) {
                        val builder = AlertDialogBuilder(activity)
                        builder.title = activity.getString(R.string.payment_error_title)
                        builder.message = data.fpxServiceDownTimeMessage
                        builder.positiveText = activity.getString(R.string.payment_error_positive_btn)
                        builder.show()
                        // Unchecks FPX so it cannot stay selected while the service is down.
                        // updateFpxSelection then refreshes whatever depends on that choice.
                        activity.binding.content.fpxRadio.isChecked = false
                        activity.updateFpxSelection()
                    } else if (!data.fpxBankTypeDetailList.isNullOrEmpty()) {
                        // Appends to the list without clearing it, and the size test below counts
                        // everything the list holds after the append.
                        fpxList.addAll(FPXBankHelper.getFPXBankList(data.fpxBankTypeDetailList!!))
                        // The bank layout appears only when more than one bank is held. For
                        // example, a response with a single bank leaves the layout and the popular
                        // banks label unchanged.
                        if (fpxList.size > 1) {
                            activity.binding.content.fpxBankLayout.visibility = View.VISIBLE
                            // fpxHandled is set only on this path, meaning the bank layout is now
                            // on screen.
                            activity.fpxHandled = true
                            if (activity.bankAdapter != null) {
                                activity.bankAdapter!!.notifyDataSetChanged()
                            }
                            val popular = FPXBankHelper.getPopularFPXBankList(fpxList)
                            // With no popular banks, only the label is hidden; paymentOptions and
                            // its adapter are left as they are.
                            if (popular == null || popular.isEmpty()) {
                                activity.binding.content.popularBanksLabel.visibility = View.GONE
                            } else {
                                // Popular banks are appended to paymentOptions, not swapped in.
                                // The adapter is notified only if it already exists, so an adapter
                                // created later must read the list itself.
                                activity.paymentOptions.addAll(FPXBankHelper.getPopularFPXBankList(fpxList))
                                if (activity.paymentAdapter != null) {
                                    activity.paymentAdapter!!.notifyDataSetChanged()
                                }
                                activity.binding.content.popularBanksLabel.visibility = View.VISIBLE
                            }
                        }
                    }
                }
            }
            // Saved credit card
            5 -> {
                val data = obj?.let { it as ResponseGetCreditCard }
                if (data != null) {
                    // The expiry warning is set both ways on every response, so a renewed card
                    // hides a warning left from an earlier expired one.
                    if (data.isCreditCardExpired) {
                        activity.binding.content.expiredWarning.visibility = View.VISIBLE
                    } else {
                        activity.binding.content.expiredWarning.visibility = View.GONE
                    }
                    // showCreditCard runs for expired cards too, so the card still shows next to
                    // the warning.
                    activity.showCreditCard(data)
                }
            }
            // IPP tenure details
            6 -> {
                val data = obj?.let { it as ResponseIppTenureDetails }
                if (data != null) {
                    val ippList = data.ippTypList
                    // The IPP section is shown only when instalments are allowed and at least one
                    // type is returned. An empty or missing list hides the section even when
                    // ippPaymentAllowed is true.
                    if (data.ippPaymentAllowed && ippList != null && !ippList.isEmpty()) {
                        val ippTypes = activity.ippTypes
                        activity.binding.content.ippSection.visibility = View.VISIBLE
                        // Clears and refills the shared list in place, so the adapter bound to
                        // ippTypes keeps its reference and sees the new entries.
                        ippTypes.clear()
                        ippTypes.addAll(data.ippTypList!!)
                        // Resets the spinner to the first tenure, so an index left from a longer
                        // earlier list does not point past the end of the new one.
                        activity.binding.content.ippTenureSpinner.setSelection(0)
                        if (activity.ippAdapter != null) {
                            activity.ippAdapter!!.notifyDataSetChanged()
                        }
                    } else {
                        activity.binding.content.ippSection.visibility = View.GONE
                    }
                }
            }
            // IPP monthly instalment
            7 -> {
                val data = obj?.let { it as ResponseGetIppMonthlyInstalment }
                if (data != null) {
                    // Copies the two display values into activity fields with toString(), so null
                    // values become the text "null". The raw admin fee is kept separately in
                    // ippAdminFee, and updateIppSection then redraws from these fields.
                    activity.maskedMsisdn = data.displayIPPMonthlyInstalment.toString()
                    activity.paymentAmountText = data.displayIppAdminFee.toString()
                    activity.ippAdminFee = data.ippAdminFee
                    activity.updateIppSection()
                }
            }
            // E-wallet payment started
            8 -> {
                val data = obj?.let { it as ResponsePaymentWithEwallet }
                if (data != null) {
                    // The payment URL opens in a custom tab only when present, and this branch
                    // does not clear pendingRequestId.
                    if (!TextUtils.isEmpty(data.urlToPost)) {
                        activity.openCustomTab(data.urlToPost, activity.getString(R.string.payment_error_title), true)
                    }
                    // pendingRequestId keeps the wallet order id, so the later status result can
                    // be linked to it. It is cleared again when that result or a wallet-status
                    // error arrives.
                    if (!TextUtils.isEmpty(data.orderId)) {
                        activity.pendingRequestId = data.orderId.toString()
                    }
                }
            }
            // E-wallet payment result
            9 -> {
                val data = obj?.let { it as ResponsePaymentSuccess }
                if (data != null) {
                    // The state is compared with == below, so matching is exact and
                    // case-sensitive. For example, "success" matches no branch, and nothing is
                    // shown or started.
                    val transactionState = data.getTransactionStatus()
                    // Clears the pending id before any branch is chosen, so it is emptied for
                    // every status, even one that matches none of the four branches.
                    activity.pendingRequestId = ""
                    StringUtils.equalsIgnoreCase(
                        data.getTransactionStatus(),
                        "Success",
                        true,
                    )
                    if (transactionState != null) {
                        if (transactionState == "Success") {
                            // On success, the analytics event and payment analytics map are
                            // recorded before screen tracking and navigation.
                            CleverTapHelper.pushSimpleEvent("myyes-upgrade-plan-success")
                            activity.buildPaymentAnalyticsMap()
                            // Screen tracking is limited to prepaid-to-postpaid and
                            // postpaid-to-postpaid conversions. If neither flag is set, nothing is
                            // tracked, but the success screen still opens.
                            if (activity.planConversion.isPrepaidToPostpaidConversion) {
                                // The string resource is a format template that receives the
                                // wallet's display name. A null wallet name is inserted as the
                                // text "null".
                                val screenName = String.format(
                                    activity.getString(R.string.wallet_payment_success_message1),
                                    activity.selectedEwallet?.eWalletMethodName,
                                )
                                activity.trackScreenWithUser(
                                    screenName,
                                    activity.planConversion.accountInfoList?.msisdn,
                                )
                            } else if (activity.planConversion.isPostpaidToPostpaidConversion) {
                                val screenName = String.format(
                                    activity.getString(R.string.wallet_pay_upgrade_toc_listing_success),
                                    activity.selectedEwallet?.eWalletMethodName,
                                )
                                activity.trackScreenWithUser(
                                    screenName,
                                    activity.planConversion.accountInfoList?.msisdn,
                                )
                            }
                            // The whole payment response is passed to the success screen under the
                            // key payment_success_data.
                            val intent: Intent = Intent(
                                activity,
                                PaymentSuccessActivity::class.java,
                            ).putExtra(
                                "payment_success_data",
                                data,
                            )
                            // Started for a result with finishRequestCode, so the activity can
                            // react when the success screen returns. The failure screen below uses
                            // plain startActivity.
                            activity.startActivityForResult(intent, activity.finishRequestCode)
                        }
                        else if (transactionState == "Failure") {
                            CleverTapHelper.pushSimpleEvent("myyes-upgrade-plan-failure")
                            if (activity.planConversion.isPrepaidToPostpaidConversion) {
                                // The failure screen name is joined from the template, " (", the
                                // error code and ")", and only then formatted with the wallet
                                // name. The error code therefore ends up in parentheses after the
                                // template text.
                                val message = StringFormatter.join(
                                    activity.getString(R.string.wallet_payment_failed_message1),
                                    " (",
                                    data.getErrorCode(),
                                    ")",
                                )
                                val screenName = String.format(
                                    message,
                                    activity.selectedEwallet?.eWalletMethodName,
                                )
                                activity.trackScreenWithUser(
                                    screenName,
                                    activity.planConversion.accountInfoList?.msisdn,
                                )
                            } else if (activity.planConversion.isPostpaidToPostpaidConversion) {
                                val message = StringFormatter.join(
                                    activity.getString(R.string.wallet_payment_toc_listing_failure),
                                    " (",
                                    data.getErrorCode(),
                                    ")",
                                )
                                val screenName = String.format(
                                    message,
                                    activity.selectedEwallet?.eWalletMethodName,
                                )
                                activity.trackScreenWithUser(
                                    screenName,
                                    activity.planConversion.accountInfoList?.msisdn,
                                )
                            }
                            // The failure screen gets the wallet order id, the account MSISDN and
                            // the display message under three wallet_payment keys.
                            val intent = Intent(
                                activity,
                                PaymentFailedActivity::class.java,
                            ).putExtra(
                                "wallet_payment_order_id",
                                data.orderId,
                            )
                                .putExtra(
                                    "wallet_payment_yes_id",
                                    activity.planConversion.accountInfoList?.msisdn,
                                )
                                .putExtra(
                                    "wallet_payment_error_msg",
                                    data.getDisplayResponseMessage(),
                                )
                            activity.startActivity(intent)
                        }
                        else if (transactionState == "In_Progress") {
                            // In_Progress and Timeout use the same join-then-format scheme as
                            // Failure, with their own templates. Neither opens a new screen: each
                            // only shows the response's display message in an info dialog.
                            if (activity.planConversion.isPrepaidToPostpaidConversion) {
                                val message = StringFormatter.join(
                                    activity.getString(R.string.wallet_payment_in_progress_message1),
                                    " (",
                                    data.getErrorCode(),
                                    ")",
                                )
                                val screenName = String.format(
                                    message,
                                    activity.selectedEwallet?.eWalletMethodName,
                                )
                                activity.trackScreenWithUser(
                                    screenName,
                                    activity.planConversion.accountInfoList?.msisdn,
                                )
                            } else if (activity.planConversion.isPostpaidToPostpaidConversion) {
                                val message = StringFormatter.join(
                                    activity.getString(R.string.wallet_payment_toc_listing_progress),
                                    " (",
                                    data.getErrorCode(),
                                    ")",
                                )
                                val screenName = String.format(
                                    message,
                                    activity.selectedEwallet?.eWalletMethodName,
                                )
                                activity.trackScreenWithUser(
                                    screenName,
                                    activity.planConversion.accountInfoList?.msisdn,
                                )
                            }
                            // The activity stays open while the payment is still in progress.
                            activity.showInfoDialog(data.getDisplayResponseMessage())
                        }
                        else if (transactionState == "Timeout") {
                            if (activity.planConversion.isPrepaidToPostpaidConversion) {
                                val message = StringFormatter.join(
                                    activity.getString(R.string.wallet_payment_timeout_message1),
                                    " (",
                                    data.getErrorCode(),
                                    ")",
                                )
                                val screenName = String.format(
                                    message,
                                    activity.selectedEwallet?.eWalletMethodName,
                                )
                                activity.trackScreenWithUser(
                                    screenName,
                                    activity.planConversion.accountInfoList?.msisdn,
                                )
                            } else if (activity.planConversion.isPostpaidToPostpaidConversion) {
                                val message = StringFormatter.join(
                                    activity.getString(R.string.wallet_payment_toc_listing_timeout),
                                    " (",
                                    data.getErrorCode(),
                                    ")",
                                )
                                val screenName = String.format(
                                    message,
                                    activity.selectedEwallet?.eWalletMethodName,
                                )
                                activity.trackScreenWithUser(
                                    screenName,
                                    activity.planConversion.accountInfoList?.msisdn,
                                )
                            }
                            // Timeout ends in the same info dialog as In_Progress, so only the
                            // tracked screen name differs between the two.
                            activity.showInfoDialog(data.getDisplayResponseMessage())
                        }
                    }
                }
            }
            // One-click credit card eligibility
            10 -> {
                val data = obj?.let { it as ResponseEligibilityCheckForOneClickTransaction }
                if (data != null) {
                    // Three outcomes. An eligible card goes straight to order confirmation. An
                    // ineligible card with a CVV goes to the dynamic payment page. An ineligible
                    // card without a CVV gets an incomplete-details dialog.
                    if (data.eligibleForOneClickTransaction) {
                        // Resets paymentApiCalled before leaving for confirmation, so the flag
                        // does not stay set if the user comes back to this screen.
                        activity.paymentApiCalled = false
                        // The confirmation screen receives the current planConversion and the card
                        // type as text. A missing card gives the text "null" for the card type.
                        val intent = Intent(
                            activity,
                            PlanUpgradeAndConversionOrderConfirmationActivity::class.java,
                        ).putExtra(
                            "plan_upgrade_and_conversion_data",
                            activity.planConversion,
                        )
                            .putExtra(
                                "selected_cc_type",
                                (activity.creditCard?.cardType).toString(),
                            )
                        activity.startActivityForResult(intent, activity.finishRequestCode)
                    } else if (!TextUtils.isEmpty(activity.creditCard?.cvvNumber)) {
                        // A stored CVV allows the card payment page even though one-click is not
                        // offered.
                        activity.openDynamicPaymentPage()
                    } else {
                        val builder = AlertDialogBuilder(activity)
                        builder.title = activity.getString(R.string.payment_error_title)
                        builder.message = activity.getString(R.string.card_details_incomplete_message)
                        builder.positiveText = activity.getString(R.string.payment_error_positive_btn)
                        // The dialog's positive button goes to PaymentDialogListener with index 2.
                        builder.positiveListener = PaymentDialogListener(activity, 2)
                        builder.show()
                    }
                }
            }
            // Pending payment transaction status
            11 -> {
                val data = obj?.let { it as ResponsePaymentPendingTransactionDetails }
                if (data != null) {
                    // Only APPROVED and DECLINED are handled, each matched with
                    // StringUtils.equalsIgnoreCase. Any other status, or a null one, leaves the
                    // screen as it is.
                    if (StringUtils.equalsIgnoreCase(data.paymentStatus, "APPROVED", true)) {
                        CleverTapHelper.pushSimpleEvent("myyes-upgrade-plan-success")
                        activity.buildPaymentAnalyticsMap()
                        // Returns RESULT_OK to the caller and closes this screen, with no success
                        // screen shown.
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    } else if (StringUtils.equalsIgnoreCase(data.paymentStatus, "DECLINED", true)) {
                        CleverTapHelper.pushSimpleEvent("myyes-upgrade-plan-failure")
                        val builder = AlertDialogBuilder(activity)
                        builder.title = activity.getString(R.string.payment_error_title)
                        builder.message = activity.getString(
                            R.string.postpaid_conversion_payment_failed_message,
                        )
                        builder.positiveText = activity.getString(R.string.payment_error_positive_btn)
                        // Declined payments show the failure dialog, whose button goes to
                        // PaymentDialogListener with index 0.
                        builder.positiveListener = PaymentDialogListener(activity, 0)
                        builder.show()
                    }
                }
            }
            // Price details with eligibility check
            12 -> {
                val data = obj?.let { it as ResponseGetPriceDetailsWithEligibleCheck }
                if (data != null) {
                    // Only an eligible response changes planConversion. An ineligible one shows an
                    // error dialog and leaves the earlier amounts and pricing list as they were.
                    if (data.eligible) {
                        // All three amounts come from priceDetail through safe calls, so a missing
                        // priceDetail sets them to null instead of throwing.
                        activity.planConversion.totalAmount = data.priceDetail?.totalPriceExclTax
                        activity.planConversion.grandTotalAmount = data.priceDetail?.totalPriceInclTax
                        activity.planConversion.totalSstAmount = data.priceDetail?.totalTaxAmount
                        // Rows are added in a fixed order: each price item, then the ETC estimate
                        // and discount, then any outstanding bill, then tax, then the total. For
                        // example, two price items plus ETC info and an outstanding bill give
                        // seven rows.
                        val pricingList = ArrayList<DisplayPricing>()
                        if (!data.priceDetail?.priceDetailDtoList.isNullOrEmpty()) {
                            val priceDetailDtoList = data.priceDetail?.priceDetailDtoList
                            if (priceDetailDtoList != null) {
                                // Each price item is shown with its amount excluding tax, and its
                                // last flag is false.
                                for (pd in priceDetailDtoList) {
                                    pricingList.add(
                                        DisplayPricing(
                                            pd.priceName,
                                            ViewUtils.concat("RM ", pd.priceExclTax),
                                            false,
                                        ),
                                    )
                                }
                            }
                        }
                        // The ETC rows need a recontract eligibility response with
                        // etcRecontractEligible true and ETC price info in this response. If any
                        // of these is missing, both ETC rows are left out.
                        if (activity.planConversion.responseCheckRecontractEligibility != null) {
                            val recontractEligibility = activity.planConversion.responseCheckRecontractEligibility!!
                            if (recontractEligibility.etcRecontractEligible) {
                                if (data.priceDetail?.etcPriceInfo != null) {
                                    pricingList.add(
                                        DisplayPricing(
                                            activity.getString(R.string.price_detail_eTC),
                                            ViewUtils.concat("RM ", data.priceDetail?.etcPriceInfo?.estimatedETC),
                                        ),
                                    )
                                    // The discount row uses the "- RM " prefix, so it reads as a
                                    // deduction from the estimated ETC above it.
                                    pricingList.add(
                                        DisplayPricing(
                                            activity.getString(R.string.price_detail_eTC_discounted_amount),
                                            ViewUtils.concat("- RM ", data.priceDetail?.etcPriceInfo?.discountAmount),
                                        ),
                                    )
                                }
                            }
                        }
                        // The outstanding bill row is added only for a non-empty amount. The tax
                        // and total rows below are always added, even when their amounts are null.
                        if (!data.priceDetail?.outstandingBillAmount.isNullOrEmpty()) {
                            pricingList.add(
                                DisplayPricing(
                                    activity.getString(R.string.price_detail_outstanding_bill_amount),
                                    ViewUtils.concat("RM ", data.priceDetail?.outstandingBillAmount),
                                ),
                            )
                        }
                        pricingList.add(
                            DisplayPricing(
                                activity.getString(R.string.price_detail_tax_price),
                                ViewUtils.concat("RM ", data.priceDetail?.totalTaxAmount),
                                false,
                            ),
                        )
                        // The total including tax is the only row added with true as its last
                        // argument.
                        pricingList.add(
                            DisplayPricing(
                                activity.getString(R.string.price_detail_total_incl_tax),
                                ViewUtils.concat("RM ", data.priceDetail?.totalPriceInclTax),
                                true,
                            ),
                        )
                        // Replaces the stored pricing list with the new one, then
                        // refreshPricingList redraws it.
                        activity.planConversion.displayPricingList = pricingList
                        activity.refreshPricingList()
                    } else {
                        // Falls back to the generic error_500 text when the server sends no
                        // display message.
                        val message: String? = if (!data.displayResponseMessage.isNullOrEmpty()) {
                            data.displayResponseMessage
                        } else {
                            activity.getString(R.string.error_500)
                        }
                        val builder = AlertDialogBuilder(activity)
                        builder.title = activity.getString(R.string.payment_error_title)
                        builder.message = message
                        builder.positiveText = activity.getString(R.string.payment_error_positive_btn)
                        // The ineligibility dialog's button goes to PaymentDialogListener with
                        // index 1.
                        builder.positiveListener = PaymentDialogListener(activity, 1)
                        builder.show()
                    }
                }
            }
            // API error
            13 -> {
                val data = obj?.let { it as ResponseErrorBody }
                if (data != null) {
                    // Wallet-status errors get extra handling before the common error dialog: a
                    // failure event, clearing pendingRequestId, and screen tracking for the two
                    // conversion types.
                    if (data.isErrorFromWalletStatusApi()) {
                        CleverTapHelper.pushSimpleEvent("myyes-upgrade-plan-failure")
                        activity.pendingRequestId = ""
                        if (activity.planConversion.isPrepaidToPostpaidConversion) {
                            // An error code of "-1" is left out of the tracked screen name. For
                            // example, code "E5" gives the template followed by " (E5)", while
                            // "-1" gives the template alone, formatted with the wallet name.
                            if (!StringUtils.equalsIgnoreCase(data.getErrorCode(), "-1", true)) {
                                val message = StringFormatter.join(
                                    activity.getString(R.string.wallet_pay_insufficient_load_failure),
                                    " (",
                                    data.getErrorCode(),
                                    ")",
                                )
                                val screenName = String.format(
                                    message,
                                    activity.selectedEwallet?.eWalletMethodName,
                                )
                                activity.trackScreenWithUser(
                                    screenName,
                                    activity.planConversion.accountInfoList?.msisdn,
                                )
                            } else {
                                // The same template is used here without the code suffix, so the
                                // two paths differ only in the appended error code.
                                val screenName = String.format(
                                    activity.getString(R.string.wallet_pay_insufficient_load_failure),
                                    activity.selectedEwallet?.eWalletMethodName,
                                )
                                activity.trackScreenWithUser(
                                    screenName,
                                    activity.planConversion.accountInfoList?.msisdn,
                                )
                            }
                        } else if (activity.planConversion.isPostpaidToPostpaidConversion) {
                            if (!StringUtils.equalsIgnoreCase(data.getErrorCode(), "-1", true)) {
                                val message = StringFormatter.join(
                                    activity.getString(R.string.wallet_pay_upgrade_toc_listing_failure),
                                    " (",
                                    data.getErrorCode(),
                                    ")",
                                )
                                val screenName = String.format(
                                    message,
                                    activity.selectedEwallet?.eWalletMethodName,
                                )
                                activity.trackScreenWithUser(
                                    screenName,
                                    activity.planConversion.accountInfoList?.msisdn,
                                )
                            } else {
                                val screenName = String.format(
                                    activity.getString(R.string.wallet_pay_upgrade_toc_listing_failure),
                                    activity.selectedEwallet?.eWalletMethodName,
                                )
                                activity.trackScreenWithUser(
                                    screenName,
                                    activity.planConversion.accountInfoList?.msisdn,
                                )
                            }
                        }
                    }
                    // This dialog is shown for every API error, wallet-related or not, using the
                    // server's display error message.
                    val builder = AlertDialogBuilder(activity)
                    builder.title = activity.getString(R.string.payment_error_title)
                    builder.message = data.getDisplayErrorMessage()
                    builder.positiveText = activity.getString(R.string.payment_error_positive_btn)
                    // The positive button goes to MultiActionHandler with index 4 and the error
                    // body, so its action can depend on the error.
                    builder.positiveListener = MultiActionHandler(4, data, activity)
                    builder.show()
                }
            }
            // Network failure
            14 -> {
                // Network failures arrive as Throwable and are passed to the activity's own
                // handler, with no dialog built here.
                val t = obj?.let { it as Throwable }
                if (t != null) {
                    activity.handleNetworkError(t)
                }
            }
            // Unexpected error
            else -> {
                // Every index outside 0 to 14 lands here, and a non-null value must be an
                // ErrorInfo or the cast throws.
                var errInfo: ErrorInfo? = obj as ErrorInfo?
                if (errInfo != null) {
                    // Reports the exception tagged with the activity name and message, then shows
                    // the generic error_500 dialog.
                    activity.reportException(errInfo.exception, "PlanUpgradeAndConversionPaymentSelectionActivity", errInfo.message.toString())
                    activity.showInfoDialog(activity.getString(R.string.error_500))
                }
            }
        }
    }
}
