/*
 * Lets a plan buyer pick card, FPX bank or e-wallet payment, check the entries, optionally verify
 * a referral code, and submit a SIM or eSIM order with the chosen payment attached. The
 * registration data read from the intent supplies the price breakdown and the referral rules, and
 * submitOrder adds a PaymentInfo to it before sending. All network work goes through
 * ConfirmAndPayViewModel, and LiveData observers react to countries, banks, referral results,
 * order creation, payment status and errors. A created order opens
 * BuyPlanOrderConfirmationActivity; an OK result from that screen, or a successful payment status,
 * closes this screen with RESULT_OK. Every edit or selection reruns validatePaymentInput to
 * restyle the pay button, and tapping pay reruns it with error messages shown.
 */
package my.yes.myyes4g.activity.buyplan

import adapters.CountryCodeAdapter
import adapters.FpxBankAdapter
import adapters.PopularBankAdapter
import analytics.Analytics
import analytics.AnalyticsEvents
import analytics.AnalyticsKeys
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
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil3.load
import coil3.request.error
import coil3.request.placeholder
import config.AppConfig
import databinding.PaymentSelectionBinding
import dialogs.AlertDialogBuilder
import errors.TrackedException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale
import my.yes.myyes4g.activity.common.BaseActivity
import my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AccessibilityUtils
import my.yes.myyes4g.utils.CardValidator
import my.yes.myyes4g.utils.DateUtils
import my.yes.myyes4g.utils.FeatureFlags
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.utils.LoginGate
import my.yes.myyes4g.utils.ViewUtils
import my.yes.myyes4g.viewmodel.ConfirmAndPayViewModel
import my.yes.myyes4g.webservices.request.ytlservice.createorderwithpayment.PaymentInfo
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.createorderforsim.ResponseCreateOrder
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.CountryCodeList
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCountry
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FPXBankHelper
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import my.yes.yes4g.R
import watchers.CardNumberTextWatcher
import watchers.ExpiryDateTextWatcher

/**
 * The activity is its own click listener, popular-bank listener, card-type and expiry listener,
 * and TextWatcher for the name-on-card and CVV fields. Each of those callbacks ends in
 * validatePaymentInput, so the pay button style always reflects the current inputs.
 */
