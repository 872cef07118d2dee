/*
 * Routes the results of the multiple-line purchase screen to its activity, and the constructor's
 * type decides which branch of invoke handles every value. In the branches that cast p1, a null
 * value is ignored. Branch 1 stores the created order on the activity and opens the payment page.
 * Branch 0 later reads that stored order to send subscriber updates and open the success screen.
 * Any type outside 0 to 8 falls through to the FPX bank list handling at the end of invoke.
 */
package unnamed

import android.content.Intent
import android.text.TextUtils
import android.view.View
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.RecyclerView
import java.net.URLEncoder
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.buyplan.MultipleLinePaymentSelectionActivity
import my.yes.myyes4g.activity.buyplan.MultipleLinePurchaseSuccessActivity
import my.yes.myyes4g.activity.buyplan.applyButton
import my.yes.myyes4g.activity.buyplan.cardNumberField
import my.yes.myyes4g.activity.buyplan.clearButton
import my.yes.myyes4g.activity.buyplan.fpxContainer
import my.yes.myyes4g.activity.buyplan.bankRecycler
import my.yes.myyes4g.activity.buyplan.paymentOptions
import my.yes.myyes4g.activity.mnp.reportNonFatalError
import my.yes.myyes4g.activity.mnp.startLogoutTimer
import my.yes.myyes4g.activity.mnp.cancelLogoutTimer
import my.yes.myyes4g.customview.CommonInputField
import my.yes.myyes4g.webservices.request.ytlservice.updatesubscriberinfo.UpdateSubscriberInfoContentData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.createorderwithpayment.ResponseCreateOrderWithPayment
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FPXBankHelper
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.referralcode.ResponseVerifyReferralCode
import my.yes.myyes4g.webservices.response.ytlservice.yosorderstatus.ResponseOrderPaymentStatus

/**
 * Holds the activity it updates and the type code that fixes, for the life of the instance, which
 * branch of invoke runs on every call.
 */
