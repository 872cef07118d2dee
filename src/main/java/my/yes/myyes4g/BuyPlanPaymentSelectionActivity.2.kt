/*
 * Collects a payment method (card, FPX bank or e-wallet) and an optional referral code for a SIM
 * plan purchase, then submits the order through ConfirmAndPayViewModel. Setup reads the
 * SIMRegistrationData extra, wires listeners and adapters, registers LiveData observers and then
 * requests the order breakdown, whose price rows are rendered into a collapsible panel. Every
 * input change re-runs validatePaymentForm, which only restyles the pay button unless it is called
 * from the pay click, where it also shows a snackbar. On submit, a PaymentInfo is stored on
 * registrationData and an eSIM or SIM order is created. The order result opens the confirmation
 * screen, and an OK result from that screen closes this one.
 */
package my.yes.myyes4g

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import config.AppConfig
import formatter.CardNumberFormatter
import formatter.ExpiryDateFormatter
import adapter.CountryCodeAdapter2
import adapter.FpxBankAdapter
import adapter.FpxBankRecyclerAdapter
import databinding.ActivityBuyPlanPaymentSelectionBinding
import dialog.AlertDialogBuilder
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.Locale
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.CardValidator
import my.yes.myyes4g.utils.DateFormatter
import my.yes.myyes4g.utils.FeatureFlags
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.utils.KeyboardVisibilityHelper
import my.yes.myyes4g.viewmodel.ConfirmAndPayViewModel
import my.yes.myyes4g.webservices.request.ytlservice.createorderwithpayment.PaymentInfo
import my.yes.myyes4g.webservices.response.ytlservice.createorderforsim.ResponseCreateOrder
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.CountryCodeList
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet

/**
 * Acts as its own click listener, bank-list listener, card-type listener and text watcher. The
 * TextWatcher methods below serve only the name-on-card and CVV fields.
 */
