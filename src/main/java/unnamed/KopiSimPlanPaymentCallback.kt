/*
 * Routes one observed value into the payment screen, with the branch chosen by the case number
 * fixed at construction. A successful payment logs analytics, may update subscriber info, saves
 * login data and opens the next activation screen. A ready flag builds an encoded payment page
 * request and opens it in a custom tab. Other cases handle loading state, errors, network
 * problems, and the country and FPX bank lists. A created order fills the payment summary rows and
 * is stored on the activity, where the payment-page branch later reads it. Each branch casts data
 * to its own type, so the case number and the source of the value must match.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.os.Environment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView

import java.net.URLEncoder
import java.util.ArrayList
import java.util.Locale

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.simactivation.KopiSimPlanPaymentActivity
import my.yes.myyes4g.activity.simactivation.PortingActivationSuccessActivity
import my.yes.myyes4g.activity.simactivation.SimActivationSuccessActivity
import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.request.ytlservice.updatesubscriberinfo.UpdateSubscriberInfoContentData
import my.yes.myyes4g.webservices.response.BaseResponse
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.createorderforsim.ResponseCreateOrder
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCountry
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FPXBankHelper
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.yosorderstatus.ResponseOrderPaymentStatus

/**
 * Observer callback for [KopiSimPlanPaymentActivity]; [caseId] selects which
 * result (payment status, order, errors, bank and country lists, ...) is handled.
 */
