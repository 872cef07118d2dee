/*
 * Handles every asynchronous result for DigitalProductAddOnsActivity through one Function1 type,
 * with mode choosing how result is cast and used. The modes cover the loading state, card lookup,
 * payment channels, the product list, one-click eligibility, purchase-cycle checks, order
 * creation, order status, add-on purchase, error bodies, throwables, error reports, logout and
 * lost connection. A null result leads to no action in every mode. Branches share state through
 * the activity: the card saved in mode 1 is read in modes 2 and 4, and isAwaitingOrderStatus is
 * set true in mode 6 and false in modes 4 and 5.
 */
package unnamed

import my.yes.myyes4g.activity.payment.CreditCardActivity
import android.content.Intent
import android.text.TextUtils
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.card.MaterialCardView
import java.net.URLEncoder
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.digitalproducts.DigitalProductAddOnsActivity
import my.yes.myyes4g.activity.digitalproducts.DigitalProductPaymentTypeSelectionActivity
import my.yes.myyes4g.activity.digitalproducts.bottomView
import my.yes.myyes4g.activity.digitalproducts.extraView
import my.yes.myyes4g.activity.digitalproducts.thirdView
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.request.ytlservice.sookaorder.PaymentInfo
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.dpms.checkpurchasecycle.ResponseCheckPurchaseCycle
import my.yes.myyes4g.webservices.response.dpms.digitalproducts.Product
import my.yes.myyes4g.webservices.response.dpms.digitalproducts.ResponseDigitalProductsList
import my.yes.myyes4g.webservices.response.ytlservice.cconeclickeligibilty.ResponseEligibilityCheckForOneClickTransaction
import my.yes.myyes4g.webservices.response.ytlservice.createorderwithpayment.ResponseCreateOrderWithPayment
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.getRecurringPaymentChannel.RecurringPaymentChannel
import my.yes.myyes4g.webservices.response.ytlservice.getRecurringPaymentChannel.ResponseGetRecurringPaymentChannel
import my.yes.myyes4g.webservices.response.ytlservice.purchasesookaaddon.ResponsePurchaseSookaAddon
import my.yes.myyes4g.webservices.response.ytlservice.yosorderstatus.ResponseOrderPaymentStatus

/**
 * mode is fixed at construction. Values 0 to 12 have their own branch, and any other value shows
 * the no-internet dialog.
 */
