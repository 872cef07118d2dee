/*
 * Handles the payment-method step of a reload or add-on purchase: it checks which method the user
 * picked, works out the add-on title and the amount to charge, and reacts to the outcome of a
 * pending transaction. The fields hold the shared selection state (chosen card, bank, auto-reload
 * day, add-on package and flow flags), and validatePaymentInputs reads that state to decide
 * whether payment may go ahead. For a pending payment, checkPendingTransaction either closes the
 * screen with RESULT_OK or shows a failure dialog. The bank list starts with one placeholder row
 * added by setupBankSheet, so no real bank is selected until the user picks one.
 */
package my.yes.myyes4g

import adapter.FpxBankAdapter
import adapter.FpxBankRecyclerAdapter
import analytics.AnalyticsTracker
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.CompoundButton
import androidx.appcompat.widget.AppCompatTextView
import callback.BiometricCallback
import callback.PendingTransactionCallback
import config.AppConfig
import databinding.PaymentTypeSelectionBinding
import dialog.AlertDialogBuilder
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails

/**
 * Acts as the listener for clicks, biometric results, bank selection and checkbox changes, so all
 * of these events arrive in this activity and update the fields below.
 */
class PaymentTypeSelectionActivity : BaseActivity(), View.OnClickListener, BiometricCallback,
    FpxBankAdapter.OnFpxBankSelectListener, CompoundButton.OnCheckedChangeListener {

    private lateinit var binding: PaymentTypeSelectionBinding

    /**
     * Stays null until a card is chosen; validatePaymentInputs rejects a credit-card payment while
     * this is null.
     */
    private var card: ResponseGetCreditCard? = null
    /**
     * Selects the reload branch in analytics and turns on the auto-reload day check during
     * validation.
     */
    private var isReload = false
    /**
     * checkPendingTransaction returns at once unless this is true.
     */
    private var isPendingPayment = false
    /**
     * Source of the add-on title and amounts; when it is null, getAmountText returns "0.00" and
     * buildAddonTitle returns an empty string.
     */
    private var addonPackage: AddonPackageInfoList? = null

    private var isRoaming = false

    /**
     * Must be non-empty when a reload is paid by credit card with auto-reload ticked.
     */
    private var autoReloadDay: String? = null

    private var isFpxSelected = false
    /**
     * setupBankSheet puts a placeholder entry at index 0 before the list is handed to the adapter.
     */
    private var fpxModelList = ArrayList<FpxDataList>()
    /**
     * Null while no real bank is chosen; an FPX payment fails validation in that state.
     */
    private var selectedFpxData: FpxDataList? = null

    private var fpxBankAdapter: FpxBankRecyclerAdapter? = null

    /**
     * Fetches the pending transaction for the session's yesId and compares its status
     * case-insensitively. APPROVED logs success analytics for the reload or add-on flow, then
     * finishes with RESULT_OK. DECLINED logs failure and shows a dialog. Any other status changes
     * nothing.
     */
    private fun checkPendingTransaction() {
        if (!isPendingPayment) {
            return
        }
        fetchPendingTransaction(UserSession.getInstance().yesId, object : PendingTransactionCallback {
            override fun onPendingTransaction(responsePaymentPendingTransactionDetails: ResponsePaymentPendingTransactionDetails) {
                if (responsePaymentPendingTransactionDetails.paymentStatus.equals("APPROVED", true)
                ) {
                    if (isReload) {
                        AnalyticsTracker.trackEvent(getString(R.string.ct_reload_amount_payment_status), true)
                        AnalyticsTracker.trackPayment(reloadPlan?.totalAmount,
                            binding.paymentMethods.rbOnlineBanking.isChecked,
                            selectedPaymentType,
                            responsePaymentPendingTransactionDetails.orderId,
                            getString(R.string.event_reload),
                            reloadPlan?.name)
                    } else if (isAddOnsFlow) {
                        AnalyticsTracker.trackEvent(getString(R.string.ct_addon_package_payment_end), true)
                        AnalyticsTracker.trackPayment(addonPackage?.totalAmount,
                            binding.paymentMethods.rbOnlineBanking.isChecked,
                            selectedPaymentType,
                            responsePaymentPendingTransactionDetails.orderId,
                            getString(R.string.event_add_ons),
                            addonPackage?.displayAddonName)
                    }
                    // Sets the result before finish() so the calling screen receives the success
                    // code.
                    setResult(RESULT_OK)
                    finish()
                } else if (responsePaymentPendingTransactionDetails.paymentStatus.equals("DECLINED",
                        true)
                ) {
                    if (isReload) {
                        AnalyticsTracker.trackEvent(getString(R.string.ct_reload_amount_payment_status), false)
                    } else if (isAddOnsFlow) {
                        AnalyticsTracker.trackEvent(getString(R.string.ct_addon_package_payment_end), false)
                    }
                    AlertDialogBuilder(this@PaymentTypeSelectionActivity).apply {
                        setTitle(getString(R.string.reload_failed_title))
                        setMessage(getString(R.string.reload_failed_message))
                        setPositiveText(
                            getString(R.string.ok)
                        )
                        // The activity closes only after the user taps OK, so the failure message
                        // stays on screen until it is acknowledged.
                        setOnPositiveClick {
                            finish()
                        }
                        show()
                    }
                }
            }
        })

    }

    /**
     * Uses the first resource entry's type, capitalised, as the add-on kind, or the add-on name
     * when there are no resource entries. It uses that entry's display value, or an empty string.
     * The result has the form "<account type> <planName> <kind> Add-On <value>
     * <displayTotalAmount>".
     */
    private fun buildAddonTitle(planName: String): String {
        addonPackage ?: return ""
        var addonValue = ""
        val addonAcceptedOn = if (addonPackage?.addonResourceInfoList.isNullOrEmpty()) {
            addonPackage?.addonName!!

        } else {
            AppUtils.capitalise(addonPackage?.addonResourceInfoList!![0]
                .resourceType!!)

        }
        addonValue = if (addonPackage?.addonResourceInfoList.isNullOrEmpty()) {
            ""
        } else {
            addonPackage?.addonResourceInfoList!![0]
                .displayResourceValue!!
        }

        if (UserSession.getInstance().accountType.equals("POSTPAID", true)) {
            return "${AppUtils.capitalise(UserSession.getInstance().accountType)} $planName $addonAcceptedOn Add-On $addonValue ${addonPackage?.displayTotalAmount}"
        } else {
            return "${AppUtils.capitalise(UserSession.getInstance().accountType)} $planName $addonAcceptedOn Add-On $addonValue ${addonPackage?.displayTotalAmount}"
        }
    }

    private fun getAddonsScreenTitle(): String {
        // The account type is matched against POSTPAID ignoring case; any other value gets the
        // prepaid title.
        if (UserSession.getInstance().accountType.equals("POSTPAID", true))
            return getString(R.string.screen_postpaid_addons)
        else
            return getString(R.string.screen_prepaid_addons)
    }

    /**
     * Checks options in priority order. Points checked uses formatAddonAmount. The discount box
     * counts only when the package allows a discount; otherwise the full total is used. For
     * example, if roundAmount returns 12.5, the result is "12.50".
     */
    private fun getAmountText(): String {
        if (addonPackage != null) {
            if (binding.paymentMethods.rbPoints.isChecked) {
                return formatAddonAmount()
            } else if (binding.cbDiscount.isChecked) {
                if (addonPackage?.isDiscountApplicable!!) {

                    return String.format("%.2f",
                        (AppUtils.roundAmount(addonPackage?.discountedAddonTotalAmount!!)))
                } else {
                    return String.format("%.2f",
                        (AppUtils.roundAmount(addonPackage?.totalAmount!!)))
                }
            } else {
                return String.format("%.2f",
                    (AppUtils.roundAmount(addonPackage?.totalAmount!!)))
            }
        } else {
            return "0.00"
        }
    }

    /**
     * Detects whether this payment flow was opened from roaming add-on top-up.
     */
    private fun isRoamingAddonTopUp(): Boolean {
        val intent = intent
        // Both a missing extra and an extra set to false give false.
        return intent != null && intent.hasExtra("roaming_addon_topup_flow") &&
                intent.getBooleanExtra("roaming_addon_topup_flow", false)
    }

    /**
     * Runs the checks in order and stops at the first one that fails. A failure applies the
     * selected-tab style, shows an error only when showMessage is true, and returns false. If
     * every check passes, the style is reset and true is returned, so passing false allows a
     * silent check.
     */
    private fun validatePaymentInputs(showMessage: Boolean): Boolean {
        // Wallet counts as a valid choice only for postpaid accounts when
        // IS_WALLET_DIS_HOTSPOT_PREPAID is off; in every other case, a checked wallet alone does
        // not pass.
        if (!AppConfig.IS_WALLET_DIS_HOTSPOT_PREPAID && isPostpaidAccount()) {
            if (!binding.paymentMethods.rbWallet.isChecked &&
                !binding.paymentMethods.rbOnlineBanking.isChecked &&
                !binding.paymentMethods.rbCreditCard.isChecked &&
                !binding.paymentMethods.rbDebitCard.isChecked &&
                !binding.paymentMethods.rbFpx.isChecked &&
                !binding.paymentMethods.rbPayLater.isChecked &&
                !binding.paymentMethods.rbPoints.isChecked
            ) {
                setSelectedTabStyle()
                if (showMessage) {
                    AppUtils.showError(binding.paymentContainer, getString(R.string.select_payment_method))
                }
                return false
            }
        } else {
            if (!binding.paymentMethods.rbOnlineBanking.isChecked &&
                !binding.paymentMethods.rbCreditCard.isChecked &&
                !binding.paymentMethods.rbDebitCard.isChecked &&
                !binding.paymentMethods.rbFpx.isChecked &&
                !binding.paymentMethods.rbPayLater.isChecked &&
                !binding.paymentMethods.rbPoints.isChecked
            ) {
                setSelectedTabStyle()
                if (showMessage) {
                    AppUtils.showError(binding.paymentContainer, getString(R.string.select_payment_method))
                }
                return false
            }
        }
        if (binding.paymentMethods.rbCreditCard.isChecked && card == null) {
            setSelectedTabStyle()
            if (showMessage) {
                AppUtils.showError(binding.paymentContainer, getString(R.string.select_or_add_card))
            }
            return false
        }
        // The auto-reload day is needed only when reload, credit card and auto-reload are all
        // selected together.
        if (isReload && binding.paymentMethods.rbCreditCard.isChecked && binding.cbAutoReload.isChecked &&
            TextUtils.isEmpty(autoReloadDay)
        ) {
            setSelectedTabStyle()
            if (showMessage) {
                AppUtils.showError(binding.paymentContainer, getString(R.string.choose_auto_day))
            }
            return false
        }
        // The placeholder bank row never sets selectedFpxData, so choosing FPX without picking a
        // real bank stops here.
        if (binding.paymentMethods.rbFpx.isChecked && selectedFpxData == null) {
            setSelectedTabStyle()
            if (showMessage) {
                AppUtils.showError(binding.paymentContainer, getString(R.string.select_bank))
            }
            return false
        }
        setUnselectedTabStyle()
        return true
    }

    // Adds one inflated row per foot note, or hides the container when there are none
    private fun showAddonFootNotes(footNotes: List<String>?) {
        // Rows are appended to whatever the container already holds; it is not cleared first.
        if (!footNotes.isNullOrEmpty()) {
            binding.footNoteContainer.visibility = View.VISIBLE
            val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
            for (i in footNotes.indices) {
                // Each row is inflated without a parent and gets its layout only when added to the
                // container.
                val view = inflater.inflate(R.layout.item_addon_foot_note, null)
                (view.findViewById<View>(R.id.tvFootNote) as AppCompatTextView).text = footNotes[i]
                binding.footNoteContainer.addView(view)
            }
        } else {
            binding.footNoteContainer.visibility = View.GONE
        }
    }

    private fun setProgressVisible(visible: Boolean) {
        if (visible) {
            binding.progressBar.visibility = View.VISIBLE
        } else {
            binding.progressBar.visibility = View.GONE
        }
    }

    private fun setupBankSheet() {
        // The placeholder is marked available and has the hint text as its name, so the list opens
        // with a prompt rather than a real bank.
        val fpxData = FpxDataList()
        fpxData.isAvailable = true
        fpxData.bankCode = ""
        fpxData.bankName = getString(R.string.select_bank_hint)
        fpxModelList.add(fpxData)
        fpxBankAdapter = FpxBankRecyclerAdapter(this, fpxModelList)
        binding.paymentMethods.fpxBankList.adapter = fpxBankAdapter
    }

}
