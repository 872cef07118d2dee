/*
 * Turns each asynchronous result from the single-line plan payment screen into UI updates,
 * analytics and navigation on SingleLinePaymentSelectionActivity. Each instance is bound to one
 * callbackIndex, which decides how invoke casts the untyped result and which branch runs. The flow
 * runs from the referral code check and FPX bank loading, through order creation, which opens the
 * payment page in a custom tab, to the payment status, which updates eSIM subscriber data and
 * starts a success screen. The branches share state held on the activity: registrationData,
 * orderResponse, bankList and paymentOptionList.
 */
package unnamed

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import java.net.URLEncoder
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.buyplan.SingleLinePaymentSelectionActivity
import my.yes.myyes4g.activity.buyplan.SingleLinePurchaseSuccessActivity
import my.yes.myyes4g.activity.simactivation.PortingActivationSuccessActivity
import my.yes.myyes4g.customview.CommonInputField
import my.yes.myyes4g.webservices.request.ytlservice.updatesubscriberinfo.UpdateSubscriberInfoContentData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.createorderwithpayment.ResponseCreateOrderWithPayment
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FPXBankHelper
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.referralcode.ResponseVerifyReferralCode
import my.yes.myyes4g.webservices.response.ytlservice.yosorderstatus.ResponseOrderPaymentStatus

/**
 * The index must agree with the type of the result passed to invoke, because a result of another
 * type makes its cast throw a ClassCastException.
 */
