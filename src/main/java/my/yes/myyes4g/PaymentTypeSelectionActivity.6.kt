/*
 * Drives payment-method choice for an add-on purchase: each select*Option method keeps the payment
 * radio buttons mutually exclusive and shows the panel for the checked one, submitPayment2 turns
 * whichever button is checked into a DynamicPaymentPageRequest, and reportPaymentResult logs the
 * outcome to analytics. Every method reads the shared binding, and submission and reporting also
 * read the stored addonPackage, fpxDataList, creditCard and purchaseSource fields. So binding must
 * be assigned before any of these run, and those fields must be filled before submitPayment2 or
 * reportPaymentResult for their values to reach the request or the events.
 */
package my.yes.myyes4g

import adapters.FpxBankRecyclerAdapter
import analytics.AnalyticsTracker
import android.graphics.Color
import android.view.View
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import databinding.PaymentTypeSelectionBinding
import listeners.BiometricCallback
import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList

/**
 * One instance takes click, biometric, FPX payment-sheet and checked-change callbacks, so all of
 * them share the fields below.
 */
class PaymentTypeSelectionActivity : BaseActivity(), View.OnClickListener, BiometricCallback, FpxBankRecyclerAdapter.PaymentSheetListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Supplies bankName and bankCode to the request only when the FPX radio button is checked at
     * submit time.
     */
    private var fpxDataList: FpxDataList? = null
    /**
     * Card fields, including the unmasked number and CVV, are copied into the request only when
     * the credit-card radio button is checked.
     */
    private var creditCard: ResponseGetCreditCard? = null
    /**
     * lateinit, so touching binding before it is assigned throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding: PaymentTypeSelectionBinding
    /**
     * Set to true at the start of every submitPayment2 call, before the request is built.
     */
    private var creditCardRequested = false
    /**
     * Source of the add-on names and amounts; reportPaymentResult applies !! to totalAmount, so a
     * null package or amount throws there and is caught.
     */
    private var addonPackage: AddonPackageInfoList? = null
    /**
     * Passed unchanged into every logTransactionResult call.
     */
    private var purchaseSource: String? = null

    /**
     * When M2U is checked, unchecks and dims the other six options, shows only the M2U panel plus
     * the Maybank logo, and resets auto-renew; when unchecked it hides only the M2U panel and
     * logo, leaving other panels as they are.
     */
    private fun selectM2uOption() {
        if (binding.paymentOptions.rbM2u.isChecked) {
            binding.paymentOptions.rbReloadVoucher.isChecked = false
            binding.paymentOptions.rbCreditCard.isChecked = false
            binding.paymentOptions.rbFpx.isChecked = false
            binding.paymentOptions.rbWallet.isChecked = false
            binding.paymentOptions.rbEWallet.isChecked = false
            binding.paymentOptions.rbBoost.isChecked = false

            // black50 marks unselected options and plain black marks the selected one; the same
            // scheme is used in selectWalletOption.
            binding.paymentOptions.rbReloadVoucher.setTextColor(ContextCompat.getColor(this, R.color.black50))
            binding.paymentOptions.rbWallet.setTextColor(ContextCompat.getColor(this, R.color.black50))
            binding.paymentOptions.rbEWallet.setTextColor(ContextCompat.getColor(this, R.color.black50))
            binding.paymentOptions.rbCreditCard.setTextColor(ContextCompat.getColor(this, R.color.black50))
            binding.paymentOptions.rbM2u.setTextColor(Color.BLACK)
            binding.paymentOptions.rbFpx.setTextColor(ContextCompat.getColor(this, R.color.black50))
            binding.paymentOptions.rbBoost.setTextColor(ContextCompat.getColor(this, R.color.black50))


            binding.ivPaymentLogo.visibility = View.VISIBLE
            binding.paymentOptions.reloadVoucherLayout.visibility = View.GONE
            binding.paymentOptions.creditCardLayout.visibility = View.GONE
            binding.paymentOptions.m2uLayout.visibility = View.VISIBLE
            binding.paymentOptions.fpxBankLayout.visibility = View.GONE
            binding.paymentNoteLayout.visibility = View.GONE
            binding.paymentOptions.boostLayout.visibility = View.GONE
            binding.ivPaymentLogo.setImageResource(R.drawable.maybank_mpay_icon)
            // Auto-renew is reset whenever M2U or the wallet becomes the chosen method.
            resetAutoRenew()
        } else {
            binding.ivPaymentLogo.visibility = View.GONE
            binding.paymentOptions.m2uLayout.visibility = View.GONE
            binding.paymentOptions.rbM2u.setTextColor(ContextCompat.getColor(this, R.color.black50))
        }
    }

    // Sends the analytics events for a finished add-on payment, success or failure.
    private fun reportPaymentResult(sucess: Boolean, displayText: String, upgradePackageType: String, reference: String, isRoamingTopUp: Boolean) {
        // Every branch below uses addonPackage?.totalAmount!!, so one exception ends the whole
        // method; for example, with a null totalAmount the logAnalyticsEvent call still runs but
        // the matching logTransactionResult throws, and the exception is only printed.
        try {
            AnalyticsTracker.logPaymentEnd(getString(R.string.ct_addon_package_payment_end), sucess)

            if (sucess) {
                // The reload-voucher flag is read from the current radio state at reporting time,
                // not from the state at submit time.
                AnalyticsTracker.logPurchaseDetails(addonPackage?.totalAmount, binding.paymentOptions.rbReloadVoucher.isChecked, getPaymentTypeName(), upgradePackageType, getString(R.string.addon_purchase), addonPackage?.displayAddonName)

            }

            // Roaming top-ups pick between the two roaming titles only, without checking the
            // account type.
            if (isRoamingTopUp) {
                if (sucess) {
                    logAnalyticsEvent(getString(R.string.roaming_daily_success_title), UserSession.getCurrentUser().yesId)
                    logTransactionResult(getString(R.string.roaming_daily_success_title), purchaseSource, addonPackage?.totalAmount!!, displayText, upgradePackageType, "Success", reference)
                } else {
                    logAnalyticsEvent(getString(R.string.roaming_daily_failure_title), UserSession.getCurrentUser().yesId)
                    logTransactionResult(getString(R.string.roaming_daily_failure_title), purchaseSource, addonPackage?.totalAmount!!, displayText, upgradePackageType, "Failed", reference)
                }
            } else {
                if (sucess) {
                    // The compare ignores case, so "Postpaid" counts as postpaid; any other
                    // account type, including "PREPAID", falls through to the prepaid titles.
                    if (UserSession.getCurrentUser().accountType.equals("POSTPAID", ignoreCase = true)) {
                        logAnalyticsEvent(getString(R.string.addon_top_up_success_title), UserSession.getCurrentUser().yesId)
                        logTransactionResult(getString(R.string.addon_top_up_success_title), purchaseSource, addonPackage?.totalAmount!!, displayText, upgradePackageType, "Success", reference)
                    } else {
                        logAnalyticsEvent(getString(R.string.prepaid_addon_top_up_success_title), UserSession.getCurrentUser().yesId)
                        logTransactionResult(getString(R.string.prepaid_addon_top_up_success_title), purchaseSource, addonPackage?.totalAmount!!, displayText, upgradePackageType, "Success", reference)
                    }
                } else {
                    if (UserSession.getCurrentUser().accountType.equals("POSTPAID", ignoreCase = true)) {
                        logAnalyticsEvent(getString(R.string.addon_top_up_failure_title), UserSession.getCurrentUser().yesId)
                        logTransactionResult(getString(R.string.addon_top_up_failure_title), purchaseSource, addonPackage?.totalAmount!!, displayText, upgradePackageType, "Failed", reference)
                    } else {
                        logAnalyticsEvent(getString(R.string.prepaid_addon_top_up_failure_title), UserSession.getCurrentUser().yesId)
                        logTransactionResult(getString(R.string.prepaid_addon_top_up_failure_title), purchaseSource, addonPackage?.totalAmount!!, displayText, upgradePackageType, "Failed", reference)
                    }
                }
            }
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Mirrors selectM2uOption but also hides the payment logo and every detail panel, so no panel
     * shows while the wallet is selected.
     */
    private fun selectWalletOption() {
        if (binding.paymentOptions.rbWallet.isChecked) {
            binding.paymentOptions.rbReloadVoucher.isChecked = false
            binding.paymentOptions.rbCreditCard.isChecked = false
            binding.paymentOptions.rbM2u.isChecked = false
            binding.paymentOptions.rbFpx.isChecked = false
            binding.paymentOptions.rbEWallet.isChecked = false
            binding.paymentOptions.rbBoost.isChecked = false

            binding.paymentOptions.rbReloadVoucher.setTextColor(ContextCompat.getColor(this, R.color.black50))
            binding.paymentOptions.rbWallet.setTextColor(Color.BLACK)
            binding.paymentOptions.rbEWallet.setTextColor(ContextCompat.getColor(this, R.color.black50))
            binding.paymentOptions.rbCreditCard.setTextColor(ContextCompat.getColor(this, R.color.black50))
            binding.paymentOptions.rbM2u.setTextColor(ContextCompat.getColor(this, R.color.black50))
            binding.paymentOptions.rbFpx.setTextColor(ContextCompat.getColor(this, R.color.black50))
            binding.paymentOptions.rbBoost.setTextColor(ContextCompat.getColor(this, R.color.black50))

            binding.paymentOptions.reloadVoucherLayout.visibility = View.GONE
            binding.paymentOptions.creditCardLayout.visibility = View.GONE
            binding.paymentOptions.m2uLayout.visibility = View.GONE
            binding.paymentOptions.fpxBankLayout.visibility = View.GONE
            binding.ivPaymentLogo.visibility = View.GONE
            binding.paymentNoteLayout.visibility = View.GONE
            binding.paymentOptions.boostLayout.visibility = View.GONE
            resetAutoRenew()
        } else {
            // The unchecked branch only dims the wallet label; panels and the logo are left
            // untouched.
            binding.paymentOptions.rbWallet.setTextColor(ContextCompat.getColor(this, R.color.black50))

        }
    }

    /**
     * Builds the request from the first checked option in the order FPX, M2U, credit card; if none
     * of these is checked, paymentMethod is not assigned here and only the shared fields below are
     * set.
     */
    private fun submitPayment2() {
        creditCardRequested = true
        val r = DynamicPaymentPageRequest()
        if (binding.paymentOptions.rbFpx.isChecked) {
            r.bankName = fpxDataList?.bankName.toRequestValue()
            r.bankCode = fpxDataList?.bankCode.toRequestValue()
            r.paymentMethod = "FPX".toRequestValue()
        } else if (binding.paymentOptions.rbM2u.isChecked) {
            r.paymentMethod = "M2U".toRequestValue()
        } else if (binding.paymentOptions.rbCreditCard.isChecked) {
            r.paymentMethod = "CREDIT_CARD".toRequestValue()
            r.cardNumber = creditCard?.creditCardNumberUnmasked.toRequestValue()
            r.cardExpiryYear = creditCard?.expiryYear.toRequestValue()
            r.cardExpiryMonth = creditCard?.expiryMonth.toRequestValue()
            r.cardType = creditCard?.cardType.toRequestValue()
            r.nameOnCard = creditCard?.nameOnCard.toRequestValue()
            r.cardCVV = creditCard?.cvvNumber.toRequestValue()
            // Auto-renewal is sent as the text "true" or "false", and only on the credit-card
            // path.
            r.autoRenewalEnabled = binding.cbAutoRenewal.isChecked.toString().toRequestValue()
        }

        // processName is set on every path, whichever option is checked.
        r.processName = "ADDON_PURCHASE".toRequestValue()
        if (addonPackage != null) {
            // rechargePackageName is set only for accounts whose type matches "PREPAID" ignoring
            // case; other accounts never get one from this method.
            if (UserSession.getCurrentUser().accountType.equals("PREPAID", true)) {
                // Discounted names are chosen only when auto-renew is checked and
                // isDiscountApplicable is true: auto-renew on with a discount gives
                // discountedRechargePackageName, and auto-renew off gives rechargePackageName
                // whatever the discount. A null isDiscountApplicable throws at the !! with no
                // catch here.
                if (binding.cbAutoRenewal.isChecked) {
                    if (addonPackage?.isDiscountApplicable!!) {
                        r.rechargePackageName = addonPackage?.discountedRechargePackageName.toRequestValue()
                    } else {
                        r.rechargePackageName = addonPackage?.rechargePackageName.toRequestValue()
                    }
                } else {
                    r.rechargePackageName = addonPackage?.rechargePackageName.toRequestValue()
                }
            }
            // The add-on name follows the same rule as the recharge package name, but for every
            // account type.
            if (binding.cbAutoRenewal.isChecked) {
                if (addonPackage?.isDiscountApplicable!!) {
                    r.addOnName = addonPackage?.discountedAddonName.toRequestValue()
                } else {
                    r.addOnName = addonPackage?.addonName.toRequestValue()
                }
            } else {
                r.addOnName = addonPackage?.addonName.toRequestValue()
            }
            // Amount, SST and total come from the formatting helpers and are set only when
            // addonPackage is non-null.
            r.amount = formatAddonAmount().toRequestValue()
            r.sst = formatAddonRemainingAmount().toRequestValue()
            r.totalAmount = getAmountText().toRequestValue()

            // addonType is added only for roaming add-on top-ups.
            if (isRoamingAddonTopUp()) {
                r.addonType = addonPackage?.addOnType.toRequestValue()
            }
        }

        // The request passes through prepareData before startProcess, which shows the
        // api_call_message text.
        startProcess(prepareData(r), false, true, getString(R.string.api_call_message))
    }
}
