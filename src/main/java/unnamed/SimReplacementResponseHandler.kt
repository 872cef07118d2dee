/*
 * Reacts to the values that observers of SimReplacementPaymentActivity deliver. The fixed caseId
 * picks one reaction per instance, and any caseId outside 0–11 handles the country list. Each
 * branch casts the incoming Any? to the type it expects and ignores null. Branches read and write
 * state held on the activity: receivedOrderResponse, pendingTransactionId, readyToCreateOrder,
 * checkWalletPaymentStatus and lastRequestId. Order therefore matters: case 2 must store the
 * created order before case 3 builds a payment from it, and cases 6, 7 and 8 reset the pending id
 * and retry flags after a payment attempt.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import java.net.URLEncoder
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.payment.PaymentFailedActivity
import my.yes.myyes4g.activity.payment.PaymentSuccessActivity
import my.yes.myyes4g.activity.simreplacement.SimReplacementPaymentActivity
import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet.PurchaseWithWalletContentData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.billpayment.ResponsePaymentSuccess
import my.yes.myyes4g.webservices.response.ytlservice.createorderforsim.ResponseCreateOrder
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCountry
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.ResponseGetDashboardDetails
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FPXBankHelper
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet.ResponsePaymentWithEwallet
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails
import unnamed.Analytics as CleverTapHelper
import unnamed.CommonUtils as AppUtils3

/**
 * Observer callbacks of [SimReplacementPaymentActivity]; [caseId] selects which observed value is handled.
 */
