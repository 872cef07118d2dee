/*
 * Drives the order-summary and payment step of a SIM replacement. It shows the charges from the
 * order passed in the intent, lets the user pick credit card, FPX bank or e-wallet, and checks the
 * entries before paying. Every radio click, spinner pick, text change and card-type callback leads
 * to validatePayment(false), which only restyles the pay button; the pay button calls it with
 * true, so the first failing check shows its warning. Network calls go through repositories on the
 * application instance and hand their reply to the view model through answerTo, whose target
 * LiveData is observed in setupObservers. onResume fetches payment status when
 * pendingTransactionId or checkWalletPaymentStatus is set.
 */
package my.yes.myyes4g.activity.simreplacement

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.Html
import android.text.TextUtils
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import androidx.activity.addCallback
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import coil3.load
import coil3.request.error
import coil3.request.placeholder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.Objects
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity
import my.yes.myyes4g.model.CreateOrderForSimReplacement
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.webservices.response.ytlservice.createorderforsim.ResponseCreateOrder
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.CountryCodeList
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.login.AccountInfoList
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import my.yes.myyes4g.utils.KeyboardVisibilityHelper
import unnamed.Analytics as AnalyticsTracker
import unnamed.ActivityResultAction
import unnamed.AppConfig
import unnamed.CommonUtils as AppUtils3
import unnamed.BaseActivity
import unnamed.CardNumberTextWatcher
import unnamed.CardTypeListener
import unnamed.CardValidator
import unnamed.CountryAdapter as CountryCodeAdapter
import unnamed.DateFormatter as DateTimeHelper
import unnamed.FeatureFlags
import unnamed.BankSelectionListener as FpxBankSelectionListener
import unnamed.FunctionObserverAdapter as FunctionObserver
import unnamed.EditTextUtils
import unnamed.MultiTextWatcher
import unnamed.PaymentInputListener
import unnamed.PaymentOptionAdapter
import unnamed.SimReplacementResponseHandler as PaymentScreenAction
import unnamed.SimReplacementPaymentBinding
import unnamed.SimReplacementPaymentViewModel
import unnamed.SpinnerListAdapter
import unnamed.EdgeToEdgeHelper as ToolbarHelper

/**
 * Payment activity for SIM Replacement flow.
 */