class BuyPlanPaymentSelectionActivity : BaseActivity(), View.OnClickListener,
    FpxBankRecyclerAdapter.PaymentSheetListener,
    CardNumberFormatter.BankSelectionListener,
    ExpiryDateFormatter.CardTypeListener, TextWatcher {

    /**
     * Assigned in onCreate before setupViews runs, because every helper reads views through it.
     */
    private lateinit var binding: ActivityBuyPlanPaymentSelectionBinding
    private lateinit var viewModel: ConfirmAndPayViewModel
    /**
     * Adapter over the shared AppConfig.mCountryList, so a refresh of that list in the countryList
     * observer shows up through notifyDataSetChanged.
     */
    private var countryAdapter: CountryCodeAdapter2? = null
    /**
     * Set once FPX banks have been loaded and shown, so later FPX clicks reuse the list instead of
     * fetching again.
     */
    private var fpxListVisible = false
    private var bankAdapter: FpxBankAdapter? = null
    private var addonAdapter: FpxBankRecyclerAdapter? = null
    /**
     * The FPX bank used for payment, from either the spinner or the horizontal list. While FPX is
     * checked, a null value fails validation.
     */
    private var selectedBank: FpxDataList? = null
    private var selectedWallet: RmEwallet? = null
    /**
     * Cleared by onBankSelected just before it resets the spinner to its placeholder. The spinner
     * listener then keeps the list-picked bank and sets the flag back to true.
     */
    private var bankSelectionActive = true
    private var selectedCountry: CountryCodeList? = null
    /**
     * When true, onResume asks for the payment status. It is cleared when the wallet picker
     * returns.
     */
    private var walletPickerPending = false
    private var paymentFailed = false

    /**
     * Spinner data for FPX banks. Index 0 is always the placeholder from addDefaultBank, and
     * available banks are appended after it.
     */
    private val bankList: ArrayList<FpxDataList> = arrayListOf()
    /**
     * Data for the horizontal bank list. It holds the real banks without the placeholder, and
     * updateAddonList only appends to it.
     */
    private val addonList: ArrayList<FpxDataList> = arrayListOf()
    /**
     * Price summary rows (title and "RM" value) rebuilt by the plansWithAddons observer. They are
     * also stored on registrationData.
     */
    private val paymentDetails: ArrayList<PaymentDetails> = arrayListOf()

    /**
     * Set by cardTypeSelected to "VISA" or "MASTER" and sent as PaymentInfo.cardType. It stays
     * empty until the formatter reports a type.
     */
    private var cardType = ""
    private var registrationData: SIMRegistrationData = SIMRegistrationData()
    private var createOrderResponse: ResponseCreateOrder = ResponseCreateOrder()

    /**
     * Request codes that tell onActivityResult whether a result came from the order confirmation
     * screen or from the wallet picker.
     */
    private val orderConfirmationRequestCode = 852
    private val walletRequestCode = 853

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBuyPlanPaymentSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The toast and setupViews run before the listeners below are attached. As a result, the
        // default referral code set during setup does not fire the referral watcher.
        showToast(getString(R.string.toast_payment_info))
        setupViews()

        // While the soft keyboard is showing, the bottom bar is hidden and the price panel is
        // collapsed.
        KeyboardVisibilityHelper.observe(this) { isVisible: Boolean ->
            handleKeyboardVisibility(isVisible)
        }

        binding.bankSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 is the "select bank" placeholder. Choosing it hides the bank details
                // and clears the bank, unless the reset came from onBankSelected, in which case
                // the list-picked bank is kept and the flag is restored.
                if (position == 0) {
                    binding.bankDetailsContainer.visibility = View.GONE
                    if (bankSelectionActive) {
                        selectedBank = null
                    } else {
                        bankSelectionActive = true
                    }
                } else {
                    binding.bankDetailsContainer.visibility = View.VISIBLE
                    // A spinner pick replaces any bank picked in the horizontal list, so that
                    // list's highlight is cleared to keep just one visible choice.
                    selectedBank = bankList[position]
                    addonAdapter?.clearSelection()
                }
                validatePaymentForm(false)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }

        binding.countrySpinner.onItemSelectedListener =
            object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The spinner positions map one-to-one onto AppConfig.mCountryList, and each
                    // entry is cast to CountryCodeList.
                    selectedCountry = AppConfig.mCountryList[position] as CountryCodeList
                    validatePaymentForm(false)
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {}
            }

        binding.referralCodeInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            // Any edit drops a previously verified referral code and restores the Verify button.
            // The button style then follows the new length, with 6 or more trimmed characters
            // getting the filled style.
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                resetReferralCode()
                validateReferralCode(false)
            }

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /**
     * When the keyboard appears, the bottom bar is hidden and the price panel is collapsed. When
     * it hides, only the bottom bar comes back; the panel stays collapsed.
     */
    private fun handleKeyboardVisibility(isVisible: Boolean) {
        if (isVisible) {
            binding.bottomLayout.visibility = View.GONE
            collapseAddons()
        } else {
            binding.bottomLayout.visibility = View.VISIBLE
        }
    }

    /**
     * The horizontal list is shown only when the converted list has items. Items are appended, so
     * the caller must not pass the same banks twice.
     */
    private fun updateAddonList(items: List<FpxDataList>) {
        val collection = toSafeList(items) as Collection<FpxDataList>?
        if (!collection.isNullOrEmpty()) {
            addonList.addAll(toSafeList(items) as Collection<FpxDataList>)
            addonAdapter?.notifyDataSetChanged()
            binding.addonRecyclerView.visibility = View.VISIBLE
        } else {
            binding.addonRecyclerView.visibility = View.GONE
        }
    }

    /**
     * The referral section is hidden only when a plan is present and its referralApplicable is
     * false. With no plan it is shown. A null referralApplicable throws on !!, and the catch
     * leaves the visibility unchanged.
     */
    private fun updateReferralVisibility() {
        try {
            if (registrationData.planDetail != null && !registrationData.planDetail?.referralApplicable!!) {
                binding.referralSection.visibility = View.GONE
            } else {
                binding.referralSection.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Shows the verified state: a Remove label and a success icon, with the button disabled so the
     * same code is not verified again. An edit to the field re-enables it through
     * resetReferralCode.
     */
    private fun showReferralApplied() {
        binding.referralCodeInput.clearFocus()
        binding.referralButton.text = getString(R.string.action_remove)
        binding.referralButton.setBackgroundResource(R.drawable.background_orange_rect_stroke)
        binding.referralButton.setTextColor(ContextCompat.getColor(this, R.color.orange_red))
        binding.referralStatusIcon.visibility = View.VISIBLE
        binding.referralStatusIcon.setImageResource(R.drawable.ic_success_verification)
        binding.referralButton.isEnabled = false
    }

    /**
     * Clears the verified code on registrationData, so submitPayment and the pay-click dialog
     * treat the referral as not yet verified.
     */
    private fun resetReferralCode() {
        registrationData.selectedReferralCode = ""
        binding.referralButton.text = getString(R.string.action_verify2)
        binding.referralButton.setBackgroundResource(R.drawable.background_orange_rect_stroke)
        binding.referralButton.setTextColor(ContextCompat.getColor(this, R.color.orange_red))
        binding.referralStatusIcon.visibility = View.GONE
        binding.referralErrorText.visibility = View.GONE
        binding.referralButton.isEnabled = true
    }

    private fun collapseAddons() {
        binding.addonListContainer.visibility = View.GONE
        // The toggle's label is underlined HTML text built from the string resource.
        binding.addonsToggle.text = AppUtils.fromHtml("<u>${getString(R.string.msg_hide_panel)}</u>")
    }

    private fun expandAddons() {
        binding.addonListContainer.visibility = View.VISIBLE
        binding.addonsToggle.text = AppUtils.fromHtml("<u>${getString(R.string.msg_view_panel)}</u>")
        val params = binding.addonListContainer.layoutParams
        // With more than 4 price rows, the panel height is capped at the width_sheet dimension;
        // otherwise it wraps its content.
        if (paymentDetails.size > 4) {
            params.height = resources.getDimension(R.dimen.width_sheet).toInt()
        } else {
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }

    /**
     * Expects "MM/YY" (5 characters). Anything empty or of another length is invalid. The year is
     * expanded to "20YY" and compared at month granularity.
     */
    fun isExpiryDateInvalid(expiryDate: String): Boolean {
        if (!TextUtils.isEmpty(expiryDate) && expiryDate.length == 5) {
            val month = expiryDate.substring(0, 2)
            val year = expiryDate.substring(3, 5)
            val fullYear = "20$year"
            val formattedDate = "$month/$fullYear"

            try {
                // SimpleDateFormat is lenient by default, so a month of 13 still parses. For
                // example, "13/99" becomes "13/2099", which rolls into January of the next year,
                // lies after now, and is then rejected by the month > 12 check below.
                val sdf = SimpleDateFormat("MM/yyyy", Locale.getDefault())
                val date = sdf.parse(formattedDate)
                val currentDate = DateFormatter.format(System.currentTimeMillis(), "MM/yyyy")

                // An expiry in the current month is accepted even though the parsed date (the
                // first of that month) is not after now.
                if (formattedDate.equals(currentDate, true)) {
                    return false
                } else if (!date.after(Date())) {
                    return true
                } else {
                    // A month of "00" rolls back to December of the year before. If that still
                    // lies in the future, this check rejects it.
                    if (month == "00") {
                        return true
                    }
                    if (TextUtils.isDigitsOnly(month) && month.toInt() > 12) {
                        return true
                    }
                }
            } catch (e: Exception) {
                // A parse failure (for example, non-digit characters) is reported and treated as
                // invalid.
                reportError(e, BuyPlanPaymentSelectionActivity::class.java.simpleName, "")
                return true
            }
            return false
        } else {
            return true
        }
    }

    /**
     * A code is accepted only when it has at least 6 characters after trimming. The result only
     * switches the Verify button between outline and filled styles; the button's enabled state is
     * not changed here.
     */
    private fun validateReferralCode(showValidation: Boolean): Boolean {
        if (TextUtils.isEmpty(binding.referralCodeInput.text.toString().trim()) || binding.referralCodeInput.text.toString()
                .trim().length < 6
        ) {
            binding.referralButton.setBackgroundResource(R.drawable.background_orange_rect_stroke)
            binding.referralButton.setTextColor(ContextCompat.getColor(this, R.color.orange_red))

            if (showValidation) {
                AppUtils.showSnackbar(binding.snackbarAnchor, getString(R.string.msg_invalid_svc2))
            }
            return false
        } else {
            binding.referralButton.setBackgroundResource(R.drawable.background_orange_rect)
            binding.referralButton.setTextColor(Color.WHITE)
            return true
        }
    }

    /**
     * Checks run in a fixed order and the first failure wins: payment method, then card name,
     * number, expiry and CVV, then FPX bank. Each failure disables the pay button and returns
     * false. showValidation only decides whether that failure is also shown in a snackbar.
     */
    private fun validatePaymentForm(showValidation: Boolean): Boolean {
        // The three radios are managed by hand, so having none checked is a reachable state here.
        if (!binding.cardRadio.isChecked && !binding.fpxRadio.isChecked && !binding.ewalletRadio.isChecked) {
            if (showValidation) {
                AppUtils.showSnackbar(
                    binding.snackbarAnchor,
                    getString(R.string.msg_no_payment_method_sel)
                )
            }
            setPayButtonDisabled()
            return false
        }

        if (binding.cardRadio.isChecked) {
            if (TextUtils.isEmpty(binding.nameOnCardInput.text.toString().trim())) {
                if (showValidation) {
                    AppUtils.showSnackbar(binding.snackbarAnchor, getString(R.string.msg_name_blank))
                }
                setPayButtonDisabled()
                return false
            }

            if (TextUtils.isEmpty(binding.cardNumberInput.text.toString().trim())) {
                if (showValidation) {
                    AppUtils.showSnackbar(
                        binding.snackbarAnchor,
                        getString(R.string.msg_card_number_blank)
                    )
                }
                setPayButtonDisabled()
                return false
            } else if (getCardNumber().length != 16) {
                if (showValidation) {
                    AppUtils.showSnackbar(
                        binding.snackbarAnchor,
                        getString(R.string.msg_invalid_card_number)
                    )
                }
                setPayButtonDisabled()
                return false
            } else if (!CardValidator.isValidCardNumber(getCardNumber())) {
                if (showValidation) {
                    AppUtils.showSnackbar(
                        binding.snackbarAnchor,
                        getString(R.string.msg_invalid_card_number)
                    )
                }
                setPayButtonDisabled()
                return false
            } else if (!TextUtils.isDigitsOnly(getCardNumber())) {
                if (showValidation) {
                    AppUtils.showSnackbar(
                        binding.snackbarAnchor,
                        getString(R.string.msg_invalid_card_number)
                    )
                }
                setPayButtonDisabled()
                return false
            }

            if (TextUtils.isEmpty(binding.expiryInput.text.toString().trim())) {
                if (showValidation) {
                    AppUtils.showSnackbar(
                        binding.snackbarAnchor,
                        getString(R.string.msg_expiry_date_blank)
                    )
                }
                setPayButtonDisabled()
                return false
            } else if (isExpiryDateInvalid(binding.expiryInput.text.toString())) {
                if (showValidation) {
                    AppUtils.showSnackbar(
                        binding.snackbarAnchor,
                        getString(R.string.msg_expiry_date_invalid)
                    )
                }
                setPayButtonDisabled()
                return false
            }

            // The empty check uses trimmed text, but the length check uses the raw text. For
            // example, "12 " passes both checks with length 3.
            if (TextUtils.isEmpty(binding.cvvInput.text.toString().trim()) || binding.cvvInput.text.toString().length < 3) {
                if (showValidation) {
                    AppUtils.showSnackbar(binding.snackbarAnchor, getString(R.string.msg_svc_blank))
                }
                setPayButtonDisabled()
                return false
            }
        }


        // E-wallet payment has no extra check here; a checked e-wallet radio alone enables the pay
        // button.
        if (binding.fpxRadio.isChecked && selectedBank == null) {
            if (showValidation) {
                AppUtils.showSnackbar(
                    binding.snackbarAnchor,
                    getString(R.string.msg_no_fpx_bank_selected)
                )
            }
            setPayButtonDisabled()
            return false
        }

        setPayButtonEnabled()
        return true
    }

    /**
     * The order matters. Intent extras must be read before bindPlanDetails and
     * updateReferralVisibility, which read registrationData. The placeholder bank must be added
     * before any FPX fetch appends banks. Observers are registered before requestSimOrder so its
     * response is handled.
     */
    private fun setupViews() {
        binding.toolbar.title.text = getString(R.string.title_payment_method)
        binding.toolbar.backLayout.visibility = View.VISIBLE
        binding.toolbar.backIcon.setImageResource(R.drawable.ic_arrow_back_white)

        binding.toolbar.backLayout.setOnClickListener(this)
        binding.cardRadio.setOnClickListener(this)
        binding.fpxRadio.setOnClickListener(this)
        binding.ewalletRadio.setOnClickListener(this)
        binding.bankSpinnerContainer.setOnClickListener(this)
        binding.countrySpinnerContainer.setOnClickListener(this)
        binding.saveCardCheckBox.setOnClickListener(this)
        binding.autoSubscribeCheckBox.setOnClickListener(this)
        binding.addonsToggle.setOnClickListener(this)
        binding.payButton.setOnClickListener(this)
        binding.referralButton.setOnClickListener(this)
        binding.ewalletLogo.setOnClickListener(this)

        // The featureFlagView is shown only when FeatureFlags reports enabled.
        if (FeatureFlags.isEnabled()) {
            binding.featureFlagView.visibility = View.VISIBLE
        } else {
            binding.featureFlagView.visibility = View.GONE
        }

        readIntentExtras()
        setPayButtonDisabled()
        bindPlanDetails()
        updateReferralVisibility()

        // The referral watcher is attached in onCreate after this method returns, so this setText
        // does not reset anything. That is why validateReferralCode is called explicitly next.
        binding.referralCodeInput.setText(AppConfig.defaultReferralCode)

        validateReferralCode(false)

        // The card number and expiry formatters report back through onBankSelected-style callbacks
        // on this activity (cardTypeSelected for the card type), which drive validation and the
        // card icon.
        binding.cardNumberInput.addTextChangedListener(CardNumberFormatter(this))
        binding.expiryInput.addTextChangedListener(ExpiryDateFormatter(this))

        binding.nameOnCardInput.addTextChangedListener(this)
        binding.cvvInput.addTextChangedListener(this)

        val countries = AppConfig.mCountryList
        countryAdapter = CountryCodeAdapter2(this, countries)
        binding.countrySpinner.adapter = countryAdapter
        // The two flags passed here are interpreted by CountryCodeAdapter2.
        countryAdapter?.notifyDataSetChanged(false, true)

        bankAdapter = FpxBankAdapter(this, bankList)
        binding.bankSpinner.adapter = bankAdapter
        addDefaultBank()

        // The horizontal list uses addonList and passes this activity as its PaymentSheetListener,
        // so picks arrive in onBankSelected.
        binding.addonRecyclerView.layoutManager =
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        addonAdapter = FpxBankRecyclerAdapter(this, addonList, this)
        binding.addonRecyclerView.adapter = addonAdapter

        viewModel = createViewModel()
        observeViewModel()
        requestSimOrder()

    }

    /**
     * Callback from FpxBankRecyclerAdapter. isValid is ignored, and only the form is re-validated.
     */
    override fun addonSelected(isValid: Boolean) {
        validatePaymentForm(false)
    }

    /**
     * Callback from FpxBankRecyclerAdapter. It hides the card-type icon and re-validates.
     */
    override fun addonDeselected() {
        binding.cardTypeIcon.visibility = View.GONE
        validatePaymentForm(false)
    }

    private fun observeViewModel() {
        // While loading, the screen shows progress and blocks interaction, and it unblocks when
        // loading ends. A null value is ignored.
        viewModel.isLoading.observe(this) {
            it?.let {
                if (it) {
                    showProgress()
                    disableUserInteraction()
                } else {
                    hideProgress()
                    enableUserInteraction()
                }
            }
        }
        viewModel.errorBody.observe(this) {
            it?.let {
                // The error payload selects one of three paths: a payment-failed dialog, an inline
                // referral error, or a generic dialog.
                if (it.isYosPaymentFailed) {
                    showToast(getString(R.string.msg_payment_fail2))
                    paymentFailed = true

                    //Display error dialog that payment has failed
                    val dialog = AlertDialogBuilder(this)
                    dialog.setTitle(getString(R.string.title_order_failed))
                    dialog.setMessage(getString(R.string.msg_nav_back))
                    dialog.setPositiveLabel(getString(R.string.action_ok))
                    dialog.show()
                } else if (it.isInValidReferralCode) {
                    // Only the error code "MYOS205" adds the extra toast. Every invalid-referral
                    // error shows its message under the field and re-enables the button.
                    if (it.errorCode.equals("MYOS205", true)) {
                        showToast(getString(R.string.msg_invalid_svc))
                    }
                    showReferralMessage(it.displayErrorMessage)
                } else {
                    //Display error from error object
                    val dialog = AlertDialogBuilder(this)
                    dialog.setTitle(getString(R.string.title_order_failed))
                    dialog.setMessage(it.displayErrorMessage)
                    dialog.setPositiveLabel(getString(R.string.action_ok))
                    dialog.setOnPositiveClick {
                        // Only for codes that GeneralUtils.isExpiredCode accepts does OK close
                        // this screen with RESULT_OK. Other errors just dismiss the dialog.
                        if (GeneralUtils.isExpiredCode(it.errorCode)) {
                            setResult(RESULT_OK)
                            finish()
                        }
                    }
                    dialog.show()
                }
            }
        }
        viewModel.exception.observe(this) {
            it?.let {
                handleError(it)
            }
        }
        viewModel.messageEvent.observe(this) {
            it?.let {
                reportError(it.throwable, BuyPlanPaymentSelectionActivity::class.java.simpleName, it.message)
            }
        }
        viewModel.paymentRetryEvent.observe(this) {
            it?.let {
                onPaymentRetry()
            }
        }
        viewModel.countryList.observe(this) {
            it?.let {
                // A non-empty response replaces the shared global country list in place. The
                // adapter, which holds that same list, is refreshed, and the previous or default
                // country is reselected.
                if (it.countryCodeList != null && !it.countryCodeList.isEmpty()) {
                    AppConfig.mCountryList.clear()
                    AppConfig.mCountryList.addAll(it.countryCodeList!!)
                    countryAdapter?.notifyDataSetChanged()
                    selectDefaultCountry()
                    binding.countryContainer.visibility = View.VISIBLE
                }
            }
        }
        viewModel.fpxBankList.observe(this) {
            it?.let {
                handleFpxBankList(it)
            }
        }

        // The order details and registrationData are passed to BuyPlanOrderConfirmationActivity.
        // Its OK result is handled in onActivityResult under orderConfirmationRequestCode.
        viewModel.createOrderResult.observe(this) {
            it?.let {
                registrationData.portInResponseMsgList = it.portInResponseMsgList
                // The registration-success toast appears only when no referral code has been
                // verified.
                if (TextUtils.isEmpty(registrationData.selectedReferralCode)) {
                    showToast(getString(R.string.msg_registration_success))
                }
                startActivityForResult(
                    Intent(this, BuyPlanOrderConfirmationActivity::class.java)
                        .putExtra("yos_sim_order_details", it)
                        .putExtra("sim_registration_data", registrationData),
                    orderConfirmationRequestCode
                )
            }
        }
        // Any non-null status is treated as success. The stored "ga_client_id" preference is
        // removed, and the screen closes with RESULT_OK.
        viewModel.paymentStatus.observe(this) {
            it?.let {
                showToast(getString(R.string.msg_payment_success))
                PrefUtils.remove(this, "ga_client_id")
                setResult(RESULT_OK)
                finish()
            }
        }
        // Rows are built per plan detail: its pricing components, then an SST row and a rounding
        // row. For example, one plan with 2 components gives 4 rows.
        viewModel.plansWithAddons.observe(this) {
            it?.let {
                paymentDetails.clear()
                if (it.planDetails != null && !it.planDetails!!.isEmpty()) {
                    for (pricingComponent in it.planDetails!!) {
                        if (pricingComponent.pricingComponentList != null && !pricingComponent.pricingComponentList!!.isEmpty()) {
                            // Add pricing components to payment details.
                            for (c in pricingComponent.pricingComponentList!!) {
                                paymentDetails.add(
                                    PaymentDetails(
                                        c.pricingComponentName,
                                        "RM " + c.pricingComponentValue
                                    )
                                )
                            }
                        }

                        // The total is overwritten on each pass of the loop, so with several plan
                        // details the last one's total with SST is shown and paid.
                        registrationData.planDetail?.totalAmount =
                            pricingComponent.totalAmountWithSST
                        binding.totalAmountText.text = registrationData.planDetail?.totalAmount
                        paymentDetails.add(
                            PaymentDetails(
                                getString(R.string.label_sst),
                                "RM " + pricingComponent.totalSST
                            )
                        )
                        paymentDetails.add(
                            PaymentDetails(
                                getString(R.string.label_adjustment),
                                "RM " + pricingComponent.roundingAdjustment
                            )
                        )
                    }
                    // Storing and rendering the rows happen only when planDetails is non-empty.
                    // Otherwise the list stays cleared and the views from the previous render are
                    // left in place.
                    registrationData.paymentDetails = paymentDetails

                    renderPaymentDetailViews()
                }

                if (paymentDetails.isNotEmpty()) {
                    binding.addonsToggle.visibility = View.VISIBLE
                } else {
                    binding.addonsToggle.visibility = View.GONE
                }
            }
        }
        viewModel.referralResult.observe(this) {
            it?.let {
                // A true status stores the trimmed field text as the verified code. A false status
                // changes nothing here, and errors arrive through errorBody instead.
                if (it.status!!) {
                    registrationData.selectedReferralCode =
                        binding.referralCodeInput.text.toString().trim()
                    showToast(getString(R.string.msg_referral_verified))
                    showReferralApplied()
                }
            }
        }
    }

    /**
     * Builds the request only from the checked method. The fields of the other methods are left
     * unset, while process name and total amount are always set.
     */
    private fun submitPayment() {
        val paymentInfo = PaymentInfo()
        paymentInfo.processName = "NEW_YOS_ORDER"
        paymentInfo.totalAmount = registrationData.planDetail?.totalAmount

        if (binding.cardRadio.isChecked) {
            paymentInfo.cardCVV = binding.cvvInput.text.toString().trim()

            // Splits "MM/YY" into month "MM" and year "20YY". If the text is too short, the
            // exception is swallowed and month and year stay unset.
            try {
                paymentInfo.cardExpiryMonth = binding.expiryInput.text.toString().substring(0, 2)
                paymentInfo.cardExpiryYear = "20" + binding.expiryInput.text.toString().substring(3, 5)
            } catch (e: Exception) {
                e.printStackTrace()
            }

            paymentInfo.cardNumber = getCardNumber()
            paymentInfo.cardType = cardType
            paymentInfo.nameOnCard = binding.nameOnCardInput.text.toString().trim()
            paymentInfo.saveMyCard = binding.saveCardCheckBox.isChecked
            paymentInfo.autoSubscribe = binding.autoSubscribeCheckBox.isChecked
            paymentInfo.paymentMethod = "CREDIT_CARD"
            registrationData.displayPaymentMethod = getString(R.string.label_credit_card)
        } else if (binding.fpxRadio.isChecked) {
            paymentInfo.bankCode = selectedBank?.bankCode
            paymentInfo.bankName = selectedBank?.bankName
            paymentInfo.paymentMethod = "FPX"
            registrationData.displayPaymentMethod = "FPX"
        } else if (binding.ewalletRadio.isChecked) {
            // These fields come from the wallet last returned by the picker; if none was picked,
            // they are null.
            paymentInfo.ewalletType = selectedWallet?.eWalletMethodCode
            paymentInfo.paymentMethod = "REVENUE_M_YOS"
            registrationData.displayPaymentMethod = selectedWallet?.eWalletMethodName
        }

        registrationData.paymentInfo = paymentInfo

        if (AppUtils.isNetworkAvailable(this)) {
            // isESimSelectedByUser decides which order call is made. Both calls receive the same
            // registrationData carrying this paymentInfo.
            if (registrationData.isESimSelectedByUser) {
                viewModel.createEsimOrder(registrationData)
            } else {
                viewModel.createSimOrder(registrationData)
            }
        } else {
            AppUtils.showNoInternet(this, false)
        }
    }

    /**
     * Called once from setupViews. Like the other request helpers below, it calls the view model
     * only when a network is available and otherwise shows the no-internet message.
     */
    private fun requestSimOrder() {
        if (AppUtils.isNetworkAvailable(this)) {
            viewModel.createOrder(registrationData)
        } else {
            AppUtils.showNoInternet(this, false)
        }
    }

    private fun requestCountryList() {
        if (AppUtils.isNetworkAvailable(this)) {
            viewModel.fetchCountryList()
        } else {
            AppUtils.showNoInternet(this, false)
        }
    }

    private fun requestFpxBanks() {
        if (AppUtils.isNetworkAvailable(this)) {
            viewModel.fetchFpxBanks()
        } else {
            AppUtils.showNoInternet(this, false)
        }
    }

    private fun requestPaymentStatus() {
        if (AppUtils.isNetworkAvailable(this)) {
            // Uses createOrderResponse's order number converted to a string, including the "null"
            // text if it has none.
            viewModel.fetchPaymentStatus(createOrderResponse.orderNumber.toString())
        } else {
            AppUtils.showNoInternet(this, false)
        }
    }

    private fun verifyReferralCode(referralCode: String) {
        if (AppUtils.isNetworkAvailable(this)) {
            viewModel.verifyReferralCode(registrationData, referralCode)
        } else {
            AppUtils.showNoInternet(this, false)
        }
    }

    private fun createViewModel(): ConfirmAndPayViewModel {
        return ViewModelProvider(this)[ConfirmAndPayViewModel::class.java]
    }

    /**
     * The radios are made mutually exclusive by hand: checking card unchecks the others and greys
     * them out. Unchecking card only hides its own parts.
     */
    private fun updateCardPaymentVisibility() {
        if (binding.cardRadio.isChecked) {
            binding.fpxRadio.isChecked = false
            binding.ewalletRadio.isChecked = false

            binding.fpxRadio.setTextColor(ContextCompat.getColor(this, R.color.gray_666666))
            binding.ewalletRadio.setTextColor(ContextCompat.getColor(this, R.color.gray_666666))
            binding.cardRadio.setTextColor(Color.BLACK)
            binding.fpxBankContainer.visibility = View.GONE

            binding.expandArrow.visibility = View.VISIBLE
            binding.expandArrow.setImageResource(R.drawable.ic_chevron_up)
            binding.ewalletLogo.visibility = View.GONE
            // When countries are already cached, the list is shown and the default is selected.
            // Otherwise they are fetched, and the countryList observer shows the container once
            // data arrives.
            if (!AppConfig.mCountryList.isNullOrEmpty()) {
                binding.countryContainer.visibility = View.VISIBLE
                selectDefaultCountry()
            } else {
                requestCountryList()
            }
        } else {
            binding.countryContainer.visibility = View.GONE
            binding.expandArrow.visibility = View.GONE
            binding.cardRadio.setTextColor(ContextCompat.getColor(this, R.color.gray_666666))
        }
    }

    /**
     * Only the styling changes; the click stays active, and the pay click re-validates before
     * submitting.
     */
    private fun setPayButtonDisabled() {
        binding.payButton.setBackgroundResource(R.drawable.background_orange_rect_stroke)
        binding.payButtonText.setTextColor(ContextCompat.getColor(this, R.color.orange_red))
    }

    private fun setPayButtonEnabled() {
        binding.payButton.setBackgroundResource(R.drawable.background_orange_rect)
        binding.payButtonText.setTextColor(Color.WHITE)
    }

    private fun updateFpxSelection() {
        if (binding.fpxRadio.isChecked) {
            binding.cardRadio.isChecked = false
            binding.ewalletRadio.isChecked = false

            binding.cardRadio.setTextColor(ContextCompat.getColor(this, R.color.gray_666666))
            binding.fpxRadio.setTextColor(Color.BLACK)
            binding.ewalletRadio.setTextColor(ContextCompat.getColor(this, R.color.gray_666666))
            binding.countryContainer.visibility = View.GONE
            binding.ewalletLogo.visibility = View.GONE
            binding.expandArrow.visibility = View.VISIBLE
            binding.expandArrow.setImageResource(R.drawable.ic_arrow_down)

            // After the first successful load, the bank container is just shown again. Until then,
            // each FPX selection requests the list.
            if (fpxListVisible) {
                binding.fpxBankContainer.visibility = View.VISIBLE
            } else {
                requestFpxBanks()
            }
        } else {
            binding.fpxBankContainer.visibility = View.GONE
            binding.expandArrow.visibility = View.GONE
            binding.fpxRadio.setTextColor(ContextCompat.getColor(this, R.color.gray_666666))
        }
    }

    /**
     * Strips dashes if any are present, otherwise strips spaces. For example, "1234 5678 9012
     * 3456" becomes 16 digits. Text with neither separator gives "", and text with both keeps its
     * spaces.
     */
    private fun getCardNumber(): String {
        return if (binding.cardNumberInput.text.toString().contains("-")) {
            binding.cardNumberInput.text.toString().replace("-", "")
                .trim()
        } else if (binding.cardNumberInput.text.toString().contains(" ")) {
            binding.cardNumberInput.text.toString().replace(" ", "")
                .trim()
        } else {
            ""
        }
    }

    /**
     * If the extra is missing or cannot be read, registrationData stays the empty default, and
     * later steps read null plan details from it.
     */
    private fun readIntentExtras() {
        intent?.let {
            try {
                if (it.hasExtra("sim_registration_data")) {
                    registrationData =
                        it.getParcelableExtra<SIMRegistrationData>("sim_registration_data")!!
                }
            } catch (ex: Exception) {
                ex.printStackTrace()
            }
        }
    }

    private fun showReferralMessage(referralMessage: String?) {
        binding.referralErrorText.text = referralMessage
        binding.referralErrorText.visibility = View.VISIBLE
        binding.referralButton.isEnabled = true
    }

    /**
     * Targets the country already selected, otherwise the code "MY", and picks the first
     * case-insensitive match. Setting the selection fires the country spinner listener, which
     * updates selectedCountry. With no match, the spinner is left as it is.
     */
    private fun selectDefaultCountry() {
        val countryCode =
            if (selectedCountry != null) selectedCountry?.countryCode.toString() else "MY"
        if (!AppConfig.mCountryList.isNullOrEmpty()) {
            for (i in AppConfig.mCountryList.indices) {
                if ((AppConfig.mCountryList[i] as CountryCodeList).countryCode.equals(countryCode, true)) {
                    binding.countrySpinner.setSelection(i)
                    return
                }
            }
        }
    }

    /**
     * The placeholder at index 0 has an empty bank code and is marked available. The spinner's
     * position-0 handling and the bankList.size > 1 check both depend on it.
     */
    private fun addDefaultBank() {
        val defaultBank = FpxDataList()
        defaultBank.available = true
        defaultBank.bankCode = ""
        defaultBank.bankName = getString(R.string.label_select_bank)
        bankList.add(defaultBank)
        bankAdapter?.notifyDataSetChanged()
    }

    private fun bindPlanDetails() {
        binding.planNameText.text = registrationData.planDetail?.displayName
        // Only a planType equal to "POSTPAID" (any case) shows the postpaid label. Any other
        // value, including null, shows prepaid.
        if (registrationData.planDetail?.planType.equals("POSTPAID", true)) {
            binding.planTypeText.text = getString(R.string.label_postpaid)
        } else {
            binding.planTypeText.text = getString(R.string.label_prepaid)
        }
        Glide.with(this).load(registrationData.responseGetAppCategory?.categoryImageUrl)
            .apply(RequestOptions().placeholder(R.drawable.airasia).error(R.drawable.airasia))
            .into(binding.planImage)
    }

    /**
     * Removes the old rows first so a re-render does not duplicate them, then inflates one summary
     * row per payment detail in list order.
     */
    private fun renderPaymentDetailViews() {
        binding.paymentDetailsContainer.removeAllViews()

        val layoutInflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        for (i in paymentDetails.indices) {
            val view = layoutInflater.inflate(R.layout.payment_summary_item_layout, null)

            val titleText = view.findViewById<AppCompatTextView>(R.id.summaryLabel)
            val valueText = view.findViewById<AppCompatTextView>(R.id.summaryValue)
            val containerLayout = view.findViewById<LinearLayout>(R.id.summaryLayout)

            containerLayout.visibility = View.VISIBLE

            titleText.text = paymentDetails[i].paymentTitle
            valueText.text = paymentDetails[i].paymentValue
            valueText.setTextColor(ContextCompat.getColor(this, R.color.orange_red3))

            binding.paymentDetailsContainer.addView(view)
        }
    }

    /**
     * When the service is down with a message, a dialog is shown and FPX is unchecked and hidden.
     * Otherwise, available banks from every bank type are appended after the placeholder, and
     * unavailable ones are skipped.
     */
    private fun handleFpxBankList(fpxBankList: ResponseFPXBankList) {
        if (fpxBankList.fpxServiceDown && !TextUtils.isEmpty(fpxBankList.fpxServiceDownTimeMessage)) {
            val dialog = AlertDialogBuilder(this)
            dialog.setTitle(getString(R.string.title_order_failed))
            dialog.setMessage(fpxBankList.fpxServiceDownTimeMessage)
            dialog.setPositiveLabel(getString(R.string.action_ok))
            dialog.show()
            binding.fpxRadio.isChecked = false
            updateFpxSelection()
        } else if (fpxBankList.fpxBankTypeDetailList != null && !fpxBankList.fpxBankTypeDetailList!!.isEmpty()) {
            for (i in fpxBankList.fpxBankTypeDetailList!!.indices) {
                if (fpxBankList.fpxBankTypeDetailList!![i].fpxDataList != null && !fpxBankList.fpxBankTypeDetailList!![i].fpxDataList!!.isEmpty()) {
                    for (j in fpxBankList.fpxBankTypeDetailList!![i].fpxDataList!!.indices) {
                        if (fpxBankList.fpxBankTypeDetailList!![i].fpxDataList!![j].available
                        ) {
                            bankList.add(fpxBankList.fpxBankTypeDetailList!![i].fpxDataList!![j])
                        }
                    }
                }
            }

            // If no bank was available, only the placeholder remains. In that case fpxListVisible
            // stays false, so the next FPX click fetches again.
            if (bankList.size > 1) {
                binding.fpxBankContainer.visibility = View.VISIBLE
                fpxListVisible = true
                bankAdapter?.notifyDataSetChanged()
                // The banks after the placeholder at index 0 are passed, so the placeholder
                // can't be picked from the horizontal list.
                // updateAddonList appends to addonList and never clears it.
                updateAddonList(bankList.subList(1, bankList.size))
            }
        }
    }

    /**
     * Position 0 maps to VISA and position 1 to Mastercard. Other positions leave cardType and the
     * icon unchanged. Validation runs first and does not depend on cardType.
     */
    override fun cardTypeSelected(position: Int) {
        validatePaymentForm(false)
        if (position == 0) {
            binding.cardTypeIcon.visibility = View.VISIBLE
            binding.cardTypeIcon.setImageResource(R.drawable.ic_visa)
            cardType = "VISA"
        } else if (position == 1) {
            binding.cardTypeIcon.visibility = View.VISIBLE
            binding.cardTypeIcon.setImageResource(R.drawable.ic_mastercard)
            cardType = "MASTER"
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // A returned wallet replaces the current one. On cancel, the e-wallet radio is unchecked
        // only if no wallet was picked before, so an earlier choice survives.
        if (requestCode == walletRequestCode) {
            walletPickerPending = false
            if (resultCode == RESULT_OK && data != null && data.hasExtra("selected_wallet_type_data")) {
                val wallet =
                    data.getParcelableExtra<RmEwallet>("selected_wallet_type_data")
                wallet?.let {
                    selectedWallet = it
                    showToast(
                        String.format(
                            getString(R.string.buy_wallet_plan_payment_type),
                            it.eWalletMethodName
                        )
                    )
                }
            } else if (selectedWallet == null) {
                binding.ewalletRadio.isChecked = false
            }
            // Passing false refreshes the wallet UI without launching the picker again, which
            // would otherwise reopen it after every result.
            updateEWalletSelection(false)
            validatePaymentForm(false)
        } else if (requestCode == orderConfirmationRequestCode && resultCode == RESULT_OK) {
            hideProgress()
            enableUserInteraction()
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Checking e-wallet unchecks and greys the other methods and hides their sections. The logo
     * appears only once a wallet has been picked, and the picker opens only when
     * launchSelectionScreen is true.
     */
    private fun updateEWalletSelection(launchSelectionScreen: Boolean) {
        if (binding.ewalletRadio.isChecked) {
            binding.fpxRadio.isChecked = false
            binding.cardRadio.isChecked = false

            binding.ewalletRadio.setTextColor(Color.BLACK)
            binding.cardRadio.setTextColor(ContextCompat.getColor(this, R.color.gray_666666))
            binding.fpxRadio.setTextColor(ContextCompat.getColor(this, R.color.gray_666666))

            binding.fpxBankContainer.visibility = View.GONE
            binding.expandArrow.visibility = View.GONE
            binding.countryContainer.visibility = View.GONE

            if (selectedWallet != null) {
                binding.ewalletLogo.visibility = View.VISIBLE
                Glide.with(this).load(selectedWallet?.eWalletLogoUrl)
                    .apply(RequestOptions().placeholder(R.drawable.airasia).error(R.drawable.airasia))
                    .into(binding.ewalletLogo)
            }

            if (launchSelectionScreen) {
                val i = Intent(this, WalletsTypesPopupActivity::class.java)
                startActivityForResult(i, walletRequestCode)
            }
        } else {
            binding.ewalletRadio.setTextColor(ContextCompat.getColor(this, R.color.gray_666666))
            binding.ewalletLogo.visibility = View.GONE
        }
    }

    /**
     * The cancellation toast is shown after the default back handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        showToast(getString(R.string.msg_registration_canceled))
    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.setupHelpIcon(
            this,
            binding.toolbar.helpIcon
        )

        // The status is checked on resume only while walletPickerPending is set.
        if (walletPickerPending) {
            requestPaymentStatus()
        }
    }

    /**
     * Each radio handler refreshes its own section and then re-validates without a snackbar. The
     * pay button is the only path that validates with snackbars.
     */
    override fun onClick(view: View) {
        if (view == binding.toolbar.backLayout) {
            onBackPressed()
        } else if (view == binding.cardRadio) {
            if (binding.cardRadio.isChecked) {
                showToast(getString(R.string.msg_credit_card_sel))
            }
            updateCardPaymentVisibility()
            validatePaymentForm(false)
        } else if (view == binding.fpxRadio) {
            if (binding.fpxRadio.isChecked) {
                showToast(getString(R.string.msg_fpx_sel))
            }
            updateFpxSelection()
            validatePaymentForm(false)
        } else if (view == binding.bankSpinnerContainer) {
            binding.bankSpinner.performClick()
            validatePaymentForm(false)
        } else if (view == binding.countrySpinnerContainer) {
            binding.countrySpinner.performClick()
        } else if (view == binding.saveCardCheckBox) {
            // Auto-subscribe is offered only for postpaid plans with a saved card. In every other
            // case it is hidden and unchecked, so it is never submitted as true while hidden.
            if (binding.saveCardCheckBox.isChecked && registrationData.planDetail?.planType.equals(
                    "POSTPAID",
                    true
                )
            ) {
                binding.autoSubscribeCheckBox.visibility = View.VISIBLE
            } else {
                binding.autoSubscribeCheckBox.visibility = View.GONE
                binding.autoSubscribeCheckBox.isChecked = false
            }

            if (binding.saveCardCheckBox.isChecked) {
                showToast(getString(R.string.msg_save_card))
            }
        } else if (view == binding.autoSubscribeCheckBox) {
            if (binding.autoSubscribeCheckBox.isChecked) {
               showToast(getString(R.string.msg_auto_subscribe))
            }
        } else if (view == binding.payButton) {
            // Plans with a referralApplicable flag get one extra prompt: with an empty code, OK
            // submits; with an entered but unverified code, the positive button verifies and the
            // negative button submits without the code. In every other case, submission happens
            // directly.
            if (validatePaymentForm(true)) {
                if (registrationData.planDetail != null && registrationData.planDetail?.referralApplicable!!) {
                    //If referral code is blank or not verified, show popup before submitting.
                    val dialog = AlertDialogBuilder(this)
                    dialog.setTitle(getString(R.string.title_referral))
                    dialog.setCancelable(true)
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.setNegativeLabel(getString(R.string.action_cancel2))
                    if (TextUtils.isEmpty(binding.referralCodeInput.text.toString().trim())) {
                        dialog.setMessage(getString(R.string.msg_referral_question))
                        dialog.setPositiveLabel(getString(R.string.action_okay))
                        dialog.setOnPositiveClick {
                            submitPayment()
                        }
                        dialog.show()
                        return
                    } else if (!TextUtils.isEmpty(binding.referralCodeInput.text.toString()
                            .trim()) && TextUtils.isEmpty(registrationData.selectedReferralCode)
                    ) {
                        dialog.setMessage(getString(R.string.msg_remind_to_verify_svc))
                        dialog.setPositiveLabel(getString(R.string.action_verify2))
                        dialog.setOnPositiveClick {
                            verifyReferralCode(binding.referralCodeInput.text.toString().trim())
                        }
                        dialog.setOnNegativeClick {
                            submitPayment()
                        }
                        dialog.show()
                        return
                    }
                }
                submitPayment()
            }
        } else if (view == binding.referralButton) {
            if (validateReferralCode(true)) {
                // The code is sent for verification only when the plan accepts referrals.
                // Otherwise the user is told it does not apply.
                if (registrationData.planDetail != null && registrationData.planDetail?.referralApplicable!!) {
                    verifyReferralCode(binding.referralCodeInput.text.toString().trim())
                } else {
                    showToast(getString(R.string.msg_referral_not_applied))
                    showMessage(getString(R.string.msg_transaction_sucess))
                }
            }
        } else if (view == binding.addonsToggle) {
            // The panel's current visibility decides the toggle direction.
            if (binding.addonListContainer.visibility == View.GONE) {
                expandAddons()
            } else {
                collapseAddons()
            }
        } else if (view == binding.ewalletRadio) {
            if (binding.ewalletRadio.isChecked) {
                showToast(getString(R.string.msg_ewallet_sel))
            }
            updateEWalletSelection(true)
            validatePaymentForm(false)
        } else if (view == binding.ewalletLogo) {
            //Launch selection popup screen.
            val i = Intent(this, WalletsTypesPopupActivity::class.java)
            startActivityForResult(i, walletRequestCode)
        }
    }

    /**
     * A bank picked in the horizontal list becomes the payment bank. If the spinner shows a bank,
     * it is reset to the placeholder, and bankSelectionActive = false tells the spinner listener
     * to keep this pick.
     */
    override fun onBankSelected(fpxDataList: FpxDataList) {
        if (binding.bankSpinner.selectedItemPosition != 0) {
            bankSelectionActive = false
            binding.bankSpinner.setSelection(0)
        }
        selectedBank = fpxDataList
        validatePaymentForm(false)
    }

    /**
     * Fired by the name-on-card and CVV fields, so the pay button state follows typing.
     */
    override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
        validatePaymentForm(false)
    }

    override fun beforeTextChanged(text: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun afterTextChanged(text: Editable?) {

    }
}