class BuyPlanPaymentSelectionActivity : BaseActivity(),
    View.OnClickListener,
    PopularBankAdapter.OnBankSelectedListener,
    CardNumberTextWatcher.CardTypeListener,
    ExpiryDateTextWatcher.ExpiryDateListener,
    TextWatcher {

    private lateinit var binding: PaymentSelectionBinding
    private lateinit var confirmAndPayViewModel: ConfirmAndPayViewModel
    /**
     * The adapters are created in setupViews. Any ?. call on them before that does nothing.
     */
    private var countryCodeAdapter: CountryCodeAdapter? = null
    private var fpxBankAdapter: FpxBankAdapter? = null
    private var popularBankAdapter: PopularBankAdapter? = null

    /**
     * These request codes let onActivityResult tell the order confirmation result apart from the
     * wallet picker result.
     */
    private val requestCreateOrder = 852
    private val requestWalletTypes = 853

    /**
     * onCardTypeDetected sets this to "VISA" or "MASTER". It is sent as paymentInfo.cardType and
     * reported as the payment method in analytics for card payments.
     */
    private var cardType = ""
    private var selectedCountry: CountryCodeList? = null
    private var selectedFpxBank: FpxDataList? = null
    private var selectedWallet: RmEwallet? = null
    /**
     * Works with onBankSelected. A false value means the next position-0 spinner event came from
     * resetting the spinner after a popular-bank tap, so selectedFpxBank must survive that event;
     * the spinner listener then sets the flag back to true.
     */
    private var spinnerFirstSelection = true
    /**
     * While this is true, onResume asks for the payment status of orderResponse's order number.
     * onActivityResult clears it whenever the wallet picker returns.
     */
    private var awaitingWalletResult = false
    private var paymentFailed = false
    /**
     * True once a bank list with at least one real bank has loaded. selectFpxPayment then shows
     * that list again instead of fetching it.
     */
    private var fpxBanksExpanded = false

    /**
     * loadRegistrationData replaces this with the intent extra. It carries the plan, pricing,
     * referral and payment data that go to the view model and to the confirmation screen.
     */
    private var registrationData = SIMRegistrationData()

    /**
     * Index 0 is always the placeholder added by addDefaultFpxBank, and bank spinner positions are
     * used directly as indexes into this list. Loaded banks are appended after the placeholder.
     */
    private val fpxBankList = ArrayList<FpxDataList>()
    private val paymentDetails = ArrayList<PaymentDetails>()
    /**
     * Holds the subset of banks shown in the horizontal popular-bank list. updatePopularBanks only
     * ever appends to it.
     */
    private val popularFpxBankList = ArrayList<FpxDataList>()
    /**
     * Only its orderNumber is read, by checkOrderStatus.
     */
    private var orderResponse = ResponseCreateOrder()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = PaymentSelectionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        logAnalyticsEvent(getString(R.string.buy_enter_payment_selection_screen))
        // setupViews writes the default referral code before the referral TextWatcher below is
        // attached. That write therefore does not clear verification, and setupViews styles the
        // verify button itself through validateReferralCode.
        setupViews()
        // While the keyboard is showing, the bottom bar and the price details are hidden. A null
        // visibility value counts as hidden.
        LoginGate.observeKeyboardVisibility(this@BuyPlanPaymentSelectionActivity) { visible: Boolean? ->
            onKeyboardVisibilityChanged(
                visible ?: false
            )
        }
        binding.bankSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Position 0 is the "select from all banks" placeholder entry
                if (position == 0) {
                    binding.selectedBankIndicator.visibility = View.GONE
                    // On position 0 there are two cases. If the user picked the placeholder, the
                    // bank is cleared. If onBankSelected has just reset the spinner (flag false),
                    // the popular bank it chose is kept and the flag is set back to true.
                    if (spinnerFirstSelection) {
                        selectedFpxBank = null
                    } else {
                        spinnerFirstSelection = true
                    }
                } else {
                    binding.selectedBankIndicator.visibility = View.VISIBLE
                    // Choosing a bank from the full list removes any popular-bank highlight, so
                    // only one choice appears selected and selectedFpxBank matches it.
                    selectedFpxBank = fpxBankList[position]
                    popularBankAdapter?.clearSelection()
                }
                validatePaymentInput(false)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        binding.countrySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position indexes the global AppConfig.mCountryList, which also backs the
                // country adapter.
                selectedCountry = AppConfig.mCountryList[position]
                validatePaymentInput(false)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) = Unit
        }
        binding.etReferralCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any edit drops an earlier verification and empties selectedReferralCode, so a
                // changed code must be verified again before it is sent. The verify button is then
                // restyled by the code's length.
                clearReferralVerification()
                validateReferralCode(false)
            }

            override fun afterTextChanged(s: Editable?) = Unit
        })
        // The system back gesture uses the same exit path as the toolbar back button, so the exit
        // event is logged before finish.
        onBackPressedDispatcher.addCallback(this) {
            handleBackPress()
        }
    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.makeStatusBarTransparent(this, binding.toolbar.toolbarLayout)
        // Returning to the screen with this flag set polls the payment status instead of waiting
        // for a LiveData push.
        if (awaitingWalletResult) {
            checkOrderStatus()
        }
    }

    private fun bindPlanDetails() {
        binding.tvPlanName.text = registrationData.planDetail?.displayName
        // planType is compared without regard to case. A null planType gives false here and falls
        // through to the prepaid label.
        if (registrationData.planDetail?.planType.equals("POSTPAID", true)) {
            binding.tvPlanType.text = getString(R.string.str_postpaid_plans)
        } else {
            binding.tvPlanType.text = getString(R.string.str_prepaid_plans)
        }
        binding.ivPlanTypeIcon.load(registrationData.responseGetAppCategory?.categoryImageUrl) {
            placeholder(R.drawable.ic_rr_info_placeholder)
            error(R.drawable.ic_rr_info_placeholder)
        }
    }

    /**
     * Rebuilds the price breakdown from the billing validation's pricing components, one "RM
     * value" row each, then appends SST. For example, two components give three rows: the two
     * components, then SST.
     */
    private fun populatePaymentDetails() {
        paymentDetails.clear()
        if (!registrationData.validateCustomerAndBillingAddress?.pricingComponentList.isNullOrEmpty()) {
            registrationData.validateCustomerAndBillingAddress?.pricingComponentList?.forEach { prices ->
                paymentDetails.add(
                    PaymentDetails(
                        prices.pricingComponentName,
                        "RM ${prices.pricingComponentValue}"
                    )
                )
            }
        }
        // The SST-inclusive total overwrites the plan's totalAmount. submitOrder and
        // buildAnalyticsParams read that field later, so this must run before any submission.
        registrationData.planDetail?.totalAmount = registrationData.validateCustomerAndBillingAddress?.totalAmountWithSST
        binding.tvTotalAmount.text = registrationData.planDetail?.totalAmount
        // The SST row is appended whether or not any pricing components exist, and it is always
        // the last row.
        paymentDetails.add(
            PaymentDetails(
                getString(R.string.str_sst),
                "RM ${registrationData.validateCustomerAndBillingAddress?.totalSST}"
            )
        )
        registrationData.paymentDetails = paymentDetails
        if (paymentDetails.isEmpty()) {
            binding.tvViewDetails.visibility = View.GONE
        } else {
            binding.tvViewDetails.visibility = View.VISIBLE
        }
        // Old rows are removed first, so calling this again does not duplicate the breakdown.
        binding.paymentDetailsContainer.removeAllViews()
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        for (index in paymentDetails.indices) {
            val view: View = inflater.inflate(R.layout.item_plan_payment_detail, null)
            val paymentTitle = view.findViewById<AppCompatTextView>(R.id.tvPaymentTitle)
            val paymentValue = view.findViewById<AppCompatTextView>(R.id.tvPaymentValue)
            view.findViewById<LinearLayout>(R.id.subPaymentLayout).visibility = View.VISIBLE
            paymentTitle.text = paymentDetails[index].paymentTitle
            paymentValue.text = paymentDetails[index].paymentValue
            paymentValue.setTextColor(ContextCompat.getColor(this, R.color.tertiary))
            binding.paymentDetailsContainer.addView(view)
        }
    }

    private fun handleFpxBankList(response: ResponseFPXBankList) {
        // When FPX is down and a downtime message is present, that message is shown and FPX is
        // switched off. selectFpxPayment then runs with the box unchecked, which hides the bank
        // list and logo and greys the label.
        if (response.fpxServiceDown && !TextUtils.isEmpty(response.fpxServiceDownTimeMessage)) {
            val dialog = AlertDialogBuilder(this@BuyPlanPaymentSelectionActivity).apply {
                setTitle(getString(R.string.app_name))
                setMessage(response.fpxServiceDownTimeMessage)
                setPositiveButton(getString(R.string.str_ok))
            }
            dialog.show()
            binding.cbFpx.isChecked = false
            selectFpxPayment()
            return
        }
        // Banks are appended after the placeholder, so a size above 1 means at least one real bank
        // arrived. For example, the placeholder plus three banks gives a size of 4. With no real
        // banks the layout stays hidden and fpxBanksExpanded stays false, so the next FPX
        // selection fetches again.
        if (!response.fpxBankTypeDetailList.isNullOrEmpty()) {
            fpxBankList.addAll(FPXBankHelper.getFPXBankList(response.fpxBankTypeDetailList!!))
            if (fpxBankList.size > 1) {
                binding.fpxBankLayout.visibility = View.VISIBLE
                fpxBanksExpanded = true
                fpxBankAdapter?.notifyDataSetChanged()
                updatePopularBanks(fpxBankList)
            }
        }
    }

    private fun updatePopularBanks(list: List<FpxDataList>) {
        // The popular banks are FPXBankHelper's filter of the full list, which includes the
        // placeholder. The horizontal list appears only when that filter returns something, and
        // new entries are appended rather than replacing old ones.
        if (!FPXBankHelper.getPopularFPXBankList(list).isNullOrEmpty()) {
            popularFpxBankList.addAll(FPXBankHelper.getPopularFPXBankList(list))
            popularBankAdapter?.notifyDataSetChanged()
            binding.rvPopularBanks.visibility = View.VISIBLE
        } else {
            binding.rvPopularBanks.visibility = View.GONE
        }
    }

    private fun addDefaultFpxBank() {
        // The placeholder entry has an empty bank code and holds index 0. Picking it in the
        // spinner clears selectedFpxBank, so FPX validation fails until a real bank is chosen.
        val rootBank = FpxDataList()
        rootBank.isAvailable = true
        rootBank.bankCode = ""
        rootBank.bankName = getString(R.string.str_select_from_all_bank)
        fpxBankList.add(rootBank)
        fpxBankAdapter?.notifyDataSetChanged()
    }

    private fun selectCountryInSpinner() {
        // Selects the previously chosen country, or "MYS" when none has been chosen yet, matching
        // codes without regard to case. If the list is empty or nothing matches, the spinner keeps
        // its current position.
        val countryCode = if (selectedCountry != null) selectedCountry?.countryCode.toString() else "MYS"
        if (!AppConfig.mCountryList.isNullOrEmpty()) {
            for (index in 0 until AppConfig.mCountryList.size) {
                if (AppConfig.mCountryList[index].countryCode.equals(countryCode, true)) {
                    binding.countrySpinner.setSelection(index)
                    break
                }
            }
        }
    }

    private fun selectCardPayment() {
        // Checking card unchecks the other two methods, so at most one method is checked at a
        // time. It also greys their labels and shows the card logo. The card form appears at once
        // when countries are already cached in AppConfig; otherwise the countryLiveData observer
        // reveals it after the fetch.
        if (binding.cbCreditCard.isChecked) {
            binding.cbWallet.isChecked = false
            binding.cbFpx.isChecked = false
            binding.cbWallet.setTextColor(ContextCompat.getColor(this, R.color.black_50))
            binding.cbCreditCard.setTextColor(Color.BLACK)
            binding.cbFpx.setTextColor(ContextCompat.getColor(this, R.color.black_50))
            binding.fpxBankLayout.visibility = View.GONE
            binding.ivPaymentLogo.visibility = View.VISIBLE
            binding.ivPaymentLogo.setImageResource(R.drawable.ic_cc_logos)
            binding.ivWalletIcon.visibility = View.GONE
            if (!AppConfig.mCountryList.isNullOrEmpty()) {
                binding.creditCardLayout.visibility = View.VISIBLE
                selectCountryInSpinner()
            } else {
                fetchCountryList()
            }
        } else {
            // Unchecking card only hides its form and logo; the other methods stay unchecked.
            binding.creditCardLayout.visibility = View.GONE
            binding.ivPaymentLogo.visibility = View.GONE
            binding.cbCreditCard.setTextColor(ContextCompat.getColor(this, R.color.black_50))
        }
    }

    private fun selectFpxPayment() {
        // Mirrors selectCardPayment for FPX. The bank list is fetched only until a list with real
        // banks has loaded; after that the cached layout is shown.
        if (binding.cbFpx.isChecked) {
            binding.cbWallet.isChecked = false
            binding.cbCreditCard.isChecked = false
            binding.cbWallet.setTextColor(ContextCompat.getColor(this, R.color.black_50))
            binding.cbFpx.setTextColor(Color.BLACK)
            binding.cbCreditCard.setTextColor(ContextCompat.getColor(this, R.color.black_50))
            binding.creditCardLayout.visibility = View.GONE
            binding.ivPaymentLogo.visibility = View.VISIBLE
            binding.ivPaymentLogo.setImageResource(R.drawable.ic_fpx_logo)
            binding.ivWalletIcon.visibility = View.GONE
            if (fpxBanksExpanded) {
                binding.fpxBankLayout.visibility = View.VISIBLE
            } else {
                fetchFpxBankList()
            }
        } else {
            binding.fpxBankLayout.visibility = View.GONE
            binding.ivPaymentLogo.visibility = View.GONE
            binding.cbFpx.setTextColor(ContextCompat.getColor(this, R.color.black_50))
        }
    }

    private fun selectWalletTypesPayment(showWallets: Boolean) {
        // onActivityResult passes showWallets as false so it can refresh this state without
        // reopening the picker. The wallet icon appears only after a wallet has been picked.
        if (binding.cbWallet.isChecked) {
            binding.cbCreditCard.isChecked = false
            binding.cbFpx.isChecked = false
            binding.cbWallet.setTextColor(Color.BLACK)
            binding.cbCreditCard.setTextColor(ContextCompat.getColor(this, R.color.black_50))
            binding.cbFpx.setTextColor(ContextCompat.getColor(this, R.color.black_50))
            binding.fpxBankLayout.visibility = View.GONE
            binding.ivPaymentLogo.visibility = View.GONE
            binding.creditCardLayout.visibility = View.GONE
            if (selectedWallet != null) {
                binding.ivWalletIcon.visibility = View.VISIBLE
                binding.ivWalletIcon.load(selectedWallet?.eWalletLogoUrl) {
                    placeholder(R.drawable.ic_rr_info_placeholder)
                    error(R.drawable.ic_rr_info_placeholder)
                }
            }
            if (showWallets) {
                startActivityForResult(
                    Intent(this@BuyPlanPaymentSelectionActivity, WalletsTypesPopupActivity::class.java),
                    requestWalletTypes
                )
            }
        } else {
            binding.cbWallet.setTextColor(ContextCompat.getColor(this, R.color.black_50))
            binding.ivWalletIcon.visibility = View.GONE
        }
    }

    private fun fetchCountryList() {
        // Each fetch runs only when the network is available. Otherwise a network error is shown
        // and nothing is retried later.
        if (ViewUtils.isNetworkAvailable(this)) {
            confirmAndPayViewModel.loadCountries()
        } else {
            ViewUtils.showNetworkError(this, false)
        }
    }

    private fun fetchFpxBankList() {
        if (ViewUtils.isNetworkAvailable(this)) {
            confirmAndPayViewModel.loadFpxBanks()
        } else {
            ViewUtils.showNetworkError(this, false)
        }
    }

    private fun checkOrderStatus() {
        if (ViewUtils.isNetworkAvailable(this)) {
            // The order number is converted with toString, so a null number is sent as the text
            // "null".
            confirmAndPayViewModel.getPaymentStatus(orderResponse.orderNumber.toString())
        } else {
            ViewUtils.showNetworkError(this, false)
        }
    }

    private fun verifyReferralCode(referralCode: String) {
        if (ViewUtils.isNetworkAvailable(this@BuyPlanPaymentSelectionActivity)) {
            // Success arrives through referralLiveData. A rejected code arrives through
            // orderErrorLiveData flagged isInValidReferralCode.
            confirmAndPayViewModel.verifyReferralCode(registrationData, referralCode)
        } else {
            ViewUtils.showNetworkError(this@BuyPlanPaymentSelectionActivity, false)
        }
    }

    private fun submitOrderOnContinue() {
        submitOrder()
    }

    private fun verifyReferralThenSubmit() {
        verifyReferralCode(binding.etReferralCode.text.toString().trim())
    }

    private fun submitOrderOnSkip() {
        submitOrder()
    }

    private fun submitOrder() {
        // Analytics are logged before the network check, so a tap while offline still records a
        // submission. The PaymentInfo is filled from whichever method checkbox is set; with none
        // checked, only the process name and amount are set.
        Analytics.logEventWithParams(AnalyticsEvents.paymentSubmitted(), buildAnalyticsParams())
        val paymentInfo = PaymentInfo().apply {
            processName = "NEW_YOS_ORDER"
            totalAmount = registrationData.planDetail?.totalAmount
        }
        if (binding.cbCreditCard.isChecked) {
            paymentInfo.creditCardCountryCode = selectedCountry?.countryCode.toString()
            paymentInfo.cardCVV = binding.etCvv.text.toString().trim()
            try {
                // The expiry is read as MM/YY: characters 0–1 give the month and characters 3–4
                // give the year, prefixed with "20". So "MM/YY" becomes month MM and year 20YY.
                // Text shorter than 5 characters throws inside substring; the exception is caught
                // and the expiry fields are left unset.
                val month = binding.etExpiryDate.text.toString().substring(0, 2)
                paymentInfo.cardExpiryMonth = month
                val year = binding.etExpiryDate.text.toString().substring(3, 5)
                paymentInfo.cardExpiryYear = "20$year"
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Sends the number with its separators removed, as returned by getCardNumber.
            paymentInfo.cardNumber = getCardNumber()
            paymentInfo.cardType = cardType
            paymentInfo.nameOnCard = binding.etNameOnCard.text.toString().trim()
            paymentInfo.saveMyCard = binding.cbSaveCard.isChecked
            paymentInfo.autoSubscribe = binding.cbAutoBilling.isChecked
            paymentInfo.paymentMethod = "CREDIT_CARD"
            registrationData.displayPaymentMethod = getString(R.string.str_credit_card)
        } else if (binding.cbFpx.isChecked) {
            paymentInfo.bankCode = selectedFpxBank?.bankCode
            paymentInfo.bankName = selectedFpxBank?.bankName
            paymentInfo.paymentMethod = "FPX"
            registrationData.displayPaymentMethod = "FPX"
        } else if (binding.cbWallet.isChecked) {
            paymentInfo.ewalletType = selectedWallet?.eWalletMethodCode
            paymentInfo.paymentMethod = "REVENUE_M_YOS"
            registrationData.displayPaymentMethod = selectedWallet?.eWalletMethodName
        }
        // The payment info rides inside registrationData, which is the single object handed to the
        // view model for either order type.
        registrationData.paymentInfo = paymentInfo
        if (ViewUtils.isNetworkAvailable(this@BuyPlanPaymentSelectionActivity)) {
            // The user's SIM choice decides which order call is made; the payment info is the same
            // for both.
            if (registrationData.isESimSelectedByUser) {
                confirmAndPayViewModel.submitEsimOrder(registrationData)
            } else {
                confirmAndPayViewModel.submitSimOrder(registrationData)
            }
        } else {
            ViewUtils.showNetworkError(this@BuyPlanPaymentSelectionActivity, false)
        }
    }

    private fun onKeyboardVisibilityChanged(isVisible: Boolean) {
        // Collapsing the details while typing stops the breakdown from covering the input fields.
        if (isVisible) {
            binding.bottomLayout.visibility = View.GONE
            collapsePaymentDetails()
        } else {
            binding.bottomLayout.visibility = View.VISIBLE
        }
    }

    private fun handleBackPress() {
        exitPaymentSelection()
    }

    private fun markReferralVerified() {
        // Locks the verify button after a successful check. clearReferralVerification undoes this
        // as soon as the code text changes.
        binding.etReferralCode.clearFocus()
        binding.btnVerifyReferral.text = getString(R.string.str_verified)
        binding.btnVerifyReferral.setBackgroundResource(R.drawable.pink_button_disabled_rounded_white_background)
        binding.btnVerifyReferral.setTextColor(ContextCompat.getColor(this, R.color.lightPink))
        binding.ivReferralStatus.visibility = View.VISIBLE
        binding.ivReferralStatus.setImageResource(R.drawable.ic_done_green)
        binding.btnVerifyReferral.isEnabled = false
    }

    private fun clearReferralVerification() {
        // Emptying selectedReferralCode makes the pay flow treat the typed code as unverified
        // again.
        registrationData.selectedReferralCode = ""
        binding.btnVerifyReferral.text = getString(R.string.str_verify)
        binding.btnVerifyReferral.setBackgroundResource(R.drawable.pink_button_disabled_rounded_white_background)
        binding.btnVerifyReferral.setTextColor(ContextCompat.getColor(this, R.color.lightPink))
        binding.ivReferralStatus.visibility = View.GONE
        binding.tvReferralError.visibility = View.GONE
        binding.btnVerifyReferral.isEnabled = true
    }

    private fun showReferralError(message: String?) {
        binding.tvReferralError.text = message
        binding.tvReferralError.visibility = View.VISIBLE
        // Re-enables the verify button so the user can correct the code and try again.
        binding.btnVerifyReferral.isEnabled = true
    }

    private fun collapsePaymentDetails() {
        binding.paymentDetailsLayout.visibility = View.GONE
        binding.tvViewDetails.text = ViewUtils.fromHtml("<u>${getString(R.string.str_view_details)}</u>")
    }

    private fun expandPaymentDetails() {
        binding.paymentDetailsLayout.visibility = View.VISIBLE
        binding.tvViewDetails.text = ViewUtils.fromHtml("<u>${getString(R.string.str_less_details)}</u>")
        val params: ViewGroup.LayoutParams = binding.paymentDetailsLayout.layoutParams
        // With more than 4 rows the panel height is fixed to the _80sdp dimension; with 4 or fewer
        // it wraps its content. For example, three components plus SST (4 rows) wrap, while four
        // components plus SST (5 rows) use the fixed height.
        if (paymentDetails.size > 4) {
            params.height = resources.getDimension(R.dimen._80sdp).toInt()
        } else {
            params.height = LinearLayout.LayoutParams.WRAP_CONTENT
        }
    }

    private fun exitPaymentSelection() {
        logAnalyticsEvent(getString(R.string.buy_exit_payment_selection_screen))
        finish()
    }

    /**
     * Order matters here. loadRegistrationData must run before bindPlanDetails,
     * updateReferralVisibility and populatePaymentDetails, which read registrationData. The
     * lateinit view model must exist before observeViewModel and before any fetch.
     * addDefaultFpxBank runs after the bank adapter is set, so its notify reaches the spinner.
     */
    private fun setupViews() {
        binding.toolbar.tvTitle.text = getString(R.string.str_payment_selection)
        binding.toolbar.backLayout.visibility = View.VISIBLE
        binding.toolbar.ivBack.setImageResource(R.drawable.ic_back)
        binding.toolbar.backLayout.setOnClickListener(this)
        binding.cbCreditCard.setOnClickListener(this)
        binding.cbFpx.setOnClickListener(this)
        binding.bankSelectionLayout.setOnClickListener(this)
        binding.countrySelectionLayout.setOnClickListener(this)
        binding.payButtonLayout.setOnClickListener(this)
        binding.cbSaveCard.setOnClickListener(this)
        binding.cbAutoBilling.setOnClickListener(this)
        binding.tvViewDetails.setOnClickListener(this)
        binding.btnVerifyReferral.setOnClickListener(this)
        binding.cbWallet.setOnClickListener(this)
        binding.ivWalletIcon.setOnClickListener(this)
        // The optional section is shown only when FeatureFlags enables it.
        if (FeatureFlags.isFeatureEnabled()) {
            binding.optionalFeatureLayout.visibility = View.VISIBLE
        } else {
            binding.optionalFeatureLayout.visibility = View.GONE
        }
        AccessibilityUtils.makeAccessible(binding.accessibleView)
        loadRegistrationData()
        // The pay button starts styled as disabled until a validation pass succeeds.
        disablePayButton()
        bindPlanDetails()
        updateReferralVisibility()
        binding.etReferralCode.setText(AppConfig.defaultReferralCode)
        validateReferralCode(false)
        binding.etCardNumber.addTextChangedListener(CardNumberTextWatcher(this))
        binding.etExpiryDate.addTextChangedListener(ExpiryDateTextWatcher(this))
        binding.etNameOnCard.addTextChangedListener(this)
        binding.etCvv.addTextChangedListener(this)
        countryCodeAdapter = CountryCodeAdapter(this@BuyPlanPaymentSelectionActivity, AppConfig.mCountryList)
        binding.countrySpinner.adapter = countryCodeAdapter
        countryCodeAdapter?.setDisplayMode(false, true)
        fpxBankAdapter = FpxBankAdapter(this@BuyPlanPaymentSelectionActivity, fpxBankList)
        binding.bankSpinner.adapter = fpxBankAdapter
        addDefaultFpxBank()
        binding.rvPopularBanks.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        popularBankAdapter = PopularBankAdapter(this@BuyPlanPaymentSelectionActivity, popularFpxBankList, this)
        binding.rvPopularBanks.adapter = popularBankAdapter
        confirmAndPayViewModel = createViewModel()
        observeViewModel()
        populatePaymentDetails()
    }

    private fun createViewModel(): ConfirmAndPayViewModel {
        return ViewModelProvider(this)[ConfirmAndPayViewModel::class.java]
    }

    private fun observeViewModel() {
        // While loading, a progress bar is shown and user interaction is blocked until loading
        // ends. Null values are ignored.
        confirmAndPayViewModel.loadingLiveData.observe(this) { loading: Boolean? ->
            if (loading != null) {
                if (loading) {
                    showProgressBar()
                    disableUserInteraction()
                } else {
                    hideProgressBar()
                    enableUserInteraction()
                }
            }
        }
        confirmAndPayViewModel.orderErrorLiveData.observe(this) { error: ResponseErrorBody? ->
            if (error != null) {
                // On a declined payment the failure is logged and flagged, and a declined alert is
                // shown. The user stays on this screen and can choose another method.
                if (error.isYosPaymentFailed) {
                    logAnalyticsEvent(getString(R.string.buy_payment_failed_app))
                    Analytics.logEvent(AnalyticsEvents.paymentFailed())
                    paymentFailed = true
                    val dialog = AlertDialogBuilder(this@BuyPlanPaymentSelectionActivity).apply {
                        setTitle(getString(R.string.app_name))
                        setMessage(getString(R.string.alert_transaction_declained))
                        setPositiveButton(getString(R.string.str_ok))
                    }
                    dialog.show()
                } else if (error.isInValidReferralCode) {
                    if (error.errorCode.equals("MYOS205", true)) {
                        logAnalyticsEvent(getString(R.string.buy_invalid_referral_code))
                    }
                    showReferralError(error.displayErrorMessage)
                } else {
                    val dialog = AlertDialogBuilder(this@BuyPlanPaymentSelectionActivity).apply {
                        setTitle(getString(R.string.app_name))
                        setMessage(error.displayErrorMessage)
                        setPositiveButton(getString(R.string.str_ok))
                        setOnPositive {
                            // Tapping OK closes the screen with RESULT_OK only when
                            // GeneralUtils.isMsCareType accepts the error code. For any other code
                            // the dialog just closes.
                            if (GeneralUtils.isMsCareType(error.errorCode)) {
                                setResult(RESULT_OK)
                                finish()
                            }
                        }
                    }
                    dialog.show()
                }
            }
        }
        confirmAndPayViewModel.exceptionLiveData.observe(this) { throwable: Throwable? ->
            if (throwable != null) {
                handleThrowable(throwable)
            }
        }
        confirmAndPayViewModel.trackedErrorLiveData.observe(this) { trackedException: TrackedException? ->
            if (trackedException != null) {
                logException(
                    trackedException.exception,
                    BuyPlanPaymentSelectionActivity::class.java.simpleName,
                    trackedException.errorMessage
                )
            }
        }
        confirmAndPayViewModel.dismissLiveData.observe(this) { dismiss: Boolean? ->
            if (dismiss != null) {
                handleDismiss()
            }
        }
        confirmAndPayViewModel.countryLiveData.observe(this@BuyPlanPaymentSelectionActivity) { response: ResponseGetCountry? ->
            if (response != null && !response.countryCodeList.isNullOrEmpty()) {
                AppConfig.mCountryList.clear()
                AppConfig.mCountryList.addAll(response.countryCodeList!!)
                countryCodeAdapter?.notifyDataSetChanged()
                selectCountryInSpinner()
                binding.creditCardLayout.visibility = View.VISIBLE
            }
        }
        confirmAndPayViewModel.fpxBankLiveData.observe(this@BuyPlanPaymentSelectionActivity) { response ->
            if (response != null) {
                handleFpxBankList(response)
            }
        }
        confirmAndPayViewModel.paymentStatusLiveData.observe(this@BuyPlanPaymentSelectionActivity) { response ->
            if (response != null) {
                Analytics.logEvent(AnalyticsEvents.paymentSuccess())
                logAnalyticsEvent(getString(R.string.buy_payment_successful_app))
                PrefUtils.removeKey(this@BuyPlanPaymentSelectionActivity, "ga_client_id")
                setResult(RESULT_OK)
                finish()
            }
        }
        confirmAndPayViewModel.orderCreatedLiveData.observe(this@BuyPlanPaymentSelectionActivity) { response ->
            if (response != null) {
                // Copies the port-in messages into the registration data before it is passed on.
                // An empty selectedReferralCode at this point logs that the referral was skipped.
                registrationData.portInResponseMsgList = response.portInResponseMsgList
                if (TextUtils.isEmpty(registrationData.selectedReferralCode)) {
                    logAnalyticsEvent(getString(R.string.buy_skip_referral_code))
                }
                val orderConfirmationIntent = Intent(
                    this@BuyPlanPaymentSelectionActivity,
                    BuyPlanOrderConfirmationActivity::class.java
                )
                    .putExtra("yos_sim_order_details", response)
                    .putExtra("sim_registration_data", registrationData)
                // The confirmation screen's result returns through onActivityResult under
                // requestCreateOrder.
                startActivityForResult(orderConfirmationIntent, requestCreateOrder)
            }
        }
        confirmAndPayViewModel.referralLiveData.observe(this@BuyPlanPaymentSelectionActivity) { verifyReferralCode ->
            if (verifyReferralCode != null && verifyReferralCode.status) {
                registrationData.selectedReferralCode = binding.etReferralCode.text.toString().trim()
                logAnalyticsEvent(getString(R.string.buy_referral_code_applied))
                markReferralVerified()
            }
        }
    }

    /**
     * Returns true when the MM/YY expiry cannot be used, and requires exactly 5 characters. The
     * text is rebuilt as "MM/20YY" and parsed to the first instant of that month. The current
     * month counts as valid through the string match below. A later month passes the after check,
     * and an earlier month falls through to true.
     */
    fun isExpiryDateInvalid(expiryDate: String): Boolean {
        if (TextUtils.isEmpty(expiryDate)) {
            return true
        } else if (expiryDate.length != 5) {
            return true
        } else {
            val expiryMonth = expiryDate.substring(0, 2)
            val expiryYear = expiryDate.substring(3, 5)
            val fullYear = "20$expiryYear"
            val borderCardDate = "$expiryMonth/$fullYear"
            try {
                val userEnteredCardDate = SimpleDateFormat("MM/yyyy", Locale.getDefault()).parse(borderCardDate)
                // The current month is still a valid expiry month
                if (borderCardDate.equals(DateUtils.formatDate(System.currentTimeMillis(), "MM/yyyy"), ignoreCase = true)) {
                    return false
                }
                if (userEnteredCardDate!!.after(Date())) {
                    // SimpleDateFormat is lenient by default, so month "00" rolls back into
                    // December of the year before and "13" rolls forward into January of the year
                    // after. Checking the month text rejects both instead of trusting the parsed
                    // date.
                    if (expiryMonth == "00") {
                        return true
                    }
                    return if ((TextUtils.isDigitsOnly(expiryMonth) && expiryMonth.toInt() > 12)) {
                        true
                    } else false
                }
                return true
            } catch (ex: Exception) {
                // A parse failure, such as letters in place of digits, is logged and treated as
                // invalid.
                logException(
                    ex,
                    BuyPlanPaymentSelectionActivity::class.java.simpleName,
                    ""
                )
                return true
            }
        }
    }

    /**
     * Returns true when the trimmed code has at least 6 characters, and styles the verify button
     * to match. A shorter code gets the disabled look and, when isReferral is true, a field error.
     * Only the style changes; isEnabled is not touched here.
     */
    private fun validateReferralCode(isReferral: Boolean): Boolean {
        if (!TextUtils.isEmpty(binding.etReferralCode.text.toString().trim())
            && binding.etReferralCode.text.toString().trim().length >= 6
        ) {
            binding.btnVerifyReferral.setBackgroundResource(R.drawable.pink_button_enabled_rounded_background)
            binding.btnVerifyReferral.setTextColor(Color.WHITE)
        } else {
            binding.btnVerifyReferral.setBackgroundResource(R.drawable.pink_button_disabled_rounded_white_background)
            binding.btnVerifyReferral.setTextColor(ContextCompat.getColor(this, R.color.lightPink))
            if (isReferral) {
                ViewUtils.showFieldError(binding.rootLayout, getString(R.string.str_invalid_referral_code))
            }
            return false
        }
        return true
    }

    /**
     * Runs the checks in order and stops at the first failure. Every failure restyles the pay
     * button as disabled, but a message appears only in errorMode. The style does not block taps,
     * which is why the pay tap reruns this method with errorMode true. Wallet payments pass with
     * no further checks, and FPX needs only a selected bank.
     */
    private fun validatePaymentInput(errorMode: Boolean): Boolean {
        if (!binding.cbCreditCard.isChecked
            && !binding.cbFpx.isChecked
            && !binding.cbWallet.isChecked
        ) {
            if (errorMode) {
                ViewUtils.showFieldError(binding.rootLayout, getString(R.string.alert_selecte_payment_type))
            }
            disablePayButton()
            return false
        } else {
            if (binding.cbCreditCard.isChecked) {
                if (TextUtils.isEmpty(binding.etNameOnCard.text.toString().trim())) {
                    if (errorMode) {
                        ViewUtils.showFieldError(binding.rootLayout, getString(R.string.alert_card_name))
                    }
                    disablePayButton()
                    return false
                }
                if (TextUtils.isEmpty(binding.etCardNumber.text.toString().trim())) {
                    if (errorMode) {
                        ViewUtils.showFieldError(binding.rootLayout, getString(R.string.alert_card_number))
                    }
                    disablePayButton()
                    return false
                }
                // The stripped number must be exactly 16 characters and then pass CardValidator. A
                // 15-digit number, for example, fails here before CardValidator is called.
                if (getCardNumber().length != 16) {
                    if (errorMode) {
                        ViewUtils.showFieldError(binding.rootLayout, getString(R.string.alert_valid_card_number))
                    }
                    disablePayButton()
                    return false
                } else {
                    val isValid = CardValidator.isValidCardNumber(getCardNumber())
                    if (!isValid) {
                        if (errorMode) {
                            ViewUtils.showFieldError(binding.rootLayout, getString(R.string.alert_valid_card_number))
                        }
                        disablePayButton()
                        return false
                    }
                }
                if (!TextUtils.isDigitsOnly(getCardNumber())) {
                    if (errorMode) {
                        ViewUtils.showFieldError(binding.rootLayout, getString(R.string.alert_valid_card_number))
                    }
                    disablePayButton()
                    return false
                }
                if (TextUtils.isEmpty(binding.etExpiryDate.text.toString().trim())) {
                    if (errorMode) {
                        ViewUtils.showFieldError(binding.rootLayout, getString(R.string.alert_card_exp_date))
                    }
                    disablePayButton()
                    return false
                }
                // For example, a 4-character "1/27" fails the length rule, and a month before the
                // current one is rejected as past.
                if (isExpiryDateInvalid(binding.etExpiryDate.text.toString())) {
                    if (errorMode) {
                        ViewUtils.showFieldError(binding.rootLayout, getString(R.string.alert_past_month))
                    }
                    disablePayButton()
                    return false
                }
                // Emptiness is tested on the trimmed CVV but the length of at least 3 on the raw
                // text.
                if (TextUtils.isEmpty(binding.etCvv.text.toString().trim())
                    || binding.etCvv.text.toString().length < 3
                ) {
                    if (errorMode) {
                        ViewUtils.showFieldError(binding.rootLayout, getString(R.string.alert_cvv))
                    }
                    disablePayButton()
                    return false
                }
            } else {
                if (binding.cbFpx.isChecked) {
                    if (selectedFpxBank == null) {
                        if (errorMode) {
                            ViewUtils.showFieldError(binding.rootLayout, getString(R.string.alert_bank_selection))
                        }
                        disablePayButton()
                        return false
                    }
                }
            }
            enablePayButton()
            return true
        }
    }

    private fun getSelectedPaymentMethod(): String {
        // For card this returns the detected brand, for FPX the literal "FPX", and for a wallet
        // its method name. The wallet branch gives the text "null" when no wallet is stored,
        // because of toString on null. It returns an empty string when nothing is checked.
        if (binding.cbCreditCard.isChecked) {
            return cardType
        } else if (binding.cbFpx.isChecked) {
            return "FPX"
        } else if (binding.cbWallet.isChecked) {
            return selectedWallet?.eWalletMethodName.toString()
        }
        return ""
    }

    private fun buildAnalyticsParams(): Map<String, Any> {
        val analyticsParams: MutableMap<String, Any> = HashMap()
        analyticsParams[AnalyticsKeys.planName()] = registrationData.planDetail?.planName.toString()
        // A null or non-numeric total throws inside the try. The exception is caught and the
        // amount key is left out, while the other keys are still sent.
        try {
            analyticsParams[AnalyticsKeys.amount()] = registrationData.planDetail?.totalAmount!!.toDouble()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        analyticsParams[AnalyticsKeys.simType()] = if (registrationData.isESimSelectedByUser) "eSIM" else "SIM card"
        // Wallet payments are reported under the eWallet key, and card and FPX payments under the
        // payment-method key.
        if (binding.cbWallet.isChecked) {
            analyticsParams[AnalyticsKeys.eWalletMethod()] = getSelectedPaymentMethod()
        } else {
            analyticsParams[AnalyticsKeys.paymentMethod()] = getSelectedPaymentMethod()
        }
        return analyticsParams
    }

    private fun getCardNumber(): String {
        // Removes dashes if any are present, otherwise spaces. Text with neither separator yields
        // an empty string, which validatePaymentInput rejects at the 16-character check.
        return if (binding.etCardNumber.text.toString().contains("-")) {
            binding.etCardNumber.text.toString().replace("-".toRegex(), "").trim()
        } else if (binding.etCardNumber.text.toString().contains(" ")) {
            binding.etCardNumber.text.toString().replace(" ".toRegex(), "").trim()
        } else {
            ""
        }
    }

    private fun enablePayButton() {
        binding.payButtonLayout.setBackgroundResource(R.drawable.pink_button_enabled_rounded_background)
        binding.tvPayButton.setTextColor(Color.WHITE)
    }

    private fun disablePayButton() {
        binding.payButtonLayout.setBackgroundResource(R.drawable.pink_button_disabled_rounded_white_background)
        binding.tvPayButton.setTextColor(ContextCompat.getColor(this, R.color.lightPink))
    }

    override fun onClick(v: View?) {
        // Dispatches on the identity of the clicked view; each payment checkbox reruns validation
        // after updating the layout.
        if (v === binding.toolbar.backLayout) {
            exitPaymentSelection()
        } else if (v === binding.cbCreditCard) {
            if (binding.cbCreditCard.isChecked) {
                logAnalyticsEvent(getString(R.string.buy_card_payment_selected))
            }
            selectCardPayment()
            validatePaymentInput(false)
        } else if (v === binding.cbFpx) {
            if (binding.cbFpx.isChecked) {
                logAnalyticsEvent(getString(R.string.buy_fpx_payment_selected))
            }
            selectFpxPayment()
            validatePaymentInput(false)
        } else if (v === binding.bankSelectionLayout) {
            // Opening the bank list also revalidates with the current selection; the choice itself
            // arrives through the spinner listener.
            binding.bankSpinner.performClick()
            validatePaymentInput(false)
        } else if (v === binding.countrySelectionLayout) {
            binding.countrySpinner.performClick()
        } else if (v === binding.cbSaveCard) {
            // Auto-billing is offered only when the card is being saved on a postpaid plan.
            // Otherwise it is hidden and unchecked, so autoSubscribe is sent as false.
            if (binding.cbSaveCard.isChecked
                && registrationData.planDetail?.planType.equals("POSTPAID", true)
            ) {
                binding.cbAutoBilling.visibility = View.VISIBLE
            } else {
                binding.cbAutoBilling.visibility = View.GONE
                binding.cbAutoBilling.isChecked = false
            }
            if (binding.cbSaveCard.isChecked) {
                logAnalyticsEvent(getString(R.string.buy_save_card_checked))
            }
        } else if (v === binding.cbAutoBilling) {
            if (binding.cbAutoBilling.isChecked) {
                logAnalyticsEvent(getString(R.string.buy_auto_billing_checked))
            }
        } else if (v === binding.payButtonLayout) {
            // Pay first validates with messages. On referral-applicable plans an empty code asks
            // for confirmation, and Continue submits without a code. A typed but unverified code
            // offers Verify, which starts verification, or No, which submits without the code. A
            // verified code submits directly. Other plans submit immediately.
            if (validatePaymentInput(true)) {
                if (registrationData.planDetail != null
                    && registrationData.planDetail?.referralApplicable!!
                ) {
                    val dialog = AlertDialogBuilder(this@BuyPlanPaymentSelectionActivity).apply {
                        setTitle(getString(R.string.str_referral_code))
                        setCancelable(true)
                        setCanceledOnTouchOutside(false)
                        setNegativeButton(getString(R.string.str_no))
                    }
                    if (TextUtils.isEmpty(binding.etReferralCode.text.toString().trim())) {
                        dialog.setMessage(getString(R.string.alert_empty_referral_code))
                        dialog.setPositiveButton(getString(R.string.str_continue))
                        dialog.setOnPositive { submitOrderOnContinue() }
                        dialog.show()
                    } else if (!TextUtils.isEmpty(binding.etReferralCode.text.toString().trim())
                        && TextUtils.isEmpty(registrationData.selectedReferralCode)
                    ) {
                        dialog.setMessage(getString(R.string.alert_verify_referral_code))
                        dialog.setPositiveButton(getString(R.string.str_verify))
                        dialog.setOnPositive { verifyReferralThenSubmit() }
                        dialog.setOnNegative { submitOrderOnSkip() }
                        dialog.show()
                    } else {
                        submitOrder()
                    }
                } else {
                    submitOrder()
                }
            }
        } else if (v === binding.btnVerifyReferral) {
            // Verification reaches the server only for referral-applicable plans. Other plans get
            // a not-applicable alert and a logged event.
            if (validateReferralCode(true)) {
                if (registrationData.planDetail != null
                    && registrationData.planDetail?.referralApplicable!!
                ) {
                    verifyReferralCode(binding.etReferralCode.text.toString().trim())
                } else {
                    logAnalyticsEvent(getString(R.string.buy_referral_code_not_applicable))
                    showAlertDialog(getString(R.string.alert_referral_code_not_applicable))
                }
            }
        } else if (v === binding.tvViewDetails) {
            // Toggles the breakdown based on its current visibility; the link text switches
            // between view and less details.
            if (binding.paymentDetailsLayout.visibility == View.GONE) {
                expandPaymentDetails()
            } else {
                collapsePaymentDetails()
            }
        } else if (v === binding.cbWallet) {
            if (binding.cbWallet.isChecked) {
                logAnalyticsEvent(getString(R.string.buy_wallet_payment_selected))
            }
            selectWalletTypesPayment(true)
            validatePaymentInput(false)
        } else if (v === binding.ivWalletIcon) {
            // Tapping the wallet icon reopens the picker to change the wallet without touching the
            // checkboxes.
            startActivityForResult(
                Intent(this@BuyPlanPaymentSelectionActivity, WalletsTypesPopupActivity::class.java),
                requestWalletTypes
            )
        }
    }

    private fun loadRegistrationData() {
        var regData: SIMRegistrationData
        // If the extra is missing or cannot be read, the default empty SIMRegistrationData stays
        // in place.
        if (intent != null) {
            try {
                if (intent.hasExtra("sim_registration_data")) {
                    regData = intent.getParcelableExtra("sim_registration_data")!!
                    registrationData = regData
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    override fun onCardTypeDetected(position: Int) {
        // Validation runs first but does not read cardType. Position 0 means VISA and 1 means
        // Mastercard; any other position leaves the icon and cardType unchanged.
        validatePaymentInput(false)
        if (position == 0) {
            binding.ivCardType.visibility = View.VISIBLE
            binding.ivCardType.setImageResource(R.drawable.ic_visa_cc)
            cardType = "VISA"
        } else if (position == 1) {
            binding.ivCardType.visibility = View.VISIBLE
            binding.ivCardType.setImageResource(R.drawable.ic_master_cc)
            cardType = "MASTER"
        }
    }

    override fun onCardTypeCleared() {
        // Hides the brand icon when the watcher reports no recognisable card type.
        binding.ivCardType.visibility = View.GONE
        validatePaymentInput(false)
    }

    override fun onExpiryDateChanged(isValid: Boolean) {
        validatePaymentInput(false)
    }

    override fun onBankSelected(fpxDataList: FpxDataList) {
        // Reset the bank spinner to its placeholder without clearing the popular bank selection
        if (binding.bankSpinner.selectedItemPosition != 0) {
            spinnerFirstSelection = false
            binding.bankSpinner.setSelection(0)
        }
        selectedFpxBank = fpxDataList
        validatePaymentInput(false)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        validatePaymentInput(false)
    }

    override fun afterTextChanged(s: Editable?) = Unit

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A picked wallet is stored and logged. A cancelled pick with no earlier wallet unchecks
        // the wallet box; an earlier wallet is kept otherwise. The UI is refreshed with
        // showWallets false so the picker does not reopen.
        if (requestCode == requestWalletTypes) {
            awaitingWalletResult = false
            if (resultCode == RESULT_OK
                && data != null && data.hasExtra("selected_wallet_type_data")
            ) {
                val wallets = data.getParcelableExtra<RmEwallet>("selected_wallet_type_data")
                if (wallets != null) {
                    selectedWallet = wallets
                    logAnalyticsEvent(
                        String.format(
                            getString(R.string.buy_wallet_plan_payment_type),
                            wallets.eWalletMethodName
                        )
                    )
                }
            } else if (selectedWallet == null) {
                binding.cbWallet.isChecked = false
            }
            selectWalletTypesPayment(false)
            validatePaymentInput(false)
        } else if (requestCode == requestCreateOrder) {

            // An OK result from the confirmation screen clears the progress state and passes
            // RESULT_OK back to this screen's caller.
            if (resultCode == RESULT_OK) {
                hideProgressBar()
                enableUserInteraction()
                setResult(RESULT_OK)
                finish()
            }
        }
    }

    private fun updateReferralVisibility() {
        try {
            // Hides the referral section only when the plan is present and marked not applicable;
            // a null plan leaves it visible. A null referralApplicable throws at the !!, the
            // exception is caught, and the layout keeps its inflated visibility.
            if (registrationData.planDetail != null
                && !registrationData.planDetail?.referralApplicable!!
            ) {
                binding.referralLayout.visibility = View.GONE
            } else {
                binding.referralLayout.visibility = View.VISIBLE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
