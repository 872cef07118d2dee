/*
 * Turns each value emitted to a PaymentTypeSelectionActivity observer into UI, navigation or
 * request work on that activity. The integer branch is fixed at construction and decides how the
 * single argument is cast and handled. Handlers read and write the activity's shared state:
 * selected reload plan or addon, chosen wallet, saved card, bank lists, payment checkboxes and
 * walletTransactionId. Some branches start requests through the activity's view model or the
 * application's repository, posting loadingState first; others launch success or failure screens,
 * show dialogs or push analytics events. Wallet handling depends on order: branch 8 stores the
 * wallet order id, and branch 9 or the wallet-status error in branch 13 later clears it.
 */
package unnamed

import android.content.Intent
import android.text.TextUtils
import android.view.View
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.payment.PaymentFailedActivity
import my.yes.myyes4g.activity.payment.PaymentSuccessActivity
import my.yes.myyes4g.activity.payment.PaymentTypeSelectionActivity
import my.yes.myyes4g.model.dto.AddonPurchaseDTO
import my.yes.myyes4g.model.dto.ReloadPurchaseDTO
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.response.BaseResponse
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FPXBankHelper
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.getpricedetailswitheligiblecheck.ResponseGetPriceDetailsWithEligibleCheck
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails

/**
 * Observer callbacks for [PaymentTypeSelectionActivity]; [branch] selects which one runs.
 */
