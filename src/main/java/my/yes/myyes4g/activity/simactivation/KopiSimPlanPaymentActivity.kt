/*
 * Collects the payment method for a SIM registration order and keeps the submit button's look in
 * step with whether the form is complete. onCreate reads the SIMRegistrationData passed in the
 * intent, wires the click, text and selection listeners, fills the country and bank spinners,
 * subscribes to the KopiSimPlanPaymentViewModel's LiveData and then submits the order at once.
 * Repository calls get OrderCallback objects bound to the ViewModel, so their answers return
 * through those LiveData observers, not as return values. Credit card, FPX and e-wallet act as
 * mutually exclusive check boxes, and every change reruns validatePaymentForm, silently on edits
 * and with an error message on submit.
 */
package my.yes.myyes4g.activity.simactivation

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coil3.load
import coil3.request.error
import coil3.request.placeholder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.repository.BaseRepository
import my.yes.myyes4g.webservices.response.ytlservice.createorderforsim.ResponseCreateOrder
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.CountryCodeList
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import unnamed.ActivityResultRegistrar
import unnamed.AppConfig
import unnamed.BankSelectionListener
import unnamed.BaseActivity
import unnamed.CardNumberTextWatcher
import unnamed.CardTypeListener
import unnamed.CardValidator
import unnamed.Completable
import unnamed.CountryAdapter
import unnamed.DateFormatter
import unnamed.EdgeToEdgeHelper
import unnamed.EditTextUtils
import unnamed.FeatureFlags
import unnamed.KopiPlanSelectionListener
import unnamed.KopiSimPlanPaymentCallback
import unnamed.KopiSimPlanPaymentBinding
import unnamed.KopiSimPlanPaymentViewModel
import unnamed.SpinnerListAdapter
import unnamed.OrderCallback
import unnamed.PaymentOptionAdapter
import unnamed.RetryTask
import com.google.android.material.snackbar.Snackbar
import unnamed.SessionManager
import unnamed.MultiTextWatcher