class MultipleLinePaymentResultHandler(
    val activity: MultipleLinePaymentSelectionActivity,
    val type: Int
) : (Any?) -> Unit {
    /**
     * Casts such as p1 as ResponseOrderPaymentStatus? throw ClassCastException when p1 is a
     * non-null value of another type, so the type code must match the kind of value the caller
     * sends.
     */
    override fun invoke(p1: Any?) {
        when (type) {
            0 -> {
                // Only the presence of a status is checked; its contents are never read before
                // tracking the screen, pushing the success event and moving on.
                val status = p1 as ResponseOrderPaymentStatus?
                if (status == null) return
                var label = activity.getString(2131886500)
                activity.trackBuyPlanScreen(label)
                Analytics.pushSimpleEvent("myyes-buysim-payment-success")
                try {
                    // Subscriber info is sent only when the user chose eSIM and the stored order
                    // has at least one SIM serial entry; otherwise control goes straight to the
                    // success screen.
                    if (activity.registrationData.isESimSelectedByUser) {
                        val list = activity.orderResponse.simSerialNumberList
                        if (!(list == null || list.isEmpty())) {
                            var lst = activity.orderResponse.simSerialNumberList

                            // The first entry's primary SIM serial becomes the registration's
                            // serial number, and the registration data later travels to the
                            // success screen in the intent.
                            var primaryResp = lst!!.get(0).primarySIM
                            val sn = primaryResp?.simSerialNumber
                            activity.registrationData.simSerialNumber = sn
                            val list2 = ArrayList<UpdateSubscriberInfoContentData>()

                            lst = activity.orderResponse.simSerialNumberList
                            if (lst != null) {

                                // Flattens each entry into its primary SIM followed by its
                                // supplementary SIMs, so one primary with two supplementary lines
                                // yields three items in that order.
                                for (item in lst) {

                                    val data = UpdateSubscriberInfoContentData()
                                    primaryResp = item.primarySIM
                                    data.packageName = primaryResp?.planName
                                    data.simSerialNumber = primaryResp?.simSerialNumber
                                    data.msisdn = primaryResp?.msisdn
                                    list2.add(data)
                                    // A missing or empty supplementary list adds nothing beyond
                                    // the primary item.
                                    if (!(item.supplementarySIMList == null || item.supplementarySIMList!!.isEmpty())) {

                                        var lst2 = item.supplementarySIMList
                                        if (lst2 != null) {

                                            for (rep in lst2) {

                                                val suppData = UpdateSubscriberInfoContentData()
                                                suppData.packageName = rep.planName
                                                suppData.simSerialNumber = rep.simSerialNumber
                                                suppData.msisdn = rep.msisdn
                                                list2.add(suppData)
                                            }
                                        }
                                    }
                                }
                            }

                            // the view model has to be initialised before the update is sent
                            activity.multipleLinePaymentSelectionViewModel
                            val app = MyYes4G.instance
                            val repository: EKycVerificationRepository = app.ekycServiceRepository
                            val g = Alignments(27)
                            // The flattened list goes to the eKYC repository with a callback
                            // object; nothing in this branch inspects the outcome.
                            repository.updateSubscriberInfo(list2, g)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception while building or sending the update is only printed, so it
                    // never stops the success screen from opening.
                    e.printStackTrace()
                }

                // Carries the order stored by branch 1 and the registration data as extras; the
                // activity's orderRequestCode identifies the result when that screen returns.
                val intent = Intent(activity, MultipleLinePurchaseSuccessActivity::class.java)
                    .putExtra("yos_sim_order_details", activity.orderResponse)
                    .putExtra("sim_registration_data", activity.registrationData)
                activity.startActivityForResult(intent, activity.orderRequestCode)
                return
            }
            1 -> {
                val payment = p1 as ResponseCreateOrderWithPayment?
                if (payment == null) {
                    return
                }
                // Stored so that branch 0 can later read the SIM serials from it and pass it to
                // the success screen.
                activity.orderResponse = payment
                activity.registrationData.portInResponseMsgList =
                    payment.portInResponseMsgList
                // The screen is tracked here only when no referral code is set; branch 2 fills
                // selectedReferralCode once a code is verified.
                if (TextUtils.isEmpty(
                        activity.registrationData.selectedReferralCode)) {
                    val label = activity.getString(2131886510)
                    activity.trackBuyPlanScreen(label)
                }

                // English and Chinese both map to EN, and every other language maps to BM;
                // encoding leaves these plain letters unchanged.
                val locale: String; if (BaseActivity.isEnglishOrChineseSelected()) locale = URLEncoder.encode(
                    "EN",
                    "UTF-8"
                )
                else locale = URLEncoder.encode(
                    "BM", "UTF-8"
                )

                // For locale EN and order id A 1, the URL reads
                // base?locale=EN&order_id=A+1&jCryption=…, because URLEncoder turns spaces into +
                // and escapes & and =, which keeps each value inside its own parameter.
                val yosPaymentUrl = buildString {
                    append(UrlProvider.getBaseUrl())
                    append("?locale=")
                    append(locale)
                    append("&order_id=")
                    append(URLEncoder.encode(payment.xpayOrderId, "UTF-8"))
                    append("&jCryption=")
                    append(URLEncoder.encode(payment.encryptedValue, "UTF-8"))
                }

                // Flags on the activity that an external payment is under way before the custom
                // tab takes over.
                activity.awaitingWalletResult = true
                activity.openCustomTab(
                    yosPaymentUrl,
                    activity.getString(2131886460),
                    true
                )
                return
            }
            2 -> {
                val code = p1 as ResponseVerifyReferralCode?
                if (code == null || !code.status) return
                // The saved code is read from the input field when the response arrives, trimmed,
                // and not taken from the response itself.
                activity.registrationData.selectedReferralCode =
                    activity.binding.cardNumberField.editText.text.toString().trim()
                val label = activity.getString(2131886503)
                activity.trackBuyPlanScreen(label)
                val e = activity.binding.cardNumberField.editText
                e.clearFocus()
                // On success, apply is hidden and disabled and the clear button is shown, so the
                // verified code can only be cleared.
                activity.binding.applyButton.text = activity.getString(2131888724)
                activity.binding.clearButton.visibility = View.VISIBLE
                activity.binding.applyButton.visibility = View.GONE
                activity.binding.clearButton.setImageResource(2131231136)
                activity.binding.applyButton.isEnabled = false
                return
            }
            3 -> {
                // This branch ignores p1 entirely and closes the screen after tracking it.
                val label = activity.getString(2131886493)
                activity.trackBuyPlanScreen(label)
                activity.finish()
                return
            }
            4 -> {
                val isLoading = p1 as Boolean?
                if (isLoading == null) return
                // Each true must be followed by a false, so that the loading dialog closes and the
                // logout timer started here is cancelled.
                if (isLoading) {
                    activity.showLoadingDialog()
                    activity.startLogoutTimer()
                } else {
                    activity.dismissLoadingDialog()
                    activity.cancelLogoutTimer()
                }
                return
            }
            5 -> {
                val body = p1 as ResponseErrorBody?
                if (body == null) return
                // Checks run in a fixed order: a failed payment wins over an invalid referral
                // code, and every other error falls to the generic dialog at the end.
                if (body.isYosPaymentFailed) {
                    val label = activity.getString(2131886499)
                    activity.trackBuyPlanScreen(label)
                    Analytics.pushSimpleEvent("myyes-buysim-payment-failure")
                    val d = AlertDialogBuilder(activity)
                    d.title = activity.getString(2131886460)
                    d.message = activity.getString(2131886430)
                    d.positiveText = activity.getString(2131888173)
                    d.show()
                    return
                }
                if (body.isInValidReferralCode) {
                    // The error code is compared without regard to case, and only MYOS205 adds
                    // extra screen tracking before the shared invalid-code handling.
                    if (body.errorCode.equals("MYOS205", true)) {
                        var lbl = activity.getString(2131886495)
                        activity.trackBuyPlanScreen(lbl)
                    }
                    var msg = body.displayErrorMessage
                    // Shows the error on the field and re-enables apply so the user can edit and
                    // retry; the clear button gets a different image from the one used on success
                    // in branch 2.
                    activity.binding.cardNumberField.showError(msg.toString())
                    activity.binding.applyButton.isEnabled = true
                    activity.binding.clearButton.visibility = View.VISIBLE
                    activity.binding.applyButton.visibility = View.GONE
                    activity.binding.clearButton.setImageResource(2131231096)
                    return
                }
                val d = AlertDialogBuilder(activity)
                d.title = activity.getString(2131886460)
                d.message = body.displayErrorMessage
                d.positiveText = activity.getString(2131888173)
                // The positive button's action receives the error body and the activity, so it can
                // react to this specific error.
                d.positiveListener = ErrorDialogAction(27, body, activity)
                d.show()
                return
            }
            6 -> {
                val e = p1 as Throwable?
                if (e == null) return
                activity.handleNetworkError(e)
                return
            }
            7 -> {
                val errorInfo = p1 as ErrorInfo?
                if (errorInfo == null) return
                // The screen name is passed as a fixed string alongside the reported exception and
                // its message.
                activity.reportNonFatalError(
                    errorInfo.exception, "MultipleLinePaymentSelectionActivity", errorInfo.message)
                return
            }
            8 -> {
                val value = p1 as Boolean?
                if (value == null) return
                // The Boolean value itself is never read; any non-null value shows the dialog.
                activity.showNoInternetDialog()
                return
            }
        }
        // Reached for any type outside 0 to 8, so p1 must then be a bank list response or null.
        val bankInfo = p1 as ResponseFPXBankList?
        if (bankInfo == null) {
            return
        }

        val finalList = activity.bankList
        // Both the down flag and a non-empty message are needed for the outage dialog; a down flag
        // with an empty message falls to the else branch and lists banks as usual.
        if (bankInfo.fpxServiceDown && !TextUtils.isEmpty(bankInfo.fpxServiceDownTimeMessage)) {
            val d = AlertDialogBuilder(activity)
            d.title = activity.getString(2131886460)
            d.message = bankInfo.fpxServiceDownTimeMessage
            d.positiveText = activity.getString(2131888173)
            d.show()

            val b = activity.binding.paymentOptions
            // Unchecks FPX and then calls onFpxToggled, so the activity reacts as though the user
            // had switched FPX off.
            b.fpxCheckBox.setChecked(false)
            activity.onFpxToggled()
        } else {
            val bankTypes = bankInfo.fpxBankTypeDetailList
            if (bankTypes == null || bankTypes.isEmpty()) {} else {
            // The converted banks are appended to the activity's bankList, and bankAdapter is
            // notified of the change below.
            finalList.addAll(FPXBankHelper.getFPXBankList(bankInfo.fpxBankTypeDetailList!!))
            // More than one bank is needed to show the FPX section; with zero or one entry, the
            // container stays as it is and no adapter is notified.
            if (finalList.size > 1) {
                val b = activity.binding.paymentOptions
                b.fpxContainer.setVisibility(View.VISIBLE)
                activity.isPendingPayment = true

                val adapter = activity.bankAdapter
                adapter?.notifyDataSetChanged()

                val popularFpxBanks = FPXBankHelper.getPopularFPXBankList(finalList)
                // Popular banks are chosen from the full list; if there are none the recycler is
                // hidden, otherwise they are added to ewalletList and shown in bankRecycler.
                if (popularFpxBanks == null || popularFpxBanks.isEmpty()) {
                    b.bankRecycler.setVisibility(View.GONE)
                } else {
                    activity.ewalletList.addAll(FPXBankHelper.getPopularFPXBankList(finalList))

                    val popularAdapter = activity.ewalletAdapter
                    popularAdapter?.notifyDataSetChanged()
                    b.bankRecycler.setVisibility(View.VISIBLE)
                }
            }
            }
        }
    }
}