class PaymentTypeSelectionHandler(
    val activity: PaymentTypeSelectionActivity,
    val branch: Int
) : Function1<Any?, Any?> {

    /**
     * Dispatches on branch. Values 0 to 13 each expect one payload type, and any other value
     * treats the payload as a Throwable. Every branch casts with "as X?", so a null payload is
     * skipped, while a payload of the wrong type throws ClassCastException before any handling
     * runs. The method always returns Unit, because it is used only for its side effects.
     */
    @Suppress("UNUSED_EXPRESSION")
    override fun invoke(p1: Any?): Any? {
        val activity = this.activity
        when (branch) {
            0 -> {
                // Branch 0 forwards the exception and its message to the activity's
                // reportException, tagged with the literal screen name so these reports carry this
                // activity's label.
                val errorInfo = p1 as ErrorInfo?
                if (errorInfo != null) {
                    activity.reportException(errorInfo.exception, "PaymentTypeSelectionActivity", errorInfo.message)
                }
            }
            1 -> {
                // Branch 1 shows the session logout dialog whenever a non-null value arrives; the
                // Boolean itself is not inspected.
                val sessionExpired = p1 as Boolean?
                if (sessionExpired != null) {
                    activity.showSessionLogoutDialog()
                }
            }
            2 -> {
                // Branch 2 shows the no-internet dialog on any non-null value, in the same way as
                // branch 1.
                val networkError = p1 as Boolean?
                if (networkError != null) {
                    activity.showNoInternetDialog()
                }
            }
            3 -> {
                val savedCreditCard = p1 as ResponseGetCreditCard?
                if (savedCreditCard != null) {
                    // The expired label is set in both directions, so a later emission for a valid
                    // card hides a label left visible by an earlier expired one.
                    if (savedCreditCard.isCreditCardExpired) {
                        activity.binding.layoutPaymentOptions.tvCardExpired.visibility = View.VISIBLE
                    } else {
                        activity.binding.layoutPaymentOptions.tvCardExpired.visibility = View.GONE
                    }
                    // showCreditCard runs for expired cards too, so an expired card is still
                    // displayed, just flagged by the label above.
                    activity.showCreditCard(savedCreditCard)
                }
            }
            4 -> {
                val fpxBankList = p1 as ResponseFPXBankList?
                if (fpxBankList != null) {
                    // bankList is the activity's own list behind bankListAdapter, so entries added
                    // here appear once the adapter is notified below.
                    val bankList = activity.bankList
                    // The service-down dialog needs both the flag and a non-empty message. If the
                    // flag is set but the message is empty, control falls through to the bank-list
                    // check, so banks can still be shown.
                    if (fpxBankList.fpxServiceDown && !TextUtils.isEmpty(fpxBankList.fpxServiceDownTimeMessage)) {
                        val alertDialogBuilder = AlertDialogBuilder(activity)
                        alertDialogBuilder.title = activity.getString(2131886460)
                        alertDialogBuilder.message = fpxBankList.fpxServiceDownTimeMessage
                        alertDialogBuilder.positiveText = activity.getString(2131888173)
                        alertDialogBuilder.show()
                        // FPX is unchecked first and onFpxSelected is then called, so the
                        // activity's FPX selection handling runs with the box already cleared.
                        activity.binding.layoutPaymentOptions.cbFpx.isChecked = false
                        activity.onFpxSelected()
                    } else if (fpxBankList.fpxBankTypeDetailList != null && !fpxBankList.fpxBankTypeDetailList!!.isEmpty()) {
                        bankList.addAll(FPXBankHelper.getFPXBankList(fpxBankList.fpxBankTypeDetailList!!))
                        // The bank layout and the loaded flag change only when the list holds more
                        // than one entry after appending. For example, if the list ends up with
                        // one entry, the layout stays hidden and isFpxBankListLoaded keeps its old
                        // value.
                        if (bankList.size > 1) {
                            activity.binding.layoutPaymentOptions.layoutFpxBank.visibility = View.VISIBLE
                            activity.isFpxBankListLoaded = true
                            activity.bankListAdapter?.notifyDataSetChanged()
                            // Popular banks are derived from the full bankList and appended to
                            // paymentOptions, the list shown in rvPaymentMethods. A null or empty
                            // result hides that recycler instead.
                            val popularFPXBanks = FPXBankHelper.getPopularFPXBankList(bankList)
                            if (popularFPXBanks != null && !popularFPXBanks.isEmpty()) {
                                activity.paymentOptions.addAll(FPXBankHelper.getPopularFPXBankList(bankList))
                                activity.paymentOptionAdapter?.notifyDataSetChanged()
                                activity.binding.layoutPaymentOptions.rvPaymentMethods.visibility = View.VISIBLE
                            } else {
                                activity.binding.layoutPaymentOptions.rvPaymentMethods.visibility = View.GONE
                            }
                        }
                    }
                }
            }
            5 -> {
                // Branch 5 handles a successful purchase. Its flags are tested in a fixed order
                // (reload by rewards, reload by card, addon by card, addon by credit, addon by
                // rewards), and only the first true flag is acted on.
                val paymentSuccess = p1 as ResponsePaymentSuccess?
                if (paymentSuccess != null) {
                    try {
                        // Reload successes push a success event, track a screen tied to the
                        // selected account's msisdn and log the purchase. Rewards and card reloads
                        // differ only in the screen name resource.
                        if (paymentSuccess.isReloadPurchaseUsingRewardsSuccess) {
                            activity.selectedReloadPlan?.totalAmount
                            activity.binding.cbAutoReload.isChecked
                            activity.getPaymentMethodName()
                            paymentSuccess.orderId
                            activity.selectedReloadPlan?.name
                            val params = activity.getReloadEventParams()
                            Analytics.pushEvent("myyes-reload-success", params)
                            activity.trackScreenWithUser(activity.getString(2131887373), activity.userSession.getSelectedAccount().msisdn)
                            activity.getString(2131887373)
                            // logPurchase receives the plan's totalAmount rounded by round2, the
                            // order id and "Success". If selectedReloadPlan is null, the !! throws
                            // NullPointerException, which the catch below absorbs.
                            activity.logPurchase(activity.getReloadName(), CommonUtils.round2(activity.selectedReloadPlan?.totalAmount!!), activity.getPaymentMethodName(), paymentSuccess.orderId, "Success")
                        } else if (paymentSuccess.isReloadPurchaseUsingCCSuccess) {
                            activity.selectedReloadPlan?.totalAmount
                            activity.binding.cbAutoReload.isChecked
                            activity.getPaymentMethodName()
                            paymentSuccess.orderId
                            activity.selectedReloadPlan?.name
                            val params2 = activity.getReloadEventParams()
                            Analytics.pushEvent("myyes-reload-success", params2)
                            activity.trackScreenWithUser(activity.getString(2131887442), activity.userSession.getSelectedAccount().msisdn)
                            activity.getString(2131887442)
                            activity.logPurchase(activity.getReloadName(), CommonUtils.round2(activity.selectedReloadPlan?.totalAmount!!), activity.getPaymentMethodName(), paymentSuccess.orderId, "Success")
                        } else if (paymentSuccess.isAddonPurchaseUsingCCSuccess) {
                            // Addon successes delegate to handlePurchaseResult with the order id
                            // and true. The third argument is true only for the rewards route and
                            // false for card and credit.
                            activity.handlePurchaseResult(paymentSuccess.orderId!!, true, false)
                        } else if (paymentSuccess.isAddonPurchaseUsingYesCreditSuccess) {
                            activity.handlePurchaseResult(paymentSuccess.orderId!!, true, false)
                        } else if (paymentSuccess.isAddonPurchaseUsingRewardsSuccess) {
                            activity.handlePurchaseResult(paymentSuccess.orderId!!, true, true)
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    // The voucher redeem flow records one more screen view before leaving this
                    // screen.
                    if (activity.isVoucherRedeemFlow) {
                        activity.trackScreenView(activity.getString(2131886607))
                    }
                    // The success screen gets the whole response plus the voucher flag. It is
                    // started for result with requestCodePayment, so the activity's result
                    // handling sees how it closed.
                    val intent = Intent(activity, PaymentSuccessActivity::class.java)
                        .putExtra("payment_success_data", paymentSuccess)
                        .putExtra("is_voucher_redeem_flow", activity.isVoucherRedeemFlow)
                    activity.startActivityForResult(intent, activity.requestCodePayment)
                }
            }
            6 -> {
                // Branch 6 receives the one-click eligibility check for paying with the saved
                // card.
                val oneClickEligibility = p1 as ResponseEligibilityCheckForOneClickTransaction?
                if (oneClickEligibility != null) {
                    if (oneClickEligibility.eligibleForOneClickTransaction) {
                        // isPaymentPageOpened is reset because an eligible purchase goes straight
                        // to a request without opening the payment page.
                        activity.isPaymentPageOpened = false
                        if (activity.isReloadPurchase) {
                            // Connectivity is checked before any request; when offline, only the
                            // no-internet dialog is shown and nothing is sent.
                            if (EdgeToEdgeHelper.isNetworkAvailable(activity)) {
                                val dto = ReloadPurchaseDTO()
                                dto.reloadName = activity.selectedReloadPlan?.name
                                // Locale.US keeps a dot as the decimal separator whatever the
                                // device locale. For example, 30.5 becomes "30.50", and a missing
                                // plan becomes "0.00" through the 0.0 fallback.
                                dto.reloadAmount = String.format(Locale.US, "%.2f", (activity.selectedReloadPlan?.totalAmount ?: 0.0))
                                dto.subscribeAutoReload = activity.binding.cbAutoReload.isChecked
                                // autoReloadDay is parsed leniently: "15" becomes 15, while an
                                // empty or non-numeric string becomes null instead of throwing.
                                dto.reloadDay = activity.autoReloadDay.toLongOrNull()
                                val viewModel = activity.paymentTypeSelectionViewModel
                                // loadingState is posted before the repository call. postValue
                                // delivers on the main thread later, so it can be called from any
                                // thread.
                                viewModel.loadingState.postValue(true)
                                MyYes4G.instance.mobileSelfCareRepository.createPurchaseWithSavedCard(dto, null, null, null, null, PaymentApiCallback(viewModel, 6))
                            } else {
                                activity.showNoInternetDialog()
                            }
                        } else if (activity.isAddOnsPurchase) {
                            if (EdgeToEdgeHelper.isNetworkAvailable(activity)) {
                                // The base name is used when auto-renew is off or the discount is
                                // explicitly false; otherwise the discounted name is used. For
                                // example, auto-renew on with isDiscountApplicable true gives
                                // discountedAddonName. With selectedAddon null, "null == false" is
                                // false, so the discounted branch runs and yields null.
                                val addonName = if (!activity.binding.switchAutoRenew.isChecked || activity.selectedAddon?.isDiscountApplicable == false) {
                                    activity.selectedAddon?.addonName
                                } else {
                                    activity.selectedAddon?.discountedAddonName
                                }
                                // The offer code repeats the same test as the name, so the name
                                // and the code always come from the same pricing variant.
                                val offerCode = if (!activity.binding.switchAutoRenew.isChecked || activity.selectedAddon?.isDiscountApplicable == false) {
                                    activity.selectedAddon?.addonOfferCode
                                } else {
                                    activity.selectedAddon?.discountedAddonOfferCode
                                }
                                val dto2 = AddonPurchaseDTO()
                                dto2.addonName = addonName
                                dto2.subscribeAutoRenewal = activity.binding.switchAutoRenew.isChecked
                                // getTotalAmount supplies the amount; every addon route in this
                                // class uses this same value.
                                dto2.addonAmount = activity.getTotalAmount()
                                dto2.addonOfferCode = offerCode
                                if (activity.isRoamingAddonFlow()) {
                                    activity.paymentTypeSelectionViewModel.submitAddon(dto2)
                                } else {
                                    activity.paymentTypeSelectionViewModel.submitAddon(dto2)
                                }
                            } else {
                                activity.showNoInternetDialog()
                            }
                        }
                    } else {
                        // When one-click is not allowed, the card's stored CVV decides the route.
                        // A non-empty CVV opens the payment page that matches the purchase type; a
                        // null or empty CVV shows an alert.
                        val cvv = activity.creditCard?.cvvNumber
                        if (!TextUtils.isEmpty(cvv)) {
                            if (activity.isReloadPurchase) {
                                activity.openReloadPaymentPage()
                            } else if (activity.isAddOnsPurchase) {
                                activity.openAddonPaymentPage()
                            }
                        } else {
                            val alertDialogBuilder2 = AlertDialogBuilder(activity)
                            alertDialogBuilder2.title = activity.getString(2131886460)
                            alertDialogBuilder2.message = activity.getString(2131886269)
                            alertDialogBuilder2.positiveText = activity.getString(2131888173)
                            // Listener index 0 picks the activity-side handler for this alert;
                            // branch 11 uses index 1 for its own alert.
                            alertDialogBuilder2.positiveListener = PaymentTypeSelectionDialogListener(activity, 0)
                            alertDialogBuilder2.show()
                        }
                    }
                }
            }
            7 -> {
                val isSelected = p1 as Boolean?
                if (isSelected != null) {
                    // Branch 7 mirrors a Boolean loading state: true shows the loading dialog and
                    // false dismisses it.
                    if (isSelected) {
                        activity.showLoadingDialog()
                    } else {
                        activity.dismissLoadingDialog()
                    }
                }
            }
            8 -> {
                val response = p1 as ResponsePaymentWithEwallet?
                if (response != null) {
                    // Branch 8 opens urlToPost in a custom tab, titled with a string resource,
                    // only when the URL is non-empty.
                    if (!TextUtils.isEmpty(response.urlToPost)) {
                        activity.openCustomTab(response.urlToPost, activity.getString(2131886460), true)
                    }
                    // The order id is stored only when it is non-empty, so a response without one
                    // leaves any earlier walletTransactionId in place.
                    if (!TextUtils.isEmpty(response.orderId)) {
                        // walletTransactionId carries the wallet order id until branch 9, or the
                        // wallet-status error in branch 13, clears it.
                        activity.walletTransactionId = response.orderId!!
                    }
                }
            }
            9 -> {
                val walletPaymentResult = p1 as ResponsePaymentSuccess?
                if (walletPaymentResult != null) {
                    walletPaymentResult.transactionStatus
                    // The wallet id is cleared before the status is read, so it is gone whatever
                    // the status is. Statuses are matched exactly and case-sensitively, and an
                    // unmatched status does nothing more than this clear.
                    activity.walletTransactionId = ""
                    when (walletPaymentResult.transactionStatus) {
                        "Timeout" -> {
                            if (activity.isReloadPurchase) {
                                // The screen name is built by appending " (errorCode)" to the
                                // resource format string, and String.format then fills its
                                // placeholders with the wallet method name. For example, errorCode
                                // "E1" adds " (E1)".
                                activity.trackScreenView(String.format(activity.getString(2131887326) + " (" + walletPaymentResult.errorCode + ")", activity.selectedWallet?.eWalletMethodName))
                            } else if (activity.isAddOnsPurchase) {
                                // For addons, a case-insensitive POSTPAID account check picks one
                                // screen-name resource, and any other account type picks the
                                // other. The same split recurs in the later statuses.
                                if (ViewUtils.isAccountType(activity.userSession, "POSTPAID", true)) {
                                    activity.trackScreenView(String.format(activity.getString(2131887216) + " (" + walletPaymentResult.errorCode + ")", activity.selectedWallet?.eWalletMethodName))
                                } else {
                                    activity.trackScreenView(String.format(activity.getString(2131887246) + " (" + walletPaymentResult.errorCode + ")", activity.selectedWallet?.eWalletMethodName))
                                }
                            }
                            // Timeout leaves the user on this screen and shows the server's
                            // display message; no result screen is opened.
                            activity.showInfoDialog(walletPaymentResult.displayResponseMessage)
                        }
                        "Failure" -> {
                            if (activity.isReloadPurchase) {
                                val params = activity.getReloadEventParams()
                                // A failure pushes the reload or addon failure event before
                                // tracking, matching the events pushed in branch 13.
                                Analytics.pushEvent("myyes-reload-failed", params)
                                activity.trackScreenView(String.format(activity.getString(2131887323) + " (" + walletPaymentResult.errorCode + ")", activity.selectedWallet?.eWalletMethodName))
                            } else if (activity.isAddOnsPurchase) {
                                val params = activity.getAddonEventParams()
                                Analytics.pushEvent("myyes-addon-purchase-failed", params)
                                if (ViewUtils.isAccountType(activity.userSession, "POSTPAID", true)) {
                                    activity.trackScreenView(String.format(activity.getString(2131887213) + " (" + walletPaymentResult.errorCode + ")", activity.selectedWallet?.eWalletMethodName))
                                } else {
                                    activity.trackScreenView(String.format(activity.getString(2131887243) + " (" + walletPaymentResult.errorCode + ")", activity.selectedWallet?.eWalletMethodName))
                                }
                            }
                            // The failure screen gets the order id, the msisdn extra added by
                            // putMsisdnExtra under the given key, and the display error message.
                            // It is started without a request code, so no result comes back here.
                            activity.startActivity(
                                ViewUtils.putMsisdnExtra(activity.userSession, Intent(activity, PaymentFailedActivity::class.java)
                                    .putExtra("wallet_payment_order_id", walletPaymentResult.orderId), "wallet_payment_yes_id")
                                    .putExtra("wallet_payment_error_msg", walletPaymentResult.displayResponseMessage)
                            )
                        }
                        "In_Progress" -> {
                            if (activity.isReloadPurchase) {
                                activity.trackScreenView(String.format(activity.getString(2131887324) + " (" + walletPaymentResult.errorCode + ")", activity.selectedWallet?.eWalletMethodName))
                            } else if (activity.isAddOnsPurchase) {
                                if (ViewUtils.isAccountType(activity.userSession, "POSTPAID", true)) {
                                    activity.trackScreenView(String.format(activity.getString(2131887214) + " (" + walletPaymentResult.errorCode + ")", activity.selectedWallet?.eWalletMethodName))
                                } else {
                                    activity.trackScreenView(String.format(activity.getString(2131887244) + " (" + walletPaymentResult.errorCode + ")", activity.selectedWallet?.eWalletMethodName))
                                }
                            }
                            // In_Progress behaves like Timeout: the user stays here and only the
                            // server's message is shown.
                            activity.showInfoDialog(walletPaymentResult.displayResponseMessage)
                        }
                        "Success" -> {
                            if (activity.isReloadPurchase) {
                                activity.selectedReloadPlan?.totalAmount
                                activity.binding.cbAutoReload.isChecked
                                activity.getPaymentMethodName()
                                walletPaymentResult.orderId
                                activity.selectedReloadPlan?.name
                                val params = activity.getReloadEventParams()
                                Analytics.pushEvent("myyes-reload-success", params)
                                activity.trackScreenView(String.format(activity.getString(2131887325), activity.selectedWallet?.eWalletMethodName))
                            } else if (activity.isAddOnsPurchase) {
                                val params = activity.getAddonEventParams()
                                Analytics.pushEvent("myyes-addon-purchase-success", params)
                                activity.getTotalAmount().toDouble()
                                activity.binding.cbAutoReload.isChecked
                                activity.getPaymentMethodName()
                                walletPaymentResult.orderId
                                activity.selectedAddon?.displayAddonName
                                if (ViewUtils.isAccountType(activity.userSession, "POSTPAID", true)) {
                                    activity.trackScreenView(String.format(activity.getString(2131887215), activity.selectedWallet?.eWalletMethodName))
                                } else {
                                    activity.trackScreenView(String.format(activity.getString(2131887245), activity.selectedWallet?.eWalletMethodName))
                                }
                            }
                            // sendReloadPaymentAnalytics runs for both reload and addon successes.
                            // The success screen then starts for result, without the voucher flag
                            // that branch 5 passes.
                            activity.sendReloadPaymentAnalytics(walletPaymentResult.orderId)
                            activity.startActivityForResult(
                                Intent(activity, PaymentSuccessActivity::class.java).putExtra("payment_success_data", walletPaymentResult),
                                activity.requestCodePayment
                            )
                        }
                    }
                }
            }
            10 -> {
                // Branch 10 uses the BaseResponse only as a signal to proceed; none of its fields
                // are read. The route comes from the first checked payment box, in this order:
                // e-wallet, rewards, cbYesCredit, cbM2u, FPX, credit card, charge to bill. If none
                // is checked, nothing happens.
                val empty = p1 as BaseResponse?
                if (empty != null) {
                    if (activity.binding.layoutPaymentOptions.cbEwallet.isChecked) {
                        if (EdgeToEdgeHelper.isNetworkAvailable(activity)) {
                            val addonNameEw = if (!activity.binding.switchAutoRenew.isChecked || activity.selectedAddon?.isDiscountApplicable == false) {
                                activity.selectedAddon?.addonName
                            } else {
                                activity.selectedAddon?.discountedAddonName
                            }
                            val offerCodeEw = if (!activity.binding.switchAutoRenew.isChecked || activity.selectedAddon?.isDiscountApplicable == false) {
                                activity.selectedAddon?.addonOfferCode
                            } else {
                                activity.selectedAddon?.discountedAddonOfferCode
                            }
                            // The wallet request uses the same discount-aware name and offer code
                            // as branch 6, plus the selected wallet's method code.
                            val ewalletContent = PurchaseWithWalletContentData()
                            ewalletContent.addonName = addonNameEw
                            ewalletContent.addonOfferCode = offerCodeEw
                            ewalletContent.addonAmount = activity.getTotalAmount()
                            ewalletContent.eWalletType = activity.selectedWallet?.eWalletMethodCode
                            // Roaming addons also carry the roaming flag and pass name, so the
                            // request can identify the roaming pass.
                            if (activity.isRoamingAddonFlow()) {
                                ewalletContent.roamingAddOnPurchase = true
                                ewalletContent.roamingPassName = activity.selectedAddon?.roamingPassName
                            }
                            activity.paymentTypeSelectionViewModel.purchaseWithWallet(ewalletContent)
                        } else {
                            activity.showNoInternetDialog()
                        }
                    } else if (activity.binding.layoutPaymentOptions.cbRewards.isChecked) {
                        if (EdgeToEdgeHelper.isNetworkAvailable(activity)) {
                            // The rewards route always sends the base name and offer code,
                            // whatever the auto-renew switch says. Roaming calls pass true and the
                            // pass name, and non-roaming calls pass nulls for both.
                            val isRoaming = activity.isRoamingAddonFlow()
                            val viewModel = activity.paymentTypeSelectionViewModel
                            if (isRoaming) {
                                val addonName = activity.selectedAddon?.addonName
                                val roamingPassName = activity.selectedAddon?.roamingPassName
                                val addonAmount = activity.getTotalAmount()
                                val offerCode = activity.selectedAddon?.addonOfferCode
                                viewModel.loadingState.postValue(true)
                                MyYes4G.instance.mobileSelfCareRepository.purchaseAddonWithRewardsBalance(addonName, true, roamingPassName, addonAmount, offerCode, PaymentResultCallback(viewModel, 0))
                            } else {
                                val addonName = activity.selectedAddon?.addonName
                                val addonAmount = activity.getTotalAmount()
                                val offerCode = activity.selectedAddon?.addonOfferCode
                                viewModel.loadingState.postValue(true)
                                MyYes4G.instance.mobileSelfCareRepository.purchaseAddonWithRewardsBalance(addonName, null, null, addonAmount, offerCode, PaymentResultCallback(viewModel, 0))
                            }
                        } else {
                            activity.showNoInternetDialog()
                        }
                    } else if (activity.binding.layoutPaymentOptions.cbYesCredit.isChecked) {
                        if (EdgeToEdgeHelper.isNetworkAvailable(activity)) {
                            // The cbYesCredit route sends the base name, amount and offer code
                            // only, with no auto-renew or roaming fields.
                            val dto3 = AddonPurchaseDTO()
                            dto3.addonName = activity.selectedAddon?.addonName
                            dto3.addonAmount = activity.getTotalAmount()
                            dto3.addonOfferCode = activity.selectedAddon?.addonOfferCode
                            val viewModel = activity.paymentTypeSelectionViewModel
                            viewModel.loadingState.postValue(true)
                            MyYes4G.instance.mobileSelfCareRepository.purchaseAddonWithYesCredit(dto3, PaymentApiCallback(viewModel, 5))
                        } else {
                            activity.showNoInternetDialog()
                        }
                    } else if (activity.binding.layoutPaymentOptions.cbM2u.isChecked) {
                        // Both cbM2u and FPX hand off to the addon payment page, with no request
                        // made from here.
                        activity.openAddonPaymentPage()
                    } else if (activity.binding.layoutPaymentOptions.cbFpx.isChecked) {
                        activity.openAddonPaymentPage()
                    } else if (activity.binding.layoutPaymentOptions.cbCreditCard.isChecked) {
                        // The credit card route requires creditCard and its isDoNotSaveCC flag to
                        // be set, or the !! throws NullPointerException. Cards marked not to be
                        // saved go to the payment page; others go through checkCreditCardPayment
                        // with the unmasked number and the total.
                        if (activity.creditCard?.isDoNotSaveCC!!) {
                            activity.openAddonPaymentPage()
                        } else {
                            activity.checkCreditCardPayment(activity.creditCard?.creditCardNumberUnmasked, activity.getTotalAmount())
                        }
                    } else if (activity.binding.layoutPaymentOptions.cbChargeToBill.isChecked) {
                        if (EdgeToEdgeHelper.isNetworkAvailable(activity)) {
                            // Charge to bill uses the discount-aware name and code and the roaming
                            // fields, like the e-wallet route.
                            val addonName2 = if (!activity.binding.switchAutoRenew.isChecked || activity.selectedAddon?.isDiscountApplicable == false) {
                                activity.selectedAddon?.addonName
                            } else {
                                activity.selectedAddon?.discountedAddonName
                            }
                            val offerCode2 = if (!activity.binding.switchAutoRenew.isChecked || activity.selectedAddon?.isDiscountApplicable == false) {
                                activity.selectedAddon?.addonOfferCode
                            } else {
                                activity.selectedAddon?.discountedAddonOfferCode
                            }
                            val dto4 = AddonPurchaseDTO()
                            dto4.addonName = addonName2
                            dto4.addonAmount = activity.getTotalAmount()
                            dto4.addonOfferCode = offerCode2
                            if (activity.isRoamingAddonFlow()) {
                                dto4.roamingAddOnPurchase = true
                                dto4.roamingPassName = activity.selectedAddon?.roamingPassName
                            }
                            val viewModel = activity.paymentTypeSelectionViewModel
                            viewModel.loadingState.postValue(true)
                            // Each route hands the repository its own callback object built from
                            // the view model and a fixed index; charge to bill uses
                            // PaymentResultCallback with 6.
                            MyYes4G.instance.mobileSelfCareRepository.chargeAddonToBill(dto4, PaymentResultCallback(viewModel, 6))
                        } else {
                            activity.showNoInternetDialog()
                        }
                    }
                }
            }
            11 -> {
                // Branch 11 checks a pending transaction's status while ignoring case, so
                // "approved" also matches. Statuses other than APPROVED and DECLINED are ignored.
                val response2 = p1 as ResponsePaymentPendingTransactionDetails?
                if (response2 != null) {
                    if (response2.paymentStatus.equals("APPROVED", true)) {
                        if (activity.isReloadPurchase) {
                            val params = activity.getReloadEventParams()
                            Analytics.pushEvent("myyes-reload-success", params)
                            activity.selectedReloadPlan?.totalAmount
                            activity.binding.cbAutoReload.isChecked
                            activity.getPaymentMethodName()
                            response2.orderId
                            activity.selectedReloadPlan?.name
                        } else if (activity.isAddOnsPurchase) {
                            val params = activity.getAddonEventParams()
                            Analytics.pushEvent("myyes-addon-purchase-success", params)
                            activity.getTotalAmount().toDouble()
                            activity.binding.cbAutoReload.isChecked
                            activity.getPaymentMethodName()
                            response2.orderId
                            activity.selectedAddon?.displayAddonName
                        }
                        // After the success event, RESULT_OK is set and the activity finishes, so
                        // the caller learns of the success through the activity result.
                        activity.sendReloadPaymentAnalytics(response2.orderId)
                        activity.setResult(android.app.Activity.RESULT_OK)
                        activity.finish()
                    } else if (response2.paymentStatus.equals("DECLINED", true)) {
                        if (activity.isReloadPurchase) {
                            val params = activity.getReloadEventParams()
                            Analytics.pushEvent("myyes-reload-failed", params)
                        } else if (activity.isAddOnsPurchase) {
                            val params = activity.getAddonEventParams()
                            Analytics.pushEvent("myyes-addon-purchase-failed", params)
                        }
                        // A declined payment pushes the failure event, then shows an alert whose
                        // listener index 1 picks the activity-side handler.
                        val alertDialogBuilder3 = AlertDialogBuilder(activity)
                        alertDialogBuilder3.title = activity.getString(2131886460)
                        alertDialogBuilder3.message = activity.getString(2131886430)
                        alertDialogBuilder3.positiveText = activity.getString(2131888173)
                        alertDialogBuilder3.positiveListener = PaymentTypeSelectionDialogListener(activity, 1)
                        alertDialogBuilder3.show()
                    }
                }
            }
            12 -> {
                val result = p1 as ResponseGetPriceDetailsWithEligibleCheck?
                if (result != null) {
                    // priceDetails is stored before eligibility is checked, so the activity keeps
                    // the details even for an ineligible result.
                    activity.priceDetails = result
                    if (result.eligible) {
                        activity.updateAddonPriceDetails()
                    } else if (result.displayResponseMessage.isNullOrEmpty()) {
                        activity.showInfoDialog(activity.getString(2131886414))
                    } else {
                        activity.showInfoDialog(result.displayResponseMessage)
                    }
                }
            }
            13 -> {
                // Branch 13 handles purchase failures. Its flags are tested in a fixed order, and
                // only the first true one is acted on.
                val errorBody = p1 as ResponseErrorBody?
                if (errorBody != null) {
                    try {
                        if (errorBody.isReloadPurchaseUsingRewardsFailed) {
                            val params = activity.getReloadEventParams()
                            Analytics.pushEvent("myyes-reload-failed", params)
                            activity.trackScreenWithUser(activity.getString(2131887372), activity.userSession.getSelectedAccount().msisdn)
                            activity.getString(2131887372)
                            errorBody.displayErrorMessage
                            // Failed reloads are logged with an empty order id and "Failed", using
                            // the same rounded plan amount as the success log in branch 5.
                            activity.logPurchase(activity.getReloadName(), CommonUtils.round2(activity.selectedReloadPlan?.totalAmount!!), activity.getPaymentMethodName(), "", "Failed")
                        } else if (errorBody.isReloadPurchaseUsingCCFailed) {
                            val params = activity.getReloadEventParams()
                            Analytics.pushEvent("myyes-reload-failed", params)
                            activity.trackScreenWithUser(activity.getString(2131887441), activity.userSession.getSelectedAccount().msisdn)
                            activity.getString(2131887441)
                            errorBody.displayErrorMessage
                            activity.logPurchase(activity.getReloadName(), CommonUtils.round2(activity.selectedReloadPlan?.totalAmount!!), activity.getPaymentMethodName(), "", "Failed")
                        } else if (errorBody.isAddonPurchaseUsingCCFailed) {
                            errorBody.displayErrorMessage!!
                            // Addon failures go to handlePurchaseResult with an empty order id and
                            // false; the third argument is true only for the rewards route.
                            activity.handlePurchaseResult("", false, false)
                        } else if (errorBody.isAddonPurchaseUsingYesCreditFailed) {
                            errorBody.displayErrorMessage!!
                            activity.handlePurchaseResult("", false, false)
                        } else if (errorBody.isAddonPurchaseUsingRewardsFailed) {
                            errorBody.displayErrorMessage!!
                            activity.handlePurchaseResult("", false, true)
                        } else if (errorBody.isErrorFromWalletStatusApi) {
                            // A wallet-status API error clears walletTransactionId, as branch 9
                            // does, so the stored wallet order id is gone after either outcome.
                            activity.walletTransactionId = ""
                            if (activity.isReloadPurchase) {
                                val params = activity.getReloadEventParams()
                                Analytics.pushEvent("myyes-reload-failed", params)
                                // errorCode is compared with "-1" ignoring case. "-1" leaves the
                                // screen name without a suffix, while any other code is appended;
                                // for example, "E05" adds " (E05)".
                                if (!errorBody.errorCode.equals("-1", true)) {
                                    var format = activity.getString(2131887322)
                                    format = format + " (" + errorBody.errorCode + ")"
                                    activity.trackScreenWithUser(String.format(format, activity.selectedWallet?.eWalletMethodName), activity.userSession.getSelectedAccount().msisdn)
                                } else {
                                    activity.trackScreenWithUser(String.format(activity.getString(2131887322), activity.selectedWallet?.eWalletMethodName), activity.userSession.getSelectedAccount().msisdn)
                                }
                            } else if (activity.isAddOnsPurchase) {
                                val params = activity.getAddonEventParams()
                                Analytics.pushEvent("myyes-addon-purchase-failed", params)
                                // Addon wallet errors again split screen names by account type,
                                // with the same "-1" suffix rule inside each side.
                                if (ViewUtils.isAccountType(activity.userSession, "POSTPAID", true)) {
                                    if (!errorBody.errorCode.equals("-1", true)) {
                                        var format2 = activity.getString(2131887212)
                                        format2 = format2 + " (" + errorBody.errorCode + ")"
                                        activity.trackScreenWithUser(String.format(format2, activity.selectedWallet?.eWalletMethodName), activity.userSession.getSelectedAccount().msisdn)
                                    } else {
                                        activity.trackScreenWithUser(String.format(activity.getString(2131887212), activity.selectedWallet?.eWalletMethodName), activity.userSession.getSelectedAccount().msisdn)
                                    }
                                } else if (!errorBody.errorCode.equals("-1", true)) {
                                    var format3 = activity.getString(2131887242)
                                    format3 = format3 + " (" + errorBody.errorCode + ")"
                                    activity.trackScreenWithUser(String.format(format3, activity.selectedWallet?.eWalletMethodName), activity.userSession.getSelectedAccount().msisdn)
                                } else {
                                    activity.trackScreenWithUser(String.format(activity.getString(2131887242), activity.selectedWallet?.eWalletMethodName), activity.userSession.getSelectedAccount().msisdn)
                                }
                            }
                        }
                    } catch (jsonSyntaxException: Exception) {
                        jsonSyntaxException.printStackTrace()
                    }
                    if (activity.isVoucherRedeemFlow) {
                        activity.trackScreenView(activity.getString(2131886606))
                    }
                    // The info dialog shows the server's display message for every failure,
                    // including bodies where no flag matched.
                    activity.showInfoDialog(errorBody.displayErrorMessage)
                }
            }
            else -> {
                // Any branch value outside 0 to 13 treats the payload as a Throwable and passes it
                // to the activity's network error handling.
                val throwable = p1 as Throwable?
                if (throwable != null) {
                    activity.handleNetworkError(throwable)
                }
            }
        }
        // Unit is returned because callers use this function only for its side effects.
        return Unit
    }
}
