/*
 * Lets the user choose how to pay for a reload plan or an add-on, keeping the payment options on
 * screen mutually exclusive and showing only the panels that fit the chosen one. The select
 * helpers reset radio states, label colours and panel visibility. submitPayment2 then reads the
 * checked option plus the stored card, bank and add-on data into an encoded
 * DynamicPaymentPageRequest and opens the payment page. showPaymentResult reports the outcome to
 * analytics. The fpxChecked and isAddOnsPurchase flags pick which purchase flow is reported.
 * receiverVerification must be assigned before any add-on path reads it.
 */
package my.yes.myyes4g

import N2.c_2

import android.content.Intent
import android.graphics.Color
import android.view.View
import android.widget.CompoundButton

import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide

import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import my.yes.myyes4g.webservices.response.ytlservice.reloadplannamelist.ReloadList
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import my.yes.myyes4g.webservices.response.ytlservice.verifyyesidofreceiver.ResponseVerifyYesIdOfReceiver

import r9.FpxBankRecyclerAdapter

import u9.AnalyticsTracker

import w9.BiometricCallback

import x9.ActivityQuickPayBinding

import z9.AlertDialogBuilder

/**
 * One instance acts as click, checked-change, biometric and payment-sheet listener, so the
 * callbacks for its own views all come back to this activity's state.
 */