class DigitalProductCallback(
    @JvmField val activity: DigitalProductAddOnsActivity,
    @JvmField val mode: Int,
) : Function1<Any?, Unit> {
    override fun invoke(result: Any?) {
        when (mode) {
            0 -> {
                // true shows the loading dialog and false dismisses it.
                val flag = result as Boolean?
                if (flag != null) {
                    if (flag) {
                        activity.showLoadingDialog()
                    } else {
                        activity.dismissLoadingDialog()
                    }
                }
            }
            1 -> {
                val card = result as ResponseGetCreditCard?
                if (card != null) {
                    // Kept on the activity so later payment-channel and eligibility results can
                    // check its number and CVV.
                    activity.selectedCreditCard = card
                }
            }
            2 -> {
                // This is the activity's own list. It is replaced only when the response brings a
                // non-empty list, so an empty or null list keeps the previous channels.
                val list = activity.productDetailLines
                val response = result as ResponseGetRecurringPaymentChannel?
                if (response != null) {
                    val lines = response.recurringPaymentChannelList
                    if (!lines.isNullOrEmpty()) {
                        list.clear()
                        list.addAll(lines)
                    }
                    // All three payment flags are cleared first. Only the e-wallet and FPX
                    // branches below set theirs again.
                    activity.isCreditCardPayment = false
                    activity.isEwalletPayment = false
                    activity.isFpxPayment = false
                    if (list.isNotEmpty()) {
                        // The first channel that qualifies decides which payment option is shown
                        for (line in list) {
                            // Each element is cast, so a list holding any other type throws here.
                            val x = line as RecurringPaymentChannel
                            if (x.paymentMode.equals("CREDIT_CARD", true)) {
                                val creditCard = activity.selectedCreditCard
                                val masked = creditCard?.creditCardNumberUnmasked
                                if (!masked.isNullOrEmpty()) {
                                    activity.showCreditCardInfo()
                                    break
                                }
                            }
                            // The e-wallet option needs both the REVENUE_M_APP mode, compared
                            // ignoring case, and the feature flag to be on.
                            if (x.paymentMode.equals("REVENUE_M_APP", true) && FeatureFlags.isEwalletEnabled()) {
                                activity.isEwalletPayment = true
                                (activity.binding.extraView as LinearLayout).visibility = View.VISIBLE
                                (activity.binding.detailView as AppCompatTextView).text = activity.getString(R.string.text_yay_pass)
                                break
                            }
                            if (x.paymentMode.equals("FPX", true)) {
                                activity.isFpxPayment = true
                                (activity.binding.extraView as LinearLayout).visibility = View.VISIBLE
                                (activity.binding.detailView as AppCompatTextView).text = activity.getString(R.string.text_fpx)
                                break
                            }
                        }
                    } else {
                        // With no channels, the stored card is shown if it has a number. Otherwise
                        // the option area is made INVISIBLE, which keeps its layout space.
                        val creditCard = activity.selectedCreditCard
                        val masked = creditCard?.creditCardNumberUnmasked
                        if (!masked.isNullOrEmpty()) {
                            activity.showCreditCardInfo()
                        } else {
                            (activity.binding.extraView as LinearLayout).visibility = View.INVISIBLE
                        }
                    }
                }
            }
            3 -> {
                val response = result as ResponseDigitalProductsList?
                if (response != null) {
                    val products = response.productList
                    // A null or empty product list leaves the product views unchanged.
                    if (!products.isNullOrEmpty()) {
                        (activity.binding.thirdView as CustomRelativeLayout).visibility = View.VISIBLE
                        val adapter = PlanListAdapter(
                            activity,
                            products,
                            activity
                        )
                        // The adapter is kept on the activity as well as attached to the list
                        // view.
                        activity.pendingTask = adapter
                        (activity.binding.bottomView as RecyclerView).adapter = adapter
                        // The first product is preselected, and item 0 is bound right after the
                        // non-empty check.
                        adapter.selectedPosition = 0
                        adapter.notifyDataSetChanged()
                        (adapter.host as DigitalProductAddOnsActivity).bindProduct(adapter.items[0] as Product)
                    }
                }
            }
            4 -> {
                val response = result as ResponseEligibilityCheckForOneClickTransaction?
                if (response != null) {
                    // Eligible accounts buy directly through the repository, with the amount
                    // turned into text by concatenation. The view model's loading flag is set
                    // first, and PurchaseCallback mode 3 receives the outcome. Without a network,
                    // only the no-internet dialog appears.
                    if (response.eligibleForOneClickTransaction) {
                        activity.isAwaitingOrderStatus = false
                        val plan = activity.sookaPlan
                        plan.paymentInfo = PaymentInfo().apply { this.totalAmount = "" + activity.totalAmount }
                        if (EdgeToEdgeHelper.isNetworkAvailable(activity)) {
                            val viewModel = activity.digitalProductAddOnsViewModel
                            viewModel.loading.set(true)
                            MyYes4G.instance.mobileSelfCareRepository.purchaseSookaAddon(plan, PurchaseCallback(viewModel, 3))
                        } else {
                            activity.showNoInternetDialog()
                        }
                    } else {
                        // Accounts that are not eligible pay with the card only if it has a CVV.
                        // Otherwise an alert asks for one, and its OK goes to ActivityCallback
                        // mode 1.
                        val creditCard = activity.selectedCreditCard
                        if (!TextUtils.isEmpty(creditCard?.cvvNumber)) {
                            activity.submitPayment()
                        } else {
                            val dialog = AlertDialogBuilder(activity)
                            dialog.title = activity.getString(R.string.alert_title)
                            dialog.message = activity.getString(R.string.text_add_cvv)
                            dialog.positiveText = activity.getString(R.string.text_ok)
                            dialog.positiveListener = ActivityCallback(
                                activity,
                                1
                            )
                            dialog.show()
                        }
                    }
                }
            }
            5 -> {
                // A null response counts as not eligible, so nothing happens.
                val response = result as ResponseCheckPurchaseCycle?
                var eligible = false
                if (response != null) {
                    eligible = response.isEligible
                }
                if (eligible) {
                    // A retry opens the payment-type selection screen for a result, passing the
                    // selected product instead of starting payment.
                    if (activity.isPaymentRetry) {
                        activity.isAwaitingOrderStatus = false
                        val intent = Intent(
                            activity, DigitalProductPaymentTypeSelectionActivity::class.java
                        ).putExtra("selected_digital_products", activity.selectedProduct)
                        activity.startActivityForResult(intent, activity.paymentTypeRequestCode)
                    } else {
                        if (activity.isCreditCardPayment) {
                            // Card payments ask the user to verify their identity only when the
                            // stored authentication type equals otp, ignoring case, and the
                            // security preference is on. In every other case payment starts at
                            // once.
                            if (ViewUtils.prefEquals(MyYes4G.instance, MyYes4G.instance, "authentication_type", "otp", true) && TextFormatter2.readBooleanPreference(MyYes4G.instance, "MyYes", 0, "is_security_enable", false)) {
                                activity.trackScreenWithUser(activity.getString(R.string.pay_auth_prompt), activity.userSession.selectedAccount.msisdn)
                                val title = activity.getString(R.string.alert_title)
                                val message = activity.getString(R.string.verify_your_identity)
                                LocaleUtils.showConfirmDialog(activity, title, message, activity, activity)
                            } else {
                                activity.startPayment()
                            }
                        } else {
                            activity.startPayment()
                        }
                    }
                }
            }
            6 -> {
                val response = result as ResponseCreateOrderWithPayment?
                if (response != null) {
                    // Saved on the activity because the URL below reads its order id and encrypted
                    // value back from it.
                    activity.orderWithPayment = response
                    activity.sookaPlan.displayOrderNumber = response.displayOrderNumber
                    // EN is used for English or Chinese and BM for every other language.
                    // Form-encoding these plain letters leaves them unchanged.
                    val locale = if (BaseActivity.isEnglishOrChineseSelected()) {
                        URLEncoder.encode("EN", "UTF-8")
                    } else {
                        URLEncoder.encode("BM", "UTF-8")
                    }
                    // The URL has the form gatewayUrl?locale=X&order_id=Y&jCryption=Z, with Y and
                    // Z form-encoded as UTF-8 so reserved characters cannot break the query
                    // string.
                    val url = "${UrlProvider.getPaymentGatewayUrl()}?locale=$locale&order_id=${URLEncoder.encode(activity.orderWithPayment.xpayOrderId, "UTF-8")}&jCryption=${URLEncoder.encode(activity.orderWithPayment.encryptedValue, "UTF-8")}"
                    // Set before the tab opens, marking that an order status is now expected.
                    activity.isAwaitingOrderStatus = true
                    activity.openCustomTab(url, activity.getString(R.string.alert_title), true)
                }
            }
            7 -> {
                val response = result as ResponseOrderPaymentStatus?
                if (response != null) {
                    // Only non-null matters here. Success is reported with the plan's payment
                    // method text, and nothing in the response is read.
                    activity.onPurchaseSuccess(activity.sookaPlan.displayPaymentMethod.toString())
                }
            }
            8 -> {
                val response = result as ResponsePurchaseSookaAddon?
                if (response != null) {
                    // The order number from the purchase is stored before success is reported with
                    // the wallet label.
                    activity.sookaPlan.displayOrderNumber = response.displayOrderNumber
                    activity.onPurchaseSuccess(activity.getString(R.string.text_yos))
                }
            }
            9 -> {
                val session = activity.userSession
                val plan = activity.sookaPlan
                val response = result as ResponseErrorBody?
                if (response != null) {
                    // Error codes are checked in order. SOOKA001 opens the confirm dialog with
                    // true and SOOKA002 with false. A failed wallet payment logs an event and
                    // shows the low-balance message. Anything else shows the server's message in
                    // an alert handled by MultiCallback 14, after logging a failure event first if
                    // the card purchase failed.
                    if (response.errorCode == "SOOKA001") {
                        activity.showConfirmDialog(response.displayErrorMessage.toString(), true)
                    } else {
                        if (response.errorCode == "SOOKA002") {
                            activity.showConfirmDialog(response.displayErrorMessage.toString(), false)
                        } else {
                            if (response.isYosPaymentFailed) {
                                Analytics.pushSimpleEvent("myyes-digiprod-purchase-failed")
                                activity.trackScreenWithUser(String.format(activity.getString(R.string.screen_digiprod_confirm_purchase_failed_walletremsbygrqrcode), plan.planName), session.selectedAccount.msisdn)
                                activity.showInfoDialog(activity.getString(R.string.text_not_enough_balance_error))
                            } else {
                                if (response.isSookaPurchaseFailedUsingCC) {
                                    Analytics.pushSimpleEvent("myyes-digiprod-purchase-failed")
                                    activity.trackScreenWithUser(String.format(activity.getString(R.string.screen_digiprod_confirm_purchase_failed_walletremsbygrqrcode), plan.planName), session.selectedAccount.msisdn)
                                }
                                val dialog = AlertDialogBuilder(activity)
                                dialog.title = activity.getString(R.string.alert_title)
                                dialog.message = response.displayErrorMessage
                                dialog.positiveText = activity.getString(R.string.text_ok)
                                dialog.positiveListener = MultiCallback(14, response, activity)
                                dialog.show()
                            }
                        }
                    }
                }
            }
            10 -> {
                val e = result as Throwable?
                if (e != null) {
                    // Turning the throwable into a message or dialog is left to the activity.
                    activity.handleNetworkError(e)
                }
            }
            11 -> {
                val error = result as ErrorInfo?
                if (error != null) {
                    // The message is joined onto an empty string, so a null message is reported as
                    // the text null.
                    activity.reportException(error.exception, "DigitalProductAddOnsActivity", "" + error.message)
                }
            }
            12 -> {
                // The Boolean's value is never checked: any non-null result, true or false, shows
                // the logout dialog.
                val flag = result as Boolean?
                if (flag != null) {
                    activity.showSessionLogoutDialog()
                }
            }
            else -> {
                // As with mode 12, any non-null Boolean shows the no-internet dialog.
                val flag = result as Boolean?
                if (flag != null) {
                    activity.showNoInternetDialog()
                }
            }
        }
    }
}
