/*
 * Drives a quick-pay screen where the user picks how to pay (online banking, M2U, credit card or
 * wallet), optionally ticks a discount box, accepts terms and pays. onCreate inflates the binding,
 * calls initViews and wires the days and bank spinners. onResume then either resubmits a promo
 * code or restarts the payment request, depending on whether orderId holds a value. Every
 * selection change goes through validatePaymentSelection(false) to refresh the screen. The pay
 * button validates strictly, then goes through a biometric prompt or straight to submitPayment.
 * creditCard, fpxDataList, addonPackageInfo and orderId are shared by all of these paths.
 */
package my.yes.myyes4g

import C9.AppConfig
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.BiometricHelper
import my.yes.myyes4g.utils.BiometricSettings
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import adapter.FpxBankRecyclerAdapter
import callback.BiometricCallback
import databinding.ActivityQuickPayBinding2

// This file shows one part of the quick-pay payment type selection activity: the checkbox and click
// handling, the creation and resume steps, and the FPX data callback. Members declared in other parts
// that this part uses are listed here, one signature per line.
//   private val banks: ArrayList<*>
//   private val mDaysList: ArrayList<String>
//   private val paymentTypeAdapter: FpxBankRecyclerAdapter?
//   private val isFromSelection: Boolean
//   private fun resetPaymentOptions()
//   private fun readIntentExtras()
//   private fun submitPaymentRequest()
//   private fun validatePaymentSelection(flag: Boolean): Boolean
//   private fun updateDiscountLabels()
//   private fun handleFpxCheck(flag: Boolean): Boolean
//   private fun updateM2uSelection()
//   private fun updateCreditCardSelection()
//   private fun setProcessing(flag: Boolean)
//   private fun showAmountSummary()
//   private fun setFpxDataList(list: FpxDataList?)
//   private fun setSelectedPaymentId(id: String?)
//   private fun selectWalletOption(flag: Boolean)
//   private fun selectM2uOption()
//   private fun updateCheckboxTextColor()
//   private fun submitPromoCode()
//   private fun submitPayment()
//   private fun updatePaymentOptions()
//   private fun initViews()
class QuickPayPaymentTypeSelectionActivity : BaseActivity(), View.OnClickListener, BiometricCallback,
    FpxBankRecyclerAdapter.PaymentSheetListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Assigned in onCreate before any listener is set, so every handler here may use it; reading
     * it earlier throws because it is lateinit.
     */
    private lateinit var binding: ActivityQuickPayBinding2

    //flags...
    private var fpxSelectionPending: Boolean = false
    private var cardSaved: Boolean? = false
    /**
     * When true, ticking the discount box also rewrites the add-on discount figures and shows the
     * amount summary.
     */
    private var isAddOnsPurchase: Boolean = false
    /**
     * onResume branches on this value: non-empty calls submitPromoCode, while null or empty calls
     * submitPaymentRequest. The pay button and the wallet selector set it to "" to force the
     * second branch.
     */
    private var orderId: String? = null

    /**
     * Request code used for every CreditCardActivity launch, both when adding and when changing a
     * card.
     */
    private val creditCardRequestCode: Int = 1
    /**
     * Request code used for the WalletsTypesPopupActivity launch.
     */
    private val walletRequestCode: Int = 1031


    //dynamic...
    private var creditCard: ResponseGetCreditCard? = null
    /**
     * Holds the bank chosen in the payment sheet, set by onFpxDataReceived.
     */
    private var fpxDataList: FpxDataList? = null
    /**
     * Read only when a discount is accepted for an add-on purchase; if it is null, the discount
     * visuals stay as they are but the summary is still shown.
     */
    private var addonPackageInfo: AddonPackageInfoList? = null


    /**
     * buttonView is ignored, so the outcome depends only on isChecked and the current payment
     * state. Unchecking resets the discount UI, while checking is accepted only with a saved
     * credit card selected.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        // Unchecked: neutral background, hidden badge and "RM 0.00". The wallet layout reappears
        // only when AppConfig.isWalletEnabled, the banking layout always reappears, and
        // readIntentExtras rebuilds the state from the launch data.
        if (!isChecked) {
            binding.discountBackground.setBackgroundColor(0)
            binding.discountedAddonAmount.visibility = View.GONE
            binding.discountBadge.visibility = View.GONE
            binding.discountAmountLayout.setBackgroundResource(0)
            binding.discountAmountText.text = "RM 0.00"
            binding.discountAmountText.setTextColor(ContextCompat.getColor(this, 2131100687))
            if (AppConfig.isWalletEnabled) {
                binding.paymentOptions.walletOptionLayout.visibility = View.VISIBLE
            }
            binding.paymentOptions.bankingOptionLayout.visibility = View.VISIBLE
            readIntentExtras()
            return
        }
        // A discount without the credit card radio selected is refused: a snackbar is shown, the
        // box is reverted and the labels are refreshed.
        if (!binding.paymentOptions.creditCardRadio.isChecked) {
            AppUtils.showSnackbar(binding.contentLayout, getString(2131886386))
            binding.discountCheckBox.isChecked = false
            updateDiscountLabels()
            return
        }
        // The discount needs a saved credit card
        if (binding.paymentOptions.creditCardRadio.isChecked && (creditCard == null || creditCard!!.isDoNotSaveCC())) {
            AppUtils.showSnackbar(binding.contentLayout, getString(2131886166))
            binding.discountCheckBox.isChecked = false
            updateDiscountLabels()
            return
        }
        // Once the discount is accepted, every non-card option is hidden, so only the card path
        // stays selectable.
        binding.paymentOptions.fpxOptionLayout.visibility = View.GONE
        binding.paymentOptions.fpxBankLayout.visibility = View.GONE
        binding.paymentOptions.walletOptionLayout.visibility = View.GONE
        binding.paymentOptions.bankingOptionLayout.visibility = View.GONE
        binding.paymentOptions.otherOptionsLayout.visibility = View.GONE
        // For purchases that are not add-ons, only updateDiscountLabels runs after the options are
        // hidden.
        if (isAddOnsPurchase) {
            val addonInfo = addonPackageInfo
            if (addonInfo != null) {
                if (addonInfo.isDiscountApplicable()) {
                    binding.discountBackground.setBackgroundResource(2131230983)
                    binding.discountedAddonAmount.visibility = View.VISIBLE
                    binding.discountedAddonAmount.text = addonInfo.getDiscountedAddonAmount().toInt().toString()
                    binding.discountBadge.visibility = View.VISIBLE
                    binding.discountAmountLayout.setBackgroundResource(2131231716)
                    binding.discountAmountText.setTextColor(ContextCompat.getColor(this, 2131099834))
                    binding.discountAmountRow.visibility = View.VISIBLE
                    // The total discount is parsed and formatted to two decimals; for example, a
                    // parsed 5 gives "- RM 5.00".
                    binding.discountAmountText.text = "- RM " + String.format(
                        "%.2f",
                        AppUtils.parseAmount(addonInfo.getTotalDiscountAmount())
                    )
                } else {
                    // No discount applies: the row stays visible but shows the neutral "RM 0.00"
                    // state.
                    binding.discountBackground.setBackgroundColor(0)
                    binding.discountedAddonAmount.visibility = View.GONE
                    binding.discountBadge.visibility = View.GONE
                    binding.discountAmountLayout.setBackgroundResource(0)
                    binding.discountAmountText.setTextColor(ContextCompat.getColor(this, 2131100687))
                    binding.discountAmountRow.visibility = View.VISIBLE
                    binding.discountAmountText.text = "RM 0.00"
                }
            }
            showAmountSummary()
        }
        updateDiscountLabels()
    }

    /**
     * The binding must be inflated and set as the content view before initViews and the listeners
     * below touch its views.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
          binding = ActivityQuickPayBinding2.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        // Position 0 is the placeholder and maps to an empty id. Any other position indexes
        // mDaysList directly, so that list must line up with the spinner entries, placeholder
        // included; for example, position 2 selects mDaysList[2]. handleFpxCheck's result is
        // discarded.
        binding.daysSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                if (position == 0) {
                    setSelectedPaymentId("")
                } else {
                    setSelectedPaymentId(mDaysList[position])
                }
                handleFpxCheck(false)
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        }


        // On the placeholder, the selected-bank layout is hidden and the bank is either cleared
        // (isFromSelection) or processing is started. Any other position casts banks[position] to
        // FpxDataList, so banks must line up with the spinner and hold only that type.
        binding.paymentOptions.bankSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
                if (position == 0) {
                    binding.paymentOptions.selectedBankLayout.visibility = View.GONE
                    if (isFromSelection) {
                        setFpxDataList(null)
                    } else {
                        setProcessing(true)
                    }
                } else {
                    binding.paymentOptions.selectedBankLayout.visibility = View.VISIBLE
                    setFpxDataList(banks[position] as FpxDataList)
                    if (paymentTypeAdapter != null) {
                        // Clearing the sheet's selection keeps the spinner and the sheet from both
                        // holding a bank choice.
                        paymentTypeAdapter?.clearSelection()
                    }
                }
                handleFpxCheck(false)
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
            }
        }

    }

    /**
     * This also runs on return from CreditCardActivity or the wallet popup, so the orderId set
     * before leaving decides which request is repeated.
     */
    override fun onResume() {
        super.onResume()
        GeneralUtils.setupToolbar(this@QuickPayPaymentTypeSelectionActivity, binding.toolbar.toolbarTitle)
        if (!orderId.isNullOrEmpty())
            submitPromoCode()
        else
            submitPaymentRequest()
    }

    /**
     * Handlers are matched by view identity. After a selection change they call
     * validatePaymentSelection(false) only to refresh, discarding its result; only the pay button
     * acts on the result.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.toolbar.backButton -> {
                onBackPressed()
            }
            binding.paymentOptions.onlineBankingRadio -> {
                updateCreditCardSelection()
                validatePaymentSelection(false)
            }
            binding.paymentOptions.m2uRadio -> {
                selectM2uOption()
                validatePaymentSelection(false)
            }
            binding.paymentOptions.creditCardRadio -> {
                updatePaymentOptions()
                validatePaymentSelection(false)
            }
            binding.termsCheckBox -> {
                updateCheckboxTextColor()
                validatePaymentSelection(false)
            }
            // The row delegates to the hidden spinner so that its dropdown opens.
            binding.daysSelector -> {
                binding.daysSpinner.performClick()
            }
            binding.paymentOptions.m2uOptionLayout -> {
                updateM2uSelection()
                validatePaymentSelection(false)
            }
            binding.paymentOptions.clearSelectionButton -> {
                resetPaymentOptions()
                validatePaymentSelection(false)
            }
            binding.paymentOptions.bankSelector -> {
                binding.paymentOptions.bankSpinner.performClick()
            }
            // Requires a network connection. If canSaveCreditCard is false, the do-not-save flow
            // is opened with the current card details, which may be null.
            binding.paymentOptions.addCardButton -> {
                if (isNetworkAvailable()) {
                    if (canSaveCreditCard()) {
                        startActivityForResult(
                            Intent(
                                this@QuickPayPaymentTypeSelectionActivity,
                                CreditCardActivity::class.java
                            ), creditCardRequestCode
                        )
                    } else {
                        startActivityForResult(
                            Intent(
                                this@QuickPayPaymentTypeSelectionActivity,
                                CreditCardActivity::class.java
                            ).putExtra("is_do_not_save_cc_flow", true)
                                .putExtra("credit_card_details", creditCard), creditCardRequestCode
                        )
                    }
                }
            }
            // Same as adding a card, except that the saving flow is flagged with
            // is_credit_card_added.
            binding.paymentOptions.changeCardButton -> {
                if (isNetworkAvailable()) {
                    if (canSaveCreditCard()) {
                        startActivityForResult(
                            Intent(
                                this@QuickPayPaymentTypeSelectionActivity,
                                CreditCardActivity::class.java
                            ).putExtra("is_credit_card_added", true), creditCardRequestCode
                        )
                    } else {
                        startActivityForResult(
                            Intent(
                                this@QuickPayPaymentTypeSelectionActivity,
                                CreditCardActivity::class.java
                            ).putExtra("is_do_not_save_cc_flow", true)
                                .putExtra("credit_card_details", creditCard), creditCardRequestCode
                        )
                    }
                }
            }
            binding.paymentOptions.walletRadio -> {
                selectWalletOption(true)
                validatePaymentSelection(false)
            }
            // orderId is cleared before launching, so the onResume after returning calls
            // submitPaymentRequest; no network check is made here.
            binding.paymentOptions.walletTypeSelector -> {
                orderId = ""
                startActivityForResult(
                    Intent(
                        this@QuickPayPaymentTypeSelectionActivity,
                        WalletsTypesPopupActivity::class.java
                    ), walletRequestCode
                )
            }
            // Payment proceeds only with a network connection and a selection that passes strict
            // validation.
            binding.payButton -> {
                if (isNetworkAvailable()) {
                    if (validatePaymentSelection(true)) {
                        // Cleared so that the next onResume calls submitPaymentRequest instead of
                        // submitPromoCode.
                        orderId = ""
                        // A saved card without a stored CVV needs identity verification, like the bank options
                        if (binding.paymentOptions.onlineBankingRadio.isChecked || binding.paymentOptions.m2uRadio.isChecked || (binding.paymentOptions.creditCardRadio.isChecked && (creditCard != null && !creditCard?.isDoNotSaveCC()!! && TextUtils.isEmpty(
                                creditCard?.getCvvNumber()
                            )))
                        ) {
                            // With biometrics enabled, the prompt receives this activity as its
                            // callback; otherwise the payment is submitted at once.
                            if (BiometricSettings.isBiometricEnabled())
                                BiometricHelper.showBiometricPrompt(
                                    this@QuickPayPaymentTypeSelectionActivity,
                                    getString(R.string.app_name),
                                    getString(R.string.str_verify_identity),
                                    "",
                                    this,
                                    this
                                )
                            else
                                submitPayment()
                        } else {
                            // All other cases skip identity verification, for example a wallet, or
                            // a card that has a stored CVV or is in do-not-save mode.
                            submitPayment()
                        }
                    }
                }
            }
        }
    }



    private var cards: ArrayList<*>? = null

    /**
     * A bank picked in the sheet overrides the spinner. If the spinner is off its placeholder, it
     * is reset to 0 and the pending flag is cleared. The spinner's listener then runs its
     * position-0 branch, while the picked bank is stored in this.fpxDataList before the selection
     * is revalidated.
     */
    override fun onFpxDataReceived(fpxDataList: FpxDataList) {
        if (binding.paymentOptions.bankSpinner.selectedItemPosition != 0) {
            fpxSelectionPending = false
            binding.paymentOptions.bankSpinner.setSelection(0)
        }
        this.fpxDataList = fpxDataList
        validatePaymentSelection(false)
    }




}
