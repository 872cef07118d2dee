/*
 * Handles the results that QuickPayPaymentTypeSelectionActivity receives while it picks and runs a
 * payment. Each instance is tied to one callbackId, casts every incoming value to the type that id
 * expects, and hands it to one handler. Every handler does nothing on a null value. Handlers work
 * through the activity's shared state: they append to fpxBankList and popularFpxBankList, set and
 * clear walletOrderId, and store priceDetails. They start the success or failure screens, show
 * dialogs, or send a new price-details request whose result goes to PriceCallback.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.payforothers.QuickPayPaymentTypeSelectionActivity
import my.yes.myyes4g.activity.payment.PaymentFailedActivity
import my.yes.myyes4g.activity.payment.PaymentSuccessActivity
import my.yes.myyes4g.model.dto.AddonPurchaseDTO
import my.yes.myyes4g.model.dto.ReloadPurchaseDTO
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FPXBankHelper
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import my.yes.myyes4g.webservices.response.ytlservice.getpricedetailswitheligiblecheck.ResponseGetPriceDetailsWithEligibleCheck
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails

/**
 * Implementing the function type lets an instance be passed wherever an (Any?) -> Unit is
 * expected. callbackId picks the handler once for the instance's lifetime.
 */
class PaymentResultCallback3(
    private val activity: QuickPayPaymentTypeSelectionActivity,
    private val callbackId: Int
) : (Any?) -> Unit {

    /**
     * These casts are unchecked against the real type, so a value of the wrong runtime type throws
     * ClassCastException. Any id outside 0 to 12, negatives included, goes to onNoInternet.
     */
    override fun invoke(data: Any?) {
        when (callbackId) {
            0 -> onLoading(data as Boolean?)
            1 -> onCardsLoaded(data as ResponseGetCreditCard?)
            2 -> onFpxBanks(data as ResponseFPXBankList?)
            3 -> onReloadSuccess(data as ResponsePaymentSuccess?)
            4 -> onEligibility(data as ResponseEligibilityCheckForOneClickTransaction?)
            5 -> onWalletResponse(data as ResponsePaymentWithEwallet?)
            6 -> onWalletStatus(data as ResponsePaymentSuccess?)
            7 -> onWalletFallback(data as ResponsePaymentPendingTransactionDetails?)
            8 -> onPriceDetails(data as ResponseGetPriceDetailsWithEligibleCheck?)
            9 -> onApiError(data as ResponseErrorBody?)
            10 -> onNetworkErrorHandler(data as Throwable?)
            11 -> onGenericError(data as ErrorInfo?)
            12 -> onSessionLogout(data as Boolean?)
            else -> onNoInternet(data as Boolean?)
        }
    }

    /**
     * A null value leaves the loading dialog as it is.
     */
    private fun onLoading(isLoading: Boolean?) {
        isLoading?.let { loading ->
            if (loading) {
                activity.showLoadingDialog()
            } else {
                activity.dismissLoadingDialog()
            }
        }
    }

    private fun onCardsLoaded(responseGetCreditCard: ResponseGetCreditCard?) {
        if (responseGetCreditCard != null) {
            // The expired label is toggled before the card details are passed on, so it matches
            // the card being shown.
            if (responseGetCreditCard.isCreditCardExpired) {
                activity.binding.layoutPaymentOptions.tvCardExpired.visibility = View.VISIBLE
            } else {
                activity.binding.layoutPaymentOptions.tvCardExpired.visibility = View.GONE
            }

            activity.showCreditCardDetails(responseGetCreditCard)
        }
    }

    private fun onFpxBanks(responseFPXBankList: ResponseFPXBankList?) {
        if (responseFPXBankList != null) {
            // Banks are appended to whatever the activity's list already holds. Nothing here
            // clears it first.
            val bankList = activity.fpxBankList

            // The downtime dialog needs both the flag and a non-empty message. If the flag is set
            // but the message is empty, the else branch still tries to load the bank list.
            if (responseFPXBankList.fpxServiceDown && !TextUtils.isEmpty(responseFPXBankList.fpxServiceDownTimeMessage)) {
                AlertDialogBuilder(activity).apply {
                    title = activity.getString(R.string.error)
                    message = responseFPXBankList.fpxServiceDownTimeMessage
                    primaryButtonTitle = activity.getString(R.string.yesgo_label_ok)
                }.show()

                // FPX is unchecked and the selection refreshed, so FPX is not left chosen while
                // the service is reported down.
                activity.binding.layoutPaymentOptions.rbFpx.isChecked = false
                activity.updatePaymentSelection()
            } else {
                val fpxBankTypeDetailList = responseFPXBankList.fpxBankTypeDetailList
                if (fpxBankTypeDetailList != null && fpxBankTypeDetailList.isNotEmpty()) {
                    bankList.addAll(FPXBankHelper.getFPXBankList(responseFPXBankList.fpxBankTypeDetailList))

                    // The bank section is revealed only when the list holds at least two entries
                    // after appending. With exactly one, nothing is shown and isFpxBankListLoaded
                    // is not set.
                    if (bankList.size > 1) {
                        activity.binding.layoutPaymentOptions.layoutFpxBanks.visibility = View.VISIBLE
                        activity.isFpxBankListLoaded = true
                        activity.fpxBankAdapter?.notifyDataSetChanged()

                        // getPopularFPXBankList is called once to test for a non-empty result and
                        // again to get the entries added.
                        val popularFpxBanks =
                            FPXBankHelper.getPopularFPXBankList(bankList)

                        if (popularFpxBanks != null && popularFpxBanks.isNotEmpty()) {
                            activity.popularFpxBankList
                                .addAll(FPXBankHelper.getPopularFPXBankList(bankList))
                            activity.popularFpxBankAdapter?.notifyDataSetChanged()
                            activity.binding.layoutPaymentOptions.layoutPopularBanks.visibility = View.VISIBLE
                        } else {
                            activity.binding.layoutPaymentOptions.layoutPopularBanks.visibility = View.GONE
                        }
                    }
                }
            }
        }
    }

    private fun onReloadSuccess(responsePaymentSuccess: ResponsePaymentSuccess?) {
        if (responsePaymentSuccess != null) {
            // Success is tracked with the order id and flags (true, false). Failure paths in this
            // class pass (null, false, true).
            activity.trackPaymentResult(responsePaymentSuccess.orderId, true, false)

            // The response object and the voucher-redeem flag travel as extras. The screen is
            // started for result with paymentSuccessRequestCode.
            val resultIntent = Intent(activity, PaymentSuccessActivity::class.java)
                .putExtra("payment_success_data", responsePaymentSuccess)
                .putExtra("is_voucher_redeem_flow", activity.isVoucherRedeemFlow)
            activity.startActivityForResult(resultIntent, activity.paymentSuccessRequestCode)

        }
    }

    private fun onEligibility(result: ResponseEligibilityCheckForOneClickTransaction?) {
        if (result != null) {
            // An eligible card clears requiresCvv and sends a fresh price-details request. A card
            // that is not eligible continues only if a CVV is already stored.
            if (result.eligibleForOneClickTransaction) {
                activity.requiresCvv = false
                if (activity.isReloadPurchase) {
                    if (AppUtils3.isNetworkConnected(activity)) {
                        val reloadPurchaseDTO = ReloadPurchaseDTO()
                        reloadPurchaseDTO.reloadName =
                            activity.selectedReload?.name
                        // Locale.US fixes the decimal point whatever the device locale, and %.2f
                        // pads to two places. For example, if formatAmount yields 10.5, the amount
                        // becomes "10.50".
                        reloadPurchaseDTO.reloadAmount = String.format(
                            Locale.US, "%.2f", ViewUtils.formatAmount(activity.selectedReload?.totalAmount)
                        )
                        reloadPurchaseDTO.isPaymentToReceiver = true
                        reloadPurchaseDTO.receiverMsisdn = activity.receiver.msisdn

                        activity.quickPayPaymentTypeSelectionViewModel.loadingEligibility.j(true)
                        // The reload DTO goes in the first argument slot and the other four are
                        // null. The result reaches PriceCallback with id 4, while the add-on path
                        // passes its DTO second and uses id 0.
                        MyYes4G.instance.mobileSelfCareRepository.getPriceDetails(
                            reloadPurchaseDTO,
                            null,
                            null,
                            null,
                            null, PriceCallback(activity.quickPayPaymentTypeSelectionViewModel, 4)
                        )
                    } else {
                        // Without a connection an alert is shown and no request is sent.
                        AppUtils3.showAlertDialog(activity, false)
                    }
                } else if (activity.isAddonPurchase) {
                    if (AppUtils3.isNetworkConnected(activity)) {
                        val packageInfoList: AddonPackageInfoList? =
                            activity.selectedAddon
                        var addonName: String? = null
                        var addonOfferCode: String? = null
                        // The discounted name and offer code are used only when the discount box
                        // is checked, an add-on is selected and isDiscountApplicable is true.
                        // Otherwise the regular fields are used, which are null when no add-on is
                        // selected. Both choices test the same condition, so name and code always
                        // come from the same variant.
                        addonName =
                            if ((activity.binding.cbApplyDiscount.isChecked
                                        && packageInfoList != null) && packageInfoList.isDiscountApplicable
                            ) packageInfoList.discountedAddonName else packageInfoList?.addonName
                        addonOfferCode =
                            if ((activity.binding.cbApplyDiscount.isChecked
                                        && packageInfoList != null) && packageInfoList.isDiscountApplicable
                            ) packageInfoList.discountedAddonOfferCode else packageInfoList?.addonOfferCode
                        val addonPurchaseDTO = AddonPurchaseDTO()
                        addonPurchaseDTO.addonName = addonName
                        addonPurchaseDTO.isSubscribeAutoRenewal = false
                        addonPurchaseDTO.addonAmount = activity.getAddonAmount()
                        addonPurchaseDTO.addonOfferCode = addonOfferCode
                        addonPurchaseDTO.isPaymentToReceiver = true
                        addonPurchaseDTO.receiverMsisdn = activity.receiver.msisdn
                        activity.quickPayPaymentTypeSelectionViewModel.loadingEligibility.j(true)
                        MyYes4G.instance.mobileSelfCareRepository.getPriceDetails(
                            null,
                            addonPurchaseDTO,
                            null,
                            null,
                            null, PriceCallback(activity.quickPayPaymentTypeSelectionViewModel, 0)
                        )
                    } else {
                        AppUtils3.showAlertDialog(activity, false)
                    }
                }
            } else {
                // TextUtils.isEmpty treats a null card or null CVV as empty, so in that case the
                // error dialog shows instead of a payment.
                if (!TextUtils.isEmpty(activity.creditCard?.cvvNumber)) {
                    if (activity.isReloadPurchase) {
                        activity.proceedReloadPayment()
                    } else if (activity.isAddonPurchase) {
                        activity.proceedAddonPayment()
                    }
                } else {
                    val alertDialogBuilder = AlertDialogBuilder(activity).apply {
                        title = activity.getString(R.string.error)
                        message = activity.getString(R.string.difference_amount_to_pay_message)
                        primaryButtonTitle = activity.getString(R.string.yesgo_label_ok)
                        // The dialog's OK action is handled by PaymentDialogClickListener with id
                        // 0.
                        primaryOnClickListener = PaymentDialogClickListener(activity, 0)
                    }
                    alertDialogBuilder.show()
                    return
                }
            }
        }
    }

    private fun onWalletResponse(vendorPaymentSuccess: ResponsePaymentWithEwallet?) {
        if (vendorPaymentSuccess != null) {
            // The custom tab opens only for a non-empty URL. The order id is stored separately, so
            // either can happen without the other.
            if (!TextUtils.isEmpty(vendorPaymentSuccess.urlToPost)) {
                activity.openCustomTab(
                    vendorPaymentSuccess.urlToPost, activity.getString(R.string.error), true
                )
            }

            if (!TextUtils.isEmpty(vendorPaymentSuccess.orderId)) {
                activity.walletOrderId = vendorPaymentSuccess.orderId
            }
        }

    }

    private fun onWalletStatus(responsePaymentSuccess: ResponsePaymentSuccess?) {
        if (responsePaymentSuccess != null) {
            // walletOrderId is cleared for every non-null status, including statuses that reach
            // the empty else branch.
            activity.walletOrderId = ""

            // The match is exact and case-sensitive. A value such as "success" reaches else, and
            // nothing happens beyond clearing the order id.
            when (responsePaymentSuccess.transactionStatus) {
                "Success" -> {
                    activity.trackPaymentResult(responsePaymentSuccess.orderId, true, false)

                    // Unlike onReloadSuccess, this intent carries no is_voucher_redeem_flow extra.
                    val resultIntent = Intent(activity, PaymentSuccessActivity::class.java)
                        .putExtra("payment_success_data", responsePaymentSuccess)
                    activity.startActivityForResult(resultIntent, activity.paymentSuccessRequestCode)

                }

                "Timeout" -> {
                    activity.showInfoDialog(responsePaymentSuccess.displayResponseMessage)
                }

                "Failure" -> {
                    activity.trackPaymentResult(null, false, true)

                    // The failure screen is started with startActivity, not for result. It gets
                    // the order id, the receiver's msisdn and the display message.
                    activity.startActivity(
                        Intent(activity, PaymentFailedActivity::class.java)
                            .putExtra(
                                "wallet_payment_order_id",
                                responsePaymentSuccess.orderId
                            ).putExtra(
                                "wallet_payment_yes_id",
                                activity.receiver.msisdn
                            ).putExtra(
                                "wallet_payment_error_msg",
                                responsePaymentSuccess.displayResponseMessage
                            )
                    )
                }

                "In_Progress" -> {
                    activity.showInfoDialog(responsePaymentSuccess.displayResponseMessage)
                }

                else -> {
                }
            }
        }
    }

    private fun onWalletFallback(result: ResponsePaymentPendingTransactionDetails?) {
        if (result != null) {
            // Only "APPROVED" and "DECLINED" are handled. Any other status does nothing here.
            if (StringUtils.equalsIgnoreCase(result.paymentStatus, "APPROVED", true)) {

                activity.trackPaymentResult(result.orderId, true, false)
                // The quick-pay screen finishes with RESULT_OK instead of opening the success
                // screen.
                activity.setResult(Activity.RESULT_OK)
                activity.finish()


            } else if (StringUtils.equalsIgnoreCase(result.paymentStatus, "DECLINED", true)) {
                activity.trackPaymentResult(null, false, true)

                val alertDialog = AlertDialogBuilder(activity).apply {
                    title = activity.getString(R.string.error)
                    message = activity.getString(R.string.payment_failed_string)
                    primaryButtonTitle = activity.getString(R.string.yesgo_label_ok)
                    headerImageResId = false
                    // The OK action goes to PaymentDialogClickListener with id 1.
                    primaryOnClickListener = PaymentDialogClickListener(activity, 1)
                }
                alertDialog.show()

            }
        }
    }

    private fun onPriceDetails(responseGetPriceDetailsWithEligibleCheck: ResponseGetPriceDetailsWithEligibleCheck?) {
        if (responseGetPriceDetailsWithEligibleCheck != null) {
            // The response is stored before the eligibility check, so the activity keeps it even
            // when payment does not continue.
            activity.priceDetails = responseGetPriceDetailsWithEligibleCheck

            if (responseGetPriceDetailsWithEligibleCheck.eligible) {
                activity.continuePayment()
            } else {
                val displayResponseMessage = responseGetPriceDetailsWithEligibleCheck.displayResponseMessage
                // A null or empty server message falls back to the reload_failed string.
                if (displayResponseMessage == null || displayResponseMessage.length == 0) {
                    activity.showInfoDialog(activity.getString(R.string.reload_failed))
                } else {
                    activity.showInfoDialog(responseGetPriceDetailsWithEligibleCheck.displayResponseMessage)
                }
            }
        }
    }

    private fun onApiError(errorModel: ResponseErrorBody?) {
        if (errorModel != null) {
            // The flags are checked in order and only the first true one is acted on. Only
            // wallet-status errors clear walletOrderId. The try covers only tracking, so the
            // dialog below shows even if tracking throws.
            try {
                if (errorModel.isReloadPurchaseUsingCCFailed) {
                    activity.trackPaymentResult(null, false, true)
                } else if (errorModel.isAddonPurchaseUsingCCFailed) {
                    activity.trackPaymentResult(null, false, true)
                } else if (errorModel.isErrorFromWalletStatusApi) {
                    activity.walletOrderId = ""
                    activity.trackPaymentResult(null, false, true)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            activity.showInfoDialog(errorModel.displayErrorMessage)
        }
    }

    private fun onNetworkErrorHandler(errorModel: Throwable?) {
        if (errorModel != null) {
            activity.handleNetworkError(errorModel)
        }
    }


    private fun onGenericError(error: ErrorInfo?) {
        if (error != null) {
            // The fixed tag string goes to reportNonFatalError along with the exception and
            // message.
            activity.reportNonFatalError(
                error.exception, "QuickPayPaymentTypeSelectionActivity", error.message
            )
        }
    }


    private fun onNoInternet(noInternet: Boolean?) {
        // Any non-null value, false included, shows the dialog. onSessionLogout below works the
        // same way.
        noInternet?.let {
            activity.showNoInternetDialog()
        }

    }


    private fun onSessionLogout(sessionLogout: Boolean?) {
        sessionLogout?.let {
            activity.showSessionLogoutDialog()
        }
    }
}
