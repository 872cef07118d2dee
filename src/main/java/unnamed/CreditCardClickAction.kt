/*
 * Handles a click on the card payment screen, with opcode choosing the action: 0 cancels the
 * activity with RESULT_CANCELED, and any other value runs the submit flow. The submit flow
 * continues only if isClickAllowed passes, and then takes one of three branches. A CVV-only launch
 * checks just the CVV field, and the buy-plan flow checks the whole form. Any other flow checks
 * the form and then either collects card details, builds a payment-page request for a logged-in
 * user, or calls submitPayment(false). All state is read from and written to the activity passed
 * in.
 */
package unnamed

import android.app.Activity
import android.text.TextUtils
import java.net.URLEncoder
import kotlin.jvm.functions.Function0
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.payment.CreditCardActivity
import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.preferences.PrefUtils

/**
 * Implements Function0 so it can be passed as a no-argument callback; opcode is fixed when the
 * object is built and picks the branch each time invoke runs.
 */
class CreditCardClickAction(val CreditCardActivity: CreditCardActivity, val opcode : Int):
    Function0<Unit> {
    override fun invoke() {
        when (opcode) {
            0 -> {
                CreditCardActivity.setResult(Activity.RESULT_CANCELED)
                CreditCardActivity.finish()
            }
            else -> {
                CreditCardActivity.getString(2131887716)
                if (CreditCardActivity.isClickAllowed()) {
                    // The CVV-only branch runs only when the launch intent is non-null, has the
                    // is_for_cvv extra and that extra is true; a null intent or a false value
                    // falls through to the full-form branches.
                    if (CreditCardActivity.launchIntent?.hasExtra("is_for_cvv") == true && CreditCardActivity.launchIntent!!.getBooleanExtra("is_for_cvv", false)) {
                        // A CVV shorter than three characters is rejected: "12" shows the CVV
                        // error and returns without collecting details. The error is cleared only
                        // after a value passes this check.
                        if (CreditCardActivity.binding.cvvField.getText().isEmpty() || CreditCardActivity.binding.cvvField.editText.text.toString().length < 3) {
                            CreditCardActivity.binding.cvvField.showError(CreditCardActivity.getString(R.string.error_type_cvv))
                            return
                        }
                        CreditCardActivity.binding.cvvField.clearError()
                        CreditCardActivity.collectCardDetails()
                    } else {
                        if (CreditCardActivity.isBuyPlanFlow()) {
                            // Card details are collected only when validateForm(true) returns
                            // true; otherwise this click does nothing further.
                            if (CreditCardActivity.validateForm(true)) {
                                CreditCardActivity.collectCardDetails()
                            }
                        } else {
                            if (CreditCardActivity.validateForm(true)) {
                                CreditCardActivity.scannerLaunched = true
                                if (CreditCardActivity.binding.saveCheckBox.isChecked) {
                                    // The tracked screen name depends on whether the card-added
                                    // flow is active; in both cases the selected yes id is
                                    // attached before card details are collected.
                                    if (CreditCardActivity.isCreditCardAddedFlow) {
                                        CreditCardActivity.trackScreenWithUser(CreditCardActivity.getString(R.string.addition_of_credit_card_screen), CreditCardActivity.selectedYesId)
                                    } else {
                                        CreditCardActivity.trackScreenWithUser(CreditCardActivity.getString(R.string.credit_card_field_screen), CreditCardActivity.selectedYesId)
                                    }
                                    CreditCardActivity.collectCardDetails()
                                } else {
                                    // With the save box unticked, a logged-in user is sent to a
                                    // payment page opened in a custom tab, and any other user goes
                                    // through submitPayment(false).
                                    if (SessionManager.isLoggedIn()) {
                                        CreditCardActivity.isEditMode = true
                                        // The request id is the current time in milliseconds as a
                                        // decimal string, e.g. 1234567890123 becomes
                                        // "1234567890123"; it is kept on the activity and also
                                        // sent as requestID.
                                        CreditCardActivity.requestId = System.currentTimeMillis().toString()
                                        val payload = DynamicPaymentPageRequest()
                                        // Every field except sessionID goes through
                                        // encodeWithMessageKey, and sessionID is URL-encoded as
                                        // UTF-8. An exception stops filling at the failing field
                                        // and is only printed, so the URL below is still built
                                        // from the partly filled payload.
                                        try {
                                            payload.creditCardNumber = CreditCardActivity.encodeWithMessageKey((CreditCardActivity.cardNumber))
                                            payload.creditCardHolderName = CreditCardActivity.encodeWithMessageKey((StringTrimmer.trim(CreditCardActivity.binding.nameField.editText.text.toString()).toString()))
                                            payload.creditCardType = CreditCardActivity.encodeWithMessageKey(CreditCardActivity.cardType)
                                            // Month and year are cut from fixed positions of MM/YY
                                            // text: "07/29" gives month "07" and year "20" + "29"
                                            // = "2029". Text shorter than five characters throws
                                            // StringIndexOutOfBoundsException, which the catch
                                            // below handles.
                                            payload.creditCardExpiryMonth = CreditCardActivity.encodeWithMessageKey((CreditCardActivity.binding.expiryField.editText.text.toString().substring(0, 2)))
                                            payload.creditCardExpiryYear = CreditCardActivity.encodeWithMessageKey("20" + CreditCardActivity.binding.expiryField.editText.text.toString().substring(3, 5))
                                            payload.creditCardIssuingCountry = CreditCardActivity.encodeWithMessageKey((CreditCardActivity.countryCode))
                                            payload.processName = CreditCardActivity.encodeWithMessageKey("SAVE_CREDIT_CARD")
                                            payload.creditCardCVVNumber = CreditCardActivity.encodeWithMessageKey((CreditCardActivity.binding.cvvField.editText.text.toString()))
                                            payload.requestID = CreditCardActivity.encodeWithMessageKey(CreditCardActivity.requestId)
                                            payload.accountType = CreditCardActivity.encodeWithMessageKey(CreditCardActivity.getAccountType())
                                            // Plan name, account number, service type and package
                                            // name each take the value from
                                            // planUpgradeAndConversion when it is present and
                                            // non-empty. Otherwise they fall back to stored
                                            // preferences or, for service type, the user session.
                                            payload.planName = CreditCardActivity.encodeWithMessageKey(if (CreditCardActivity.planUpgradeAndConversion != null && !TextUtils.isEmpty(
                                                    CreditCardActivity.planUpgradeAndConversion!!.currentRunningPlanName)) CreditCardActivity.planUpgradeAndConversion!!.currentRunningPlanName.toString() else
                                                PrefUtils.readString(CreditCardActivity, "plan_name"))
                                            payload.billingAccountNumber = CreditCardActivity.encodeWithMessageKey(if (CreditCardActivity.planUpgradeAndConversion != null && !TextUtils.isEmpty(
                                                    CreditCardActivity.planUpgradeAndConversion!!.currentRunningAccountNumber)) CreditCardActivity.planUpgradeAndConversion!!.currentRunningAccountNumber.toString() else
                                                PrefUtils.readString(CreditCardActivity, "plan_account_nember"))
                                            payload.serviceType = CreditCardActivity.encodeWithMessageKey(if (CreditCardActivity.planUpgradeAndConversion != null && !TextUtils.isEmpty(
                                                    CreditCardActivity.planUpgradeAndConversion!!.accountInfoList?.serviceType)) CreditCardActivity.planUpgradeAndConversion?.accountInfoList?.serviceType.toString() else
                                                CreditCardActivity.userSession.accountInfo.serviceType.toString())
                                            payload.packageName = CreditCardActivity.encodeWithMessageKey(if (CreditCardActivity.planUpgradeAndConversion != null && !TextUtils.isEmpty(
                                                    CreditCardActivity.planUpgradeAndConversion!!.currentRunningPackageName))
                                                CreditCardActivity.planUpgradeAndConversion!!.currentRunningPackageName.toString() else PrefUtils.readString(CreditCardActivity, "package_name"))
                                            payload.loggedYesID = CreditCardActivity.encodeWithMessageKey(PrefUtils.readString(CreditCardActivity, "yesid"))
                                            payload.selectedYesID = CreditCardActivity.encodeWithMessageKey(CreditCardActivity.selectedYesId)
                                            payload.channelId = CreditCardActivity.encodeWithMessageKey("2")
                                            // The language code is EN when English or Chinese is
                                            // selected and BM for any other language.
                                            if (BaseActivity.isEnglishOrChineseSelected()) {
                                                payload.currentAppLanguage = CreditCardActivity.encodeWithMessageKey("EN")
                                            } else {
                                                payload.currentAppLanguage = CreditCardActivity.encodeWithMessageKey("BM")
                                            }
                                            payload.sessionID = URLEncoder.encode(PrefUtils.readString(CreditCardActivity, "session_id"), "UTF-8")
                                        } catch (e: java.lang.Exception) {
                                            e.printStackTrace()
                                        }
                                        MyYes4G.instance.gson.toJson(payload)
                                        // The URL is the PaymentRequestPrefix value followed
                                        // directly by the payload serialized as JSON with the
                                        // app's shared Gson instance, and it is trimmed before it
                                        // is opened.
                                        val dynamicUrl = PaymentRequestPrefix.value() + MyYes4G.instance.gson.toJson(payload)
                                        CreditCardActivity.openCustomTab(
                                            StringTrimmer.trim(dynamicUrl).toString(),
                                            CreditCardActivity.getString(R.string.txt_str_header_card_payment),
                                            true
                                        )
                                    } else {
                                        CreditCardActivity.submitPayment(false)
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