class KopiSimPlanPaymentCallback(
  val activity: KopiSimPlanPaymentActivity,
  val caseId: Int,
) : kotlin.jvm.functions.Function1<Any?, Unit> {
  /**
   * Runs on each emission. The cast in every branch assumes the value has that branch's type, and
   * a mismatched type throws ClassCastException.
   */
  override fun invoke(data: Any?) {
    // caseId values 0 to 9 each have their own branch, and any other value falls through to the
    // order-created handling at the end.
    when (caseId) {
      0 -> {
        // Payment succeeded. A null value is ignored; otherwise the whole completion sequence
        // runs.
        val paymentStatusResponse = data as ResponseOrderPaymentStatus?
        if (paymentStatusResponse != null) {
          // Track the success screen for the selected payment method
          val screenName: String = if (activity.binding.creditCardRadioButton.isChecked) {
            // Radio buttons are tested in the order credit card, FPX, e-wallet, so the first
            // checked one picks the screen name. With none checked, the default name is used.
            activity.getString(R.string.screen_sim_payment_credit_card_success)
          } else if (activity.binding.fpxRadioButton.isChecked) {
            activity.getString(R.string.screen_sim_payment_fpx_banking_success)
          } else if (activity.binding.eWalletRadioButton.isChecked) {
            // The e-wallet screen name is a format string filled with the wallet name. With no
            // wallet selected, String.format writes the null as "null".
            String.format(
              activity.getString(R.string.screen_sim_payment_ewallet_success),
              activity.selectedEWallet?.eWalletMethodName,
            )
          } else {
            activity.getString(R.string.screen_sim_payment_default_success)
          }
          activity.trackScreenView(screenName)
          // eSIM orders take the plan name from the chosen plan detail and physical SIM orders
          // from the verified SIM details; either may be null.
          val displayPlanName: String? = if (activity.simRegistrationData.isESimSelectedByUser) {
            activity.simRegistrationData.planDetail?.planName
          } else {
            activity.simRegistrationData.verifySimDetails?.planName
          }
          // The subscriber info update runs only while the feature flag is off, and it sends a
          // list holding a single item.
          if (!SessionManager.isFeatureEnabled()) {
            val list = ArrayList<UpdateSubscriberInfoContentData>()
            val item = UpdateSubscriberInfoContentData().apply {
              packageName = displayPlanName
              simSerialNumber = activity.simRegistrationData.simSerialNumber
              msisdn = activity.simRegistrationData.autoAssignedYesMobileNumber
            }
            list.add(item)
            // The view model must be initialised; the update goes through the eKYC repository
            activity.kopiSimPlanPaymentViewModel.run {
              MyYes4G.instance.ekycServiceRepository.updateSubscriberInfo(list, RepositoryCallback(25))
            }
          }
          // The same request code is reused for whichever success screen is started below, so the
          // activity's result handling sees one code.
          val activationScreenRequestCode = activity.paymentRequestCode
          // getExternalFilesDir returns null when external storage is unavailable, hence the safe
          // call. mkdirs does nothing if the directory already exists.
          val picturesDir = activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
          picturesDir?.mkdirs()
          // The assigned mobile number is saved as the pre-entered login id, and the password is
          // saved next to it, before the next screen opens.
          PrefUtils.saveString(
            MyYes4G.instance!!,
            "display_pre_entered_login_id",
            activity.simRegistrationData.autoAssignedYesMobileNumber,
          )
          PrefUtils.saveString(activity, "sim_act_psw", activity.simRegistrationData.password)

          // The porting screen is shown only when a temporary number is not allowed and the user chose MNP
          val useMnpPath: Boolean = if (activity.simRegistrationData.verifySimDetails?.isMnpTemporaryNumberAllowed != null) {
            // Worked cases: allowed true gives false, allowed false follows isUserSelectedMnp, and
            // a null value goes to the else branch with that same result.
            val isMnpTempAllowed = activity.simRegistrationData.verifySimDetails?.isMnpTemporaryNumberAllowed
            if (isMnpTempAllowed == true) {
              false
            } else {
              activity.simRegistrationData.isUserSelectedMnp
            }
          } else {
            activity.simRegistrationData.isUserSelectedMnp
          }

          // Every branch passes the whole registration data under the same extra key with the same
          // request code; only the target activity differs.
          if (useMnpPath) {
            val intent = Intent(activity, PortingActivationSuccessActivity::class.java)
            intent.putExtra("sim_registration_data", activity.simRegistrationData)
            activity.startActivityForResult(intent, activationScreenRequestCode)
          } else if (SessionManager.isFeatureEnabled()) {
            val intent = Intent(activity, SimActivationSuccessActivity::class.java)
            intent.putExtra("sim_registration_data", activity.simRegistrationData)
            activity.startActivityForResult(intent, activationScreenRequestCode)
          } else {
            val intent = Intent(activity, SimActivationSuccessActivity::class.java)
            intent.putExtra("sim_registration_data", activity.simRegistrationData)
            activity.startActivityForResult(intent, activationScreenRequestCode)
          }
        }
      }
      1 -> {
        // Any non-null Boolean, true or false, triggers the payment page.
        val booleanValue = data as Boolean?
        if (booleanValue != null) {
          // Marks the order as awaiting payment before the browser tab opens.
          activity.pendingOrderPayment = true
          // Build the payment page request; each value is encoded before it is sent
          val paymentPageRequest = DynamicPaymentPageRequest()
          // Reads the order stored by the order-created branch, so that branch must have run
          // first.
          paymentPageRequest.yosOrderId = activity.encodeWithYosKey(activity.createOrderResponse.orderNumber)
          // The current time in milliseconds serves as the request id, so two requests made in the
          // same millisecond share it.
          paymentPageRequest.requestID = activity.encodeWithYosKey(System.currentTimeMillis().toString())
          // The session token is URL-encoded as UTF-8 instead of going through encodeWithYosKey.
          // URLEncoder.encode throws if the stored token is null.
          paymentPageRequest.sessionID = URLEncoder.encode(
            PrefUtils.readString(activity, "yos_basic_auth_token"), "UTF-8",
          )
          paymentPageRequest.source = activity.encodeWithYosKey("MYOS_APP")
          // English and Chinese both send "EN", and every other language sends "BM".
          if (BaseActivity.isEnglishOrChineseSelected()) {
            paymentPageRequest.currentAppLanguage = activity.encodeWithYosKey("EN")
          } else {
            paymentPageRequest.currentAppLanguage = activity.encodeWithYosKey("BM")
          }
          paymentPageRequest.msisdn = activity.encodeWithYosKey(activity.simRegistrationData.autoAssignedYesMobileNumber)
          // Amount, tax and grand total are taken as strings from the stored order response.
          paymentPageRequest.amount = activity.encodeWithYosKey(activity.createOrderResponse.totalWithOutGST)
          paymentPageRequest.sst = activity.encodeWithYosKey(activity.createOrderResponse.gstTotal)
          paymentPageRequest.totalAmount = activity.encodeWithYosKey(activity.createOrderResponse.grandTotal)
          // With the flag on, the stored yes id is upper-cased with Locale.ROOT so the result does
          // not depend on the device locale, and the !! throws if no id was saved. With the flag
          // off, the analytics client id is sent.
          paymentPageRequest.gacid = if (SessionManager.isFeatureEnabled()) {
            val yesId = PrefUtils.readString(activity, "yesid")!!.uppercase(Locale.ROOT)
            activity.encodeWithYosKey(yesId)
          } else {
            activity.encodeWithYosKey(PrefUtils.readString(activity, "ga_client_id"))
          }
          paymentPageRequest.processName = activity.encodeWithYosKey("NEW_YOS_ORDER")
          // Only the checked payment method's fields are filled; the fields of the other methods
          // stay unset in the request.
          if (activity.binding.creditCardRadioButton.isChecked) {
            paymentPageRequest.cardCVV = activity.encodeWithYosKey(activity.binding.cvvEditText.text.toString().trim())
            // Expiry is entered as MM/YY
            try {
              // Example: "07/29" gives month "07" and year "2029". Input shorter than five
              // characters makes substring throw, the exception is caught, and both expiry fields
              // stay unset.
              val expiry = activity.binding.expiryDateEditText.text.toString()
              paymentPageRequest.cardExpiryMonth = activity.encodeWithYosKey(expiry.substring(0, 2))
              val yearPart = expiry.substring(3, 5)
              paymentPageRequest.cardExpiryYear = activity.encodeWithYosKey("20$yearPart")
            } catch (e: Exception) {
              e.printStackTrace()
            }
            paymentPageRequest.cardType = activity.encodeWithYosKey(activity.cardType)
            paymentPageRequest.cardNumber = activity.encodeWithYosKey(activity.getCardNumberDigits())
            paymentPageRequest.nameOnCard = activity.encodeWithYosKey(activity.binding.nameOnCardEditText.text.toString().trim())
            paymentPageRequest.paymentMethod = activity.encodeWithYosKey("CREDIT_CARD")
            // The checkbox states are sent as the strings "true" or "false" before encoding.
            paymentPageRequest.isAutoSubscribe =
              activity.encodeWithYosKey(activity.binding.autoSubscribeCheckBox.isChecked.toString())
            paymentPageRequest.isSaveMyCard =
              activity.encodeWithYosKey(activity.binding.saveCardCheckBox.isChecked.toString())
          } else if (activity.binding.fpxRadioButton.isChecked) {
            // With no bank selected, both values pass null to encodeWithYosKey.
            paymentPageRequest.bankCode = activity.encodeWithYosKey(activity.selectedBank?.bankCode)
            paymentPageRequest.bankName = activity.encodeWithYosKey(activity.selectedBank?.bankName)
            paymentPageRequest.paymentMethod = activity.encodeWithYosKey("FPX")
          } else if (activity.binding.eWalletRadioButton.isChecked) {
            paymentPageRequest.ewalletType = activity.encodeWithYosKey(activity.selectedEWallet?.eWalletMethodCode)
            paymentPageRequest.walletName = activity.encodeWithYosKey(activity.selectedEWallet?.eWalletMethodName)
            paymentPageRequest.paymentMethod = activity.encodeWithYosKey("REVENUE_M_YOS")
          }
          // The channel id is sent for every payment method.
          paymentPageRequest.channelId = activity.encodeWithYosKey("2")
          // The payment page URL carries the request as JSON
          val baseUrl = PaymentRequestPrefix.value()
          val gson = MyYes4G.instance!!.gson
          val jsonString = gson.toJson(paymentPageRequest)
          activity.openCustomTab(
            baseUrl + jsonString,
            activity.getString(R.string.app_name),
            true,
          )
        }
      }
      2 -> {
        // The cast only checks the type, and a null value throws here because the target type is
        // non-null. The response content is not used otherwise.
        data as BaseResponse

        // Logs the FPX landing screen, then closes the payment activity.
        activity.trackScreenView(activity.getString(R.string.screen_sim_payment_fpx_landing_page))
        activity.finish()
      }
      3 -> {
        val shown = data as Boolean?
        if (shown != null) {
          // true shows the loading dialog and starts the session timer, and false reverses both,
          // so the two always change together.
          if (shown) {
            activity.showLoadingDialog()
            activity.startSessionTimer()
          } else {
            activity.dismissLoadingDialog()
            activity.stopSessionTimer()
          }
        }
      }
      4 -> {
        val errorBody = data as ResponseErrorBody?

        if (errorBody != null) {
          // A failed payment marks the registration as done. If the order-created branch runs
          // afterwards, it then calls submitSimRegistrationFallback.
          if (errorBody.isYosPaymentFailed) {
            activity.isRegistered = true
            // Track the failure screen for the selected payment method
            val screenName: String = if (activity.binding.creditCardRadioButton.isChecked) {
              activity.getString(R.string.screen_sim_payment_credit_card_fail)
            } else if (activity.binding.fpxRadioButton.isChecked) {
              activity.getString(R.string.screen_sim_payment_fpx_banking_fail)
            } else if (activity.binding.eWalletRadioButton.isChecked) {
              String.format(
                activity.getString(R.string.screen_sim_payment_ewallet_fail),
                activity.selectedEWallet?.eWalletMethodName,
              )
            } else {
              activity.getString(R.string.screen_sim_payment_default_fail)
            }
            activity.trackScreenView(screenName)
            // Shows a fixed temporary-failure message rather than the server's text.
            activity.showInfoDialog(activity.getString(R.string.error_temporary_system_fail))
          } else {
            // Other errors show the server's displayErrorMessage, and ErrorDialogAction, built
            // with case 20 and the error body, handles the OK press.
            val builder = AlertDialogBuilder(activity)
            builder.title = activity.getString(R.string.app_name)
            builder.message = errorBody.displayErrorMessage
            builder.positiveText = activity.getString(R.string.ok)
            builder.positiveListener = ErrorDialogAction(20, errorBody, activity)
            builder.show()
          }
        }
      }
      5 -> {
        val throwable = data as Throwable?

        if (throwable != null) {
          // Handling is delegated to the activity, and a null throwable is ignored.
          activity.handleNetworkError(throwable)
        }
      }
      6 -> {
        val errorInfo = data as ErrorInfo?

        if (errorInfo != null) {
          // Reports under the activity's class name, and a null message becomes an empty string.
          activity.reportException(
            errorInfo.exception,
            "KopiSimPlanPaymentActivity",
            errorInfo.message ?: "",
          )
        }
      }
      7 -> {
        val isNoInternet = data as Boolean?
        if (isNoInternet != null) {
          // The flag's value is not checked, so any non-null emission shows the dialog.
          activity.showNoInternetDialog()
        }
      }
      8 -> {
        val countryCodeResp = data as ResponseGetCountry?

        if (countryCodeResp != null) {
          // A null or empty list leaves the current country list and layout untouched.
          if (!countryCodeResp.countryCodeList.isNullOrEmpty()) {
            // The shared country list in AppConfig is cleared and refilled in place, so the
            // adapter bound to it sees the new items after notifyDataSetChanged.
            val countryList = AppConfig.countryCodeList
            countryList.clear()
            countryList.addAll(countryCodeResp.countryCodeList!!)
            activity.countryAdapter?.notifyDataSetChanged()
            // The default country is selected after the refill so the lookup can find entries in
            // the new list.
            activity.selectDefaultCountry()
            activity.binding.countryLayout.visibility = LinearLayout.VISIBLE
          }
        }
      }
      9 -> {
        val fpxBankResponse = data as ResponseFPXBankList?

        if (fpxBankResponse != null) {
          val fpxList = activity.bankList
          val fpxServiceDown = fpxBankResponse.fpxServiceDown
          // The down-time dialog needs both the flag and a non-empty message. A down flag with an
          // empty message falls through to the bank list branch.
          if (fpxServiceDown && !TextUtils.isEmpty(fpxBankResponse.fpxServiceDownTimeMessage)) {
            // FPX is down: inform the user and deselect FPX
            val builder = AlertDialogBuilder(activity)
            builder.title = activity.getString(R.string.app_name)
            builder.message = fpxBankResponse.fpxServiceDownTimeMessage
            builder.positiveText = activity.getString(R.string.ok)
            builder.show()
            // Unchecking FPX and refreshing the payment method UI stops the user from continuing
            // with FPX.
            activity.binding.fpxRadioButton.isChecked = false
            activity.updatePaymentMethodUi()
          } else if (!fpxBankResponse.fpxBankTypeDetailList.isNullOrEmpty()) {
            // Converted banks are appended to the activity's bank list, which is not cleared
            // first.
            fpxList.addAll(FPXBankHelper.getFPXBankList(fpxBankResponse.fpxBankTypeDetailList!!))
            // The bank picker is shown only when the list holds more than one entry; with one or
            // zero entries it stays hidden.
            if (fpxList.size > 1) {
              activity.binding.fpxBankLayout.visibility = LinearLayout.VISIBLE
              activity.isBankListLoaded = true
              activity.bankAdapter?.notifyDataSetChanged()
              val popularList = FPXBankHelper.getPopularFPXBankList(fpxList)
              // Popular banks are computed from the full list, and the popular section is hidden
              // when there are none.
              if (popularList.isNullOrEmpty()) {
                activity.binding.popularBankLayout.visibility = LinearLayout.GONE
              } else {
                activity.bankOptionList.addAll(FPXBankHelper.getPopularFPXBankList(fpxList))
                activity.bankOptionAdapter.notifyDataSetChanged()
                activity.binding.popularBankLayout.visibility = LinearLayout.VISIBLE
              }
            }
          }
        }
      }
      else -> {
        // Default branch: any caseId outside 0 to 9 treats data as the created order.
        val createOrderResp = data as ResponseCreateOrder?

        if (createOrderResp != null) {
          // Port-in messages are copied into the registration data so that later screens receive
          // them through the same object.
          activity.simRegistrationData.portInResponseMsgList = createOrderResp.portInResponseMsgList
          activity.binding.paymentSummaryLayout.visibility = LinearLayout.VISIBLE
          // The order is stored here for the payment page request built in case 1.
          activity.createOrderResponse = createOrderResp
          val paymentDetailsList = activity.planItems
          // The shared plan items list is cleared so that a repeated order response does not
          // duplicate rows.
          paymentDetailsList.clear()
          // Grand total is shown as whole part and decimal part
          if (!TextUtils.isEmpty(createOrderResp.grandTotal)) {
            // Example: "45.50" splits into "45" and ".50", while "45" is shown as is with an empty
            // decimal view. Only the first two pieces of the split are used.
            createOrderResp.grandTotal?.let { grandTotal ->
              if (grandTotal.contains(".")) {
                val grandTotalParts = grandTotal.split(".")
                activity.binding.grandTotalTextView.text = grandTotalParts[0]
                activity.binding.grandTotalDecimalTextView.text = "." + grandTotalParts[1]
              } else {
                activity.binding.grandTotalTextView.text = grandTotal
                activity.binding.grandTotalDecimalTextView.text = ""
              }
            }
          }
          if (!activity.createOrderResponse.pricingComponentList.isNullOrEmpty()) {
            // Each pricing component becomes one row, with "RM " before its value.
            activity.createOrderResponse.pricingComponentList?.forEach { pricingComponentList ->
              paymentDetailsList.add(PaymentDetails(
                pricingComponentList.pricingComponentName,
                ViewUtils.concat("RM ", pricingComponentList.pricingComponentValue)
              ))
            }
          }
          // Tax, delivery and deposit rows are appended after the components in this fixed order.
          paymentDetailsList.add(PaymentDetails(activity.getString(R.string.sim_activation_payment_duty_taxes_amount), ViewUtils.concat("RM ", createOrderResp.gstTotal)))
          paymentDetailsList.add(PaymentDetails(activity.getString(R.string.sim_activation_payment_delivery_amount), ViewUtils.concat("RM ", createOrderResp.shippingChargesWithGST)))
          paymentDetailsList.add(PaymentDetails(activity.getString(R.string.sim_activation_payment_deposit_amount), ViewUtils.concat("RM ", createOrderResp.foreignerDeposit)))

          // Rebuild the payment details rows
          activity.binding.paymentDetailsLayout.removeAllViews()
          // Rows are inflated with a null parent, so the layout params on the row XML root are not
          // applied.
          val inflater = activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
          val paymentDetails = paymentDetailsList

          val detailsCount = paymentDetails.size

          for (i in 0 until detailsCount) {
            val rowView = inflater.inflate(R.layout.sim_activation_payment_details_row, null)

            val titleTv: TextView = ViewUtils.findView(rowView, R.id.simReviewTitleTextView) as AppCompatTextView

            val valueAmountTv = rowView.findViewById<View>(R.id.simReviewAmountTextView) as AppCompatTextView

            val separateView = rowView.findViewById<View>(R.id.separatorView) as LinearLayout
            // Every row shows its separator, the last row included.
            separateView.visibility = LinearLayout.VISIBLE

            titleTv.text = paymentDetails[i].paymentTitle
            valueAmountTv.text = paymentDetails[i].paymentValue

            // Each row's title is set in the bold app font.
            titleTv.typeface = androidx.core.content.res.ResourcesCompat.getFont(activity, R.font.app_font_bold)

            activity.binding.paymentDetailsLayout.addView(rowView)
          }

          // If a failed payment has already marked the registration, the fallback submit runs once
          // the summary has been rebuilt.
          if (activity.isRegistered) {
            activity.submitSimRegistrationFallback()
          }
        }
      }
    }
  }
}
