/*
 * A payment-method picker screen. Every option row (card, wallet, new card, saved card, M2U, FPX,
 * e-wallet) goes through one click handler that updates the selection, re-runs input validation
 * with false and refreshes price details. Card and wallet choices are made in child screens
 * launched for a result under two request codes. The pay button checks canProceed and a strict
 * validation, then may divert to an auto-renewal dialog or to biometric verification before
 * submitPayment. Spinner listeners set in onCreate keep the chosen days item and FPX bank in step
 * with the form, and onResume picks its follow-up check from lastPaymentMessage.
 */
package my.yes.myyes4g

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.AdapterView
import android.widget.CompoundButton
import my.yes.myyes4g.utils.AppConfig
import my.yes.myyes4g.utils.BiometricHelper
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList
import adapter.FpxBankRecyclerAdapter
import callback.BiometricCallback
import databinding.PaymentTypeSelectionBinding

/**
 * The activity acts as its own click, biometric, FPX bank sheet and checked-change listener, so it
 * passes itself wherever those callbacks are needed.
 */
class PaymentTypeSelectionActivity : BaseActivity(), View.OnClickListener, BiometricCallback,
    FpxBankRecyclerAdapter.PaymentSheetListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Assigned in onCreate before initViews runs; any earlier access throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var binding : PaymentTypeSelectionBinding

    override fun onClick(view: View) {
        // Views are matched by equality against the binding's views, and a view that matches no
        // branch is ignored.
        when (view) {
            binding.toolbarLayout.backButton -> {
                onBackPressed()
            }

            binding.paymentLayout.cardOption -> {
                resetPaymentSelection()
                // Option taps pass false and ignore the result, while the pay button passes true
                // and relies on the returned Boolean to continue.
                validatePaymentInputs(false)
                bindPriceDetails()
            }

            binding.paymentLayout.walletOption -> {
                selectWalletOption()
                validatePaymentInputs(false)
                bindPriceDetails()
            }

            binding.paymentLayout.newCardOption -> {
                updateCardTypeSelection()
                validatePaymentInputs(false)
                bindPriceDetails()
            }

            binding.paymentLayout.savedCardOption -> {
                refreshCardVisibility()
                validatePaymentInputs(false)
                bindPriceDetails()
            }

            binding.saveCardOption -> {
                // Unlike the payment rows, toggling save-card does not refresh price details.
                updateSaveCardTextColor()
                validatePaymentInputs(false)
            }

            // Days dropdown click — forward click to the days spinner
            binding.daysDropdown -> {
                binding.daysSpinner.performClick()
            }

            binding.paymentLayout.m2uOption -> {
                selectM2uOption()
                validatePaymentInputs(false)
                bindPriceDetails()
            }

            binding.paymentLayout.fpxOption -> {
                resetPaymentSelection2()
                validatePaymentInputs(false)
                bindPriceDetails()
            }

            // FPX bank dropdown click — forward click to the bank spinner
            binding.paymentLayout.bankDropdown -> {
                // The popup's choice arrives through the bankSpinner listener set in onCreate, not
                // here.
                binding.paymentLayout.bankSpinner.performClick()
            }

            // Add credit card button click — open credit card activity
            binding.paymentLayout.addCardButton -> {
                if (canProceed()) {
                    val intent = Intent(this, CreditCardActivity::class.java)
                    // The result comes back under creditCardRequestCode 1030, the same code
                    // changeCardButton uses, so the two paths differ only by the
                    // is_credit_card_added extra.
                    startActivityForResult(intent, creditCardRequestCode)
                }
            }

            // Change card button click — open credit card activity with the card-added flag
            binding.paymentLayout.changeCardButton -> {
                if (canProceed()) {
                    val intent = Intent(this, CreditCardActivity::class.java)
                        .putExtra("is_credit_card_added", true)
                    startActivityForResult(intent, creditCardRequestCode)
                }
            }

            binding.paymentLayout.eWalletOption -> {
                updateWalletSelection(true)
                validatePaymentInputs(false)
                bindPriceDetails()
            }

            // Wallet row click — open wallet types popup
            binding.paymentLayout.walletTypeSelector -> {
                // Clearing the message before leaving makes onResume call checkPendingTransaction
                // rather than checkVoucher on return.
                lastPaymentMessage = ""
                startActivityForResult(Intent(this, WalletsTypesPopupActivity::class.java), walletRequestCode)
            }

            // Pay button click — show auto-renewal dialog if needed, else verify identity or proceed
            binding.payButton -> {
                // Short-circuit order means the strict validation runs only after canProceed
                // returns true.
                if (canProceed() && validatePaymentInputs(true)) {
                    lastPaymentMessage = ""
                    // All six must hold. For example, an add-on flow with a stored saved card, an
                    // unchecked auto-renew box and an eligible package shows the dialog. A null
                    // creditCard or eligibility makes the comparisons false, so no dialog appears.
                    val isAutoRenewalRequired = isAddonFlow && !autoRenewalPending &&
                            binding.paymentLayout.savedCardOption.isChecked && creditCard?.isDoNotSaveCC == false &&
                            !binding.autoRenewCheckbox.isChecked &&
                            addonPackage?.eligibleForAutoRenewal == true

                    if (isAutoRenewalRequired) {
                        // The flag is set before the dialog opens, so the next pay tap skips this
                        // branch and moves on to verification or submission.
                        autoRenewalPending = true
                        showAutoPayDialog()
                        return
                    }

                    // Biometrics are asked for a wallet, a new card, or a stored saved card with
                    // an empty CVV, and only when AppConfig enables them. A saved card with a CVV
                    // already typed goes straight to submitPayment.
                    if ((binding.paymentLayout.walletOption.isChecked || binding.paymentLayout.newCardOption.isChecked || (binding.paymentLayout.savedCardOption.isChecked && creditCard != null && !creditCard!!.isDoNotSaveCC && TextUtils.isEmpty(creditCard?.cvvNumber))) &&
                        AppConfig.isBiometricEnabled()
                    ) {
                        trackEvent(getString(R.string.txt_payment), preferenceManager.getUserInfo().yesId)
                        // The activity is passed as both the host and the callback, so the outcome
                        // arrives through BiometricCallback, and the return below keeps
                        // submitPayment from running now.
                        BiometricHelper.showVerificationDialog(
                            this,
                            getString(R.string.app_name),
                            getString(R.string.str_verify_identity),
                            "",
                            this,
                            this
                        )
                        return
                    }
                    submitPayment()
                }
            }
        }
    }

    private var selectedFpxBank: FpxDataList? = null
    private var statusFlag: Boolean? = null
    private var creditCard: ResponseGetCreditCard? = null
    /**
     * The two request codes differ, so card and wallet results can be told apart.
     */
    private val creditCardRequestCode = 1030
    private val walletRequestCode = 1031
    private var isAddonFlow = false
    private var addonPackage: my.yes.myyes4g.webservices.response.ytlservice.getaddonslist.AddonPackageInfoList? = null
    /**
     * Stays true after the first auto-renewal prompt, which suppresses repeat prompts on this
     * screen.
     */
    private var autoRenewalPending = false
    private var fpxSelectionPending = false
    private var listItems: ArrayList<*>? = null
    /**
     * A non-empty value makes onResume call checkVoucher; the pay and wallet paths set it to
     * empty.
     */
    private var lastPaymentMessage: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PaymentTypeSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()

        binding.daysSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 clears the bank name to an empty string. Any other position reads
                // that index from getSpinnerItems and casts it to String, which throws if the item
                // is not a String.
                if (position == 0) {
                    setSelectedBankName(this@PaymentTypeSelectionActivity, "")
                } else {
                    val activity = this@PaymentTypeSelectionActivity
                    setSelectedBankName(activity, getSpinnerItems(activity)[position] as String)
                }
                // Each change re-checks inputs so the form state follows the new choice.
                isPaymentInputValid(this@PaymentTypeSelectionActivity, false)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        binding.paymentLayout.bankSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                if (position == 0) {
                    getBinding(this@PaymentTypeSelectionActivity).paymentLayout.bankDetailsLayout.visibility = View.GONE
                    // While getProcessing is false, position 0 only calls setProcessing(true) and
                    // leaves the selected bank alone. Once it is true, a later return to 0 clears
                    // the bank through setSelectedFpxBank(null).
                    if (getProcessing(this@PaymentTypeSelectionActivity)) {
                        setSelectedFpxBank(this@PaymentTypeSelectionActivity, null)
                    } else {
                        setProcessing(this@PaymentTypeSelectionActivity, true)
                    }
                } else {
                    getBinding(this@PaymentTypeSelectionActivity).paymentLayout.bankDetailsLayout.visibility = View.VISIBLE
                    val activity = this@PaymentTypeSelectionActivity
                    // The item at the chosen index is cast to FpxDataList, and the bottom sheet's
                    // selection is cleared so only the spinner holds a choice.
                    setSelectedFpxBank(activity, getTabItems(activity)[position] as FpxDataList)
                    if (getBottomSheet(this@PaymentTypeSelectionActivity) != null) {
                        getBottomSheet(this@PaymentTypeSelectionActivity)?.clearSelection()
                    }
                }
                isPaymentInputValid(this@PaymentTypeSelectionActivity, false)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.adjustToolbar(this, binding.toolbarLayout.toolbar)
        // A non-empty message leads to checkVoucher; an empty or null one leads to
        // checkPendingTransaction.
        if (!TextUtils.isEmpty(lastPaymentMessage)) {
            checkVoucher()
        } else {
            checkPendingTransaction()
        }
    }

    override fun onFpxBankSelected(fpxDataList: FpxDataList) {
        // A choice from the sheet first resets the spinner to position 0 when it holds a bank, so
        // the two pickers never both show a selection.
        if(binding.paymentLayout.bankSpinner.selectedItemPosition!=0)
        {
            fpxSelectionPending = false
            binding.paymentLayout.bankSpinner.setSelection(0)
        }

        // The bank is stored after the spinner reset and then checked with the non-strict
        // validation.
        selectedFpxBank = fpxDataList
        validatePaymentInputs(false)
    }

}
