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
                    if (CreditCardActivity.launchIntent?.hasExtra("is_for_cvv") == true && CreditCardActivity.launchIntent!!.getBooleanExtra("is_for_cvv", false)) {
                        if (CommonUtils.isEmptyField(CreditCardActivity.binding.cvvField) || CreditCardActivity.binding.cvvField.editText.text.toString().length < 3) {
                            CreditCardActivity.binding.cvvField.showError(CreditCardActivity.getString(R.string.error_type_cvv))
                            return
                        }
                        CreditCardActivity.binding.cvvField.clearError()
                        CreditCardActivity.collectCardDetails()
                    } else {
                        if (CreditCardActivity.isBuyPlanFlow()) {
                            if (CreditCardActivity.validateForm(true)) {
                                CreditCardActivity.collectCardDetails()
                            }
                        } else {
                            if (CreditCardActivity.validateForm(true)) {
                                CreditCardActivity.scannerLaunched = true
                                if (CreditCardActivity.binding.saveCheckBox.isChecked) {
                                    if (CreditCardActivity.isCreditCardAddedFlow()) {
                                        CreditCardActivity.trackScreenWithUser(CreditCardActivity.getString(R.string.addition_of_credit_card_screen), CreditCardActivity.selectedYesId)
                                    } else {
                                        CreditCardActivity.trackScreenWithUser(CreditCardActivity.getString(R.string.credit_card_field_screen), CreditCardActivity.selectedYesId)
                                    }
                                    CreditCardActivity.collectCardDetails()
                                } else {
                                    if (AppConfig.isEnabled) {
                                        CreditCardActivity.isEditMode = true
                                        CreditCardActivity.requestId = System.currentTimeMillis().toString()
                                        val payload = DynamicPaymentPageRequest()
                                        try {
                                            payload.setCreditCardNumber(CreditCardActivity.encodeWithMessageKey((CreditCardActivity.cardNumber)))
                                            payload.setCreditCardHolderName(CreditCardActivity.encodeWithMessageKey((StringTrimmer.trim(CreditCardActivity.binding.nameField.editText.text.toString()).toString())))
                                            payload.setCreditCardType(CreditCardActivity.encodeWithMessageKey(CreditCardActivity.cardType))
                                            payload.setCreditCardExpiryMonth(CreditCardActivity.encodeWithMessageKey((CreditCardActivity.binding.expiryField.editText.text.toString().substring(0, 2))))
                                            payload.setCreditCardExpiryYear(CreditCardActivity.encodeWithMessageKey("20" + CreditCardActivity.binding.expiryField.editText.text.toString().substring(3, 5)))
                                            payload.setCreditCardIssuingCountry(CreditCardActivity.encodeWithMessageKey((CreditCardActivity.countryCode)))
                                            payload.setProcessName(CreditCardActivity.encodeWithMessageKey("SAVE_CREDIT_CARD"))
                                            payload.setCreditCardCVVNumber(CreditCardActivity.encodeWithMessageKey((CreditCardActivity.binding.cvvField.editText.text.toString())))
                                            payload.setRequestID(CreditCardActivity.encodeWithMessageKey(CreditCardActivity.requestId))
                                            payload.setAccountType(CreditCardActivity.encodeWithMessageKey(CreditCardActivity.getAccountType2()))
                                            payload.setPlanName(CreditCardActivity.encodeWithMessageKey(if (CreditCardActivity.planUpgradeAndConversion != null && !TextUtils.isEmpty(
                                                    CreditCardActivity.planUpgradeAndConversion!!.currentRunningPlanName)) CreditCardActivity.planUpgradeAndConversion!!.currentRunningPlanName.toString() else
                                                PrefUtils.getString(CreditCardActivity, "plan_name")))
                                            payload.setBillingAccountNumber(CreditCardActivity.encodeWithMessageKey(if (CreditCardActivity.planUpgradeAndConversion != null && !TextUtils.isEmpty(
                                                    CreditCardActivity.planUpgradeAndConversion!!.currentRunningAccountNumber)) CreditCardActivity.planUpgradeAndConversion!!.currentRunningAccountNumber.toString() else
                                                PrefUtils.getString(CreditCardActivity, "plan_account_nember")))
                                            payload.setServiceType(CreditCardActivity.encodeWithMessageKey(if (CreditCardActivity.planUpgradeAndConversion != null && !TextUtils.isEmpty(
                                                    CreditCardActivity.planUpgradeAndConversion!!.accountInfoList?.serviceType)) CreditCardActivity.planUpgradeAndConversion?.accountInfoList?.serviceType.toString() else
                                                CreditCardActivity.userSession.accountInfo.serviceType.toString()))
                                            payload.setPackageName(CreditCardActivity.encodeWithMessageKey(if (CreditCardActivity.planUpgradeAndConversion != null && !TextUtils.isEmpty(
                                                    CreditCardActivity.planUpgradeAndConversion!!.currentRunningPackageName))
                                                CreditCardActivity.planUpgradeAndConversion!!.currentRunningPackageName.toString() else PrefUtils.getString(CreditCardActivity, "package_name")))
                                            payload.setLoggedYesID(CreditCardActivity.encodeWithMessageKey(PrefUtils.getString(CreditCardActivity, "yesid")))
                                            payload.setSelectedYesID(CreditCardActivity.encodeWithMessageKey(CreditCardActivity.selectedYesId))
                                            payload.setChannelId(CreditCardActivity.encodeWithMessageKey("2"))
                                            if (isEnglishOrChineseSelected()) {
                                                payload.setCurrentAppLanguage(CreditCardActivity.encodeWithMessageKey("EN"))
                                            } else {
                                                payload.setCurrentAppLanguage(CreditCardActivity.encodeWithMessageKey("BM"))
                                            }
                                            payload.setSessionID(URLEncoder.encode(PrefUtils.getString(CreditCardActivity, "session_id"), "UTF-8"))
                                        } catch (e: java.lang.Exception) {
                                            e.printStackTrace()
                                        }
                                        MyYes4G.instance.gson.toJson(payload)
                                        val dynamicUrl = UrlProvider.getBaseUrl() + MyYes4G.instance.gson.toJson(payload)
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
