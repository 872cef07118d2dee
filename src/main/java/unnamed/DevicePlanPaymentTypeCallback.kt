/*
 * Turns each value observed from the payment-type screen's view model into an action on
 * DevicePlanPaymentTypeActivity. The branch is chosen by caseIndex, which is fixed when the
 * callback is built, so each instance serves exactly one kind of result. Almost every branch casts
 * the value to the type it expects, returns quietly on null, and then reads or writes the
 * activity's shared planUpgradeData, its lists and adapters, and its pendingTransactionId. Some
 * branches start further requests whose results come back through other instances: creating the
 * plan conversion order can lead to the store-order lookup, and applying price details starts the
 * instalment request. Payment outcomes finish in screen launches, dialogs or finishing the
 * activity.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.esim.EsimInstallationGuidePopupActivity
import my.yes.myyes4g.activity.payment.PaymentFailedActivity
import my.yes.myyes4g.activity.planupgrade.DevicePlanPaymentConfirmationActivity
import my.yes.myyes4g.activity.planupgrade.DevicePlanPaymentSuccessActivity
import my.yes.myyes4g.activity.planupgrade.DevicePlanPaymentTypeActivity
import my.yes.myyes4g.activity.planupgrade.cardExpiredText
import my.yes.myyes4g.activity.planupgrade.fpx
import my.yes.myyes4g.activity.planupgrade.fpxLayout
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.yesshop.stockdetails.ResponseGetStockDetails
import my.yes.myyes4g.webservices.response.yesshop.storeorderdetails.ResponseStoreOrderDetails
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FPXBankHelper
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.getipayippinstallment.IppBankData
import my.yes.myyes4g.webservices.response.ytlservice.getipayippinstallment.ResponseGetIpayIppInstallment
import my.yes.myyes4g.webservices.response.ytlservice.getpricedetailswitheligiblecheck.ResponseGetPriceDetailsWithEligibleCheck
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails
import my.yes.myyes4g.webservices.response.ytlservice.planconversionorder.PricingComponent
import my.yes.myyes4g.webservices.response.ytlservice.planconversionorder.ResponseCreatePlanConversionOrder

/**
 * Observer callbacks of [DevicePlanPaymentTypeActivity]; [caseIndex] selects which result is handled.
 */
