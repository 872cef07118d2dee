package unnamed

import android.content.Intent
import android.text.TextUtils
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

/**
 * Observer callbacks of [SimReplacementPaymentActivity]; [caseId] selects which observed value is handled.
 */
class SimReplacementResponseHandler(
    val activity: SimReplacementPaymentActivity,
    val caseId: Int
) : (Any?) -> Unit {

    override fun invoke(obj: Any?) {
        when (caseId) {
            0 -> {
                val ackResponse = obj as AckResponse
                activity.trackScreenWithUser(activity.getString(R.string.screen_ack_deletecard), activity.account.yesId)
                activity.finish()
            }
            1 -> {
                val responseFPXBankList = obj as ResponseFPXBankList?
                if (responseFPXBankList != null) {
                    val fPXBankList = activity.fpxBankList
                    // The outage dialog appears only when the service is flagged down and a
                    // message is present. A down flag with an empty message falls through to the
                    // normal bank listing.
                    if (!responseFPXBankList.fpxServiceDown || TextUtils.isEmpty(responseFPXBankList.fpxServiceDownTimeMessage)) {
                        if (!responseFPXBankList.fpxBankTypeDetailList.isNullOrEmpty()) {
                            fPXBankList.addAll(FPXBankHelper.getFPXBankList(responseFPXBankList.fpxBankTypeDetailList!!))
                            // The FPX section is shown only when the accumulated list holds more
                            // than one bank. A single bank or an empty list leaves the section as
                            // it was.
                            if (fPXBankList.size > 1) {
                                // 0 is View.VISIBLE and 8 is View.GONE.
                                activity.binding.fpxSection.visibility = 0
                                activity.fpxListVisible = true
                                activity.fpxAdapter?.notifyDataSetChanged()
                                val fPXBankList2 = FPXBankHelper.getPopularFPXBankList(fPXBankList)
                                if (fPXBankList2 != null && !fPXBankList2.isEmpty()) {
                                    activity.popularBanks.addAll(FPXBankHelper.getPopularFPXBankList(fPXBankList))
                                    activity.popularAdapter?.notifyDataSetChanged()
                                    activity.binding.popularBanksSection.visibility = 0
                                } else {
                                    activity.binding.popularBanksSection.visibility = 8
                                }
                            }
                        }
                    } else {
                        val alertDialogBuilder = AlertDialogBuilder(activity)
                        alertDialogBuilder.title = activity.getString(R.string.network_error_title)
                        alertDialogBuilder.message = responseFPXBankList.fpxServiceDownTimeMessage
                        alertDialogBuilder.positiveText = activity.getString(R.string.generic_error_ok)
                        alertDialogBuilder.show()
                        // Unchecking FPX and resetting the method keeps the unavailable option
                        // from staying selected after the dialog.
                        activity.binding.fpxPayment.isChecked = false
                        activity.resetPaymentMethod()
                    }
                }
            }
            2 -> {
                val responseCreateOrder = obj as ResponseCreateOrder?
                if (responseCreateOrder != null) {
                    // Case 3 reads orderNumber and the totals from createOrderResponse, so it must
                    // be stored here before any payment request is built.
                    activity.createOrderResponse = responseCreateOrder
                    activity.showOrderDetails(responseCreateOrder)
                    // When a payment had already failed, a fresh order response ends the flow
                    // instead of leaving the user on the order details.
                    if (activity.paymentFailed) {
                        activity.finishPaymentFlow()
                    }
                }
            }
            3 -> {
                val responseGetDashboardDetails = obj as ResponseGetDashboardDetails?
                if (responseGetDashboardDetails != null) {
                    activity.orderId = ""
                    // Only the wallet path goes through the repository. Card and FPX both open the
                    // dynamic payment page in a custom tab below.
                    if (activity.binding.payWithWallet.isChecked) {
                        // When offline, an alert is shown and no wallet purchase is sent.
                        if (AppUtils3.isNetworkConnected(activity)) {
                            val purchaseWithWalletContentData = PurchaseWithWalletContentData()
                            purchaseWithWalletContentData.setSimReplacementOrderID(activity.createOrderResponse.orderNumber)
                            purchaseWithWalletContentData.setEWalletType(activity.selectedWallet?.eWalletMethodCode)
                            val viewModel = activity.simReplacementPaymentViewModel
                            viewModel.loading.j(true)
                            MyYes4G.instance.mobileSelfCareRepository.purchaseWithWallet(purchaseWithWalletContentData, SimReplacementViewModelCallback(viewModel, 0))
                        } else {
                            AppUtils3.showAlertDialog(activity, false)
                        }
                    } else {
                        val basePlanName = responseGetDashboardDetails.basePlanName
                        val accountNumber = responseGetDashboardDetails.accountNumber
                        val packageName = responseGetDashboardDetails.packageName
                        activity.paymentRequested = true
                        val dynamicPaymentPageRequest = DynamicPaymentPageRequest()
                        activity.createOrderResponse.orderNumber
                        // The request ID is the current epoch milliseconds as text. It is kept in
                        // lastRequestId and then read back from there, so the sent value and the
                        // stored value are the same.
                        val str2 = System.currentTimeMillis().toString()
                        activity.lastRequestId = str2
                        dynamicPaymentPageRequest.setSimReplacementOrderId(activity.encodeWithMessageKey(activity.createOrderResponse.orderNumber))
                        dynamicPaymentPageRequest.setRequestID(activity.encodeWithMessageKey(activity.lastRequestId))
                        // The session ID is URL-encoded as UTF-8 rather than passed through
                        // encodeWithMessageKey like the other fields.
                        dynamicPaymentPageRequest.setSessionID(URLEncoder.encode(PrefUtils.readString(activity, "session_id"), "UTF-8"))
                        dynamicPaymentPageRequest.setSource(activity.encodeWithMessageKey("MOBILESELFCARE"))
                        dynamicPaymentPageRequest.setAccountType(activity.encodeWithMessageKey(activity.account.accountType?.uppercase(Locale.ROOT)))
                        dynamicPaymentPageRequest.setPlanName(activity.encodeWithMessageKey(basePlanName))
                        dynamicPaymentPageRequest.setBillingAccountNumber(activity.encodeWithMessageKey(accountNumber))
                        dynamicPaymentPageRequest.setServiceType(activity.encodeWithMessageKey(activity.account.serviceType))
                        dynamicPaymentPageRequest.setPackageName(activity.encodeWithMessageKey(packageName))
                        dynamicPaymentPageRequest.setSelectedYesID(activity.encodeWithMessageKey(activity.account.yesId))
                        dynamicPaymentPageRequest.setLoggedYesID(activity.encodeWithMessageKey(PrefUtils.readString(activity, "yesid")))
                        // English and Chinese both send "EN". Every other language sends "BM".
                        if (BaseActivity.isEnglishOrChineseSelected()) {
                            dynamicPaymentPageRequest.setCurrentAppLanguage(activity.encodeWithMessageKey("EN"))
                        } else {
                            dynamicPaymentPageRequest.setCurrentAppLanguage(activity.encodeWithMessageKey("BM"))
                        }
                        dynamicPaymentPageRequest.setAmount(activity.encodeWithMessageKey(activity.createOrderResponse.totalWithOutGST))
                        dynamicPaymentPageRequest.setSst(activity.encodeWithMessageKey(activity.createOrderResponse.gstTotal))
                        dynamicPaymentPageRequest.setTotalAmount(activity.encodeWithMessageKey(activity.createOrderResponse.grandTotal))
                        // The "yesid" preference must exist. The non-null assertion throws if it
                        // is missing.
                        dynamicPaymentPageRequest.setGacid(activity.encodeWithMessageKey(PrefUtils.readString(activity, "yesid")!!.uppercase(Locale.ROOT)))
                        dynamicPaymentPageRequest.setProcessName(activity.encodeWithMessageKey("SIM_REPLACEMENT"))
                        if (activity.binding.cardPayment.isChecked) {
                            dynamicPaymentPageRequest.setCardCVV(activity.encodeWithMessageKey(StringTrimmer.trimSpaces(activity.binding.cvvInput.text.toString()).toString()))
                            // Expiry is entered as MM/YY
                            try {
                                dynamicPaymentPageRequest.setCardExpiryMonth(activity.encodeWithMessageKey(activity.binding.expiryInput.text.toString().substring(0, 2)))
                                // Expiry "07/29" gives month "07" from indices 0..1 and year
                                // "2029" from indices 3..4, skipping the slash at index 2. Input
                                // shorter than five characters throws, the exception is only
                                // printed, and the request is still sent without an expiry.
                                dynamicPaymentPageRequest.setCardExpiryYear(activity.encodeWithMessageKey("20" + activity.binding.expiryInput.text.toString().substring(3, 5)))
                            } catch (e2: Exception) {
                                e2.printStackTrace()
                            }
                            dynamicPaymentPageRequest.setCardType(activity.encodeWithMessageKey(activity.cardType))
                            dynamicPaymentPageRequest.setCardNumber(activity.encodeWithMessageKey(activity.getCardNumber()))
                            dynamicPaymentPageRequest.setNameOnCard(activity.encodeWithMessageKey(StringTrimmer.trimSpaces(activity.binding.nameOnCardInput.text.toString()).toString()))
                            dynamicPaymentPageRequest.setPaymentMethod(activity.encodeWithMessageKey("CREDIT_CARD"))
                            // This sends "true" or "false" from the checkbox state.
                            dynamicPaymentPageRequest.setSaveMyCard(activity.encodeWithMessageKey("" + activity.binding.saveCardCheckbox.isChecked))
                        } else if (activity.binding.fpxPayment.isChecked) {
                            dynamicPaymentPageRequest.setBankCode(activity.encodeWithMessageKey(activity.selectedFpxBank?.bankCode))
                            dynamicPaymentPageRequest.setBankName(activity.encodeWithMessageKey(activity.selectedFpxBank?.bankName))
                            dynamicPaymentPageRequest.setPaymentMethod(activity.encodeWithMessageKey("FPX"))
                        }
                        dynamicPaymentPageRequest.setChannelId(activity.encodeWithMessageKey("2"))
                        // The result of gson.j on the request is appended directly to the payment
                        // page URL.
                        activity.openCustomTab(AppConfig.getDynamicPaymentPageUrl() + MyYes4G.instance.gson.j(dynamicPaymentPageRequest), activity.getString(R.string.network_error_title), true)
                    }
                }
            }
            4 -> {
                val responsePaymentWithEwallet = obj as ResponsePaymentWithEwallet?
                if (responsePaymentWithEwallet != null) {
                    // The URL and the order ID are handled independently. Either may be present
                    // without the other.
                    if (!TextUtils.isEmpty(responsePaymentWithEwallet.urlToPost)) {
                        activity.openCustomTab(responsePaymentWithEwallet.urlToPost, activity.getString(R.string.network_error_title), true)
                    }
                    if (!TextUtils.isEmpty(responsePaymentWithEwallet.orderId)) {
                        activity.orderId = responsePaymentWithEwallet.orderId
                    }
                }
            }
            5 -> {
                val bool = obj as Boolean?
                if (bool != null) {
                    if (bool) {
                        activity.showLoadingDialog()
                        activity.startLogoutTimer()
                    } else {
                        activity.dismissLoadingDialog()
                        activity.cancelLogoutTimer()
                    }
                }
            }
            6 -> {
                val responsePaymentSuccess = obj as ResponsePaymentSuccess?
                if (responsePaymentSuccess != null) {
                    responsePaymentSuccess.transactionStatus
                    activity.orderId = ""
                    // paymentFailed is set unless StringUtils.equalsIgnoreCase reports a match
                    // with "Success". The when below compares with exact string equality, so a
                    // status can set the flag here and still match no branch.
                    if (!StringUtils.equalsIgnoreCase(responsePaymentSuccess.transactionStatus, "Success", true)) {
                        activity.paymentFailed = true
                    }
                    val transactionStatus2 = responsePaymentSuccess.transactionStatus
                    if (transactionStatus2 != null) {
                        when (transactionStatus2) {
                            "Failure" -> {
                                CleverTapHelper.pushSimpleEvent("myyes-replacesim-failure")
                                val s = StringFormatter.join(activity.getString(R.string.screen_replacesim_failure), " (", responsePaymentSuccess.errorCode, ")")
                                val eWalletMethod = activity.selectedWallet
                                // selectedWallet may be null, in which case the format argument is
                                // null.
                                activity.trackScreenWithUser(String.format(s, eWalletMethod?.eWalletMethodName), activity.account.yesId)
                                activity.startActivity(Intent(activity, PaymentFailedActivity::class.java).putExtra("wallet_payment_order_id", responsePaymentSuccess.orderId).putExtra("wallet_payment_yes_id", activity.account.yesId).putExtra("wallet_payment_error_msg", responsePaymentSuccess.displayResponseMessage))
                            }
                            "Success" -> {
                                CleverTapHelper.pushSimpleEvent("myyes-replacesim-success")
                                val string = activity.getString(R.string.screen_replacesim_success)
                                val eWalletMethod2 = activity.selectedWallet
                                activity.trackScreenWithUser(String.format(string, eWalletMethod2?.eWalletMethodName), activity.account.yesId)
                                // The result comes back on paymentRequestCode.
                                activity.startActivityForResult(Intent(activity, PaymentSuccessActivity::class.java).putExtra("payment_success_data", responsePaymentSuccess), activity.paymentRequestCode)
                            }
                            "Timeout" -> {
                                val s2 = StringFormatter.join(activity.getString(R.string.screen_replacesim_unknown), " (", responsePaymentSuccess.errorCode, ")")
                                val eWalletMethod3 = activity.selectedWallet
                                activity.trackScreenWithUser(String.format(s2, eWalletMethod3?.eWalletMethodName), activity.account.yesId)
                                activity.showInfoDialog(responsePaymentSuccess.displayResponseMessage)
                            }
                            "In_Progress" -> {
                                val s3 = StringFormatter.join(activity.getString(R.string.screen_replacesim_inprogress), " (", responsePaymentSuccess.errorCode, ")")
                                val eWalletMethod4 = activity.selectedWallet
                                activity.trackScreenWithUser(String.format(s3, eWalletMethod4?.eWalletMethodName), activity.account.yesId)
                                activity.showInfoDialog(responsePaymentSuccess.displayResponseMessage)
                            }
                        }
                    }
                }
            }
            7 -> {
                val responsePaymentPendingTransactionDetails = obj as ResponsePaymentPendingTransactionDetails?
                if (responsePaymentPendingTransactionDetails != null) {
                    // APPROVED returns RESULT_OK (-1) to the caller and closes the screen.
                    if (StringUtils.equalsIgnoreCase(responsePaymentPendingTransactionDetails.paymentStatus, "APPROVED", true)) {
                        CleverTapHelper.pushSimpleEvent("myyes-replacesim-success")
                        activity.trackScreenWithUser(activity.getString(R.string.screen_pending_transaction_success), activity.account.yesId)
                        activity.setResult(-1)
                        activity.finish()
                    } else if (StringUtils.equalsIgnoreCase(responsePaymentPendingTransactionDetails.paymentStatus, "DECLINED", true)) {
                        CleverTapHelper.pushSimpleEvent("myyes-replacesim-failure")
                        activity.trackScreenWithUser(activity.getString(R.string.screen_pending_transaction_declined), activity.account.yesId)
                        activity.paymentFailed = true
                        val alertDialogBuilder2 = AlertDialogBuilder(activity)
                        alertDialogBuilder2.title = activity.getString(R.string.network_error_title)
                        alertDialogBuilder2.message = activity.getString(R.string.screen_payment_declined)
                        alertDialogBuilder2.positiveText = activity.getString(R.string.generic_error_ok)
                        alertDialogBuilder2.show()
                    } else {
                        activity.paymentFailed = true
                    }
                }
            }
            8 -> {
                val responseErrorBody = obj as ResponseErrorBody?
                if (responseErrorBody != null) {
                    // Only wallet-status errors mark the payment failed and clear the order ID.
                    // Other errors only show the dialog below.
                    if (responseErrorBody.isErrorFromWalletStatusApi) {
                        activity.paymentFailed = true
                        activity.orderId = ""
                        val eWalletMethod5 = activity.selectedWallet
                        // Error code "-1" is tracked without the " (code)" suffix that every other
                        // code gets.
                        if (StringUtils.equalsIgnoreCase(responseErrorBody.errorCode, "-1", true)) {
                            activity.trackScreenWithUser(String.format(activity.getString(2131887481), eWalletMethod5?.eWalletMethodName), activity.account.yesId)
                        } else {
                            val sS = StringFormatter.join(activity.getString(2131887481), " (", responseErrorBody.errorCode, ")")
                            val eWalletMethod6 = activity.selectedWallet
                            activity.trackScreenWithUser(String.format(sS, eWalletMethod6?.eWalletMethodName), activity.account.yesId)
                        }
                        CleverTapHelper.pushSimpleEvent("myyes-replacesim-failure")
                    }
                    // This runs for every non-null error body, wallet or not.
                    activity.showInfoDialog(responseErrorBody.displayErrorMessage)
                }
            }
            9 -> {
                val th = obj as Throwable?
                if (th != null) {
                    activity.handleNetworkError(th)
                }
            }
            10 -> {
                val errorInfo = obj as ErrorInfo?
                if (errorInfo != null) {
                    activity.reportNonFatalError(errorInfo.exception, "SimReplacementPaymentActivity", errorInfo.message)
                }
            }
            11 -> {
                val bool2 = obj as Boolean?
                if (bool2 != null) {
                    activity.showNoInternetDialog()
                }
            }
            else -> {
                // Every caseId outside 0..11 is handled as a country list response.
                val responseGetCountry = obj as ResponseGetCountry?
                if (responseGetCountry != null) {
                    // An empty or null list leaves the previously stored country codes untouched.
                    if (!responseGetCountry.countryCodeList.isNullOrEmpty()) {
                        val countryCodes = CountryCodeStore.countryCodes
                        // The shared store is cleared before refilling so a repeated response
                        // replaces the codes instead of appending to them.
                        countryCodes.clear()
                        countryCodes.addAll(responseGetCountry.countryCodeList!!)
                        activity.countryAdapter?.notifyDataSetChanged()
                        activity.populateCountryList()
                        activity.binding.countrySection.visibility = 0
                    }
                }
            }
        }
    }
}