class QuickPayPaymentTypeSelectionActivity : BaseActivity(), View.OnClickListener, BiometricCallback,
    FpxBankRecyclerAdapter.PaymentSheetListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Lateinit: every helper below reads it, so calling one before the binding is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: ActivityQuickPayBinding
    /**
     * submitPayment2 sets this to true on every call, whatever the auto-renew checkbox shows; the
     * checkbox itself is read separately for the request fields.
     */
    private var autoRenewEnabled = false

    /**
     * Gives the amount and name sent with a reload purchase event; while null, those arguments are
     * passed as null.
     */
    private var reloadList: ReloadList? = null

    /**
     * Source of every card field in the request; while null, each card field is encoded from null.
     */
    private var creditCard: ResponseGetCreditCard? = null
    /**
     * The e-wallet logo is loaded only while this is non-null.
     */
    private var selectedEWallet: RmEwallet? = null
    /**
     * Bank name and code for the FPX request.
     */
    private var fpxDataList: FpxDataList? = null

    /**
     * When both flags are true, showPaymentResult reports the reload flow, because its when checks
     * this flag first.
     */
    private var fpxChecked = false
    private var isAddOnsPurchase = false
    private var addonPackageInfo: AddonPackageInfoList? = null
    /**
     * Reset to an empty string just before the wallet picker opens.
     */
    private var orderId: String? = null
    /**
     * Its accountType chooses between the PREPAID and POSTPAID logic. It must be assigned before
     * the add-on branch of showPaymentResult or submitPayment2 runs.
     */
    private lateinit var receiverVerification: ResponseVerifyYesIdOfReceiver

    /**
     * Separate request codes let the card and wallet screens' returned results be told apart.
     */
    private val REQUEST_CODE_ADD_CREDIT_CARD: Int = 1
    private val REQUEST_CODE_ADD_EWALLET: Int = 2

    /**
     * success picks the success events; otherwise result decides whether failure events are sent.
     * With both false, or with neither flow flag set, nothing is logged. Each branch logs one
     * event, with the user's yesId when logged in, then a trackResult whose label depends on login
     * state.
     */
    private fun showPaymentResult(success: Boolean, result: Boolean, receipt: String?) {
        if (success) {
            when {
                fpxChecked -> {
                    if (!isLoggedIn()) {
                        logEvent(getString(2131887312))
                    } else {
                        logEventWithYesId(getString(2131887168), UserSession.getCurrentUser().yesId)
                    }

                    if (isLoggedIn()) {
                        AnalyticsTracker.trackResult(getString(R.string.al_purchase_sb), true)
                    } else {
                        AnalyticsTracker.trackResult(getString(R.string.al_purchase_reload_screen), true)
                    }
                    // Only successful purchases with a non-empty receipt reach trackPurchase, and
                    // a null receipt counts as empty. Failures never send purchase details.
                    if (!receipt.isNullOrEmpty()) {
                        AnalyticsTracker.trackPurchase(
                            reloadList?.totalAmount,
                            binding.layoutPaymentMethods.rbEWallet.isChecked,
                            getPaymentTypeName(),
                            receipt,
                            getString(R.string.al_reload_plan_en),
                            reloadList?.name
                        )
                    }
                }
                isAddOnsPurchase -> {
                    // The comparison ignores case, so "Postpaid" takes the postpaid branch. Any
                    // other value, including "PREPAID", takes the else branch.
                    if (receiverVerification.accountType.equals("POSTPAID", ignoreCase = true)) {
                        if (!isLoggedIn()) {
                            logEvent(getString(2131887308))
                        } else {
                            logEventWithYesId(getString(2131887164), UserSession.getCurrentUser().yesId)
                        }
                    } else {
                        if (!isLoggedIn()) {
                            logEvent(getString(2131887310))
                        } else {
                            logEventWithYesId(getString(2131887166), UserSession.getCurrentUser().yesId)
                        }

                    }
                    if (isLoggedIn()) {
                        AnalyticsTracker.trackResult(getString(R.string.al_addon_sb), true)
                    } else {
                        AnalyticsTracker.trackResult(getString(R.string.al_addon_purchase_screen), true)
                    }
                    if (!receipt.isNullOrEmpty()) {
                        AnalyticsTracker.trackPurchase(
                            addonPackageInfo?.totalAmount,
                            binding.layoutPaymentMethods.rbEWallet.isChecked,
                            getPaymentTypeName(),
                            receipt,
                            getString(R.string.al_addon_purchase_en),
                            addonPackageInfo?.displayAddonName
                        )
                    }
                }
            }
        } else if (result) {
            // Same flow selection as the success path, but trackResult gets false and no purchase
            // is tracked.
            when {
                fpxChecked -> {
                    if (!isLoggedIn()) {
                        logEvent(getString(2131887311))
                    } else {
                        logEventWithYesId(getString(2131887167), UserSession.getCurrentUser().yesId)
                    }

                    if (isLoggedIn()) {
                        AnalyticsTracker.trackResult(getString(R.string.al_purchase_sb), false)
                    } else {
                        AnalyticsTracker.trackResult(getString(R.string.al_purchase_reload_screen), false)
                    }
                }
                isAddOnsPurchase -> {
                    if (receiverVerification.accountType.equals("POSTPAID", ignoreCase = true)) {
                        if (!isLoggedIn()) {
                            logEvent(getString(2131887307))
                        } else {
                            logEventWithYesId(getString(2131887163), UserSession.getCurrentUser().yesId)
                        }
                    } else {
                        if (!isLoggedIn()) {
                            logEvent(getString(2131887309))
                        } else {
                            logEventWithYesId(getString(2131887165), UserSession.getCurrentUser().yesId)
                        }
                    }
                    if (isLoggedIn()) {
                        AnalyticsTracker.trackResult(getString(R.string.al_addon_sb), false)
                    } else {
                        AnalyticsTracker.trackResult(getString(R.string.al_addon_purchase_screen), false)
                    }
                }
            }
        }
    }

    /**
     * When e-wallet is checked, it makes e-wallet the only selected option. When verifyForMax is
     * true, it also opens the wallet picker.
     */
    private fun selectWalletOption(verifyForMax: Boolean) {
        // Unchecking only greys the label and hides the logo. Other options and panels are left as
        // they are.
        if (!binding.layoutPaymentMethods.rbEWallet.isChecked) {
            binding.layoutPaymentMethods.rbEWallet.setTextColor(ContextCompat.getColor(this, R.color.lbl_hint_color))
            binding.layoutPaymentMethods.eWalletLogo.visibility = View.GONE
            return
        }

        // Each other option is unchecked by hand so that only e-wallet stays selected.
        binding.layoutPaymentMethods.rbOtherPayment.setChecked(false)
        binding.layoutPaymentMethods.rbCreditCard.setChecked(false)
        binding.layoutPaymentMethods.rbM2u.setChecked(false)
        binding.layoutPaymentMethods.rbFpx.setChecked(false)
        binding.layoutPaymentMethods.rbAlternatePayment.setChecked(false)

        binding.layoutPaymentMethods.rbEWallet.setTextColor(Color.BLACK)
        binding.layoutPaymentMethods.rbOtherPayment.setTextColor(ContextCompat.getColor(this, R.color.lbl_hint_color))
        binding.layoutPaymentMethods.rbAlternatePayment.setTextColor(ContextCompat.getColor(this, R.color.lbl_hint_color))
        binding.layoutPaymentMethods.rbCreditCard.setTextColor(ContextCompat.getColor(this, R.color.lbl_hint_color))
        binding.layoutPaymentMethods.rbM2u.setTextColor(ContextCompat.getColor(this, R.color.lbl_hint_color))
        binding.layoutPaymentMethods.rbFpx.setTextColor(ContextCompat.getColor(this, R.color.lbl_hint_color))

        // The card, bank, M2U and other-payment panels, plus auto-renew and CVV, belong to other
        // methods and are hidden.
        binding.layoutPaymentMethods.cardDetailsLayout.visibility = View.GONE
        binding.layoutPaymentMethods.fpxBankLayout.visibility = View.GONE
        binding.layoutPaymentMethods.m2uInfoLayout.visibility = View.GONE
        binding.layoutPaymentMethods.otherPaymentLayout.visibility = View.GONE
        binding.autoRenewLayout.visibility = View.GONE
        binding.cvvLayout.visibility = View.GONE

        // Show the chosen e-wallet's logo
        if (selectedEWallet != null) {
            binding.layoutPaymentMethods.eWalletLogo.visibility = View.VISIBLE
            Glide.with(this)
                .load(selectedEWallet?.eWalletLogoUrl)
                .apply(c_2().W(2131231441).g(2131231441))
                .into(binding.layoutPaymentMethods.eWalletLogo)
        }

        // Example: verifyForMax true clears orderId to "" and starts WalletsTypesPopupActivity
        // under REQUEST_CODE_ADD_EWALLET. With false, only the UI is updated.
        if (verifyForMax) {
            orderId = ""

            val intent = Intent(this, WalletsTypesPopupActivity::class.java)
            startActivityForResult(intent, REQUEST_CODE_ADD_EWALLET)
        }

        // Called last, after the UI reset, in the same order as selectM2uOption.
        clearDiscountCheck()
    }

    /**
     * Reacts to rbAlternatePayment's checked state and unchecks rbM2u along with the other
     * options.
     */
    private fun selectM2uOption() {
        if (!binding.layoutPaymentMethods.rbAlternatePayment.isChecked) {
            binding.layoutPaymentMethods.rbAlternatePayment.setTextColor(ContextCompat.getColor(this, R.color.lbl_hint_color))
            return
        }

        binding.layoutPaymentMethods.rbEWallet.setChecked(false)
        binding.layoutPaymentMethods.rbOtherPayment.setChecked(false)
        binding.layoutPaymentMethods.rbCreditCard.setChecked(false)
        binding.layoutPaymentMethods.rbM2u.setChecked(false)
        binding.layoutPaymentMethods.rbFpx.setChecked(false)

        binding.layoutPaymentMethods.rbEWallet.setTextColor(ContextCompat.getColor(this, R.color.lbl_hint_color))
        binding.layoutPaymentMethods.rbOtherPayment.setTextColor(ContextCompat.getColor(this, R.color.lbl_hint_color))
        binding.layoutPaymentMethods.rbAlternatePayment.setTextColor(Color.BLACK)
        binding.layoutPaymentMethods.rbCreditCard.setTextColor(ContextCompat.getColor(this, R.color.lbl_hint_color))
        binding.layoutPaymentMethods.rbM2u.setTextColor(ContextCompat.getColor(this, R.color.lbl_hint_color))
        binding.layoutPaymentMethods.rbFpx.setTextColor(ContextCompat.getColor(this, R.color.lbl_hint_color))

        binding.layoutPaymentMethods.cardDetailsLayout.visibility = View.GONE
        binding.layoutPaymentMethods.fpxBankLayout.visibility = View.GONE
        binding.layoutPaymentMethods.m2uInfoLayout.visibility = View.GONE
        binding.layoutPaymentMethods.otherPaymentLayout.visibility = View.GONE
        binding.autoRenewLayout.visibility = View.GONE
        binding.cvvLayout.visibility = View.GONE
        // The e-wallet logo is hidden too, because this path never shows one.
        binding.layoutPaymentMethods.eWalletLogo.visibility = View.GONE
        clearDiscountCheck()
    }

    /**
     * Every field passes through encodeValue before the request is used.
     */
    private fun submitPayment2() {
        autoRenewEnabled = true

        val dynamicPaymentPageRequest = DynamicPaymentPageRequest()

        // Only the first checked option in the order FPX, M2U, credit card adds method fields. If
        // none of these three is checked, the request gets only the process name and add-on
        // fields.
        if (binding.layoutPaymentMethods.rbFpx.isChecked) {
            dynamicPaymentPageRequest.bankName = encodeValue(fpxDataList?.bankName)
            dynamicPaymentPageRequest.bankCode = encodeValue(fpxDataList?.bankCode)
            dynamicPaymentPageRequest.paymentMethod = encodeValue("FPX")

        } else if (binding.layoutPaymentMethods.rbM2u.isChecked) {
            dynamicPaymentPageRequest.paymentMethod = encodeValue("M2U")

        } else if (binding.layoutPaymentMethods.rbCreditCard.isChecked) {
            dynamicPaymentPageRequest.paymentMethod = encodeValue("CREDIT_CARD")
            dynamicPaymentPageRequest.cardNumber = encodeValue(creditCard?.creditCardNumberUnmasked)
            dynamicPaymentPageRequest.cardExpiryYear = encodeValue(creditCard?.expiryYear)
            dynamicPaymentPageRequest.cardExpiryMonth = encodeValue(creditCard?.expiryMonth)
            dynamicPaymentPageRequest.cardType = encodeValue(creditCard?.cardType)
            dynamicPaymentPageRequest.nameOnCard = encodeValue(creditCard?.nameOnCard)
            dynamicPaymentPageRequest.cardCVV = encodeValue(creditCard?.cvvNumber)
            // String concatenation turns the checkbox state into "true" or "false" before
            // encoding.
            dynamicPaymentPageRequest.autoRenewalEnabled = encodeValue(""+binding.autoRenewCheckBox.isChecked)
        }

        // The process name is always ADDON_PURCHASE, whichever option is checked.
        dynamicPaymentPageRequest.processName = encodeValue("ADDON_PURCHASE")

        // Package, name and amount fields are filled only when add-on data is present.
        if (addonPackageInfo != null) {
            // A recharge package name is set only for PREPAID receivers. Example: PREPAID,
            // auto-renew checked and a discount applicable gives discountedRechargePackageName.
            // Unchecking auto-renew gives rechargePackageName.
            if (receiverVerification.accountType.equals("PREPAID", ignoreCase = true)) {
                if (binding.autoRenewCheckBox.isChecked) {
                    if (addonPackageInfo?.isDiscountApplicable!!) {
                        dynamicPaymentPageRequest.rechargePackageName = encodeValue(addonPackageInfo?.discountedRechargePackageName)
                    } else dynamicPaymentPageRequest.rechargePackageName = encodeValue(addonPackageInfo?.rechargePackageName)
                } else dynamicPaymentPageRequest.rechargePackageName = encodeValue(addonPackageInfo?.rechargePackageName)
            }

            // The discounted add-on name is used only when auto-renew is checked and a discount
            // applies, for any account type.
            if (binding.autoRenewCheckBox.isChecked) {
                if (addonPackageInfo?.isDiscountApplicable!!) {
                    dynamicPaymentPageRequest.addOnName = encodeValue(addonPackageInfo?.discountedAddonName)
                } else dynamicPaymentPageRequest.addOnName = encodeValue(addonPackageInfo?.addonName)
            } else dynamicPaymentPageRequest.addOnName = encodeValue(addonPackageInfo?.addonName)

            // The three amounts come from separate formatting helpers and are encoded as strings.
            dynamicPaymentPageRequest.amount = encodeValue(formatAddonAmount())
            dynamicPaymentPageRequest.sst = encodeValue(formatAddonSstTotal())
            dynamicPaymentPageRequest.totalAmount = encodeValue(formatTotalAmount())
        }

        // The page is built from the request and the receiver data and opened under the add-on
        // purchase title.
        openPaymentPage(buildPaymentPage(dynamicPaymentPageRequest, receiverVerification), false, true, getString(R.string.popup_purchase_add_ons_title))

    }

    /**
     * A single positive button opens the add-card screen. No negative action is configured.
     */
    private fun showAddCardDialog() {
        val alertDialogBuilder = AlertDialogBuilder(this)
        alertDialogBuilder.setTitle(getString(R.string.popup_purchase_add_ons_title))
        alertDialogBuilder.setMessage(getString(R.string.popup_add_card_dialog_message))
        alertDialogBuilder.setPositiveButton(getString(R.string.popup_add_button_text))
        alertDialogBuilder.setPositiveClickListener { startAddCardActivity(this) }
        alertDialogBuilder.show()
    }

    companion object {

        /**
         * Both flags are added as extras. The result returns under REQUEST_CODE_ADD_CREDIT_CARD,
         * which the companion function reads from the activity it is given.
         */
        private fun startAddCardActivity(activity: QuickPayPaymentTypeSelectionActivity) {
            val addCardIntent = Intent(activity, CreditCardActivity::class.java)
                .putExtra("is_credit_card_added", true)
                .putExtra("is_for_cvv", true)

            activity.startActivityForResult(addCardIntent, activity.REQUEST_CODE_ADD_CREDIT_CARD)
        }
    }
}