class DevicePlanPaymentTypeCallback(
    val activity: DevicePlanPaymentTypeActivity,
    val caseIndex: Int
) : Function1<Any?, Unit> {

    /**
     * Dispatches on caseIndex. Each cast checks only the runtime type, so a non-null value of
     * another type throws ClassCastException before any UI work happens. A null usually makes the
     * branch do nothing, because of the nullable casts and null checks. Any caseIndex outside 0 to
     * 16, including a negative one, falls through to the error-body branch at the end.
     */
    override fun invoke(value: Any?) {
        when (caseIndex) {
            0 -> {
                // Back-press branch. The callback object is only type-checked and never used. The
                // screen is tracked with the account's MSISDN, which may be null, and then the
                // activity finishes.
                value as androidx.activity.OnBackPressedCallback
                activity.trackScreenWithUser(
                    activity.getString(R.string.ga_device_plan_payment_confirmation_screen),
                    activity.planUpgradeData.accountInfoList?.msisdn
                )
                activity.finish()
            }
            1 -> {
                // A null throwable is ignored. Only a non-null one reaches handleNetworkError.
                value as Throwable?
                if (value != null) {
                    activity.handleNetworkError(value)
                }
            }
            2 -> {
                val errorInfo = value as ErrorInfo?
                if (errorInfo != null) {
                    // The string concatenation turns a null message into the text "null", so the
                    // report always gets a non-null string. The user sees the generic error
                    // message, not the exception text.
                    activity.reportException(errorInfo.exception, "DevicePlanPaymentTypeActivity", "" + errorInfo.message)
                    activity.showInfoDialog(activity.getString(R.string.error_message_0000))
                }
            }
            3 -> {
                value as Boolean?
                if (value != null) {
                    // Only presence is checked, so a delivered false shows the logout dialog just
                    // as true does.
                    activity.showSessionLogoutDialog()
                }
            }
            4 -> {
                value as Boolean?
                if (value != null) {
                    // As with the logout branch, any non-null Boolean, including false, shows the
                    // no-internet dialog.
                    activity.showNoInternetDialog()
                }
            }
            5 -> {
                value as ResponseCreatePlanConversionOrder?
                if (value != null) {
                    // The order number is stored before branching, because proceedWithPayment and
                    // the store-order request both read it from planUpgradeData.
                    activity.planUpgradeData.planConversionTxnOrderID = value.msOrderNumber
                    activity.planUpgradeData.planConversionTxnOrderID
                    // Broadband plans go straight to payment. Other plans first fetch store order
                    // details by part number, capacity id and order id.
                    if (activity.planUpgradeData.isBroadbandPlan) {
                        activity.proceedWithPayment()
                    } else if (CommonUtils.isNetworkConnected(activity)) {
                        val viewModel = activity.viewModel
                        val selectedDeviceCapacityPartNoCDN = activity.planUpgradeData.selectedDeviceCapacityPartNoCDN
                        val selectedDeviceCapacityIdCDN = activity.planUpgradeData.selectedDeviceCapacityIdCDN
                        val planConversionTxnOrderID = activity.planUpgradeData.planConversionTxnOrderID
                        // The loading flag is raised before the request. The result goes to the
                        // view model's stored shop order (14).
                        viewModel.loadingState.value = true
                        MyYes4G.instance.yesShopPreLoginBannerRepository.getStoreOrderDetails(
                            selectedDeviceCapacityPartNoCDN,
                            selectedDeviceCapacityIdCDN,
                            planConversionTxnOrderID,
                            viewModel.answerTo(viewModel.orderState)
                        )
                    } else {
                        // With no connection, the request is not sent and the loading flag is left
                        // unchanged.
                        CommonUtils.showAlertDialog(activity, false)
                    }
                }
            }
            6 -> {
                value as ResponseFPXBankList?
                if (value != null) {
                    val allFpxBankList = activity.fpxBankList
                    // The bank list is used when the service is up, or when it is down but has no
                    // downtime message. For example, fpxServiceDown true with an empty message
                    // still takes this path. Only down together with a non-empty message shows the
                    // notice.
                    if (!value.fpxServiceDown || TextUtils.isEmpty(value.fpxServiceDownTimeMessage)) {
                        val list = value.fpxBankTypeDetailList
                        if (!(list == null || list.isEmpty())) {
                            // Entries are appended to whatever fpxBankList already holds, because
                            // this branch does not clear it first.
                            allFpxBankList.addAll(FPXBankHelper.getFPXBankList(value.fpxBankTypeDetailList!!))
                            // The FPX layout appears only with more than one bank. A single bank
                            // leaves the layout and fetchDone unchanged.
                            if (allFpxBankList.size > 1) {
                                val contentBinding = activity.binding.paymentOptions
                                contentBinding.fpxLayout.setVisibility(View.VISIBLE)
                                activity.fetchDone = true
                                activity.fpxBankAdapter?.notifyDataSetChanged()
                                // The popular subset is taken from the full list and appended to
                                // bankList. The quick-pick layout is hidden when that subset is
                                // empty or null.
                                val list2 = FPXBankHelper.getPopularFPXBankList(allFpxBankList)
                                if (list2 != null && !list2.isEmpty()) {
                                    activity.bankList.addAll(
                                        FPXBankHelper.getPopularFPXBankList(allFpxBankList)
                                    )
                                    activity.bankListAdapter?.notifyDataSetChanged()
                                    contentBinding.fpxBankLayout.setVisibility(View.VISIBLE)
                                } else {
                                    contentBinding.fpxBankLayout.setVisibility(View.GONE)
                                }
                            }
                        }
                    } else {
                        val dialog = AlertDialogBuilder(activity)
                        dialog.title = activity.getString(R.string.common_notice)
                        dialog.message = value.fpxServiceDownTimeMessage
                        dialog.positiveText = activity.getString(R.string.common_yes)
                        dialog.show()
                        // FPX is unchecked and handleFpxSelection is called, so the selection
                        // state matches the service being unavailable.
                        activity.binding.paymentOptions.fpx.setChecked(false)
                        activity.handleFpxSelection()
                    }
                }
            }
            7 -> {
                value as ResponseGetCreditCard?
                if (value != null) {
                    // The expired label follows the flag on every response. The saved card is
                    // still shown either way.
                    if (value.isCreditCardExpired) {
                        activity.binding.paymentOptions.cardExpiredText.setVisibility(View.VISIBLE)
                    } else {
                        activity.binding.paymentOptions.cardExpiredText.setVisibility(View.GONE)
                    }
                    activity.showSavedCreditCard(value)
                }
            }
            8 -> {
                // This cast is non-nullable, so unlike the other branches this one expects a value
                // to be present.
                value as ResponseGetIpayIppInstallment
                if (value.ipay88IppPaymentallowed) {
                    val instalmentCardList = activity.installmentCardList
                    // The list is cleared first, so it reflects only the latest response. When
                    // payment is not allowed, the list is left as it was and only the layout is
                    // hidden.
                    instalmentCardList.clear()
                    val bankData = value.bankData
                    if (!(bankData == null || bankData.isEmpty())) {
                        val data = value.bankData
                        if (data != null) {
                            // Each map entry becomes one row, with the key as the bank name and
                            // isInstalmentDataConfigured set to false. A map with two banks
                            // therefore yields two rows.
                            for ((key, bankDetails) in data) {
                                val ippBankData = IppBankData()
                                ippBankData.bankName = key
                                ippBankData.bankDetails = bankDetails
                                ippBankData.isInstalmentDataConfigured = false
                                instalmentCardList.add(ippBankData)
                            }
                        }
                    }
                    // An empty list hides the section, including when bankData was null or empty.
                    if (instalmentCardList.isEmpty()) {
                        (activity.binding.paymentOptions as UpgradePlanContentBinding).installmentLayout.setVisibility(View.GONE)
                    } else {
                        (activity.binding.paymentOptions as UpgradePlanContentBinding).installmentLayout.setVisibility(View.VISIBLE)
                        (activity.binding.paymentOptions as UpgradePlanContentBinding).installmentRecyclerView.setLayoutManager(
                            LinearLayoutManager(
                                activity
                            )
                        )
                        // A new adapter is built and stored on the activity on every delivery. The
                        // activity is passed as both the first and the third argument.
                        val planListAdapter = PlanListAdapter(activity, instalmentCardList, activity)
                        activity.installmentAdapter = planListAdapter
                        (activity.binding.paymentOptions as UpgradePlanContentBinding).installmentRecyclerView.setAdapter(planListAdapter)
                    }
                } else {
                    (activity.binding.paymentOptions as UpgradePlanContentBinding).installmentLayout.setVisibility(View.GONE)
                }
            }
            9 -> {
                value as Boolean?
                if (value != null) {
                    // True shows the loading dialog and starts the session timer, and false
                    // reverses both. The two are kept paired so that the timer runs only while
                    // loading is shown.
                    if (value) {
                        activity.showLoadingDialog()
                        activity.startSessionTimer()
                    } else {
                        activity.dismissLoadingDialog()
                        activity.stopSessionTimer()
                    }
                }
            }
            10 -> {
                value as ResponsePaymentWithEwallet?
                if (value != null) {
                    // The post URL opens in a custom tab. The order id is kept as
                    // pendingTransactionId until the status branch or a wallet-status error clears
                    // it. An empty order id leaves any earlier value in place.
                    if (!TextUtils.isEmpty(value.urlToPost)) {
                        activity.openCustomTab(value.urlToPost, activity.getString(R.string.common_notice), true)
                    }
                    if (!TextUtils.isEmpty(value.orderId)) {
                        activity.pendingTransactionId = value.orderId.orEmpty()
                    }
                }
            }
            11 -> {
                value as ResponsePaymentSuccess?
                if (value != null) {
                    value.transactionStatus
                    // The pending id is cleared on every status response, before the status is
                    // examined.
                    activity.pendingTransactionId = ""
                    value.transactionStatus.equals("Success", true)
                    val transactionStatus = value.transactionStatus
                    if (transactionStatus != null) {
                        // The when compares exactly and with case, so a status such as "success"
                        // in lowercase matches no arm and nothing further happens. A null status
                        // also does nothing.
                        when (transactionStatus) {
                            "Success" -> {
                                activity.onPaymentResult(true)
                                // Plan data is saved before the success screen is launched. The
                                // response is passed as "payment_success_data", and
                                // finishRequestCode is used so the result returns to this
                                // activity.
                                PrefUtils.savePlanUpgradeAndConversion(
                                    MyYes4G.instance,
                                    activity.planUpgradeData
                                )
                                activity.startActivityForResult(
                                    Intent(
                                        activity,
                                        DevicePlanPaymentSuccessActivity::class.java
                                    ).putExtra("payment_success_data", value),
                                    activity.finishRequestCode
                                )
                            }
                            "Timeout" -> activity.showInfoDialog(value.displayResponseMessage)
                            "Failure" -> {
                                activity.onPaymentResult(false)
                                // The failure screen gets the order id, the MSISDN (null when
                                // there is no account info) and the server's display message.
                                val yesId = activity.planUpgradeData.accountInfoList
                                val mSISDN = yesId?.msisdn
                                activity.startActivity(
                                    Intent(activity, PaymentFailedActivity::class.java)
                                        .putExtra("wallet_payment_order_id", value.orderId)
                                        .putExtra("wallet_payment_yes_id", mSISDN)
                                        .putExtra("wallet_payment_error_msg", value.displayResponseMessage)
                                )
                            }
                            "In_Progress" -> {
                                activity.showInfoDialog(value.displayResponseMessage)
                            }
                        }
                    }
                }
            }
            12 -> {
                value as ResponseEligibilityCheckForOneClickTransaction?
                if (value != null) {
                    // A card eligible for one-click payment skips CVV entry. pendingPaymentRequest
                    // is reset, plan data is saved, and the confirmation screen opens. If
                    // selectedCreditCard is null, the extra becomes the text "null" because
                    // toString is called on a null receiver.
                    if (value.eligibleForOneClickTransaction) {
                        activity.pendingPaymentRequest = false
                        PrefUtils.savePlanUpgradeAndConversion(
                            MyYes4G.instance,
                            activity.planUpgradeData
                        )
                        val intent = Intent(activity, DevicePlanPaymentConfirmationActivity::class.java).putExtra(
                            "selected_cc_type",
                            activity.selectedCreditCard?.cardType.toString()
                        )
                        activity.startActivityForResult(intent, activity.finishRequestCode)
                    } else if (!TextUtils.isEmpty(activity.selectedCreditCard?.cvvNumber)) {
                        activity.buildPaymentRequest()
                    } else {
                        val dialog = AlertDialogBuilder(activity)
                        dialog.title = activity.getString(R.string.common_notice)
                        dialog.message = activity.getString(R.string.error_message_0203)
                        dialog.positiveText = activity.getString(R.string.common_yes)
                        dialog.positiveListener = DevicePaymentListener(activity, 1)
                        dialog.show()
                    }
                }
            }
            13 -> {
                value as ResponseGetStockDetails?
                if (value != null) {
                    // Any non-null stock response moves on to the plan-conversion prompt. The
                    // contents are not inspected.
                    activity.promptSubmitPlanConversion()
                }
            }
            14 -> {
                value as ResponseStoreOrderDetails?
                if (value != null) {
                    // This receives the store-order details requested in the order branch and
                    // continues to payment without reading them.
                    activity.proceedWithPayment()
                }
            }
            15 -> {
                value as ResponsePaymentPendingTransactionDetails?
                if (value != null) {
                    val paymentStatus = value.paymentStatus
                    // The comparison ignores case. A null status matches neither "APPROVED" nor
                    // "DECLINED", so it and any other status do nothing.
                    if (paymentStatus.equals("APPROVED", true)) {
                        activity.onPaymentResult(true)
                        // eSim orders for users who are not yet eSim users go to the installation
                        // guide. All other approved orders return RESULT_OK and close.
                        if (activity.planUpgradeData.eSim && !activity.planUpgradeData.eSimUser) {
                            val intent = Intent(activity, EsimInstallationGuidePopupActivity::class.java)
                            activity.startActivityForResult(intent, activity.finishRequestCode)
                        } else {
                            activity.setResult(Activity.RESULT_OK)
                            activity.finish()
                        }
                    } else if (paymentStatus.equals("DECLINED", true)) {
                        activity.onPaymentResult(false)
                        val alertDialogBuilder = AlertDialogBuilder(activity)
                        alertDialogBuilder.title = activity.getString(R.string.common_notice)
                        alertDialogBuilder.message = activity.getString(R.string.error_message_0113)
                        alertDialogBuilder.positiveText = activity.getString(R.string.common_yes)
                        // A declined payment shows error 0113 with listener 3. The
                        // onPaymentResult(false) call is made before the dialog appears.
                        alertDialogBuilder.positiveListener = DevicePaymentListener(activity, 3)
                        alertDialogBuilder.show()
                    }
                }
            }
            16 -> {
                value as ResponseGetPriceDetailsWithEligibleCheck?
                if (value != null) {
                    // The instalment request starts before eligibility is checked, so it is sent
                    // for ineligible responses too. Its result is delivered through the view
                    // model's ippPlanState.
                    if (CommonUtils.isNetworkConnected(activity)) {
                        val viewModel = activity.viewModel
                        val planUpgradeData = activity.planUpgradeData
                        viewModel.loadingState.value = true
                        MyYes4G.instance.mobileSelfCareRepository.getIpayIppInstallmentList(
                            planUpgradeData.accountInfoList?.msisdn,
                            planUpgradeData.targetPlanName,
                            planUpgradeData.productCode,
                            viewModel.answerTo(viewModel.ippPlanState)
                        )
                    } else {
                        CommonUtils.showAlertDialog(activity, false)
                    }
                    if (value.eligible) {
                        // The totals come from the price detail as excluding tax, including tax
                        // and tax. Each is null when priceDetail is null.
                        activity.planUpgradeData.totalAmount = value.priceDetail?.totalPriceExclTax
                        activity.planUpgradeData.grandTotalAmount = value.priceDetail?.totalPriceInclTax
                        activity.planUpgradeData.totalSstAmount = value.priceDetail?.totalTaxAmount
                        val pricingComponentList = ArrayList<PricingComponent>()
                        val list = value.priceDetail?.priceDetailDtoList
                        if (!(list == null || list.isEmpty())) {
                            val priceDetailDtoList = value.priceDetail?.priceDetailDtoList
                            if (priceDetailDtoList != null) {
                                for (dto in priceDetailDtoList) {
                                    // Each price entry becomes a component of its name and price
                                    // excluding tax.
                                    pricingComponentList.add(
                                        PricingComponent(
                                            dto.priceName,
                                            dto.priceExclTax
                                        )
                                    )
                                }
                            }
                        }
                        val responseCheckRecontractEligibility =
                            activity.planUpgradeData.responseCheckRecontractEligibility
                        // ETC lines are added only when recontract eligibility was loaded, says
                        // ETC is eligible, and the response carries ETC price info. The estimated
                        // ETC line comes before the discount line.
                        if (responseCheckRecontractEligibility != null &&
                            responseCheckRecontractEligibility.etcRecontractEligible &&
                            value.priceDetail?.etcPriceInfo != null
                        ) {
                            pricingComponentList.add(
                                PricingComponent(
                                    activity.getString(R.string.contract_label_estimated_etc),
                                    value.priceDetail?.etcPriceInfo?.estimatedETC
                                )
                            )
                            pricingComponentList.add(
                                PricingComponent(
                                    activity.getString(R.string.disclaimer_etc_discount),
                                    value.priceDetail?.etcPriceInfo?.discountAmount
                                )
                            )
                        }
                        val outstandingBillAmount = value.priceDetail?.outstandingBillAmount
                        // Outstanding bills are added only as a non-empty string. For example, two
                        // price entries, both ETC lines and an outstanding amount of "10.00" give
                        // five components in that order.
                        if (!(outstandingBillAmount == null || outstandingBillAmount.length == 0)) {
                            pricingComponentList.add(
                                PricingComponent(
                                    activity.getString(R.string.outstanding_amount),
                                    value.priceDetail?.outstandingBillAmount
                                )
                            )
                        }
                        // The list replaces any earlier one, so a previous response's components
                        // do not remain.
                        activity.planUpgradeData.pricingComponentList = pricingComponentList
                    } else {
                        var message = value.displayResponseMessage
                        // A null or empty server message falls back to the generic error message.
                        if (message == null || message.length == 0) {
                            message = activity.getString(R.string.error_message_0000)
                        }
                        val alertDialogBuilder = AlertDialogBuilder(activity)
                        alertDialogBuilder.title = activity.getString(R.string.common_notice)
                        alertDialogBuilder.message = message
                        alertDialogBuilder.positiveText = activity.getString(R.string.common_yes)
                        alertDialogBuilder.positiveListener = DevicePaymentListener(activity, 2)
                        alertDialogBuilder.show()
                    }
                    // The summary is rebound in both the eligible and the ineligible path. An
                    // ineligible response leaves the previous totals in planUpgradeData.
                    activity.bindPaymentSummary()
                }
            }
            else -> {
                value as ResponseErrorBody?
                if (value != null) {
                    // A wallet-status error clears the pending id, just as a status response does.
                    if (value.isErrorFromWalletStatusApi) {
                        activity.pendingTransactionId = ""
                    }
                    // Code APP107 shows a dialog that cannot be cancelled and offers verification
                    // through listener 0. Other codes show the server's display message and hand
                    // the error body to MultiCallback.
                    if (value.errorCode == "APP107") {
                        val dialog = AlertDialogBuilder(activity)
                        dialog.title = activity.getString(R.string.common_notice)
                        dialog.message = activity.getString(R.string.verify_payment_failure)
                        dialog.cancelable = false
                        dialog.cancelOnTouchOutside = false
                        dialog.positiveText = activity.getString(R.string.common_verify_now)
                        dialog.positiveListener = DevicePaymentListener(activity, 0)
                        dialog.show()
                    } else {
                        val dialog = AlertDialogBuilder(activity)
                        dialog.title = activity.getString(R.string.common_notice)
                        dialog.message = value.displayErrorMessage
                        dialog.positiveText = activity.getString(R.string.common_yes)
                        dialog.positiveListener = MultiCallback(13, value, activity)
                        dialog.show()
                    }
                }
            }
        }
    }
}