class KopiSimPlanPaymentActivity : BaseActivity(), View.OnClickListener,
    BankSelectionListener, 
    CardTypeListener, 
    Completable,
    TextWatcher {

    lateinit var binding: KopiSimPlanPaymentBinding
    lateinit var kopiSimPlanPaymentViewModel: KopiSimPlanPaymentViewModel
    /**
     * Nullable so the adapter can be built after the binding exists; it is created once in
     * onCreate and only read through safe calls afterwards.
     */
    var countryAdapter: CountryAdapter? = null
    var bankAdapter: SpinnerListAdapter? = null
    lateinit var bankOptionAdapter: PaymentOptionAdapter

    /**
     * Backs the bank spinner; onCreate puts a placeholder "select bank" row at index 0 before any
     * real bank, so position 0 means no spinner choice.
     */
    val bankList = ArrayList<FpxDataList>()
    /**
     * Backs the horizontal bank option RecyclerView, which is separate from the spinner list
     * above.
     */
    val bankOptionList = ArrayList<FpxDataList>()
    /**
     * Only its size is read here, to choose the expanded list height in onClick.
     */
    val planItems = ArrayList<PaymentDetails>()

    // SIM Registration data from previous screen
    var simRegistrationData: SIMRegistrationData = SIMRegistrationData()
    
    /**
     * Set by onBankSelected; the FPX branch of validatePaymentForm fails while this is null.
     */
    var selectedBank: FpxDataList? = null
    var selectedCountry: CountryCodeList? = null
    /**
     * Survives repeated openings of the wallet picker; when it is non-null its logo is shown, and
     * a cancelled picker leaves the e-wallet box checked only if a wallet was chosen earlier.
     */
    var selectedEWallet: RmEwallet? = null
    
    /**
     * Chooses which path a valid submit takes: true resubmits through submitSimRegistration, false
     * runs submitSimRegistrationFallback.
     */
    var isRegistered: Boolean = false
    /**
     * Starts as an empty response; onResume reads its orderNumber to ask for the payment status of
     * a pending order.
     */
    var createOrderResponse: ResponseCreateOrder = ResponseCreateOrder()
    
    /**
     * Holds "VISA" or "MASTER" from onCardTypeChanged; onCardTypeCleared hides the icon but leaves
     * this value as it was.
     */
    var cardType: String = ""
    /**
     * While false, checking FPX fetches the bank list instead of showing the bank selection
     * layout.
     */
    var isBankListLoaded = false
    /**
     * When true, each onResume asks for the order's payment status; the status observer and the
     * wallet picker result both clear it.
     */
    var pendingOrderPayment = false

    /**
     * onActivityResult finishes this screen with RESULT_OK when a result with this code comes back
     * OK.
     */
    val paymentRequestCode = 444
    /**
     * Request code for WalletsTypesPopupActivity, opened from the e-wallet check box and from the
     * wallet logo.
     */
    val walletRequestCode = 1052

    /**
     * Starts true and is cleared by onBankSelected just before it moves the spinner back to its
     * placeholder row.
     */
    var skipBankSelection = true

    companion object {
        const val NO_CHANGE_MODE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = KopiSimPlanPaymentBinding.inflate(layoutInflater)
        setContentView(binding.root)

        trackScreenView(getString(R.string.screen_payment_summary))

        binding.toolbar.layoutBack.visibility = View.VISIBLE 
        binding.toolbar.tvTitle.visibility = View.VISIBLE 
        binding.toolbar.layoutBack.setOnClickListener(this)
        binding.toolbar.tvTitle.text = getString(R.string.payment)

        binding.cbCreditCard.setOnClickListener(this)
        binding.cbFpx.setOnClickListener(this)
        binding.layoutBankSpinner.setOnClickListener(this)
        binding.layoutCountrySpinner.setOnClickListener(this)
        binding.layoutSubmit.setOnClickListener(this)
        binding.cbConfirm.setOnClickListener(this)
        binding.cbPostpaidConfirm.setOnClickListener(this)
        binding.layoutExpandToggle.setOnClickListener(this)
        binding.cbEWallet.setOnClickListener(this)
        binding.ivEWalletLogo.setOnClickListener(this)

        // The whole e-wallet section is shown or hidden once per creation by the feature flag.
        if (FeatureFlags.isEwalletEnabled()) {
            binding.layoutOptionalPayment.visibility = View.VISIBLE
        } else {
            binding.layoutOptionalPayment.visibility = View.GONE
        }

        // The submit button starts in its grey style; only a passing validatePaymentForm turns it
        // blue.
        highlightSubmitButton()
        
        // Parse SIM registration data from previous screen
        intent?.let { intent ->
            if (intent.hasExtra("sim_registration_data")) {
                // A missing extra or one of another type throws inside this block; the exception
                // is printed and the default empty SIMRegistrationData stays, so the order
                // submitted below carries no plan data.
                try {
                    val simData = intent.getParcelableExtra<Parcelable>("sim_registration_data")!!
                    simRegistrationData = simData as SIMRegistrationData

                    // Update UI with plan info
                    binding.tvPlanType.text = EdgeToEdgeHelper.formatPlanType(simRegistrationData.verifySimDetails?.planType)
                    // planName may be null when verifySimDetails is absent, which leaves the text
                    // view empty.
                    binding.tvPlanName.text = simRegistrationData.verifySimDetails?.planName

                    // The same placeholder drawable is used while loading and on failure, so a bad
                    // catalog URL still shows an image.
                    binding.ivPlanImage.load(simRegistrationData.catalogImg) {
                        placeholder(R.drawable.ic_placeholder)
                        error(R.drawable.ic_placeholder)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Holder name and CVV use this activity as their TextWatcher, so each keystroke in them
        // reruns validatePaymentForm through onTextChanged.
        binding.etCardNumber.addTextChangedListener(CardNumberTextWatcher(this))
        binding.etExpiryDate.addTextChangedListener(MultiTextWatcher(this, 8))
        binding.etCardHolderName.addTextChangedListener(this)
        binding.etCvv.addTextChangedListener(this)

        // Initialize Country Adapter
        countryAdapter = CountryAdapter(this, AppConfig.countryCodeList)
        binding.spinnerCountry.adapter = countryAdapter
        // The flags are set after the adapter is attached, so notifyDataSetChanged is needed for
        // the spinner to redraw with them.
        countryAdapter?.let {
            it.isSelected = true
            it.isWithDialCode = false
            it.notifyDataSetChanged()
        }

        // Initialize Bank Adapter
        bankAdapter = SpinnerListAdapter(this, bankList, 2)
        binding.spinnerBank.adapter = bankAdapter

        // The placeholder row is added and notified before any banks arrive, so the spinner always
        // has a row at position 0.
        val bankZero = FpxDataList().apply {
            available = true
            bankCode = ""
            bankName = getString(R.string.select_bank)
        }
        bankList.add(bankZero)
        bankAdapter?.notifyDataSetChanged()

        // Initialize bank option list
        binding.rvBankOptions.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        bankOptionAdapter = PaymentOptionAdapter(this, bankOptionList, this)
        binding.rvBankOptions.adapter = bankOptionAdapter

        // Scoped to this activity through ViewModelProvider, so the same instance and its LiveData
        // outlive configuration changes.
        kopiSimPlanPaymentViewModel = ViewModelProvider(this)[KopiSimPlanPaymentViewModel::class.java]
        
        // The answers go to the screen's observer, KopiSimPlanPaymentCallback, case by case.
        kopiSimPlanPaymentViewModel.isLoading.observe(this) { isLoading ->
            KopiSimPlanPaymentCallback(this, 3).invoke(isLoading)
        }

        // validatePaymentForm(true) posts its messages to errorMessage, and this observer is where
        // they appear as a short Snackbar.
        kopiSimPlanPaymentViewModel.errorMessage.observe(this) { message ->
            Snackbar.make(binding.coordinatorLayout, message, Snackbar.LENGTH_SHORT).show()
        }

        kopiSimPlanPaymentViewModel.serverError.observe(this) { error ->
            KopiSimPlanPaymentCallback(this, 5).invoke(error)
        }

        kopiSimPlanPaymentViewModel.businessError.observe(this) { error ->
            KopiSimPlanPaymentCallback(this, 4).invoke(error)
        }

        // Any session expiry reported by the ViewModel ends in the logout dialog, whatever request
        // was running.
        kopiSimPlanPaymentViewModel.sessionExpired.observe(this) {
            showSessionLogoutDialog()
        }

        kopiSimPlanPaymentViewModel.createOrderResult.observe(this) { response ->
            KopiSimPlanPaymentCallback(this, 10).invoke(response)
        }

        kopiSimPlanPaymentViewModel.bankListResult.observe(this) { banks ->
            KopiSimPlanPaymentCallback(this, 9).invoke(banks)
        }

        kopiSimPlanPaymentViewModel.countryListResult.observe(this) { countries ->
            KopiSimPlanPaymentCallback(this, 8).invoke(countries)
        }

        kopiSimPlanPaymentViewModel.paymentResult.observe(this) {
            KopiSimPlanPaymentCallback(this, 1).invoke(it)
        }

        kopiSimPlanPaymentViewModel.orderStatusResult.observe(this) { status ->
            pendingOrderPayment = false
            // Paid: the activation's success screen opens; an unpaid status comes as an error and
            // the screen stays open so the user can pay again.
            KopiSimPlanPaymentCallback(this, 0).invoke(status)
        }

        // Runs only after the intent is parsed and the ViewModel and its observers exist; earlier,
        // the lateinit ViewModel would throw and the loading and result events would have no
        // observer.
        submitSimRegistration()

        // A result of RESULT_OK from a screen opened through this registrar is passed back to the
        // caller and closes this screen; other results leave it open.
        ActivityResultRegistrar.register(this) { activityResult ->
            if (activityResult.resultCode == RESULT_OK) {
                setResult(RESULT_OK)
                finish()
            }
        }

        // The listeners are attached after both adapters are in place and the bank placeholder row
        // exists.
        binding.spinnerBank.onItemSelectedListener = KopiPlanSelectionListener(this, 0)
        binding.spinnerCountry.onItemSelectedListener = KopiPlanSelectionListener(this, 1)

        // Back tracks the payment summary screen again and closes without setting a result, unlike
        // the toolbar back button, which tracks the cancel screen.
        onBackPressedDispatcher.addCallback(this) {
            trackScreenView(getString(R.string.screen_payment_summary))
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Insets are applied again on every resume, not only on creation.
        EdgeToEdgeHelper.applyInsets(this, binding.toolbar.viewStatusBar)
        
        // Check order payment status if pending
        if (pendingOrderPayment) {
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                // The order number comes from the last order response; an empty default response
                // gives whatever its default orderNumber prints as.
                val orderId = createOrderResponse.orderNumber.toString()
                // The loading state is raised before the call; the answer travels through
                // OrderCallback to the ViewModel and reaches the orderStatusResult observer, which
                // clears pendingOrderPayment.
                kopiSimPlanPaymentViewModel.isLoading.setValue(true)
                MyYes4G.instance.yosRegistrationRepository.getOrderPaymentStatus(
                    orderId, OrderCallback(kopiSimPlanPaymentViewModel, 5)
                )
            } else {
                showNoInternetDialog()
            }
        }
    }

    /**
     * Sends the whole SIMRegistrationData: a logged-in session goes through
     * mobileSelfCareRepository's submit call, otherwise yosRegistrationRepository creates the
     * order. Both report to the ViewModel, and offline only the no-internet dialog is shown, with
     * no loading state.
     */
    fun submitSimRegistration() {
        val requestData = simRegistrationData
        
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            kopiSimPlanPaymentViewModel.isLoading.setValue(true)
            
            if (SessionManager.isLoggedIn()) {
                MyYes4G.instance.mobileSelfCareRepository.submitSimRegistrationOrder(
                    requestData, OrderCallback(kopiSimPlanPaymentViewModel, 3)
                )
            } else {
                MyYes4G.instance.yosRegistrationRepository.createOrder(
                    requestData, OrderCallback(kopiSimPlanPaymentViewModel, 0)
                )
            }
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Instead of calling a repository directly, wraps yosRegistrationRepository and an
     * OrderCallback in a RetryTask run by BaseRepository.execute; the loading state is raised
     * first, and offline shows the no-internet dialog.
     */
    fun submitSimRegistrationFallback() {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            kopiSimPlanPaymentViewModel.isLoading.setValue(true)
            
            BaseRepository.execute(
                RetryTask(
                    true,
                    MyYes4G.instance.yosRegistrationRepository,
                    OrderCallback(kopiSimPlanPaymentViewModel, 2),
                    0
                )
            )
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Views are matched by identity in this order; the toolbar back tap returns early, so it never
     * reaches the branches below.
     */
    override fun onClick(v: View) {
        if (v == binding.toolbar.layoutBack) {
            trackScreenView(getString(R.string.screen_payment_summary_cancel))
            finish()
            return
        }
        if (v == binding.cbCreditCard) {
            if (binding.cbCreditCard.isChecked) {
                trackScreenView(getString(R.string.screen_payment_summary_select_credit_card))
            }
            // Unchecking only hides the card section and greys the label; the other methods stay
            // unchecked, so validation then fails with "select payment method".
            if (!binding.cbCreditCard.isChecked) {
                binding.layoutCardDetails.visibility = View.GONE
                binding.ivPaymentMethodIcon.visibility = View.GONE
                binding.cbCreditCard.setTextColor(ContextCompat.getColor(this, R.color.colorGrey4))
            } else {
                // Checking the card box unchecks FPX and e-wallet and greys their labels, keeping
                // one method at most.
                binding.cbEWallet.isChecked = false
                binding.cbFpx.isChecked = false
                
                binding.cbEWallet.setTextColor(ContextCompat.getColor(this, R.color.colorGrey4))
                binding.cbCreditCard.setTextColor(Color.BLACK)
                binding.cbFpx.setTextColor(ContextCompat.getColor(this, R.color.colorGrey4))
                
                binding.layoutBankSelection.visibility = View.GONE
                binding.ivPaymentMethodIcon.visibility = View.VISIBLE
                binding.ivPaymentMethodIcon.setImageResource(R.drawable.ic_credit_card)
                binding.ivEWalletLogo.visibility = View.GONE

                // A cached country list shows the card form at once and preselects a country;
                // otherwise the list is fetched and the card form stays hidden here until the
                // result arrives.
                val countries = AppConfig.countryCodeList
                if (!countries.isNullOrEmpty()) {
                    binding.layoutCardDetails.visibility = View.VISIBLE
                    selectDefaultCountry()
                } else if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    kopiSimPlanPaymentViewModel.isLoading.setValue(true)
                    MyYes4G.instance.paymentProcessRepository.callGetCCIssuingCountryListAPI(OrderCallback(kopiSimPlanPaymentViewModel, 4))
                } else {
                    showNoInternetDialog()
                }
            }
            validatePaymentForm(false)
        } else if (v == binding.cbFpx) {
            if (binding.cbFpx.isChecked) {
                trackScreenView(getString(R.string.screen_payment_summary_select_fpx))
            }
            updatePaymentMethodUi()
            validatePaymentForm(false)
        } else if (v == binding.layoutBankSpinner) {
            // Taps on the wrapper layout are forwarded to the spinner so the whole row opens the
            // dropdown.
            binding.spinnerBank.performClick()
            validatePaymentForm(false)
        } else if (v == binding.layoutCountrySpinner) {
            binding.spinnerCountry.performClick()
        } else if (v == binding.cbConfirm) {
            // The postpaid confirmation box is shown only when the plan type equals POSTPAID,
            // ignoring case; whenever it is hidden it is also unchecked, so a hidden box is never
            // left checked.
            if (binding.cbConfirm.isChecked) {
                val verifySimDetails = simRegistrationData.verifySimDetails
                // equals on a nullable String returns false for null, so a missing
                // verifySimDetails counts as not postpaid.
                if (verifySimDetails?.planType.equals("POSTPAID", ignoreCase = true)) {
                    binding.cbPostpaidConfirm.visibility = View.VISIBLE
                } else {
                    binding.cbPostpaidConfirm.visibility = View.GONE
                    binding.cbPostpaidConfirm.isChecked = false
                }
            } else {
                binding.cbPostpaidConfirm.visibility = View.GONE
                binding.cbPostpaidConfirm.isChecked = false
            }
            if (binding.cbConfirm.isChecked) {
                trackScreenView(getString(R.string.screen_payment_summary_select_apple_pay))
            }
        } else if (v == binding.cbPostpaidConfirm) {
            if (binding.cbPostpaidConfirm.isChecked) {
                trackScreenView(getString(R.string.screen_name_apple_pay))
            }
        } else if (v == binding.layoutSubmit) {
            // Runs validation with messages shown; submission happens only when every check
            // passes.
            if (validatePaymentForm(true)) {
                if (isRegistered) submitSimRegistration() else submitSimRegistrationFallback()
            }
        } else if (v == binding.layoutExpandToggle) {
            // Expanding flips the arrow by 180 degrees and swaps the label; collapseBankList
            // undoes both.
            if (binding.svExpandableList.visibility == View.GONE) {
                binding.svExpandableList.visibility = View.VISIBLE
                binding.ivExpandArrow.rotation = 180f
                binding.tvExpandToggle.text = getString(R.string.select_bank_text)
                val params = binding.svExpandableList.layoutParams
                // With more than 4 plan items the list gets a fixed height; for example 5 items
                // use the _290sdp dimension, while 4 or fewer wrap their content.
                if (planItems.size > 4) {
                    params.height = resources.getDimension(R.dimen._290sdp).toInt()
                } else {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            } else {
                collapseBankList()
            }
        } else if (v == binding.cbEWallet) {
            if (binding.cbEWallet.isChecked) {
                trackScreenView(getString(R.string.screen_payment_summary_select_ewallet))
            }
            selectEWalletOption(true)
            validatePaymentForm(false)
        } else if (v == binding.ivEWalletLogo) {
            // Tapping the wallet logo reopens the picker without changing the check boxes; the
            // answer arrives in onActivityResult.
            val intent = Intent(this, WalletsTypesPopupActivity::class.java)
            startActivityForResult(intent, walletRequestCode)
        }
    }

    // TextWatcher methods
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    /**
     * Validation runs on every character typed into the holder name and CVV fields, which keeps
     * the submit button's colour current.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        validatePaymentForm(false)
    }
    override fun afterTextChanged(s: Editable?) {}

    fun collapseBankList() {
        binding.svExpandableList.visibility = View.GONE
        // A rotation of 360 degrees draws the arrow the same as 0, returning it to its collapsed
        // direction.
        binding.ivExpandArrow.rotation = 360f
        binding.tvExpandToggle.text = getString(R.string.bank_list_text)
    }

    /**
     * Unchecking FPX hides its section and greys its label; checking it unchecks the other two
     * methods and shows the bank selection, or fetches the FPX bank list first while
     * isBankListLoaded is false.
     */
    fun updatePaymentMethodUi() {
        if (!binding.cbFpx.isChecked) {
            binding.layoutBankSelection.visibility = View.GONE
            binding.ivPaymentMethodIcon.visibility = View.GONE
            binding.cbFpx.setTextColor(ContextCompat.getColor(this, R.color.colorGrey4))
        } else {
            binding.cbEWallet.isChecked = false
            binding.cbCreditCard.isChecked = false
            binding.cbEWallet.setTextColor(ContextCompat.getColor(this, R.color.colorGrey4))
            binding.cbFpx.setTextColor(Color.BLACK)
            binding.cbCreditCard.setTextColor(ContextCompat.getColor(this, R.color.colorGrey4))
            binding.layoutCardDetails.visibility = View.GONE
            binding.ivPaymentMethodIcon.visibility = View.VISIBLE
            binding.ivPaymentMethodIcon.setImageResource(R.drawable.ic_yes_fpx)
            binding.ivEWalletLogo.visibility = View.GONE

            if (isBankListLoaded) {
                binding.layoutBankSelection.visibility = View.VISIBLE
            } else {
                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    kopiSimPlanPaymentViewModel.isLoading.setValue(true)
                    MyYes4G.instance.paymentProcessRepository.callGetFPXBankListAPI(OrderCallback(kopiSimPlanPaymentViewModel, 1))
                } else {
                    showNoInternetDialog()
                }
            }
        }
    }

    /**
     * Refreshes the e-wallet UI from the check box state. Passing true also opens the wallet
     * picker; onActivityResult passes false so the picker does not open again after it returns.
     */
    fun selectEWalletOption(isEWalletSelected: Boolean) {
        // When the box is unchecked only the label and logo are reset; the other methods and their
        // sections are left as they are.
        if (!binding.cbEWallet.isChecked) {
            binding.cbEWallet.setTextColor(ContextCompat.getColor(this, R.color.colorGrey4))
            binding.ivEWalletLogo.visibility = View.GONE
            return
        }

        binding.cbCreditCard.isChecked = false
        binding.cbFpx.isChecked = false
        binding.cbEWallet.setTextColor(Color.BLACK)
        binding.cbCreditCard.setTextColor(ContextCompat.getColor(this, R.color.colorGrey4))
        binding.cbFpx.setTextColor(ContextCompat.getColor(this, R.color.colorGrey4))
        binding.layoutBankSelection.visibility = View.GONE
        binding.ivPaymentMethodIcon.visibility = View.GONE
        binding.layoutCardDetails.visibility = View.GONE

        // The logo appears only after a wallet has been picked; with none, the e-wallet box stays
        // checked with no logo.
        if (selectedEWallet != null) {
            binding.ivEWalletLogo.visibility = View.VISIBLE
            binding.ivEWalletLogo.load(selectedEWallet?.eWalletLogoUrl) {
                placeholder(R.drawable.ic_placeholder)
                error(R.drawable.ic_placeholder)
            }
        }

        if (isEWalletSelected) {
            val intent = Intent(this, WalletsTypesPopupActivity::class.java)
            startActivityForResult(intent, walletRequestCode)
        }
    }

    /**
     * A bank picked from the option list resets the spinner to its placeholder row when another
     * row is showing, clearing skipBankSelection first; selectedBank then holds the tapped bank.
     */
    override fun onBankSelected(bank: FpxDataList) {
        if (binding.spinnerBank.selectedItemPosition != 0) {
            skipBankSelection = false
            binding.spinnerBank.setSelection(0)
        }
        selectedBank = bank
        validatePaymentForm(false)
    }

    /**
     * Code 0 sets VISA and code 1 sets MASTER with the matching icon; any other code leaves
     * cardType and the icon as they were.
     */
    override fun onCardTypeChanged(cardType: Int) {
        validatePaymentForm(false)
        when (cardType) {
            0 -> {
                // Visa card
                this.cardType = "VISA"
                binding.ivCardType.visibility = View.VISIBLE
                binding.ivCardType.setImageResource(R.drawable.ic_visa)
            }
            1 -> {
                // Mastercard
                this.cardType = "MASTER"
                binding.ivCardType.visibility = View.VISIBLE
                binding.ivCardType.setImageResource(R.drawable.ic_master_card)
            }
        }
    }

    /**
     * Hides the card type icon; cardType keeps its last value.
     */
    override fun onCardTypeCleared() {
        binding.ivCardType.visibility = View.GONE
        validatePaymentForm(false)
    }

    /**
     * Revalidates when the Completable callback fires.
     */
    override fun onCompleted() {
        validatePaymentForm(false)
    }

    /**
     * Checks run in a fixed order and the first failure returns false, greys the button and, only
     * when showSnackbar is true, posts that check's message. Passing every check for the chosen
     * method turns the button blue and returns true; the e-wallet method has no further checks
     * here.
     */
    fun validatePaymentForm(showSnackbar: Boolean): Boolean {
        if (!binding.cbCreditCard.isChecked && !binding.cbFpx.isChecked && !binding.cbEWallet.isChecked) {
            if (showSnackbar) kopiSimPlanPaymentViewModel.errorMessage.setValue(getString(R.string.select_payment_method))
            highlightSubmitButton()
            return false
        }

        if (binding.cbCreditCard.isChecked) {
            if (EditTextUtils.isEmpty(binding.etCardHolderName)) {
                if (showSnackbar) kopiSimPlanPaymentViewModel.errorMessage.setValue(getString(R.string.enter_valid_first_name))
                highlightSubmitButton()
                return false
            }
            if (EditTextUtils.isEmpty(binding.etCardNumber)) {
                if (showSnackbar) kopiSimPlanPaymentViewModel.errorMessage.setValue(getString(R.string.enter_card_no))
                highlightSubmitButton()
                return false
            }
            // The digits must number exactly 16 and pass CardValidator; for example
            // "4111-1111-1111-1111" becomes 16 digits, while a 15-digit number fails on length
            // before the validator's result matters.
            if (getCardNumberDigits().length != 16 || !CardValidator.isValid(getCardNumberDigits()) || !TextUtils.isDigitsOnly(getCardNumberDigits())) {
                if (showSnackbar) kopiSimPlanPaymentViewModel.errorMessage.setValue(getString(R.string.enter_valid_card_no))
                highlightSubmitButton()
                return false
            }
            if (EditTextUtils.isEmpty(binding.etExpiryDate)) {
                if (showSnackbar) kopiSimPlanPaymentViewModel.errorMessage.setValue(getString(R.string.enter_expiry_date))
                highlightSubmitButton()
                return false
            }
            
            val expiryDate = binding.etExpiryDate.text.toString()
            // Only the five-character "MM/YY" shape is accepted, for example "07/29".
            if (TextUtils.isEmpty(expiryDate) || expiryDate.length != 5) {
                if (showSnackbar) kopiSimPlanPaymentViewModel.errorMessage.setValue(getString(R.string.enter_valid_expiry_date))
                highlightSubmitButton()
                return false
            }
            
            // "07/29" splits into month "07" and year "2029", giving the text "07/2029" to parse.
            val monthStr = expiryDate.substring(0, 2)
            val yearStr = "20" + expiryDate.substring(3, 5)
            val expiryText = "$monthStr/$yearStr"
            try {
                // The parsed date is the first day of that month at midnight, so an expiry in the
                // current month is already before now; the comparison with today's "MM/yyyy" text
                // lets it pass.
                val parsedDate = SimpleDateFormat("MM/yyyy", Locale.getDefault()).parse(expiryText)
                // An expiry in the current month is still accepted
                if (!expiryText.equals(DateFormatter.format(System.currentTimeMillis(), "MM/yyyy"), ignoreCase = true) &&
                    (!parsedDate.after(Date()) || monthStr == "00" || 
                     (TextUtils.isDigitsOnly(monthStr) && monthStr.toInt() > 12))) {
                    if (showSnackbar) kopiSimPlanPaymentViewModel.errorMessage.setValue(getString(R.string.enter_valid_expiry_date))
                    highlightSubmitButton()
                    return false
                }
            } catch (e: Exception) {
                reportException(e, "KopiSimPlanPaymentActivity", "")
                if (showSnackbar) kopiSimPlanPaymentViewModel.errorMessage.setValue(getString(R.string.enter_valid_expiry_date))
                highlightSubmitButton()
                return false
            }

            // A CVV shorter than 3 characters is rejected; 3 or more pass this check.
            if (EditTextUtils.isEmpty(binding.etCvv) || binding.etCvv.text.toString().length < 3) {
                if (showSnackbar) kopiSimPlanPaymentViewModel.errorMessage.setValue(getString(R.string.enter_valid_cvv_no))
                highlightSubmitButton()
                return false
            }
        } else if (binding.cbFpx.isChecked) {
            // For FPX the only requirement is a bank chosen through onBankSelected.
            if (selectedBank == null) {
                if (showSnackbar) kopiSimPlanPaymentViewModel.errorMessage.setValue(getString(R.string.select_bank_payment))
                highlightSubmitButton()
                return false
            }
        }

        binding.layoutSubmit.setBackgroundResource(R.drawable.button_bg_blue)
        binding.tvSubmit.setTextColor(Color.WHITE)
        return true
    }

    /**
     * Despite its name, this sets the grey, inactive submit style that every failing validation
     * path uses.
     */
    fun highlightSubmitButton() {
        binding.layoutSubmit.setBackgroundResource(R.drawable.button_bg)
        binding.tvSubmit.setTextColor(ContextCompat.getColor(this, R.color.colorGrey3))
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == walletRequestCode) {
            // Any return from the wallet picker clears pendingOrderPayment, so the next onResume
            // does not ask for the order's status.
            pendingOrderPayment = false
            // A wallet is stored only when the result is OK and carries the wallet extra; any
            // other return keeps the earlier selection.
            if (resultCode == RESULT_OK && data != null && data.hasExtra("selected_wallet_type_data")) {
                val eWallet = data.getParcelableExtra<RmEwallet>("selected_wallet_type_data")
                if (eWallet != null) {
                    selectedEWallet = eWallet
                    trackScreenView(String.format(getString(R.string.screen_name_payment_via_0), eWallet.eWalletMethodName))
                }
            } else if (selectedEWallet == null) {
                binding.cbEWallet.isChecked = false
            }
            // Refreshes the e-wallet UI for the new state without reopening the picker, then
            // revalidates.
            selectEWalletOption(false)
            validatePaymentForm(false)
        } else if (requestCode == paymentRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    // Card number with its "-" or " " separators removed
    fun getCardNumberDigits(): String {
        // Dashes are stripped when present, otherwise spaces; for example "4111 1111 1111 1111"
        // gives 16 digits, while a number typed with neither separator returns an empty string and
        // fails the 16-digit check.
        return if (binding.etCardNumber.text.toString().contains("-", false)) {
            binding.etCardNumber.text.toString().replace("-".toRegex(), "").trim()
        } else if (binding.etCardNumber.text.toString().contains(" ", false)) {
            binding.etCardNumber.text.toString().replace(" ".toRegex(), "").trim()
        } else {
            ""
        }
    }

    /**
     * Selects the spinner row whose code matches selectedCountry's code, or "MYS" when none is
     * chosen, ignoring case. The first match wins, and an empty list or no match leaves the
     * spinner where it was.
     */
    fun selectDefaultCountry() {
        val userCountryCode = if (selectedCountry != null) selectedCountry!!.countryCode.toString() else "MYS"
        val countries = AppConfig.countryCodeList
        if (!countries.isNullOrEmpty()) {
            for (i in countries.indices) {
                if (countries[i].countryCode.equals(userCountryCode, ignoreCase = true)) {
                    binding.spinnerCountry.setSelection(i)
                    break
                }
            }
        }
    }

}
