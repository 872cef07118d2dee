/*
 * Routes each asynchronous result for the add-on purchase screen to the matching reaction on
 * BuyAddOnsPopupActivity, based on the integer handlerType fixed at construction. One instance is
 * built per result type, and invoke casts the untyped result to the class that type expects,
 * ignoring nulls. Results from earlier steps are stored on the activity and read by later ones:
 * saved payment channels, the saved credit card, the price check, the add-on list and the pending
 * wallet order id. Most payment branches first check connectivity, set the view model's loading
 * flag, and then call a repository method with a callback that carries its own numeric tag.
 */
package unnamed

import android.app.Activity
import android.view.View
import com.google.android.material.tabs.TabLayout
import my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity
import my.yes.myyes4g.activity.payment.PaymentFailedActivity
import my.yes.myyes4g.activity.payment.PaymentSuccessActivity
import android.content.Intent
import android.text.TextUtils
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import my.yes.myyes4g.activity.payment.FpxBankTypesPopupActivity
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.addon.BuyAddOnsPopupActivity
import my.yes.myyes4g.model.dto.AddonPurchaseDTO
import my.yes.myyes4g.webservices.response.BaseResponse
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.getRecurringPaymentChannel.ResponseGetRecurringPaymentChannel
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonHelper
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.ResponseGetAddOnsListDetails
import my.yes.myyes4g.webservices.response.ytlservice.getpricedetailswitheligiblecheck.ResponseGetPriceDetailsWithEligibleCheck
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails

// Observer callbacks of BuyAddOnsPopupActivity; handlerType selects which response is handled.
class BuyAddOnsResponseHandler(
    val activity: BuyAddOnsPopupActivity,
    val handlerType: Int
) : Function1<Any?, Unit> {

    /**
     * Casts result without checking its type. A handler built with the wrong handlerType for the
     * value it receives throws ClassCastException. A null result is always ignored, so a null
     * emission never changes the screen.
     */
    override fun invoke(result: Any?) {
        // The branches are keyed by plain integers from 0 to 14. Every other value, such as 15,
        // falls to the default branch, which treats the result as a progress flag.
        when (handlerType) {
            // Replaces the activity's recurring payment channel list with the server's list.
            0 -> {
                val activity = this.activity
                val instance = activity.recurringPaymentChannels
                val channelResponse = result as ResponseGetRecurringPaymentChannel?
                if (channelResponse != null) {
                    val channels = channelResponse.recurringPaymentChannelList
                    if (channels != null && !channels.isEmpty()) {
                        // The list is cleared only after a non-empty list arrives. A null or empty
                        // response keeps the channels already held, instead of wiping them.
                        instance.clear()
                        val latestChannels = channelResponse.recurringPaymentChannelList
                        instance.addAll(latestChannels!!)
                    }
                }
            }
            // Handles the start of an e-wallet payment: it opens the returned URL in a custom tab
            // and remembers the order id.
            1 -> {
                val activity2 = this.activity
                val walletResponse = result as ResponsePaymentWithEwallet?
                if (walletResponse != null) {
                    // The two checks are independent. A response with an order id but no URL still
                    // records the id, and one with a URL but no id opens the tab without touching
                    // pendingTransactionId.
                    if (!TextUtils.isEmpty(walletResponse.urlToPost)) {
                        activity2.openCustomTab(walletResponse.urlToPost, this.activity.getString(R.string.payment), true)
                    }
                    if (!TextUtils.isEmpty(walletResponse.orderId)) {
                        // The stored id is cleared again in branch 2 and in the wallet-status
                        // error path of branch 6.
                        activity2.pendingTransactionId = walletResponse.orderId.toString()
                    }
                }
            }
            // Handles a final e-wallet transaction status. The text shown and tracked depends on
            // the locale and on the status string.
            2 -> {
                val activity3 = this.activity
                val paymentResult = result as ResponsePaymentSuccess?
                if (paymentResult != null) {
                    val userSession = activity3.userSession
                    // The pending order id is cleared before the status is examined, so it is
                    // reset even when the status is null or matches none of the four cases.
                    activity3.pendingTransactionId = ""
                    val status = paymentResult.transactionStatus
                    if (status != null) {
                        // The status is matched exactly and is case-sensitive. "success" in lower
                        // case, or any other value, matches no case, and nothing further happens.
                        when (status) {
                            "In_Progress" -> {
                                // The tracked text is the localized template with " (code)"
                                // appended, formatted with eWalletName as its argument. For
                                // example, error code 504 gives the template text followed by "
                                // (504)". The Malay template is used when LocaleUtils.isMalay() is
                                // true.
                                val message = if (!LocaleUtils.isMalay()) {
                                    String.format(
                                        activity3.getString(R.string.we_are_processing_your_request_while_your_request_being_processed) +
                                            " (" + paymentResult.errorCode + ")",
                                        activity3.eWalletName
                                    )
                                } else {
                                    String.format(
                                        activity3.getString(R.string.we_are_processing_your_request_while_your_request_being_processed_bm) +
                                            " (" + paymentResult.errorCode + ")",
                                        activity3.eWalletName
                                    )
                                }
                                // The tracked text uses the app's own template, but the dialog
                                // shows the server's displayResponseMessage instead.
                                activity3.trackScreenWithUser(message, userSession.getSelectedAccount().msisdn)
                                activity3.showInfoDialog(paymentResult.displayResponseMessage)
                            }
                            "Timeout" -> {
                                val message2 = if (!LocaleUtils.isMalay()) {
                                    String.format(
                                        activity3.getString(R.string.payment_timeout) +
                                            " (" + paymentResult.errorCode + ")",
                                        activity3.eWalletName
                                    )
                                } else {
                                    String.format(
                                        activity3.getString(R.string.payment_timeout_bm) +
                                            " (" + paymentResult.errorCode + ")",
                                        activity3.eWalletName
                                    )
                                }
                                activity3.trackScreenWithUser(message2, userSession.getSelectedAccount().msisdn)
                                activity3.showInfoDialog(paymentResult.displayResponseMessage)
                            }
                            "Success" -> {
                                // Success is logged with the order id and pushed as an analytics
                                // event before the success screen opens.
                                activity3.logPurchaseSuccess(paymentResult.orderId)
                                Analytics.pushEvent("myyes-addon-purchase-success", activity3.buildAnalyticsParams())
                                activity3.getTotalAmount().toDouble()
                                activity3.getPaymentTypeLabel()
                                paymentResult.orderId
                                activity3.selectedAddOn?.displayAddonName
                                val message3 = if (!LocaleUtils.isMalay()) {
                                    String.format(activity3.getString(R.string.payment_success),
                                        activity3.eWalletName)
                                } else {
                                    String.format(activity3.getString(R.string.payment_success_bm),
                                        activity3.eWalletName)
                                }
                                activity3.trackScreenWithUser(message3, userSession.getSelectedAccount().msisdn)
                                // PaymentSuccessActivity receives the whole response under
                                // "payment_success_data". It is started for a result with
                                // paymentTypeRequestCode, the same code used by branch 13.
                                activity3.startActivityForResult(
                                    Intent(activity3, PaymentSuccessActivity::class.java).putExtra(
                                        "payment_success_data",
                                        paymentResult,
                                    ),
                                    activity3.paymentTypeRequestCode,
                                )
                            }
                            "Failure" -> {
                                // Failure pushes the failed-purchase event with the same parameter
                                // builder as the success path, then tracks the localized failure
                                // text with the error code appended.
                                Analytics.pushEvent("myyes-addon-purchase-failed", activity3.buildAnalyticsParams())
                                val message4 = if (!LocaleUtils.isMalay()) {
                                    String.format(
                                        activity3.getString(R.string.payment_failed) +
                                            " (" + paymentResult.errorCode + ")",
                                        activity3.eWalletName
                                    )
                                } else {
                                    String.format(
                                        activity3.getString(R.string.payment_failed_bm) +
                                            " (" + paymentResult.errorCode + ")",
                                        activity3.eWalletName
                                    )
                                }
                                activity3.trackScreenWithUser(message4, userSession.getSelectedAccount().msisdn)
                                // ViewUtils.putMsisdnExtra wraps the intent that already holds the
                                // order id, using the key "wallet_payment_yes_id". The server's
                                // display message is added afterwards. The failure screen is
                                // started without a request code, so no result comes back here.
                                activity3.startActivity(
                                    ViewUtils.putMsisdnExtra(
                                        userSession, Intent(activity3,
                                        PaymentFailedActivity::class.java).putExtra(
                                        "wallet_payment_order_id",
                                        paymentResult.orderId,
                                    ), "wallet_payment_yes_id"
                                    ).putExtra(
                                        "wallet_payment_error_msg", paymentResult.displayResponseMessage)
                                )
                            }
                        }
                    }
                }
            }
            // Runs when the purchase request is confirmed and a BaseResponse arrives. It picks the
            // payment path from the activity's selection flags.
            3 -> {
                val activity4 = this.activity
                val baseResponse = result as BaseResponse?
                if (baseResponse != null) {
                    // The payment analytics event is pushed once, before any payment path is
                    // chosen, whichever branch runs.
                    Analytics.pushEvent("myyes-addon-payment", activity4.buildAnalyticsParams())
                    val selectedAddOn = activity4.selectedAddOn
                    // The checks run in a fixed order, so the first match wins: free add-on, Yes
                    // credit, credit card, rewards, M2U, FPX, e-wallet, then the type picker. A
                    // free add-on skips payment even if a paid method flag is also set.
                    if (selectedAddOn != null && selectedAddOn.freeAddon) {
                        activity4.paymentPagePending = false
                        // Each remote path checks connectivity first. With no network, only the
                        // no-internet dialog is shown and loading is never set.
                        if (EdgeToEdgeHelper.isNetworkAvailable(activity4)) {
                            val viewModel = activity4.buyAddOnsViewModel
                            val addonName = activity4.selectedAddOn?.addonName
                            val addonOfferCode = activity4.selectedAddOn?.addonOfferCode
                            viewModel.loading.setValue(true)
                            // The free add-on is added by name and offer code alone, with no
                            // amount sent.
                            MyYes4G.instance!!.mobileSelfCareRepository
                                .addAddonWithoutPayment(addonName, addonOfferCode, AddonPurchaseCallback(viewModel, 6))
                        } else {
                            activity4.showNoInternetDialog()
                        }
                    } else if (activity4.yesCreditSelected) {
                        activity4.paymentPagePending = false
                        if (EdgeToEdgeHelper.isNetworkAvailable(activity4)) {
                            // A fresh DTO carries the add-on name, the total from getTotalAmount
                            // and the offer code. Auto-renewal is not set on this path.
                            val addonPurchaseDTO = AddonPurchaseDTO()
                            addonPurchaseDTO.addonName = activity4.selectedAddOn?.addonName
                            addonPurchaseDTO.addonAmount = activity4.getTotalAmount()
                            addonPurchaseDTO.addonOfferCode = activity4.selectedAddOn?.addonOfferCode
                            val viewModel2 = activity4.buyAddOnsViewModel
                            viewModel2.loading.setValue(true)
                            MyYes4G.instance!!.mobileSelfCareRepository
                                .purchaseAddonWithYesCredit(addonPurchaseDTO, AddonRequestCallback(viewModel2, 5))
                        } else {
                            activity4.showNoInternetDialog()
                        }
                    } else if (activity4.creditCardSelected) {
                        val creditCard = activity4.creditCard
                        val creditCardNumberUnmasked = creditCard?.creditCardNumberUnmasked
                        val totalAmount = activity4.getTotalAmount()
                        // The saved card comes from branch 12. If it has not arrived, creditCard
                        // is null, and the null number becomes the text "null" through toString().
                        if (EdgeToEdgeHelper.isNetworkAvailable(activity4)) {
                            val viewModel3 = activity4.buyAddOnsViewModel
                            val msisdn = activity4.userSession.getSelectedAccount().msisdn
                            viewModel3.loading.setValue(true)
                            // w is the repository's one-click eligibility check of the saved card.
                            MyYes4G.instance!!.mobileSelfCareRepository.checkEligibilityForOneClickTransaction(
                                creditCardNumberUnmasked.toString(),
                                totalAmount,
                                msisdn,
                                AddonRequestCallback(viewModel3, 1)
                            )
                        } else {
                            activity4.showNoInternetDialog()
                        }
                    } else if (activity4.rewardsRedeemSelected) {
                        activity4.paymentPagePending = false
                        if (EdgeToEdgeHelper.isNetworkAvailable(activity4)) {
                            val viewModel4 = activity4.buyAddOnsViewModel
                            val addonName2 = activity4.selectedAddOn?.addonName
                            val totalAmount2 = activity4.getTotalAmount()
                            val addonOfferCode2 = activity4.selectedAddOn?.addonOfferCode
                            viewModel4.loading.setValue(true)
                            // Only the add-on name, total amount and offer code are sent; the
                            // second and third arguments are passed as null.
                            // p is the repository's add-on purchase with the rewards balance.
                            MyYes4G.instance!!.mobileSelfCareRepository.purchaseAddonWithRewardsBalance(
                                addonName2,
                                null,
                                null,
                                totalAmount2,
                                addonOfferCode2,
                                AddonPurchaseCallback(viewModel4, 0)
                            )
                        } else {
                            activity4.showNoInternetDialog()
                        }
                    } else if (activity4.m2uSelected) {
                        // M2U goes straight to the activity's payment page without a connectivity
                        // check here.
                        activity4.openPaymentPage()
                    } else if (activity4.fpxSelected) {
                        // FPX and e-wallet open a picker screen for a result, with fpxRequestCode
                        // or walletRequestCode, so the bank or wallet choice returns to the
                        // activity.
                        activity4.paymentPagePending = false
                        activity4.startActivityForResult(
                            Intent(activity4, FpxBankTypesPopupActivity::class.java),
                            activity4.fpxRequestCode
                        )
                    } else if (activity4.eWalletSelected) {
                        activity4.paymentPagePending = false
                        activity4.startActivityForResult(
                            Intent(activity4,
                                WalletsTypesPopupActivity::class.java),
                            activity4.walletRequestCode)
                    } else {
                        // No method flag is set, so the user is sent to choose a payment type
                        // rather than being charged.
                        activity4.openPaymentTypeSelection()
                    }
                }
            }
            // Handles the looked-up status of a pending transaction. The status text is compared
            // ignoring case, so "approved" and "Approved" both count.
            4 -> {
                val activity5 = this.activity
                val pendingDetails = result as ResponsePaymentPendingTransactionDetails?
                if (pendingDetails != null) {
                    // Only APPROVED and DECLINED are acted on. Any other status, such as a
                    // still-pending one, leaves the screen unchanged.
                    if (pendingDetails.paymentStatus.equals("APPROVED", true)) {
                        activity5.logPurchaseSuccess(pendingDetails.orderId.toString())
                        Analytics.pushEvent("myyes-addon-purchase-success", activity5.buildAnalyticsParams())
                        activity5.getTotalAmount().toDouble()
                        activity5.getPaymentTypeLabel()
                        pendingDetails.orderId
                        activity5.selectedAddOn?.displayAddonName
                        // On approval the popup returns RESULT_OK to its caller and closes, rather
                        // than opening the success screen.
                        activity5.setResult(Activity.RESULT_OK)
                        activity5.finish()
                    } else if (pendingDetails.paymentStatus.equals("DECLINED", true)) {
                        Analytics.pushEvent("myyes-addon-purchase-failed", activity5.buildAnalyticsParams())
                        val builder = AlertDialogBuilder(activity5)
                        builder.title = activity5.getString(R.string.payment)
                        builder.message = activity5.getString(R.string.unfortunately_ypur_payment_failed)
                        builder.positiveText = activity5.getString(R.string.ok)
                        builder.positiveListener = BuyAddOnsTask(activity5, 2)
                        builder.show()
                    }
                }
            }
            // Handles the price check for the selected add-on. The response is stored on the
            // activity whether or not the add-on is eligible.
            5 -> {
                val activity6 = this.activity
                val priceDetails = result as ResponseGetPriceDetailsWithEligibleCheck?
                if (priceDetails != null) {
                    activity6.priceDetailsResponse = priceDetails
                    // Only an eligible price reveals the details and payment-method rows and
                    // refreshes the price labels. Otherwise those rows keep their previous
                    // visibility.
                    if (priceDetails.eligible) {
                        activity6.binding.detailsLayout.visibility = View.VISIBLE
                        activity6.binding.paymentMethodRow.visibility = View.VISIBLE
                        activity6.refreshPriceLabels()
                    } else {
                        val displayResponseMessage = priceDetails.displayResponseMessage
                        // The server's message is used when it is non-null and non-empty. A null
                        // or "" message falls back to the price_could_not_be_loaded text.
                        if (displayResponseMessage != null && displayResponseMessage.length != 0) {
                            activity6.showErrorDialog(priceDetails.displayResponseMessage!!)
                        } else {
                            activity6.showErrorDialog(activity6.getString(R.string.price_could_not_be_loaded))
                        }
                    }
                }
            }
            // Handles an error body from a request. The first matching predicate decides the
            // logging, and afterwards the error dialog is always shown.
            6 -> {
                val activity7 = this.activity
                val errorResponse = result as ResponseErrorBody?
                if (errorResponse != null) {
                    // The card, Yes credit and rewards failures all log with an empty order id and
                    // false. The third argument is true only for rewards.
                    if (errorResponse.isAddonPurchaseUsingCCFailed()) {
                        activity7.logPurchaseResult("", false, false)
                    } else if (errorResponse.isAddonPurchaseUsingYesCreditFailed()) {
                        activity7.logPurchaseResult("", false, false)
                    } else if (errorResponse.isAddonPurchaseUsingRewardsFailed()) {
                        activity7.logPurchaseResult("", false, true)
                    } else if (errorResponse.isFreeAddonPurchaseFailed()) {
                        // A failed free add-on shows the purchase-result message, not a purchase
                        // log.
                        activity7.showPurchaseResultMessage(false)
                    } else if (errorResponse.isErrorFromWalletStatusApi()) {
                        // A wallet status error clears the pending order id, so no stale id
                        // outlives the failed lookup.
                        activity7.pendingTransactionId = ""
                        val userSession2 = activity7.userSession
                        val message5 = if (!LocaleUtils.isMalay()) {
                            // Error code "-1" is compared ignoring case and gets no code suffix.
                            // Any other code is appended, for example code 12 gives the template
                            // followed by " (12)". Both versions are formatted with eWalletName.
                            if (errorResponse.errorCode.equals("-1", true)) {
                                String.format(activity7.getString(R.string.request_failed),
                                    activity7.eWalletName)
                            } else {
                                String.format(
                                    activity7.getString(R.string.request_failed) +
                                        " (" + errorResponse.errorCode + ")",
                                    activity7.eWalletName
                                )
                            }
                        } else if (errorResponse.errorCode.equals("-1", true)) {
                            String.format(activity7.getString(R.string.request_failed_bm),
                                activity7.eWalletName)
                        } else {
                            String.format(
                                activity7.getString(R.string.request_failed_bm) +
                                    " (" + errorResponse.errorCode + ")",
                                activity7.eWalletName
                            )
                        }
                        activity7.trackScreenWithUser(message5, userSession2.getSelectedAccount().msisdn)
                    }
                    // This runs after the predicate chain for every non-null error body, including
                    // one that matched no predicate.
                    val localizedError = errorResponse.displayErrorMessage
                    activity7.showErrorDialog(localizedError!!)
                }
            }
            // Passes any Throwable from a request to the activity's network error handling.
            7 -> {
                val activity8 = this.activity
                val throwable = result as Throwable?
                if (throwable != null) {
                    activity8.handleNetworkError(throwable)
                }
            }
            // Sends the error's exception and message to reportException, tagged with the activity
            // name. A null message becomes the text "null" through toString().
            8 -> {
                val activity9 = this.activity
                val errorInfo = result as ErrorInfo?
                if (errorInfo != null) {
                    activity9.reportException(errorInfo.exception, "BuyAddOnsPopupActivity", errorInfo.message.toString())
                }
            }
            // Only a non-null Boolean is required here. Its value is not read, so false also shows
            // the session logout dialog.
            9 -> {
                val activity10 = this.activity
                val shouldShowDialog = result as Boolean?
                if (shouldShowDialog != null) {
                    activity10.showSessionLogoutDialog()
                }
            }
            // As in branch 9, any non-null Boolean shows the no-internet dialog, whether it is
            // true or false.
            10 -> {
                val activity11 = this.activity
                val shouldShowDialog2 = result as Boolean?
                if (shouldShowDialog2 != null) {
                    activity11.showNoInternetDialog()
                }
            }
            // Handles the add-on list. It stores the list, splits it by category and builds one
            // tab for each non-empty category.
            11 -> {
                val activity12 = this.activity
                val addOnsDetails = result as ResponseGetAddOnsListDetails?
                if (addOnsDetails != null) {
                    activity12.addOnsDetails = addOnsDetails
                    val addonHelper = AddonHelper
                    // filterAddOnsAccordingCategory must run first, because isAddonAvailable and
                    // the three category lists read below are filled by it on the shared
                    // AddonHelper object.
                    addonHelper.filterAddOnsAccordingCategory(addOnsDetails)
                    val addonAvailable = addonHelper.isAddonAvailable()
                    val viewBinding = activity12.binding
                    // With no add-on available, only the summary label is shown and the top layout
                    // is hidden, so no tabs are built.
                    if (addonAvailable) {
                        viewBinding.summaryLabel.visibility = View.GONE
                        activity12.binding.topLayout.visibility = View.VISIBLE
                        val list = addonHelper.dataAddOnsList
                        // Tabs are appended in the fixed order data, voice, hotspot. Tab 0 is
                        // therefore the first non-empty category: with only voice and hotspot
                        // lists, tab 0 is voice.
                        if (list != null && !list.isEmpty()) {
                            val tabLayout = activity12.binding.addOnsTabLayout
                            val addTab = tabLayout.newTab()
                            addTab.setText(R.string.txt_data)
                            tabLayout.addTab(addTab)
                        }
                        val list2 = addonHelper.voiceAddOnsList
                        if (list2 != null && !list2.isEmpty()) {
                            val tabLayout2 = activity12.binding.addOnsTabLayout
                            val addTab2 = tabLayout2.newTab()
                            addTab2.setText(activity12.getString(R.string.txt_voice))
                            tabLayout2.addTab(addTab2)
                        }
                        val list3 = addonHelper.hotspotAddOnsList
                        if (list3 != null && !list3.isEmpty()) {
                            val tabLayout3 = activity12.binding.addOnsTabLayout
                            val addTab3 = tabLayout3.newTab()
                            addTab3.setText(activity12.getString(R.string.txt_hotspot))
                            tabLayout3.addTab(addTab3)
                        }
                        // Only the first tab gets the typeface loaded through ResourcesCompat. The
                        // safe cast skips the step if the tab's second child is not a TextView.
                        if (activity12.binding.addOnsTabLayout.tabCount > 0) {
                            (activity12.binding.addOnsTabLayout.getTabAt(0)?.view?.getChildAt(1) as? TextView)?.typeface =
                                ResourcesCompat.getFont(activity12, 2131296256)
                        }
                        // The listener is attached after all tabs are added, so adding them does
                        // not trigger it. The first tab is selected by the explicit call further
                        // down.
                        activity12.binding.addOnsTabLayout.addOnTabSelectedListener(TabSelectedListener(activity12, 1))
                        val tabCount = activity12.binding.addOnsTabLayout.tabCount
                        // One or two tabs are laid out fixed and filling the width, while three
                        // keep the layout's default mode. The tab strip is made visible for
                        // exactly one tab or for three. For exactly two tabs its visibility is
                        // left as it was.
                        if (tabCount <= 2) {
                            activity12.binding.addOnsTabLayout.tabMode = TabLayout.MODE_FIXED
                            activity12.binding.addOnsTabLayout.tabGravity = TabLayout.GRAVITY_FILL
                            if (activity12.binding.addOnsTabLayout.tabCount == 1) {
                                activity12.binding.addOnsTabLayout.visibility = View.VISIBLE
                            }
                        } else {
                            activity12.binding.addOnsTabLayout.visibility = View.VISIBLE
                        }
                        // The activity's onTabSelected is called with the first tab's label text,
                        // so the list for that category loads without a tap. For example, if only
                        // hotspot is non-empty, it receives the hotspot label.
                        if (activity12.binding.addOnsTabLayout.tabCount > 0) {
                            val firstTab = activity12.binding.addOnsTabLayout.getTabAt(0)
                            activity12.onTabSelected(firstTab?.text.toString())
                        }
                    } else {
                        viewBinding.summaryLabel.visibility = View.VISIBLE
                        activity12.binding.topLayout.visibility = View.GONE
                    }
                }
            }
            // Stores the saved card. Branch 3 later reads its unmasked number and branch 14 reads
            // its CVV.
            12 -> {
                val activity13 = this.activity
                val creditCardResponse = result as ResponseGetCreditCard?
                if (creditCardResponse != null) {
                    activity13.creditCard = creditCardResponse
                }
            }
            // Handles a completed purchase. The success flags are tested in order and only the
            // first true one is logged. The third argument is true only for rewards.
            13 -> {
                val activity14 = this.activity
                val purchaseResult = result as ResponsePaymentSuccess?
                if (purchaseResult != null) {
                    if (purchaseResult.isAddonPurchaseUsingCCSuccess) {
                        activity14.logPurchaseResult(purchaseResult.orderId!!, true, false)
                    } else if (purchaseResult.isAddonPurchaseUsingYesCreditSuccess) {
                        activity14.logPurchaseResult(purchaseResult.orderId!!, true, false)
                    } else if (purchaseResult.isAddonPurchaseUsingRewardsSuccess) {
                        activity14.logPurchaseResult(purchaseResult.orderId!!, true, true)
                    } else if (purchaseResult.isFreeAddonPurchaseSuccess) {
                        activity14.showPurchaseResultMessage(true)
                    }
                    // The success screen opens for any non-null response, even one whose four
                    // flags are all false. It uses paymentTypeRequestCode, as branch 2 does.
                    activity14.startActivityForResult(
                        Intent(activity14,
                            PaymentSuccessActivity::class.java).putExtra(
                            "payment_success_data",
                            purchaseResult
                        ), activity14.paymentTypeRequestCode)
                }
            }
            // Handles the one-click eligibility check that branch 3 starts for a saved credit
            // card.
            14 -> {
                val activity15 = this.activity
                val oneClickResponse = result as ResponseEligibilityCheckForOneClickTransaction?
                if (oneClickResponse != null) {
                    if (oneClickResponse.eligibleForOneClickTransaction) {
                        activity15.paymentPagePending = false
                        if (EdgeToEdgeHelper.isNetworkAvailable(activity15)) {
                            val viewBinding3 = activity15.binding
                            val selectedAddOn4 = activity15.selectedAddOn
                            // The discounted name and offer code are used only when auto-renew is
                            // checked and the add-on allows a discount. With auto-renew unchecked,
                            // the plain name and code are sent even if a discount applies.
                            val addonName3 = if (viewBinding3.autoRenewCheckBox.isChecked && selectedAddOn4 != null && selectedAddOn4.isDiscountApplicable) {
                                selectedAddOn4.discountedAddonName
                            } else {
                                selectedAddOn4?.addonName
                            }
                            val viewBinding4 = activity15.binding
                            val selectedAddOn5 = activity15.selectedAddOn
                            val addonOfferCode3 = if (viewBinding4.autoRenewCheckBox.isChecked && selectedAddOn5 != null && selectedAddOn5.isDiscountApplicable) {
                                selectedAddOn5.discountedAddonOfferCode
                            } else {
                                selectedAddOn5?.addonOfferCode
                            }
                            val addonPurchaseDTO2 = AddonPurchaseDTO()
                            addonPurchaseDTO2.addonName = addonName3
                            // The auto-renew box is read again here. Its state is therefore
                            // applied consistently to the name, the offer code and the
                            // subscribeAutoRenewal flag, unless it changes between the reads.
                            addonPurchaseDTO2.subscribeAutoRenewal = activity15.binding.autoRenewCheckBox.isChecked
                            addonPurchaseDTO2.addonAmount = activity15.getTotalAmount()
                            addonPurchaseDTO2.addonOfferCode = addonOfferCode3
                            val viewModel5 = activity15.buyAddOnsViewModel
                            viewModel5.loading.setValue(true)
                            // Only the purchase DTO and the callback are passed to the saved-card
                            // purchase; the other arguments are null.
                            MyYes4G.instance!!.mobileSelfCareRepository.createPurchaseWithSavedCard(
                                null,
                                addonPurchaseDTO2,
                                null,
                                null,
                                null,
                                AddonRequestCallback(viewModel5, 0)
                            )
                        } else {
                            activity15.showNoInternetDialog()
                        }
                    } else {
                        // A card that is not eligible for one-click payment can still pay through
                        // the payment page, but only when its CVV is present.
                        val creditCard2 = activity15.creditCard
                        if (!TextUtils.isEmpty(creditCard2?.cvvNumber)) {
                            activity15.openPaymentPage()
                        } else {
                            val builder2 = AlertDialogBuilder(activity15)
                            builder2.title = activity15.getString(R.string.payment)
                            builder2.message = activity15.getString(R.string.cvv_number_required_please_update_your_payment_method)
                            builder2.positiveText = activity15.getString(R.string.ok)
                            // Without a CVV, the dialog asks the user to update the payment
                            // method, and its OK button runs BuyAddOnsTask with tag 3.
                            builder2.positiveListener = BuyAddOnsTask(activity15, 3)
                            builder2.show()
                        }
                    }
                }
            }
            else -> {
                // Any handlerType outside 0 to 14 treats the result as a progress flag.
                val activity16 = this.activity
                val shouldShowProgress = result as Boolean?
                if (shouldShowProgress != null) {
                    val viewBinding5 = activity16.binding
                    // While progress shows, the buy button is disabled, which blocks a second
                    // purchase tap. Hiding the progress bar turns the button back on.
                    if (shouldShowProgress) {
                        (viewBinding5.includedBinding.content as ProgressBar).visibility = View.VISIBLE
                        activity16.binding.buyButton.isEnabled = false
                    } else {
                        (viewBinding5.includedBinding.content as ProgressBar).visibility = View.GONE
                        activity16.binding.buyButton.isEnabled = true
                    }
                }
            }
        }
    }
}