class SimReplacementPaymentActivity : BaseActivity(), View.OnClickListener,
    FpxBankSelectionListener, CardTypeListener, PaymentInputListener, TextWatcher {

    /**
     * Inflated at the start of onCreate; every other method reads views through it, so none of
     * them may run before that.
     */
    lateinit var binding: SimReplacementPaymentBinding

    // ViewModel
    lateinit var simReplacementPaymentViewModel: SimReplacementPaymentViewModel

    // Adapters
    var paymentOptionAdapter: PaymentOptionAdapter? = null
    /**
     * Shows fpxBanks; index 0 is the prompt row added in onCreate, so spinner positions and list
     * indices are the same.
     */
    var fpxBankAdapter: SpinnerListAdapter? = null
    /**
     * Built over AppConfig.countryList, the same list the country spinner listener indexes by
     * position.
     */
    var countryCodeAdapter: CountryCodeAdapter? = null

    // Data
    val paymentOptionItems = ArrayList<Any>()
    /**
     * Starts with one prompt entry that has an empty bankCode and the select_your_bank label.
     */
    val fpxBanks = ArrayList<FpxDataList>()
    /**
     * Set by the country spinner listener; selectDefaultCountry reselects it, and falls back to
     * MYS while it is null.
     */
    var selectedCountry: CountryCodeList? = null

    // Payment selection state
    var selectedCardType: String = ""
    /**
     * Null means no bank is chosen, and validatePayment blocks an FPX payment while it is null;
     * set either from the spinner or from onBankSelected.
     */
    var selectedFpxBank: FpxDataList? = null
    /**
     * Set only from the wallet picker result; once set it survives a cancelled picker, so the
     * e-wallet radio stays checked.
     */
    var selectedEwallet: RmEwallet? = null
    /**
     * When true, choosing FPX shows the bank section without calling the bank list API.
     */
    var planUpgradeAndConversion: Boolean = false
    /**
     * False only between onBankSelected resetting the spinner and the listener's next position-0
     * call, which then keeps selectedFpxBank and sets this back to true.
     */
    var isFirstBankSelection = true
    /**
     * Chooses the pay path: true submits the order at once, false first checks the YES ID status
     * through fetchYesIdStatus.
     */
    var readyToCreateOrder: Boolean = false

    // Order data passed in the intent
    var receivedOrderResponse = ResponseCreateOrder()
    /**
     * Supplies the yesId for every tracking call and eSimSelected for the SIM type row; stays at
     * its default instance if the extra is absent or fails to cast.
     */
    var receivedOrderRequest = CreateOrderForSimReplacement()

    // Wallet payment transaction ID, checked on resume
    var pendingTransactionId: String = ""

    // Payment details list for order summary
    val paymentDetailsList = ArrayList<PaymentDetails>()

    // Whether the payment status is checked by YES ID on resume
    var checkWalletPaymentStatus: Boolean = false

    /** The signed-in line (its YES ID, account and service type) that the payment page is sent with. */
    val account: AccountInfoList get() = userSession.accountInfo

    /**
     * RM_Value prefixes each summary amount, so 5.00 is shown as RM 5.00. WALLET_TYPE_REQUEST_CODE
     * tags the wallet picker launch. A RESULT_OK under REQ_CODE_REPLACE_SIM closes this screen
     * with RESULT_OK.
     */
    companion object {
        private const val RM_Value = "RM "
        private const val WALLET_TYPE_REQUEST_CODE = 1035
        const val REQ_CODE_REPLACE_SIM = 751
    }

    /**
     * The order of setup matters: the intent extras are read before the tracking call and before
     * setupObservers, since both read receivedOrderRequest (its yesId and eSimSelected).
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SimReplacementPaymentBinding.inflate(layoutInflater)
        setContentView(binding.getRoot())

        (binding.header.titleText as AppCompatTextView).text = getString(R.string.order_summary)
        (binding.header.backButton as LinearLayout).visibility = View.VISIBLE
        (binding.header.backIcon as AppCompatImageView).setImageResource(R.drawable.baseline_keyboard_arrow_left_24)

        (binding.header.backButton as LinearLayout).setOnClickListener(this)
        // All these clicks go to onClick, which compares the view against each binding field.
        binding.creditCardRadio.setOnClickListener(this)
        binding.fpxRadio.setOnClickListener(this)
        binding.fpxBankLabel.setOnClickListener(this)
        binding.countryLabel.setOnClickListener(this)
        binding.payButton.setOnClickListener(this)
        binding.termsCheckbox.setOnClickListener(this)
        binding.showMoreText.setOnClickListener(this)

        // Get order data passed in the intent
        val intent = getIntent()
        // Both extras are optional, and an absent one leaves the default object in place. A failed
        // cast, or a null extra that makes the !! throw, is caught and printed, so the screen
        // opens with whatever was read before the failure.
        if (intent != null) {
            try {
                if (intent.hasExtra("sim_replacement_order_details")) {
                    val parcelableExtra = intent
                        .getParcelableExtra<Parcelable>("sim_replacement_order_details")!!
                    receivedOrderResponse = parcelableExtra as ResponseCreateOrder
                    // The summary is drawn only when the order response extra is present.
                    showOrderSummary(receivedOrderResponse)
                }
                if (intent.hasExtra("sim_replacement_create_order_request")) {
                    val parcelableExtra = intent
                        .getParcelableExtra<Parcelable>("sim_replacement_create_order_request")!!
                    receivedOrderRequest = parcelableExtra as CreateOrderForSimReplacement
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        // Uses the yesId read just above; without the request extra it comes from the default
        // object.
        trackScreenWithUser(getString(R.string.TRACK_REPLACE_SIM_PAYMENT), receivedOrderRequest.yesId)

        // The button starts with the disabled look because no method is selected yet;
        // validatePayment restyles it later.
        applyPayButtonDisabledStyle()

        // Card number and expiry use their own watchers, which are given this activity as
        // listener. Name and CVV use this activity's TextWatcher, whose onTextChanged revalidates.
        binding.cardNumberInput.addTextChangedListener(CardNumberTextWatcher(this))
        binding.expiryInput.addTextChangedListener(MultiTextWatcher(this, 8))
        binding.nameInput.addTextChangedListener(this)
        binding.cvvInput.addTextChangedListener(this)

        // Set up country spinner
        countryCodeAdapter = CountryCodeAdapter(this, Objects.requireNonNull(AppConfig.countryList))
        // The adapter above is built with Objects.requireNonNull, so onCreate throws a
        // NullPointerException if AppConfig.countryList is null at this point.
        binding.countrySpinner.setAdapter(countryCodeAdapter)
        val countryAdapter = countryCodeAdapter
        if (countryAdapter != null) {
            countryAdapter.isSelected = true
            countryAdapter.isWithDialCode = false
            countryAdapter.notifyDataSetChanged()
        }

        // Set up FPX bank spinner
        fpxBankAdapter = SpinnerListAdapter(this, fpxBanks, 2)
        binding.fpxBankSpinner.setAdapter(fpxBankAdapter)
        // Placeholder at index 0: it is marked available, has an empty bankCode and uses the
        // select_your_bank label; the spinner listener treats position 0 as no bank.
        val defaultBank = FpxDataList()
        defaultBank.available = true
        defaultBank.bankCode = ""
        defaultBank.bankName = getString(R.string.select_your_bank)
        fpxBanks.add(defaultBank)
        fpxBankAdapter?.notifyDataSetChanged()

        binding.ewalletRadio.setOnClickListener(this)
        binding.ewalletLogo.setOnClickListener(this)

        // Set feature banner
        if (FeatureFlags.isBannerEnabled()) {
            // Banner visibility is decided once, from FeatureFlags.isBannerEnabled, when the
            // screen is created.
            binding.featureBanner.visibility = View.VISIBLE
        } else {
            binding.featureBanner.visibility = View.GONE
        }

        // Set up payment options recycler
        binding.paymentOptionsRecycler.setLayoutManager(
            LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        )
        paymentOptionAdapter = PaymentOptionAdapter(this, paymentOptionItems, this)
        binding.paymentOptionsRecycler.setAdapter(paymentOptionAdapter)

        // Initialize ViewModel
        simReplacementPaymentViewModel = ViewModelProvider(this).get(SimReplacementPaymentViewModel::class.java)
        // Must follow the ViewModel creation above, since setupObservers reads every LiveData from
        // it.
        setupObservers()

        // Handle back press
        onBackPressedDispatcher.addCallback(this, onBackPressed = PaymentScreenAction(this, 0))

        KeyboardVisibilityHelper.setKeyboardVisibilityListener(this, ActivityResultAction(this, 13))

        // The bank spinner's first row is the prompt: picking it clears the bank, unless it is the reset that
        // follows a bank picked from the list (onBankSelected); a bank picked here clears the list's pick.
        binding.fpxBankSpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Example: the spinner shows bank 2 and the user picks bank 3 from the list.
                // onBankSelected sets the flag false and calls setSelection(0). The listener then
                // arrives here with position 0, sets the flag back to true and leaves
                // selectedFpxBank at bank 3.
                if (position == 0) {
                    if (isFirstBankSelection) selectedFpxBank = null else isFirstBankSelection = true
                } else {
                    // Positions index fpxBanks directly because the prompt row sits at index 0 in
                    // both the spinner and the list.
                    selectedFpxBank = fpxBanks[position]
                    // Tells the options list to redraw after a bank is picked in the spinner.
                    paymentOptionAdapter?.notifyDataSetChanged()
                }
                validatePayment(false)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })
        binding.countrySpinner.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // The position indexes AppConfig.countryList directly, which is the list the
                // adapter was built from.
                selectedCountry = AppConfig.countryList[position]
                validatePayment(false)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })
    }

    fun setupObservers() {
        // Each LiveData gets its own PaymentScreenAction code. The repository calls elsewhere pass
        // answerTo(someLiveData), so the handler that runs is decided by the LiveData named there,
        // not by the API that was called.
        simReplacementPaymentViewModel.isLoading.observe(this, FunctionObserver(25, PaymentScreenAction(this, 5)))
        simReplacementPaymentViewModel.errorMessage.observe(this, FunctionObserver(25, PaymentScreenAction(this, 8)))
        simReplacementPaymentViewModel.orderResult.observe(this, FunctionObserver(25, PaymentScreenAction(this, 9)))
        simReplacementPaymentViewModel.paymentResult.observe(this, FunctionObserver(25, PaymentScreenAction(this, 10)))
        simReplacementPaymentViewModel.cardTypeList.observe(this, FunctionObserver(25, PaymentScreenAction(this, 11)))
        simReplacementPaymentViewModel.ewalletList.observe(this, FunctionObserver(25, PaymentScreenAction(this, 12)))
        simReplacementPaymentViewModel.fpxBankList.observe(this, FunctionObserver(25, PaymentScreenAction(this, 1)))
        simReplacementPaymentViewModel.creditCardSettings.observe(this, FunctionObserver(25, PaymentScreenAction(this, 2)))
        simReplacementPaymentViewModel.createOrderResult.observe(this, FunctionObserver(25, PaymentScreenAction(this, 3)))
        simReplacementPaymentViewModel.walletPaymentResult.observe(this, FunctionObserver(25, PaymentScreenAction(this, 4)))
        simReplacementPaymentViewModel.yesIdStatus.observe(this, FunctionObserver(25, PaymentScreenAction(this, 6)))
        simReplacementPaymentViewModel.simReplacementAvailability.observe(this, FunctionObserver(25, PaymentScreenAction(this, 7)))

        // Runs after the observers are wired; it reads receivedOrderRequest, which onCreate filled
        // earlier.
        setupSIMTypeInfo()
    }

    fun setupSIMTypeInfo() {
        // eSimSelected chooses between the eSIM and the physical SIM icon and label; there are
        // only these two states.
        if (receivedOrderRequest.eSimSelected) {
            binding.simTypeIcon.setImageResource(R.drawable.ic_esim_card)
            binding.simTypeText.setText(getString(R.string.esim_selected))
        } else {
            binding.simTypeIcon.setImageResource(R.drawable.ic_sim)
            binding.simTypeText.setText(getString(R.string.physical_sim_selected))
        }
    }

    /**
     * Callback from the card input watchers; it only refreshes the pay button's look.
     */
    override fun onInputChanged() {
        validatePayment(false)
    }

    override fun onBankSelected(bank: FpxDataList) {
        // Reset the spinner to its placeholder when a bank is picked from the list
        if (binding.fpxBankSpinner.getSelectedItemPosition() != 0) {
            // Set before setSelection(0) so that the spinner listener, when it sees position 0,
            // keeps the bank chosen here instead of clearing it. If the spinner already shows the
            // prompt, nothing is reset and the flag stays as it was.
            isFirstBankSelection = false
            binding.fpxBankSpinner.setSelection(0)
        }
        selectedFpxBank = bank
        validatePayment(false)
    }

    /**
     * Runs before the type is stored; validatePayment does not read selectedCardType, so this
     * order does not change its result.
     */
    override fun onCardTypeChanged(cardType: Int) {
        validatePayment(false)

        // 0 shows the Visa logo and stores VISA, and 1 shows the Mastercard logo and stores
        // MASTER. Any other code returns, leaving the logo and selectedCardType as they were.
        when (cardType) {
            0 -> {
                binding.cardLogo.setVisibility(View.VISIBLE)
                binding.cardLogo.setImageResource(R.drawable.visa)
                selectedCardType = "VISA"
            }

            1 -> {
                binding.cardLogo.setVisibility(View.VISIBLE)
                binding.cardLogo.setImageResource(R.drawable.mastercard_logo)
                selectedCardType = "MASTER"
            }

            else -> return
        }
    }

    /**
     * Only hides the logo; selectedCardType keeps its last value, which getSelectedPaymentType
     * still returns.
     */
    override fun onCardTypeCleared() {
        binding.cardLogo.setVisibility(View.GONE)
        validatePayment(false)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Every wallet picker result ends here. It refreshes the e-wallet row without reopening
        // the picker, then returns before the SIM request check.
        if (requestCode == WALLET_TYPE_REQUEST_CODE) {
            // Handle wallet selection result
            if (resultCode == RESULT_OK && data != null
                && data.hasExtra("selected_wallet_type_data")
            ) {
                val wallet = data.getParcelableExtra<RmEwallet>("selected_wallet_type_data")
                if (wallet != null) {
                    selectedEwallet = wallet
                    // The tracking text is the TRACK_REPLACE_SIM_APPLY_WALLET format with the
                    // wallet's method name filled in.
                    val ms = String.format(
                        getString(R.string.TRACK_REPLACE_SIM_APPLY_WALLET),
                        selectedEwallet?.eWalletMethodName
                    )
                    trackScreenWithUser(ms, receivedOrderRequest.yesId)
                }
            } else {
                // A cancelled pick unchecks the radio only when no wallet was chosen before; an
                // earlier wallet keeps the e-wallet option selected.
                if (selectedEwallet == null) {
                    binding.ewalletRadio.setChecked(false)
                }
            }
            updateEwalletSelection(false)
            validatePayment(false)
            return
        }
        // Any other request code, or a result other than OK, leaves the screen open.
        if (requestCode == REQ_CODE_REPLACE_SIM && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * The branches are tested in order and each one returns, so one click runs one branch.
     */
    override fun onClick(view: View?) {
        // Tracks the back tap, then finishes without setting a result.
        if (view == (binding.header.backButton as LinearLayout)) {
            trackScreenWithUser(getString(R.string.TRACK_REPLACE_SIM_BACK), receivedOrderRequest.yesId)
            finish()
            return
        }

        if (view == binding.creditCardRadio) {
            if (binding.creditCardRadio.isChecked()) {
                trackScreenWithUser(
                    getString(R.string.TRACK_REPLACE_SIM_SELECT_CREDIT_CARD),
                    receivedOrderRequest.yesId
                )
            }
            val show = binding.creditCardRadio.isChecked()
            if (show) {
                // Checking credit card unchecks the other two radios and greys their labels, so
                // only one method stays selected.
                binding.ewalletRadio.setChecked(false)
                binding.fpxRadio.setChecked(false)
                binding.ewalletRadio.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.textColorTertiary
                    )
                )
                binding.creditCardRadio.setTextColor(Color.BLACK)
                binding.fpxRadio.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.textColorTertiary
                    )
                )
                binding.cardDetailsLayout.setVisibility(View.GONE)
                binding.paymentIcon.setVisibility(View.VISIBLE)
                binding.paymentIcon.setImageResource(R.drawable.mastercard_icon)
                binding.ewalletLogo.setVisibility(View.GONE)

                // Show country picker if country codes are loaded, else fetch them first
                val countryCodes = AppConfig.countryList
                // With the countries loaded, the picker shows and selectDefaultCountry picks the
                // saved entry or MYS. Otherwise the country list is fetched with the loading state
                // on, and the reply goes into the ewalletList LiveData named in answerTo.
                if (countryCodes != null && !countryCodes.isEmpty()) {
                    binding.countryContainer.setVisibility(View.VISIBLE)
                    selectDefaultCountry()
                } else {
                    if (AppUtils3.isNetworkConnected(this)) {
                        simReplacementPaymentViewModel.isLoading.setValue(true)
                        MyYes4G.instance!!.paymentProcessRepository
                            .callGetCCIssuingCountryListAPI(simReplacementPaymentViewModel.answerTo(simReplacementPaymentViewModel.ewalletList))
                    } else {
                        AppUtils3.showAlertDialog(this, false)
                    }
                }
            } else {
                // Unchecking hides the country picker and icon but leaves the card fields and the
                // other radios as they are.
                binding.countryContainer.setVisibility(View.GONE)
                binding.paymentIcon.setVisibility(View.GONE)
                binding.creditCardRadio.setTextColor(
                    ContextCompat.getColor(
                        this,
                        R.color.textColorTertiary
                    )
                )
            }
            validatePayment(false)
            return
        }

        if (view == binding.fpxRadio) {
            if (binding.fpxRadio.isChecked()) {
                trackScreenWithUser(getString(R.string.TRACK_REPLACE_SIM_SELECT_FPX), receivedOrderRequest.yesId)
            }
            updatePaymentMethodSelection()
            validatePayment(false)
            return
        }

        if (view == binding.fpxBankLabel) {
            // Tapping the label opens the spinner's dropdown.
            binding.fpxBankSpinner.performClick()
            validatePayment(false)
            return
        }

        if (view == binding.countryLabel) {
            binding.countrySpinner.performClick()
            return
        }

        if (view == binding.termsCheckbox) {
            binding.termsCheckbox.isChecked()
            return
        }

        if (view == binding.payButton) {
            // validatePayment(true) shows the warning of the first failing check and stops here,
            // so nothing is sent.
            if (validatePayment(true)) {
                val event = "myyes-replacesim-payment"
                val payment: MutableMap<String?, Any?> = HashMap<String?, Any?>()

                try {
                    // grandTotal is parsed to a double for the event, so 12.50 gives 12.5. A null
                    // or non-numeric total throws, is caught, and the event goes out without
                    // total_payment.
                    val ms = receivedOrderResponse.grandTotal
                    payment.put("total_payment", ms!!.toDouble())
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // E-wallet payments log their type under ewallet_type; card and FPX payments log
                // theirs under payment_type, for example VISA or FPX.
                if (binding.ewalletRadio.isChecked()) {
                    payment.put("ewallet_type", getSelectedPaymentType())
                } else {
                    payment.put("payment_type", getSelectedPaymentType())
                }

                AnalyticsTracker.pushEvent(event, payment)

                // The analytics event is pushed before this check, so it is sent even when the
                // network check below fails.
                if (readyToCreateOrder) {
                    if (AppUtils3.isNetworkConnected(this)) {
                        simReplacementPaymentViewModel.isLoading.setValue(true)
                        // Submits receivedOrderRequest as read from the intent; the reply lands in
                        // the creditCardSettings LiveData.
                        MyYes4G.instance!!.mobileSelfCareRepository
                            .submitSimReplacementOrder(
                                receivedOrderRequest,
                                simReplacementPaymentViewModel.answerTo(simReplacementPaymentViewModel.creditCardSettings)
                            )
                    } else {
                        AppUtils3.showAlertDialog(this, false)
                    }
                } else {
                    fetchYesIdStatus()
                }
            }
            return
        }

        if (view == binding.ewalletRadio) {
            updateEwalletSelection(true)
            validatePayment(false)
            return
        }

        if (view == binding.ewalletLogo) {
            // Cleared so that the onResume after returning from the picker does not start a
            // payment status check.
            pendingTransactionId = ""
            // Open wallet type selection screen
            startActivityForResult(
                Intent(this, WalletsTypesPopupActivity::class.java),
                WALLET_TYPE_REQUEST_CODE
            )
            return
        }

        if (view == binding.showMoreText) {
            // Expanding sets the label to details_less. More than 4 rows caps the block at
            // dimen_155dp, and fewer rows let it wrap its content: 5 summary rows get the fixed
            // height, 3 rows wrap.
            if (binding.detailsExpandedLayout.getVisibility() == View.GONE) {
                binding.detailsExpandedLayout.setVisibility(View.VISIBLE)
                binding.showMoreText.setText(
                    Html.fromHtml(
                        "<u>" + getString(R.string.details_less) + "</u>",
                        Html.FROM_HTML_MODE_LEGACY
                    )
                )

                val params = binding.detailsExpandedLayout.getLayoutParams()
                if (paymentDetailsList.size > 4) {
                    params.height = getResources().getDimension(R.dimen.dimen_155dp).toInt()
                } else {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            } else {
                collapseOrderDetails()
            }
        }
    }

    /**
     * Checks the YES ID status before the order is created.
     */
    fun fetchYesIdStatus() {
        // Starts the dashboard details request for the yesId from the intent, with the loading
        // state on, and sends the reply to the createOrderResult LiveData. When offline, an alert
        // is shown instead.
        if (AppUtils3.isNetworkConnected(this)) {
            val yesId = receivedOrderRequest.yesId.toString()
            simReplacementPaymentViewModel.isLoading.setValue(true)
            MyYes4G.instance!!.accountRepository
                .getDashboardDetails(yesId, simReplacementPaymentViewModel.answerTo(simReplacementPaymentViewModel.createOrderResult))
            return
        }
        AppUtils3.showAlertDialog(this, false)
    }

    /**
     * Rebuilds the summary from scratch on each call. The list is cleared, rows are made only for
     * non-empty charges, and the container's old views are removed before the new rows are added.
     */
    fun showOrderSummary(responseCreateOrder: ResponseCreateOrder) {
        paymentDetailsList.clear()

        // Set grand total
        if (!TextUtils.isEmpty(responseCreateOrder.grandTotal)) {
            // "12.50" shows "12" and ".50"; a total without a dot clears totalDecimal.
            val grandPrice = responseCreateOrder.grandTotal
            if (grandPrice != null) {
                if (grandPrice.contains(".")) {
                    val price = grandPrice.split(".")
                    binding.totalAmount.text = price.get(0)
                    binding.totalDecimal.text = "." + price.get(1)
                } else {
                    binding.totalAmount.text = grandPrice
                    binding.totalDecimal.text = ""
                }
            }
        }

        // Add payment detail items
        if (!TextUtils.isEmpty(responseCreateOrder.simReplacementCharges)) {
            // Rows are added in a fixed order: replacement charge, its SST, shipping, shipping
            // SST, then GST. Each amount is shown as RM followed by the text as received.
            paymentDetailsList.add(
                PaymentDetails(
                    getString(R.string.sim_replacement_charges),
                    RM_Value + responseCreateOrder.simReplacementCharges
                )
            )
        }

        if (!TextUtils.isEmpty(responseCreateOrder.simReplacementChargesSST)) {
            paymentDetailsList.add(
                PaymentDetails(
                    getString(R.string.sim_replacement_charges_sst),
                    RM_Value + responseCreateOrder.simReplacementChargesSST
                )
            )
        }

        if (!TextUtils.isEmpty(responseCreateOrder.shippingCharges)) {
            paymentDetailsList.add(
                PaymentDetails(
                    getString(R.string.shipping_handling),
                    RM_Value + responseCreateOrder.shippingCharges
                )
            )
        }

        if (!TextUtils.isEmpty(responseCreateOrder.shippingChargesSST)) {
            paymentDetailsList.add(
                PaymentDetails(
                    getString(R.string.sim_shipping_sst),
                    RM_Value + responseCreateOrder.shippingChargesSST
                )
            )
        }

        if (!TextUtils.isEmpty(responseCreateOrder.gstTotal)) {
            paymentDetailsList.add(
                PaymentDetails(
                    getString(R.string.gst),
                    RM_Value + responseCreateOrder.gstTotal
                )
            )
        }

        // Populate container
        binding.paymentDetailsContainer.removeAllViews()
        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        for (i in paymentDetailsList.indices) {
            // Each row is inflated without a parent and added to the container, with its arrow
            // shown and its value coloured green.
            val view = inflater.inflate(R.layout.row_payment_details_new, null)
            val title = view.findViewById<AppCompatTextView>(R.id.payment_title)!!
            val detail = view.findViewById<AppCompatTextView>(R.id.payment_value)!!
            val arrow = view.findViewById<LinearLayout>(R.id.arrow)!!

            arrow.setVisibility(View.VISIBLE)
            title.setText(paymentDetailsList.get(i).paymentTitle)
            detail.setText(paymentDetailsList.get(i).paymentValue)
            detail.setTextColor(ContextCompat.getColor(this, R.color.payment_detail_green))

            binding.paymentDetailsContainer.addView(view)
        }
    }

    /** The keyboard came up: the order's details fold to leave room for the fields. */
    fun onInputShown() {
        collapseOrderDetails()
    }

    fun collapseOrderDetails() {
        // Hides the block and resets the label to details_more; this is the state that the
        // show-more branch in onClick tests for.
        binding.detailsExpandedLayout.setVisibility(View.GONE)
        binding.showMoreText.setText(
            Html.fromHtml(
                "<u>" + getString(R.string.details_more) + "</u>",
                Html.FROM_HTML_MODE_LEGACY
            )
        )
    }

    /**
     * loadDefaultWallet is true only for the radio click, which opens the picker; the picker
     * result passes false so the picker does not open again.
     */
    fun updateEwalletSelection(loadDefaultWallet: Boolean) {
        if (binding.ewalletRadio.isChecked()) {
            // Checking e-wallet clears the other radios and hides the card section, the payment
            // icon and the country row.
            binding.creditCardRadio.setChecked(false)
            binding.fpxRadio.setChecked(false)

            binding.ewalletRadio.setTextColor(Color.BLACK)
            binding.creditCardRadio.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.textColorTertiary
                )
            )
            binding.fpxRadio.setTextColor(ContextCompat.getColor(this, R.color.textColorTertiary))

            binding.cardDetailsLayout.setVisibility(View.GONE)
            binding.paymentIcon.setVisibility(View.GONE)
            binding.countryContainer.setVisibility(View.GONE)

            // The logo shows only after a wallet is chosen. Its URL loads through Coil, with the
            // wallet icon as placeholder and as error image.
            if (selectedEwallet != null) {
                binding.ewalletLogo.setVisibility(View.VISIBLE)
                binding.ewalletLogo.load(selectedEwallet?.eWalletLogoUrl) {
                    placeholder(R.drawable.baseline_account_balance_wallet_24)
                    error(R.drawable.baseline_account_balance_wallet_24)
                }
            }
            if (loadDefaultWallet) {
                pendingTransactionId = ""
                // Open wallet type selection screen
                startActivityForResult(
                    Intent(this, WalletsTypesPopupActivity::class.java),
                    WALLET_TYPE_REQUEST_CODE
                )
            }
        } else {
            // When unchecked, the label greys and the logo hides, while selectedEwallet is kept
            // for a later recheck.
            binding.ewalletRadio.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.textColorTertiary
                )
            )
            binding.ewalletLogo.setVisibility(View.GONE)
        }
    }

    /**
     * Called from the FPX radio click. When checked, FPX becomes the only selected method; when
     * unchecked, the bank section and the icon are hidden.
     */
    fun updatePaymentMethodSelection() {
        if (binding.fpxRadio.isChecked()) {
            binding.ewalletRadio.setChecked(false)
            binding.creditCardRadio.setChecked(false)

            binding.ewalletRadio.setTextColor(ContextCompat.getColor(this, R.color.textColorTertiary))
            binding.fpxRadio.setTextColor(Color.BLACK)
            binding.creditCardRadio.setTextColor(
                ContextCompat.getColor(
                    this,
                    R.color.textColorTertiary
                )
            )

            binding.countryContainer.setVisibility(View.GONE)
            binding.paymentIcon.setVisibility(View.VISIBLE)
            binding.paymentIcon.setImageResource(R.drawable.fpx_icon)

            binding.ewalletLogo.setVisibility(View.GONE)

            // Bank list already loaded: just show it
            if (planUpgradeAndConversion) {
                binding.cardDetailsLayout.setVisibility(View.VISIBLE)
                return
            }

            // The bank list request runs with the loading state on and sends its reply to the
            // fpxBankList LiveData. When offline, an alert is shown and the bank section stays as
            // it was.
            if (AppUtils3.isNetworkConnected(this)) {
                simReplacementPaymentViewModel.isLoading.setValue(true)
                MyYes4G.instance!!.paymentProcessRepository
                    .callGetFPXBankListAPI(simReplacementPaymentViewModel.answerTo(simReplacementPaymentViewModel.fpxBankList))
            } else {
                AppUtils3.showAlertDialog(this, false)
            }
        } else {
            binding.cardDetailsLayout.setVisibility(View.GONE)
            binding.paymentIcon.setVisibility(View.GONE)
            binding.fpxRadio.setTextColor(ContextCompat.getColor(this, R.color.textColorTertiary))
        }
    }

    /**
     * Select the spinner entry of the chosen country, defaulting to MYS.
     */
    fun selectDefaultCountry() {
        // Example: a previously picked country with code SGP is selected again; with no country
        // picked, MYS is used. The match ignores case.
        val userCountryCode =
            if (selectedCountry != null) selectedCountry!!.countryCode.toString() else "MYS"
        val countryCodes = AppConfig.countryList

        // An empty list, or a code with no match, leaves the spinner where it is.
        if (countryCodes != null && !countryCodes.isEmpty()) {
            for (i in countryCodes.indices) {
                if (countryCodes[i].countryCode
                        .equals(userCountryCode, ignoreCase = true)
                ) {
                    binding.countrySpinner.setSelection(i)
                    break
                }
            }
        }
    }

    /**
     * Checks run in a fixed order and stop at the first failure. A failure restyles the button as
     * disabled and, when showWarning is true, shows that check's snackbar. Passing every check
     * styles the button as enabled and returns true. Only the card and FPX options have further
     * checks once a method is picked.
     */
    fun validatePayment(showWarning: Boolean): Boolean {

        if (!binding.creditCardRadio.isChecked() && !binding.fpxRadio.isChecked() && !binding.ewalletRadio.isChecked()) {
            if (showWarning) {
                AppUtils3.showLimitedSnackbar(
                    binding.snackbarAnchor,
                    getString(R.string.warning_select_payment_method_text)
                )
            }
            applyPayButtonDisabledStyle()
            return false
        }

        if (binding.creditCardRadio.isChecked()) {
            if (EditTextUtils.isEmpty(binding.nameInput)) {
                if (showWarning) {
                    AppUtils3.showLimitedSnackbar(
                        binding.snackbarAnchor,
                        getString(R.string.warning_no_card_name)
                    )
                }
                applyPayButtonDisabledStyle()
                return false
            }

            if (EditTextUtils.isEmpty(binding.cardNumberInput)) {
                if (showWarning) {
                    AppUtils3.showLimitedSnackbar(
                        binding.snackbarAnchor,
                        getString(R.string.warning_no_card)
                    )
                }
                applyPayButtonDisabledStyle()
                return false
            }

            // Four groups of four digits, separated by spaces or dashes, give 16 digits here; any
            // other count fails.
            if (getCardNumberDigits().length != 16) {
                if (showWarning) {
                    AppUtils3.showLimitedSnackbar(
                        binding.snackbarAnchor,
                        getString(R.string.warning_wrong_card)
                    )
                }
                applyPayButtonDisabledStyle()
                return false
            }

            // CardValidator runs on the digits before the digits-only check below, so it already
            // sees the text with separators removed.
            if (!CardValidator.isValid(getCardNumberDigits())) {
                if (showWarning) {
                    AppUtils3.showLimitedSnackbar(
                        binding.snackbarAnchor,
                        getString(R.string.warning_wrong_card)
                    )
                }
                applyPayButtonDisabledStyle()
                return false
            }

            if (!TextUtils.isDigitsOnly(getCardNumberDigits())) {
                if (showWarning) {
                    AppUtils3.showLimitedSnackbar(
                        binding.snackbarAnchor,
                        getString(R.string.warning_wrong_card)
                    )
                }
                applyPayButtonDisabledStyle()
                return false
            }

            if (EditTextUtils.isEmpty(binding.expiryInput)) {
                if (showWarning) {
                    AppUtils3.showLimitedSnackbar(
                        binding.snackbarAnchor,
                        getString(R.string.warning_no_expiry)
                    )
                }
                applyPayButtonDisabledStyle()
                return false
            }

            // Expiry is MM/YY: valid when it is the current month or a later real month
            val expiry = binding.expiryInput.getText().toString()
            var validExpirationDate = false

            // Only a 5-character entry is parsed. For example, 08/27 becomes month 08 and year
            // 2027, giving 08/2027.
            if (!TextUtils
                    .isEmpty(expiry) && expiry.length == 5
            ) {
                val month = expiry.substring(0, 2)
                val year = "20" + expiry.substring(3, 5)
                val expiryDate = StringBuilder().append(month)
                    .append("/")
                    .append(year)
                    .toString()

                try {
                    // Uses the device locale. A parse failure is reported and leaves the date
                    // invalid.
                    val sdf = SimpleDateFormat("MM/yyyy", Locale.getDefault())
                    val cardExpiryDate = sdf.parse(expiryDate)

                    val currentDate = DateTimeHelper.format(System.currentTimeMillis(), "MM/yyyy")
                    // The parsed date is the first day of its month, which is already past during
                    // that month, so the current month passes only through this string match.
                    if (expiryDate.equals(currentDate, ignoreCase = true)) {
                        validExpirationDate = true
                    } else if (cardExpiryDate!!.after(Date()) && month != "00") {
                        if (TextUtils.isDigitsOnly(month)) {
                            if (month.toInt() <= 12) {
                                validExpirationDate = true
                            }
                        } else {
                            validExpirationDate = true
                        }
                    }
                } catch (e: Exception) {
                    reportException(
                        e,
                        "SimReplacementPaymentActivity",
                        ""
                    )
                }
            }

            if (!validExpirationDate) {
                if (showWarning) {
                    AppUtils3.showLimitedSnackbar(
                        binding.snackbarAnchor,
                        getString(R.string.warning_wrong_expiry)
                    )
                }
                applyPayButtonDisabledStyle()
                return false
            }

            // The CVV needs at least 3 characters; this check sets no upper limit.
            if (EditTextUtils.isEmpty(binding.cvvInput) || binding.cvvInput.getText()
                    .toString().length < 3
            ) {
                if (showWarning) {
                    AppUtils3.showLimitedSnackbar(
                        binding.snackbarAnchor,
                        getString(R.string.warning_wrong_cvv)
                    )
                }
                applyPayButtonDisabledStyle()
                return false
            }
        } else if (binding.fpxRadio.isChecked() && selectedFpxBank == null) {
            if (showWarning) {
                AppUtils3.showLimitedSnackbar(
                    binding.snackbarAnchor,
                    getString(R.string.fpx_bank_type_missing_message)
                )
            }
            applyPayButtonDisabledStyle()
            return false
        }

        // Every passing path ends here and gets the enabled style.
        binding.payButton
            .setBackgroundResource(R.drawable.pay_button_enabled_background)
        binding.payButtonText.setTextColor(Color.WHITE)
        return true
    }

    /**
     * Card returns selectedCardType (VISA or MASTER), FPX returns FPX, e-wallet returns the
     * wallet's method name, and no selection returns an empty string.
     */
    fun getSelectedPaymentType(): String {

        if (binding.creditCardRadio.isChecked()) {
            return selectedCardType
        }
        if (binding.fpxRadio.isChecked()) {
            return "FPX"
        }
        return if (binding.ewalletRadio.isChecked()) {
            selectedEwallet?.eWalletMethodName.toString()
        } else {
            ""
        }
    }

    /**
     * Removes dashes when any are present, otherwise spaces. Text with neither separator returns
     * an empty string rather than the raw text.
     */
    fun getCardNumberDigits(): String {
        if (binding.cardNumberInput.getText().toString().contains("-")) {
            return (binding.cardNumberInput.getText().toString()
                .replace("-".toRegex(), "")).trim()
        } else if (binding.cardNumberInput.getText()
                .toString()
                .contains(" ")
        ) {
            return (binding.cardNumberInput.getText().toString()
                .replace(" ".toRegex(), "")).trim()
        }
        return ""
    }

    /**
     * Only restyles the button; the pay click still runs, and validatePayment(true) then stops it.
     */
    fun applyPayButtonDisabledStyle() {
        binding.payButton
            .setBackgroundResource(R.drawable.pay_button_disabled_background)
        binding.payButtonText.setTextColor(
            ContextCompat.getColor(
                this,
                R.color.text_disabled
            )
        )
    }

    override fun afterTextChanged(s: Editable?) {}

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Fired by the name and CVV fields, so each keystroke refreshes the pay button.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        validatePayment(false)
    }

    override fun onResume() {
        super.onResume()
        // Insets are applied again on every resume.
        ToolbarHelper.applyInsets(this, binding.header.toolbarLayout as View)
        // A wallet transaction id takes priority: its status is fetched, the reply goes to
        // yesIdStatus, and the method returns. When offline, an alert is shown.
        if (!TextUtils.isEmpty(pendingTransactionId)) {
            if (!TextUtils.isEmpty(pendingTransactionId)) {
                if (AppUtils3.isNetworkConnected(this)) {
                    val paymentMethodTxnId = "" + pendingTransactionId
                    simReplacementPaymentViewModel.isLoading.setValue(true)
                    MyYes4G.instance!!.mobileSelfCareRepository
                        .getPaymentStatus(
                            paymentMethodTxnId,
                            simReplacementPaymentViewModel.answerTo(simReplacementPaymentViewModel.yesIdStatus)
                        )
                    return
                }
                AppUtils3.showAlertDialog(this, false)
                return
            }
        } else if (checkWalletPaymentStatus) {
            // Runs only when there is no pending transaction id. It fetches the transaction
            // details for the yesId and lastRequestId, with the reply in
            // simReplacementAvailability; lastRequestId must be set by then, since the !! throws
            // otherwise.
            if (AppUtils3.isNetworkConnected(this)) {
                val yesId = receivedOrderRequest.yesId.toString()
                val requestID = lastRequestId!!
                simReplacementPaymentViewModel.isLoading.setValue(true)
                MyYes4G.instance!!.mobileSelfCareRepository
                    .getPaymentTransactionDetails(
                        yesId,
                        requestID,
                        simReplacementPaymentViewModel.answerTo(simReplacementPaymentViewModel.simReplacementAvailability)
                    )
                return
            }
            AppUtils3.showAlertDialog(this, false)
        }
    }

}
