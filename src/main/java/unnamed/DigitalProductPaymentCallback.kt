/*
 * Turns values observed from the payment screen's view model into UI actions on
 * DigitalProductPaymentTypeSelectionActivity, and each instance handles the one kind of value
 * picked by its fixed callbackId. Every branch casts the data to the type it expects and does
 * nothing when the data is null. A created order opens the payment page in a custom tab. A
 * one-click eligibility result then buys the add-on directly, submits the card payment, or asks
 * for a CVV. Several branches read or change the activity's shared sookaPlan, such as its order
 * number and payment info, before success or failure is shown. The other branches show dialogs,
 * track failures and fill in the card and FPX bank views.
 */
package unnamed

import my.yes.myyes4g.activity.payment.CreditCardActivity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import java.net.URLEncoder
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.digitalproducts.DigitalProductPaymentTypeSelectionActivity
import my.yes.myyes4g.activity.digitalproducts.content
import my.yes.myyes4g.activity.digitalproducts.layoutFpxList
import my.yes.myyes4g.activity.digitalproducts.layoutFpxPopularBankList
import my.yes.myyes4g.activity.digitalproducts.layoutUpgradeConnectionExpiredMessageContainer
import my.yes.myyes4g.activity.digitalproducts.rbFpx
import my.yes.myyes4g.webservices.request.ytlservice.sookaorder.PaymentInfo
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction
import my.yes.myyes4g.webservices.response.ytlservice.createorderwithpayment.ResponseCreateOrderWithPayment
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FPXBankHelper
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.purchasesookaaddon.ResponsePurchaseSookaAddon
import my.yes.myyes4g.webservices.response.ytlservice.yosorderstatus.ResponseOrderPaymentStatus