class SimReplacementResponseHandler(
    val activity: SimReplacementPaymentActivity,
    val caseId: Int
) : (Any?) -> Unit {

    /**
     * Only null is skipped. A non-null value of the wrong type for this caseId fails the cast at
     * runtime with a ClassCastException, because the casts cannot be checked at compile time.
     */
    override fun invoke(obj: Any?) {
        when (caseId) {
            // Case 0 ignores obj entirely. It records the screen for the current account and then
            // closes the activity.
            0 -> {
                activity.trackScreenWithUser(activity.getString(R.string.screen_ack_deletecard), activity.account.yesId)
                activity.finish()
            }
            1 -> {
                // Case 1 handles the FPX bank list.
                val responseFPXBankList = obj as ResponseFPXBankList?
                if (responseFPXBankList != null) {
                    val fPXBankList = activity.fpxBanks
                    // Banks are loaded unless both conditions hold: the service is flagged down
                    // and a downtime message is present. For example, fpxServiceDown=true with an
                    // empty message still loads banks, but fpxServiceDown=true with a message goes
                    // to the dialog branch.
                    if (!responseFPXBankList.fpxServiceDown || TextUtils.isEmpty(responseFPXBankList.fpxServiceDownTimeMessage)) {
                        if (!responseFPXBankList.fpxBankTypeDetailList.isNullOrEmpty()) {
                            // New banks are appended to the activity's existing fpxBanks list
                            // rather than replacing its contents.
                            fPXBankList.addAll(FPXBankHelper.getFPXBankList(responseFPXBankList.fpxBankTypeDetailList!!))
                            // The card details layout, the adapter refresh and the popular options
                            // run only when the combined list holds at least two entries. With one
                            // or zero entries the list is filled but these views keep their
                            // current state.
                            if (fPXBankList.size > 1) {
                                activity.binding.cardDetailsLayout.visibility = View.VISIBLE
                                activity.planUpgradeAndConversion = true
                                activity.fpxBankAdapter?.notifyDataSetChanged()
                                // The popular subset is taken from the whole merged list. If it is
                                // null or empty, the quick payment options recycler is hidden
                                // instead of filled.
                                val fPXBankList2 = FPXBankHelper.getPopularFPXBankList(fPXBankList)
                                if (fPXBankList2 != null && !fPXBankList2.isEmpty()) {
                                    activity.paymentOptionItems.addAll(FPXBankHelper.getPopularFPXBankList(fPXBankList))
                                    activity.paymentOptionAdapter?.notifyDataSetChanged()
                                    activity.binding.paymentOptionsRecycler.visibility = View.VISIBLE
                                } else {
                                    activity.binding.paymentOptionsRecycler.visibility = View.GONE
                                }
                            }
                        }
                    } else {
                        // When FPX is down with a message, that message is shown in an alert. The
                        // FPX radio is then unchecked and updatePaymentMethodSelection runs, so
                        // the selection matches the unchecked radio.
                        val alertDialogBuilder = AlertDialogBuilder(activity)
                        alertDialogBuilder.title = activity.getString(R.string.network_error_title)
                        alertDialogBuilder.message = responseFPXBankList.fpxServiceDownTimeMessage
                        alertDialogBuilder.positiveText = activity.getString(R.string.generic_error_ok)
                        alertDialogBuilder.show()
                        activity.binding.fpxRadio.isChecked = false
                        activity.updatePaymentMethodSelection()
                    }
                }
            }
            2 -> {
                // Case 2 receives the created order.
                val responseCreateOrder = obj as ResponseCreateOrder?
                if (responseCreateOrder != null) {
                    // The order is stored before anything else because case 3 later reads its
                    // order number and totals from receivedOrderResponse.
                    activity.receivedOrderResponse = responseCreateOrder
                    activity.showOrderSummary(responseCreateOrder)
                    // fetchYesIdStatus runs only when readyToCreateOrder is set. Cases 6, 7 and 8
                    // set that flag after a payment that did not succeed.
                    if (activity.readyToCreateOrder) {
                        activity.fetchYesIdStatus()
                    }
                }
            }
            3 -> {
                // Case 3 starts payment once dashboard details arrive. receivedOrderResponse must
                // already hold the order stored by case 2.
                val responseGetDashboardDetails = obj as ResponseGetDashboardDetails?
                if (responseGetDashboardDetails != null) {
                    // The pending transaction id is cleared before a new attempt starts. Case 4
                    // fills it again from the e-wallet response.
                    activity.pendingTransactionId = ""
                    // The e-wallet radio selects the wallet API path. Every other selection goes
                    // to the hosted payment page built in the else branch.
                    if (activity.binding.ewalletRadio.isChecked) {
                        if (AppUtils3.isNetworkConnected(activity)) {
                            val purchaseWithWalletContentData = PurchaseWithWalletContentData()
                            purchaseWithWalletContentData.simReplacementOrderID = activity.receivedOrderResponse.orderNumber
                            purchaseWithWalletContentData.eWalletType = activity.selectedEwallet?.eWalletMethodCode
                            val viewModel = activity.simReplacementPaymentViewModel
                            // The view model is marked as loading before the wallet purchase is
                            // sent. The result comes back through walletOrderCallback.
                            viewModel.isLoading.value = true
                            MyYes4G.instance.mobileSelfCareRepository.purchaseWithWallet(purchaseWithWalletContentData, viewModel.walletOrderCallback())
                        } else {
                            // Without a network connection no request is made; only the alert is
                            // shown.
                            AppUtils3.showAlertDialog(activity, false)
                        }
                    } else {
                        val basePlanName = responseGetDashboardDetails.getBasePlanName()
                        val accountNumber = responseGetDashboardDetails.getAccountNumber()
                        val packageName = responseGetDashboardDetails.getPackageName()
                        // This flag is set when leaving for the payment page. Case 7 clears it
                        // again on a DECLINED status.
                        activity.checkWalletPaymentStatus = true
                        val dynamicPaymentPageRequest = DynamicPaymentPageRequest()
                        activity.receivedOrderResponse.orderNumber
                        // The request id is the current epoch time in milliseconds as text, for
                        // example 1700000000000 becomes "1700000000000". It is stored on the
                        // activity first and then encoded from lastRequestId, so both hold the
                        // same value.
                        val requestId = System.currentTimeMillis().toString()
                        activity.lastRequestId = requestId
                        dynamicPaymentPageRequest.simReplacementOrderId = activity.encodeWithMessageKey(activity.receivedOrderResponse.orderNumber)
                        dynamicPaymentPageRequest.requestID = activity.encodeWithMessageKey(activity.lastRequestId)
                        // sessionID is URL-encoded as UTF-8. Every other field of the request goes
                        // through encodeWithMessageKey instead.
                        dynamicPaymentPageRequest.sessionID = URLEncoder.encode(PrefUtils.readString(activity, "session_id"), "UTF-8")
                        dynamicPaymentPageRequest.source = activity.encodeWithMessageKey("MOBILESELFCARE")
                        dynamicPaymentPageRequest.accountType = activity.encodeWithMessageKey(activity.account.accountType?.uppercase(Locale.ROOT))
                        dynamicPaymentPageRequest.planName = activity.encodeWithMessageKey(basePlanName)
                        dynamicPaymentPageRequest.billingAccountNumber = activity.encodeWithMessageKey(accountNumber)
                        dynamicPaymentPageRequest.serviceType = activity.encodeWithMessageKey(activity.account.serviceType)
                        dynamicPaymentPageRequest.packageName = activity.encodeWithMessageKey(packageName)
                        dynamicPaymentPageRequest.selectedYesID = activity.encodeWithMessageKey(activity.account.yesId)
                        dynamicPaymentPageRequest.loggedYesID = activity.encodeWithMessageKey(PrefUtils.readString(activity, "yesid"))
                        // "EN" is sent when English or Chinese is selected. Any other app language
                        // sends "BM".
                        if (BaseActivity.isEnglishOrChineseSelected()) {
                            dynamicPaymentPageRequest.currentAppLanguage = activity.encodeWithMessageKey("EN")
                        } else {
                            dynamicPaymentPageRequest.currentAppLanguage = activity.encodeWithMessageKey("BM")
                        }
                        // The net amount, the tax and the grand total all come from the stored
                        // order response.
                        dynamicPaymentPageRequest.amount = activity.encodeWithMessageKey(activity.receivedOrderResponse.totalWithOutGST)
                        dynamicPaymentPageRequest.sst = activity.encodeWithMessageKey(activity.receivedOrderResponse.gstTotal)
                        dynamicPaymentPageRequest.totalAmount = activity.encodeWithMessageKey(activity.receivedOrderResponse.grandTotal)
                        dynamicPaymentPageRequest.gacid = activity.encodeWithMessageKey(PrefUtils.readString(activity, "yesid")!!.uppercase(Locale.ROOT))
                        dynamicPaymentPageRequest.processName = activity.encodeWithMessageKey("SIM_REPLACEMENT")
                        // Card fields are added only for the credit card radio and bank fields
                        // only for the FPX radio. If neither is checked, only the common fields
                        // are sent and paymentMethod stays unset.
                        if (activity.binding.creditCardRadio.isChecked) {
                            dynamicPaymentPageRequest.cardCVV = activity.encodeWithMessageKey(StringTrimmer.trim(activity.binding.cvvInput.text.toString()).toString())
                            // Expiry is entered as MM/YY
                            try {
                                // For example, "07/29" gives month "07" from characters 0–1 and
                                // year "2029" from characters 3–4. Input shorter than five
                                // characters throws inside substring. The exception is printed,
                                // the expiry fields stay unset, and the rest of the request is
                                // still built.
                                dynamicPaymentPageRequest.cardExpiryMonth = activity.encodeWithMessageKey(activity.binding.expiryInput.text.toString().substring(0, 2))
                                dynamicPaymentPageRequest.cardExpiryYear = activity.encodeWithMessageKey("20" + activity.binding.expiryInput.text.toString().substring(3, 5))
                            } catch (e2: Exception) {
                                e2.printStackTrace()
                            }
                            dynamicPaymentPageRequest.cardType = activity.encodeWithMessageKey(activity.selectedCardType)
                            dynamicPaymentPageRequest.cardNumber = activity.encodeWithMessageKey(activity.getCardNumberDigits())
                            dynamicPaymentPageRequest.nameOnCard = activity.encodeWithMessageKey(StringTrimmer.trim(activity.binding.nameInput.text.toString()).toString())
                            dynamicPaymentPageRequest.paymentMethod = activity.encodeWithMessageKey("CREDIT_CARD")
                            // Concatenating with an empty string turns the checkbox state into the
                            // text "true" or "false" before encoding.
                            dynamicPaymentPageRequest.isSaveMyCard = activity.encodeWithMessageKey("" + activity.binding.termsCheckbox.isChecked)
                        } else if (activity.binding.fpxRadio.isChecked) {
                            dynamicPaymentPageRequest.bankCode = activity.encodeWithMessageKey(activity.selectedFpxBank?.bankCode)
                            dynamicPaymentPageRequest.bankName = activity.encodeWithMessageKey(activity.selectedFpxBank?.bankName)
                            dynamicPaymentPageRequest.paymentMethod = activity.encodeWithMessageKey("FPX")
                        }
                        dynamicPaymentPageRequest.channelId = activity.encodeWithMessageKey("2")
                        // The request is serialized to JSON with Gson, placed after
                        // PaymentRequestPrefix.value(), and the result is opened in a custom tab.
                        activity.openCustomTab(PaymentRequestPrefix.value() + MyYes4G.instance.gson.toJson(dynamicPaymentPageRequest), activity.getString(R.string.network_error_title), true)
                    }
                }
            }
            4 -> {
                // Case 4 handles the e-wallet purchase response.
                val responsePaymentWithEwallet = obj as ResponsePaymentWithEwallet?
                if (responsePaymentWithEwallet != null) {
                    // The URL and the order id are checked separately, so either one can be used
                    // without the other.
                    if (!TextUtils.isEmpty(responsePaymentWithEwallet.urlToPost)) {
                        activity.openCustomTab(responsePaymentWithEwallet.urlToPost, activity.getString(R.string.network_error_title), true)
                    }
                    if (!TextUtils.isEmpty(responsePaymentWithEwallet.orderId)) {
                        // The stored order id marks a wallet payment as pending until case 6, 7 or
                        // 8 clears it.
                        activity.pendingTransactionId = responsePaymentWithEwallet.orderId!!
                    }
                }
            }
            5 -> {
                // Case 5 toggles loading. The loading dialog and the session timer always start
                // and stop together.
                val isLoading = obj as Boolean?
                if (isLoading != null) {
                    if (isLoading) {
                        activity.showLoadingDialog()
                        activity.startSessionTimer()
                    } else {
                        activity.dismissLoadingDialog()
                        activity.stopSessionTimer()
                    }
                }
            }
            6 -> {
                val responsePaymentSuccess = obj as ResponsePaymentSuccess?
                if (responsePaymentSuccess != null) {
                    responsePaymentSuccess.transactionStatus
                    // Every payment result clears the pending id. Any status that StringUtils does
                    // not match to "Success" sets readyToCreateOrder, so the next order in case 2
                    // calls fetchYesIdStatus again.
                    activity.pendingTransactionId = ""
                    if (!StringUtils.equalsIgnoreCase(responsePaymentSuccess.transactionStatus, "Success", true)) {
                        activity.readyToCreateOrder = true
                    }
                    val transactionStatus2 = responsePaymentSuccess.transactionStatus
                    if (transactionStatus2 != null) {
                        // The when compares exact strings. A status outside these four spellings
                        // gets no screen, event, dialog or navigation; only the changes made above
                        // still apply.
                        when (transactionStatus2) {
                            "Failure" -> {
                                CleverTapHelper.pushSimpleEvent("myyes-replacesim-failure")
                                // The screen name is built from the failure string and the
                                // errorCode, then passed to String.format with the selected
                                // e-wallet's method name. That name is null when no e-wallet is
                                // selected.
                                val screenNameFormat = StringFormatter.join(activity.getString(R.string.screen_replacesim_failure), " (", responsePaymentSuccess.errorCode, ")")
                                val eWalletMethod = activity.selectedEwallet
                                activity.trackScreenWithUser(String.format(screenNameFormat, eWalletMethod?.eWalletMethodName), activity.account.yesId)
                                // The failure screen receives the order id, the yes id and the
                                // display message as extras.
                                activity.startActivity(Intent(activity, PaymentFailedActivity::class.java).putExtra("wallet_payment_order_id", responsePaymentSuccess.orderId).putExtra("wallet_payment_yes_id", activity.account.yesId).putExtra("wallet_payment_error_msg", responsePaymentSuccess.displayResponseMessage))
                            }
                            "Success" -> {
                                CleverTapHelper.pushSimpleEvent("myyes-replacesim-success")
                                val screenNameFormat = activity.getString(R.string.screen_replacesim_success)
                                val eWalletMethod2 = activity.selectedEwallet
                                activity.trackScreenWithUser(String.format(screenNameFormat, eWalletMethod2?.eWalletMethodName), activity.account.yesId)
                                // The success screen is started for a result under
                                // REQ_CODE_REPLACE_SIM, with the whole response passed as an
                                // extra.
                                activity.startActivityForResult(Intent(activity, PaymentSuccessActivity::class.java).putExtra("payment_success_data", responsePaymentSuccess), SimReplacementPaymentActivity.REQ_CODE_REPLACE_SIM)
                            }
                            "Timeout" -> {
                                val screenNameFormat = StringFormatter.join(activity.getString(R.string.screen_replacesim_unknown), " (", responsePaymentSuccess.errorCode, ")")
                                val eWalletMethod3 = activity.selectedEwallet
                                activity.trackScreenWithUser(String.format(screenNameFormat, eWalletMethod3?.eWalletMethodName), activity.account.yesId)
                                // A timeout neither navigates nor finishes the activity. It
                                // records the screen and shows the message in an info dialog.
                                activity.showInfoDialog(responsePaymentSuccess.displayResponseMessage)
                            }
                            "In_Progress" -> {
                                val screenNameFormat = StringFormatter.join(activity.getString(R.string.screen_replacesim_inprogress), " (", responsePaymentSuccess.errorCode, ")")
                                val eWalletMethod4 = activity.selectedEwallet
                                activity.trackScreenWithUser(String.format(screenNameFormat, eWalletMethod4?.eWalletMethodName), activity.account.yesId)
                                // In_Progress is handled like Timeout, with only a different
                                // screen name.
                                activity.showInfoDialog(responsePaymentSuccess.displayResponseMessage)
                            }
                        }
                    }
                }
            }
            7 -> {
                // Case 7 handles the status of a pending transaction.
                val responsePaymentPendingTransactionDetails = obj as ResponsePaymentPendingTransactionDetails?
                if (responsePaymentPendingTransactionDetails != null) {
                    // APPROVED returns RESULT_OK and closes the activity. DECLINED resets the
                    // flags and shows an alert. Any other status only sets readyToCreateOrder.
                    if (StringUtils.equalsIgnoreCase(responsePaymentPendingTransactionDetails.paymentStatus, "APPROVED", true)) {
                        CleverTapHelper.pushSimpleEvent("myyes-replacesim-success")
                        activity.trackScreenWithUser(activity.getString(R.string.screen_pending_transaction_success), activity.account.yesId)
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    } else if (StringUtils.equalsIgnoreCase(responsePaymentPendingTransactionDetails.paymentStatus, "DECLINED", true)) {
                        CleverTapHelper.pushSimpleEvent("myyes-replacesim-failure")
                        activity.trackScreenWithUser(activity.getString(R.string.screen_pending_transaction_declined), activity.account.yesId)
                        activity.readyToCreateOrder = true
                        // Clearing checkWalletPaymentStatus undoes the flag set in case 3 when the
                        // payment page was opened.
                        activity.checkWalletPaymentStatus = false
                        val alertDialogBuilder2 = AlertDialogBuilder(activity)
                        alertDialogBuilder2.title = activity.getString(R.string.network_error_title)
                        alertDialogBuilder2.message = activity.getString(R.string.screen_payment_declined)
                        alertDialogBuilder2.positiveText = activity.getString(R.string.generic_error_ok)
                        alertDialogBuilder2.show()
                    } else {
                        activity.readyToCreateOrder = true
                    }
                }
            }
            8 -> {
                // Case 8 handles an error body.
                val responseErrorBody = obj as ResponseErrorBody?
                if (responseErrorBody != null) {
                    // Only errors from the wallet status API reset the retry flags and record a
                    // failure. The info dialog below is shown for every error body.
                    if (responseErrorBody.isErrorFromWalletStatusApi) {
                        activity.readyToCreateOrder = true
                        activity.pendingTransactionId = ""
                        val eWalletMethod5 = activity.selectedEwallet
                        // An errorCode of "-1" is tracked without a code suffix. Any other code is
                        // added to the screen name in parentheses.
                        if (StringUtils.equalsIgnoreCase(responseErrorBody.errorCode, "-1", true)) {
                            activity.trackScreenWithUser(String.format(activity.getString(2131887481), eWalletMethod5?.eWalletMethodName), activity.account.yesId)
                        } else {
                            val sS = StringFormatter.join(activity.getString(2131887481), " (", responseErrorBody.errorCode, ")")
                            val eWalletMethod6 = activity.selectedEwallet
                            activity.trackScreenWithUser(String.format(sS, eWalletMethod6?.eWalletMethodName), activity.account.yesId)
                        }
                        CleverTapHelper.pushSimpleEvent("myyes-replacesim-failure")
                    }
                    activity.showInfoDialog(responseErrorBody.displayErrorMessage)
                }
            }
            9 -> {
                // Case 9 passes a network failure to the activity's handleNetworkError.
                val th = obj as Throwable?
                if (th != null) {
                    activity.handleNetworkError(th)
                }
            }
            10 -> {
                // Case 10 reports the exception under the activity's name, together with its
                // message.
                val errorInfo = obj as ErrorInfo?
                if (errorInfo != null) {
                    activity.reportException(errorInfo.exception, "SimReplacementPaymentActivity", errorInfo.message)
                }
            }
            11 -> {
                // Case 11 ignores the Boolean's value. Any non-null value, false included, shows
                // the no-internet dialog.
                val bool2 = obj as Boolean?
                if (bool2 != null) {
                    activity.showNoInternetDialog()
                }
            }
            else -> {
                // This branch handles every caseId other than 0–11 and treats the value as the
                // country list response.
                val responseGetCountry = obj as ResponseGetCountry?
                if (responseGetCountry != null) {
                    // A null or empty country list leaves the existing list and the container's
                    // visibility unchanged.
                    if (!responseGetCountry.countryCodeList.isNullOrEmpty()) {
                        // AppConfig.countryList is a shared list. It is cleared and refilled in
                        // place, so every holder of that list sees the new contents.
                        val countryCodes = AppConfig.countryList
                        countryCodes.clear()
                        countryCodes.addAll(responseGetCountry.countryCodeList!!)
                        activity.countryCodeAdapter?.notifyDataSetChanged()
                        // The default country is chosen after the adapter refresh, so the
                        // selection is made against the new list.
                        activity.selectDefaultCountry()
                        activity.binding.countryContainer.visibility = View.VISIBLE
                    }
                }
            }
        }
    }
}