internal class SingleLinePaymentCallback(private val activity: SingleLinePaymentSelectionActivity, private val callbackIndex: Int) : (
    Any?
) -> kotlin.Unit {
    override fun invoke(result: Any?) {
        when (this.callbackIndex) {
            0 -> {
                // Only the verified state comes from response.status; the code text itself is read
                // from the input field.
                val response = result as ResponseVerifyReferralCode?
                SingleLinePaymentSelectionActivity.DEFAULT_FLAG
                // A null response or a false status leaves everything untouched. Only a verified
                // code is stored, trimmed, in registrationData.
                if (response != null && response.status) {
                    activity.registrationData.selectedReferralCode =
                        (activity.binding.contentView as CommonInputField).editText.text.toString()
                            .trim()
                    activity.trackBuyPlanScreen(
                        activity.getString(
                            R.string.referral_code_done_screen_analytics_code
                        )
                    )
                    (activity.binding
                        .contentView as CommonInputField).editText.clearFocus()
                    // The title is given the done text but hidden, and the tick icon in
                    // secondOptionView is shown in its place. Disabling the title stops further
                    // clicks on it.
                    activity.binding.titleView.setText(activity.getString(R.string.done))
                    activity.binding
                        .secondOptionView.visibility = View.VISIBLE
                    activity.binding
                        .titleView.visibility = View.GONE
                    (activity.binding
                        .secondOptionView as AppCompatImageView)
                        .setImageResource(R.drawable.ic_fill_tick_12dp)
                    activity.binding
                        .titleView.isEnabled = false
                }
            }
            1 -> {
                // Only the back press itself matters here: it logs the plan selection screen and
                // then closes the activity.
                val responseData = result as OnBackPressedCallback
                SingleLinePaymentSelectionActivity.DEFAULT_FLAG
                activity.trackBuyPlanScreen(activity.getString(R.string.plan_selection_screen_analytics_code))
                activity.finish()
            }
            2 -> {
                val isFetchingYesNumber = result as Boolean?
                SingleLinePaymentSelectionActivity.DEFAULT_FLAG
                if (isFetchingYesNumber != null) {
                    // True shows the loading dialog and starts the session timer, false undoes
                    // both, and null changes nothing.
                    if (isFetchingYesNumber) {
                        activity.showLoadingDialog()
                        activity.startSessionTimer()
                    } else {
                        activity.dismissLoadingDialog()
                        activity.stopSessionTimer()
                    }
                }
            }
            3 -> {
                val error = result as ResponseErrorBody?
                SingleLinePaymentSelectionActivity.DEFAULT_FLAG
                if (error != null) {
                    // There are three outcomes. A failed payment gets a fixed generic dialog plus
                    // a failure event. An invalid referral code is shown inline on the input
                    // field. Any other error shows the server's display message in a dialog.
                    if (error.isYosPaymentFailed) {
                        activity.trackBuyPlanScreen(activity.getString(R.string.payment_failed_screen_analytics_code))
                        Analytics.pushSimpleEvent("myyes-buysim-payment-failure")
                        val alertDialogBuilder = AlertDialogBuilder(activity)
                        alertDialogBuilder.title = activity.getString(R.string.tag_payment)
                        alertDialogBuilder
                            .message = activity.getString(R.string.error_sorry_something_went_wrong)
                        alertDialogBuilder.positiveText = activity.getString(R.string.button_close)
                        alertDialogBuilder.show()
                    } else if (error.isInValidReferralCode) {
                        // Only code MYOS205 logs the referral-code error screen, but every
                        // invalid-referral error still marks the field.
                        if (StringUtils.equalsIgnoreCase(
                                error.errorCode,
                                "MYOS205",
                                true
                            )
                        ) {
                            activity.trackBuyPlanScreen(activity.getString(R.string.referral_code_error_screen_analytics_code))
                        }
                        val errorMessage = error.displayErrorMessage
                        (activity.binding
                            .contentView as CommonInputField).showError(errorMessage.toString())
                        // Re-enabling the title reverses the disabling done after a successful
                        // check, and the error icon takes the place of the tick.
                        activity.binding
                            .titleView.isEnabled = true
                        activity.binding
                            .secondOptionView.visibility = View.VISIBLE
                        activity.binding
                            .titleView.visibility = View.GONE
                        (activity.binding
                            .secondOptionView as AppCompatImageView)
                            .setImageResource(R.drawable.ic_error_tick_12dp)
                    } else {
                        val builder = AlertDialogBuilder(activity)
                        builder.title = activity.getString(R.string.tag_payment)
                        builder.message = error.displayErrorMessage
                        builder.positiveText = activity.getString(R.string.button_close)
                        // Unlike the payment-failed dialog, this one gets a positive listener
                        // built from the error and the activity.
                        builder.positiveListener = MultiActionHandler(9, error, activity)
                        builder.show()
                    }
                }
            }
            4 -> {
                val e = result as Throwable?
                SingleLinePaymentSelectionActivity.DEFAULT_FLAG
                if (e != null) {
                    activity.handleNetworkError(e)
                }
            }
            5 -> {
                val info = result as ErrorInfo?
                SingleLinePaymentSelectionActivity.DEFAULT_FLAG
                if (info != null) {
                    // The report is tagged with the activity's class name and carries the message
                    // from ErrorInfo.
                    activity.reportException(
                        info.exception,
                        "SingleLinePaymentSelectionActivity",
                        info.message
                    )
                }
            }
            6 -> {
                val enable = result as Boolean?
                SingleLinePaymentSelectionActivity.DEFAULT_FLAG
                // Any non-null Boolean, true or false, shows the no-internet dialog.
                if (enable != null) {
                    activity.showNoInternetDialog()
                }
            }
            7 -> {
                val data = result as ResponseFPXBankList?
                if (data != null) {
                    val bankDataList =
                        activity.bankList
                    // The downtime dialog needs both the service-down flag and a non-empty
                    // message. If either is missing, the bank list is processed as usual.
                    if (data.fpxServiceDown && !TextUtils.isEmpty(data.fpxServiceDownTimeMessage)) {
                        val builder = AlertDialogBuilder(activity)
                        builder.title = activity.getString(R.string.tag_payment)
                        builder.message = data.fpxServiceDownTimeMessage
                        builder.positiveText = activity.getString(R.string.button_close)
                        builder.show()
                        (activity.binding
                            .optionGroup.fpxToggle as AppCompatCheckBox).isChecked = false
                        activity.onFpxToggled()
                    } else {
                        val fpxBankData = data.fpxBankTypeDetailList
                        if (fpxBankData != null && !fpxBankData.isEmpty()) {
                            // The converted banks are appended to whatever bankList already holds;
                            // the list is not replaced.
                            bankDataList.addAll(FPXBankHelper.getFPXBankList(fpxBankData))
                            val bankListSize = bankDataList.size

                            // The bank panel is shown only when the list holds more than one bank.
                            // For example, a list of exactly one bank leaves the container's
                            // visibility and isBankPanelEnabled as they were.
                            if (bankListSize > 1) {
                                activity.binding
                                    .optionGroup.bankContainer.visibility = View.VISIBLE
                                activity.isBankPanelEnabled = true
                                if (activity.bankAdapter != null) {
                                    // Adapters are notified only when they already exist, but the
                                    // underlying lists are updated either way.
                                    activity.bankAdapter?.notifyDataSetChanged()
                                }
                                // Popular banks are computed from the full bankList. When there
                                // are any, they are added to paymentOptionList and the bank
                                // recycler view is shown; otherwise that view is hidden.
                                val popularBanksList = FPXBankHelper.getPopularFPXBankList(bankDataList)
                                if (popularBanksList != null && !popularBanksList.isEmpty()) {
                                    activity
                                        .paymentOptionList
                                        .addAll(FPXBankHelper.getPopularFPXBankList(bankDataList))
                                    if (activity.paymentMethodAdapter !=
                                        null
                                    ) {
                                        activity.paymentMethodAdapter
                                            ?.notifyDataSetChanged()
                                    }
                                    activity.binding
                                        .optionGroup.bankRecyclerView.visibility = View.VISIBLE
                                } else {
                                    activity.binding
                                        .optionGroup.bankRecyclerView.visibility = View.GONE
                                }
                            }
                        }
                    }
                } else {
                    SingleLinePaymentSelectionActivity.DEFAULT_FLAG
                }
            }
            8 -> {
                val responseData =
                    result as ResponseOrderPaymentStatus?
                SingleLinePaymentSelectionActivity.DEFAULT_FLAG
                // A non-null status response counts as success: the success screen and the success
                // event are logged before any navigation.
                if (responseData != null) {
                    activity.trackBuyPlanScreen(activity.getString(R.string.payment_success_screen_analytics_code))
                    Analytics.pushSimpleEvent("myyes-buysim-payment-success")
                    // The plan name comes from planDetail for an eSIM order and from
                    // verifySimDetails otherwise. Either source may be null, which leaves planName
                    // null.
                    var planName: String? = null
                    if (activity.registrationData.isESimSelectedByUser) {
                        planName = if (activity.registrationData
                                .planDetail != null
                        ) activity.registrationData
                            .planDetail!!.planName else null
                    } else {
                        if (activity.registrationData.verifySimDetails != null) {
                            planName = activity.registrationData.verifySimDetails!!.planName
                        }
                    }
                    if (activity.registrationData
                            .isESimSelectedByUser
                    ) {
                        // For eSIM, the SIM serial number is taken from the order response and
                        // copied into registrationData. It is then sent, with the plan name and
                        // the auto-assigned number, as a single updateSubscriberInfo entry.
                        activity.registrationData
                            .simSerialNumber = activity.orderResponse.simSerialNumber
                        val listUpdateSubscriber =
                            ArrayList<UpdateSubscriberInfoContentData>()
                        val data = UpdateSubscriberInfoContentData()
                        data.packageName = planName
                        data.simSerialNumber = activity.orderResponse
                            .simSerialNumber
                        data.msisdn = activity.registrationData
                            .autoAssignedYesMobileNumber
                        listUpdateSubscriber.add(data)
                        // Fails if the view model has not been initialised yet
                        activity.confirmAndPayViewModel
                        val eKycServiceRepository =
                            MyYes4G.instance.ekycServiceRepository
                        // The navigation below does not use the result of this request.
                        eKycServiceRepository.updateSubscriberInfo(
                            listUpdateSubscriber,
                            CallbackHandler(14)
                        )
                    }
                    // The porting success screen is shown only for an eSIM number-porting order
                    // whose plan does not allow a temporary number. A null planDetail counts as
                    // not allowed, since null == true is false. Every other case opens the
                    // purchase success screen.
                    if (!(activity
                            .registrationData
                            .planDetail
                            ?.isMnpTemporaryNumberAllowed == true) &&
                        (activity
                            .registrationData
                            .isUserSelectedMnp && activity
                            .registrationData
                            .isESimSelectedByUser)
                    ) {
                        val intent = Intent(
                            activity,
                            PortingActivationSuccessActivity::class.java
                        )
                            .putExtra(
                                "sim_registration_data",
                                activity.registrationData
                            )
                        activity.startActivityForResult(
                            intent,
                            activity.requestCode
                        )
                    } else {
                        // The purchase success screen receives both the order response and the
                        // registration data, under separate extras.
                        val intent = Intent(
                            activity,
                            SingleLinePurchaseSuccessActivity::class.java
                        )
                            .putExtra("yos_sim_order_details", activity.orderResponse)
                            .putExtra("sim_registration_data", activity.registrationData)
                        activity.startActivityForResult(
                            intent,
                            activity.requestCode
                        )
                    }
                }
            }
            else -> {
                val responseData =
                    result as ResponseCreateOrderWithPayment?
                if (responseData != null) {
                    // The response is stored on the activity before the URL is built, because the
                    // order id and the encrypted value below are read back from
                    // activity.orderResponse.
                    activity.registrationData.portInResponseMsgList =
                        responseData
                            .portInResponseMsgList
                    activity.orderResponse = responseData
                    // The no-referral screen is logged only when selectedReferralCode is null or
                    // empty.
                    if (TextUtils.isEmpty(activity.registrationData.selectedReferralCode)) {
                        activity.trackBuyPlanScreen(
                            activity.getString(R.string.no_referral_code_screen_analytics_code)
                        )
                    }
                    val locale: String
                    locale = if (BaseActivity.isEnglishOrChineseSelected()) {
                        "EN"
                    } else {
                        "BM"
                    }
                    val encodedLocale = URLEncoder.encode(locale, "UTF-8")
                    val baseUrl = UrlProvider.getBaseUrl()
                    val encodedOrderId = URLEncoder.encode(
                        activity.orderResponse.xpayOrderId, "UTF-8"
                    )
                    val encodedEncryptedValue = URLEncoder.encode(
                        activity.orderResponse.encryptedValue, "UTF-8"
                    )
                    // Each query value is URL-encoded as UTF-8. For example, locale BM, order id
                    // "A 1" and base URL u give u?locale=BM&order_id=A+1&jCryption=<encoded
                    // value>, since URLEncoder turns a space into +.
                    val xPayUrl = baseUrl + "?locale=" + encodedLocale +
                        "&order_id=" + encodedOrderId + "&jCryption=" + encodedEncryptedValue
                    activity.isPendingOrderCheck =
                        true
                    activity.openCustomTab(
                        xPayUrl, activity.getString(R.string.tag_payment),
                        true
                    )
                } else {
                    SingleLinePaymentSelectionActivity
                        .DEFAULT_FLAG
                }
            }
        }

    }

}