// Observer for the payment screen; callbackId selects which observed value is handled.
class DigitalProductPaymentCallback(
    val activity: DigitalProductPaymentTypeSelectionActivity,
    val callbackId: Int
) : (Any?) -> Unit {
    override fun invoke(data: Any?) {
        // Because callbackId never changes, each instance always takes the same branch; data of a
        // different type throws ClassCastException.
        when (callbackId) {
            0 -> (data as Boolean?)?.let { loading ->
                if (loading) activity.showLoadingDialog() else activity.dismissLoadingDialog()
            }
            // Saves the order response and its display number on the activity, then builds the
            // payment URL from the base URL plus the locale, the order id and the encrypted value.
            1 -> (data as ResponseCreateOrderWithPayment?)?.let { response ->
                activity.createOrderResponse = response
                activity.sookaPlan.displayOrderNumber = response.displayOrderNumber
                // The locale is "EN" when English or Chinese is selected; otherwise it stays "BM".
                var param = "BM"
                if (BaseActivity.isEnglishOrChineseSelected()) {
                    param = "EN"
                }
                // Each query value is URL-encoded as UTF-8, so characters such as & or = inside
                // the order id or the encrypted value cannot split the query string.
                var encodedParam = URLEncoder.encode(param, "UTF-8")
                var resultUrl: String = UrlProvider.getBaseUrl() +
                    "?locale=" +
                    encodedParam +
                    "&order_id=" +
                    URLEncoder.encode(response.xpayOrderId, "UTF-8")
                var resultUrl1: String = resultUrl +
                    "&jCryption=" +
                    URLEncoder.encode(response.encryptedValue, "UTF-8")
                // Set to true before the tab opens; the one-click purchase path sets it back to
                // false.
                activity.pendingOrderCheck = true
                activity.openCustomTab(resultUrl1, activity.getString(R.string.alert_title), true)
            }
            // Eligible accounts buy directly with no card entry; otherwise a selected card with a
            // CVV is submitted, and any other case shows a CVV-required alert whose OK runs
            // ActivityCallback id 2.
            2 -> (data as ResponseEligibilityCheckForOneClickTransaction?)?.let { response ->
                if (response.eligibleForOneClickTransaction) {
                    activity.pendingOrderCheck = false
                    val sookaPlan = activity.sookaPlan
                    val paymentInfo = PaymentInfo()
                    // Concatenating with "" stores the amount in its string form, for example 9.9
                    // becomes "9.9".
                    paymentInfo.totalAmount = "" + activity.totalAmount
                    sookaPlan.paymentInfo = paymentInfo
                    if (EdgeToEdgeHelper.isNetworkAvailable(activity)) {
                        val viewModel = activity.viewModel
                        // Loading is switched on before the request; the repository reports back
                        // through PaymentTypeViewModelCallback id 2.
                        viewModel.isLoading.value = true
                        MyYes4G.instance.mobileSelfCareRepository.purchaseSookaAddon(sookaPlan, PaymentTypeViewModelCallback(viewModel, 2))
                    } else activity.showNoInternetDialog()
                } else if (!TextUtils.isEmpty(activity.selectedCreditCard?.cvvNumber)) {
                    activity.submitPaymentInfo()
                } else {
                    val builder = AlertDialogBuilder(activity)
                    builder.title = activity.getString(R.string.alert_title)
                    builder.message = activity.getString(R.string.cvv_required)
                    builder.positiveText = activity.getString(R.string.button_ok)
                    builder.positiveListener = ActivityCallback(activity, 2)
                    builder.show()
                }
            }
            // The status content is not read; any non-null status shows success using the plan's
            // display payment method.
            3 -> (data as ResponseOrderPaymentStatus?)?.let { activity.showPurchaseSuccess(activity.sookaPlan.displayPaymentMethod) }
            4 -> (data as ResponsePurchaseSookaAddon?)?.let { response ->
                activity.sookaPlan.displayOrderNumber = response.displayOrderNumber
                activity.showPurchaseSuccess(activity.getString(R.string.addon_add_success))
            }
            5 -> (data as ResponseErrorBody?)?.let { errorBody ->
                val userSession = activity.userSession
                val sookaPlan = activity.sookaPlan
                // A YOS payment failure always logs analytics, tracks the page and shows a fixed
                // processing message. Other errors show the server's message, and tracking happens
                // only when the credit-card purchase failed.
                if (errorBody.isYosPaymentFailed) {
                    Analytics.pushSimpleEvent("myyes-digiprod-purchase-failed")
                    // The plan name is filled into the failure tracking string resource.
                    val pageName = String.format(activity.getString(R.string.track_digital_product_purcahse_failure), sookaPlan.planName)
                    activity.trackScreenWithUser(pageName, userSession.selectedAccount.msisdn)
                    activity.showInfoDialog(activity.getString(R.string.order_processing_dialog_message))
                } else {
                    if (errorBody.isSookaPurchaseFailedUsingCC) {
                        Analytics.pushSimpleEvent("myyes-digiprod-purchase-failed")
                        val pageName2 = String.format(activity.getString(R.string.track_digital_product_purcahse_failure), sookaPlan.planName)
                        activity.trackScreenWithUser(pageName2, userSession.selectedAccount.msisdn)
                    }
                    activity.showInfoDialog(errorBody.displayErrorMessage)
                }
            }
            6 -> (data as Throwable?)?.let { activity.handleNetworkError(it) }
            7 -> (data as ErrorInfo?)?.let { errorInfo ->
                activity.reportException(errorInfo.exception, "DigitalProductPaymentTypeSelectionActivity", "" + errorInfo.message)
            }
            8 -> (data as Boolean?)?.let { activity.showSessionLogoutDialog() }
            9 -> (data as Boolean?)?.let { activity.showNoInternetDialog() }
            10 -> (data as ResponseGetCreditCard?)?.let { card ->
                if (card.isCreditCardExpired) {
                    activity.binding.content.layoutUpgradeConnectionExpiredMessageContainer.visibility = View.VISIBLE
                } else {
                    activity.binding.content.layoutUpgradeConnectionExpiredMessageContainer.visibility = View.GONE
                }
                activity.bindCreditCard(card)
            }
            else -> (data as ResponseFPXBankList?)?.let { response ->
                val fpxBankList = activity.fpxBanks
                // When the service is down and a message exists, the alert is shown and the FPX
                // option is unchecked and re-evaluated. When it is down with no message, the code
                // falls through to list handling.
                if (response.fpxServiceDown && !TextUtils.isEmpty(response.fpxServiceDownTimeMessage)) {
                    val builder2 = AlertDialogBuilder(activity)
                    builder2.title = activity.getString(R.string.alert_title)
                    builder2.message = response.fpxServiceDownTimeMessage
                    builder2.positiveText = activity.getString(R.string.button_ok)
                    builder2.show()
                    activity.binding.content.rbFpx.isChecked = false
                    activity.updateFpxSelection()
                } else {
                    val details = response.fpxBankTypeDetailList
                    if (details != null && details.isNotEmpty()) {
                        // Adds to the activity's existing fpxBanks list instead of replacing it.
                        fpxBankList.addAll(FPXBankHelper.getFPXBankList(details))
                        // The list layout appears only when the combined list holds at least two
                        // banks; with a single bank it keeps its current visibility.
                        if (fpxBankList.size > 1) {
                            activity.binding.content.layoutFpxList.visibility = View.VISIBLE
                            activity.cardsLoaded = true
                            activity.fpxBankAdapter?.notifyDataSetChanged()
                            // Popular banks come from the full combined list; their section is
                            // shown only when at least one exists.
                            val popularBanks = FPXBankHelper.getPopularFPXBankList(fpxBankList)
                            if (popularBanks != null && popularBanks.isNotEmpty()) {
                                activity.recyclerItems.addAll(FPXBankHelper.getPopularFPXBankList(fpxBankList))
                                activity.recyclerAdapter?.notifyDataSetChanged()
                                activity.binding.content.layoutFpxPopularBankList.visibility = View.VISIBLE
                            } else {
                                activity.binding.content.layoutFpxPopularBankList.visibility = View.GONE
                            }
                        }
                    }
                }
            }
        }
    }
}
