/*
 * Collects one payment method for a SIM registration (saved or new credit card, FPX bank, or
 * e-wallet) and submits the order with it. onCreate binds the views and reads the
 * SIMRegistrationData extra. It builds the payment-detail rows, wires the bank and wallet adapters
 * and subscribes to ConfirmAndPayViewModel's LiveData streams. Checkbox clicks go through onClick
 * to the card branch, onFpxToggled or onEwalletToggled, each of which unchecks the other two
 * boxes, and every change ends in validatePaymentSelection, which keeps hasValidationError current
 * for the Compose SubmitButton. Card and wallet picks come back through onActivityResult or
 * listener callbacks, and submitPayment copies the choice into a PaymentInfo on registrationData
 * before calling the registration repository, whose callbacks feed the view model.
 */
package my.yes.myyes4g.activity.buyplan

import my.yes.myyes4g.activity.payment.CreditCardActivity
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.doOnTextChanged
import androidx.recyclerview.widget.GridLayoutManager
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.activity.payment.WalletsTypesPopupActivity
import my.yes.myyes4g.customview.CommonInputField
import my.yes.myyes4g.model.PaymentDetails
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.request.ytlservice.createorderwithpayment.PaymentInfo
import my.yes.myyes4g.webservices.response.ytlservice.createorderwithpayment.ResponseCreateOrderWithPayment
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.FpxDataList
import my.yes.myyes4g.webservices.response.ytlservice.rmwalletlist.RmEwallet
import unnamed.Analytics
import unnamed.AppConfig
import unnamed.BankSelectionListener
import unnamed.BankSpinnerAdapter
import unnamed.BaseActivity
import unnamed.ConfirmAndPayViewModel
import unnamed.EwalletAdapter
import unnamed.EwalletSelectionListener
import androidx.core.content.res.ResourcesCompat as FontLoader
import unnamed.PaymentOptionAdapter as FpxBankAdapter
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorHelper
import unnamed.FeatureFlags
import unnamed.InputFieldUtils
import unnamed.ObserverAdapter
import unnamed.PaymentDetailItemBinding
import unnamed.PaymentOptionsBinding
import unnamed.PrimaryButton
import unnamed.SingleLinePaymentCallback as PaymentSelectionObserver
import unnamed.SingleLinePaymentSelectionBinding
import unnamed.SpinnerItemSelectedListener
import unnamed.ToolbarBinding
import unnamed.ViewLookup
import unnamed.ViewModelOrderCallback
import androidx.lifecycle.ViewModelProvider as ViewModelResolver
import unnamed.ViewModelResultCallback
import java.util.ArrayList
import java.util.HashMap
import unnamed.MultiTextWatcher

/**
 * Implements the click, bank-selection and e-wallet-selection listeners itself, so every adapter
 * and view here reports back to this activity.
 */
class SingleLinePaymentSelectionActivity : BaseActivity(), View.OnClickListener, BankSelectionListener,
    EwalletSelectionListener {
    /**
     * Assigned in onCreate only once every view lookup succeeds, and every other method reads it,
     * so none of them may run before that assignment.
     */
    lateinit var binding: SingleLinePaymentSelectionBinding

    /**
     * Resolved in onCreate through ViewModelProvider; each repository call sets its isLoading to
     * true before starting, and the repository callbacks are built around this instance.
     */
    lateinit var confirmAndPayViewModel: ConfirmAndPayViewModel
    /**
     * When true, checking FPX only shows the bank layout; when false, checking FPX requests the
     * bank list from the payment repository.
     */
    var isBankPanelEnabled: Boolean = false

    /**
     * Backs the bank spinner over bankList, whose first entry is the placeholder added in
     * onCreate.
     */
    var bankAdapter: BankSpinnerAdapter? = null
    /**
     * Two-column grid adapter over paymentOptionList; picks in it arrive in onBankSelected.
     */
    var paymentMethodAdapter: FpxBankAdapter? = null
    /**
     * Null until onBankSelected runs; while FPX is checked, a null value fails validation.
     * Unchecking FPX does not clear it.
     */
    var selectedBank: FpxDataList? = null
    /**
     * Set by onEwalletSelected; its method code and name go into PaymentInfo and the analytics
     * event.
     */
    var selectedEwallet: RmEwallet? = null
    var walletAdapter: EwalletAdapter? = null
    /**
     * Card returned by CreditCardActivity; sent back to that screen when the saved-card row is
     * tapped, and its fields are copied into PaymentInfo on submit.
     */
    var selectedCreditCard: ResponseGetCreditCard? = null
    /**
     * When true, onResume queries the payment status of orderResponse; both the wallet result and
     * a successful card result set it to false.
     */
    var isPendingOrderCheck: Boolean = false
    /**
     * Request codes that onActivityResult uses to tell the card, wallet and order results apart.
     */
    val REQUEST_ORDER = 852
    val REQUEST_WALLET = 853
    val REQUEST_CREDIT_CARD = 836
    /** The order request code, with which its result callback starts the success screens. */
    val requestCode get() = REQUEST_ORDER
    /**
     * Spinner items; index 0 is the placeholder with an empty bankCode, and onBankSelected resets
     * the spinner to that index.
     */
    val bankList = ArrayList<FpxDataList>()
    val paymentOptionList = ArrayList<FpxDataList>()
    /**
     * Starts true; onBankSelected sets it to false before moving the spinner back to index 0.
     */
    var ignoreBankSelection = true
    /**
     * Stays empty until a returned card's type matches VISA or MASTER (case-insensitive); other
     * types keep the previous value. It is sent as PaymentInfo.cardType and as the analytics
     * payment type for cards.
     */
    var cardType = ""
    /**
     * Replaced by the intent extra when one is present; submitPayment writes paymentInfo and
     * displayPaymentMethod into it before passing it to the repository.
     */
    var registrationData: SIMRegistrationData = SIMRegistrationData()
    /**
     * Copy of registrationData.paymentDetails; its size chooses the expanded height of the details
     * section, with more than two rows getting a fixed height.
     */
    val paymentDetailsList = ArrayList<PaymentDetails>()
    /**
     * Filled only from the wallet popup's result; while it is non-empty, checking e-wallet shows
     * the grid instead of opening the popup again.
     */
    val walletList = ArrayList<RmEwallet>()

    // True while the current payment selection is incomplete.
    val hasValidationError = mutableStateOf(false)
    /**
     * onResume reads its orderNumber for the payment-status query.
     */
    var orderResponse = ResponseCreateOrderWithPayment()

    /**
     * Each stage depends on the one before: the views must be bound before the listeners, the
     * extra must be read before the referral and detail rows, and the view model must be resolved
     * before its observers and any toggle that calls the repository.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558582, null, false)
        // Binds the layout by id; a missing view aborts with its resource name.
        var missingId = 2131361983
        run {
            val firstLayout = ViewLookup.findChildViewById(view, 2131361983) as LinearLayout? ?: return@run
            missingId = 2131362040
            val firstText = ViewLookup.findChildViewById(view, 2131362040) as AppCompatTextView? ?: return@run
            missingId = 2131362166
            val referralInput = ViewLookup.findChildViewById(view, 2131362166) as CommonInputField? ?: return@run
            missingId = 2131362187
            val composeView = ViewLookup.findChildViewById(view, 2131362187) as ComposeView? ?: return@run
            missingId = 2131362714
            val firstImage = ViewLookup.findChildViewById(view, 2131362714) as AppCompatImageView? ?: return@run
            missingId = 2131362794
            val secondImage = ViewLookup.findChildViewById(view, 2131362794) as AppCompatImageView? ?: return@run
            missingId = 2131362820
            val thirdImage = ViewLookup.findChildViewById(view, 2131362820) as AppCompatImageView? ?: return@run
            // The root is the inflated view itself, cast rather than looked up, and it is passed
            // twice to the binding constructor.
            val rootLayout = view as LinearLayout
            missingId = 2131363085
            val secondLayout = ViewLookup.findChildViewById(view, 2131363085) as LinearLayout? ?: return@run
            missingId = 2131363088
            val paymentOptionsView = ViewLookup.findChildViewById(view, 2131363088) ?: return@run
            // Included layouts are wrapped in their own generated bindings, reached later as
            // binding.paymentOptions and binding.toolbar.
            val paymentOptions = PaymentOptionsBinding.bind(paymentOptionsView)
            missingId = 2131363192
            val referralLayout = ViewLookup.findChildViewById(view, 2131363192) as ConstraintLayout? ?: return@run
            missingId = 2131363341
            val detailsScroll = ViewLookup.findChildViewById(view, 2131363341) as ScrollView? ?: return@run
            missingId = 2131363609
            val toolbarView = ViewLookup.findChildViewById(view, 2131363609) ?: return@run
            val toolbar = ToolbarBinding.bind(toolbarView)
            missingId = 2131363625
            val thirdLayout = ViewLookup.findChildViewById(view, 2131363625) as LinearLayout? ?: return@run
            missingId = 2131364084
            val secondText = ViewLookup.findChildViewById(view, 2131364084) as AppCompatTextView? ?: return@run
            missingId = 2131364230
            val thirdText = ViewLookup.findChildViewById(view, 2131364230) as AppCompatTextView? ?: return@run
            missingId = 2131364342
            val referralDivider = ViewLookup.findChildViewById(view, 2131364342) ?: return@run
            binding = SingleLinePaymentSelectionBinding(
                rootLayout, firstLayout, firstText, referralInput, composeView, firstImage, secondImage,
                thirdImage, rootLayout, secondLayout, paymentOptions, referralLayout, detailsScroll, toolbar,
                thirdLayout, secondText, thirdText, referralDivider
            )
            // The content view is set only after every lookup has succeeded, so a failed binding
            // never shows a partial screen.
            setContentView(rootLayout)
            trackBuyPlanScreen(getString(2131886490))
            EdgeToEdgeHelper.applyEdgeToEdge(this, binding.contentLayout)
            // Disposes the composition when the view tree's lifecycle is destroyed, not when the
            // view is detached.
            binding.composeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            // SubmitButton reads hasValidationError, so every later change to that state
            // recomposes the button.
            binding.composeView.setContent {
                SubmitButton()
            }

            binding.toolbar.titleText.text = getString(2131888235)
            binding.toolbar.backButton.setOnClickListener(this)
            binding.paymentDetailsHeader.setOnClickListener(this)
            binding.applyReferralText.setOnClickListener(this)
            binding.clearReferralIcon.setOnClickListener(this)
            binding.paymentOptions.fpxCheckBox.setOnClickListener(this)
            binding.paymentOptions.bankSpinner.spinnerGroupLayout.setOnClickListener(this)
            binding.paymentOptions.creditCardCheckBox.setOnClickListener(this)
            binding.paymentOptions.ewalletCheckBox.setOnClickListener(this)
            binding.paymentOptions.addCardLayout.setOnClickListener(this)
            binding.paymentOptions.savedCardLayout.setOnClickListener(this)
            val fxPay = FeatureFlags.isEwalletEnabled()
            // The e-wallet option is shown only when the feature flag allows it; its checkbox
            // listener is still registered either way.
            if (fxPay) binding.paymentOptions.extraPaymentLayout.visibility = View.VISIBLE else binding.paymentOptions.extraPaymentLayout.visibility = View.GONE
            binding.paymentOptions.walletRecyclerView.layoutManager = GridLayoutManager(this, 2)
            walletAdapter = EwalletAdapter(this, walletList, this)
            binding.paymentOptions.walletRecyclerView.adapter = walletAdapter
            // (ViewExtensions.applyStyle: the referral title is styled in its layout.)

            intent?.let {
                // A missing value (the !!), a wrong type (the cast) or any other exception is
                // printed and swallowed, leaving the default SIMRegistrationData in place.
                try {
                    if (it.hasExtra("sim_registration_data")) {
                        registrationData =
                            it.getParcelableExtra<Parcelable>("sim_registration_data")!! as SIMRegistrationData
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Starts in the invalid state because no payment box is checked yet.
            markInvalid()
            try {
                // The referral rows are hidden only when planDetail exists and referralApplicable
                // is false; a null planDetail shows them. A null referralApplicable makes the !!
                // throw, and the catch leaves both views as the layout set them.
                if (registrationData.planDetail != null && !registrationData.planDetail?.referralApplicable!!) {
                    binding.referralLayout.visibility = View.GONE
                    binding.referralDivider.visibility = View.GONE
                } else {
                    binding.referralLayout.visibility = View.VISIBLE
                    binding.referralDivider.visibility = View.VISIBLE
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Prefills the referral field from AppConfig.referralCode.
            binding.referralInput.editText.setText(AppConfig.referralCode)

            // Passing false recolors the apply text for the current input without showing a field
            // error.
            validateMobileNumber(false)
            // The adapter is attached while bankList is empty; the placeholder is added just
            // after, and notifyDataSetChanged makes the spinner show it.
            bankAdapter = BankSpinnerAdapter(this, bankList, 2)
            bankAdapter?.layoutType = 1
            bankAdapter?.notifyDataSetChanged()
            binding.paymentOptions.bankSpinner.spinnerView.adapter = bankAdapter
            // Placeholder spinner entry: available, with an empty bankCode and a label from
            // resources, so index 0 never names a real bank.
            val dummyFpx = FpxDataList().apply {
                available = true
                bankCode = ""
                bankName = getString(2131888508)
            }
            bankList.add(dummyFpx)
            bankAdapter?.notifyDataSetChanged()

            binding.paymentOptions.bankRecyclerView.layoutManager = GridLayoutManager(this, 2)
            paymentMethodAdapter = FpxBankAdapter(this, paymentOptionList, this)
            paymentMethodAdapter?.layoutType = 1
            paymentMethodAdapter?.notifyDataSetChanged()
            binding.paymentOptions.bankRecyclerView.adapter = paymentMethodAdapter

            // Builds the provider from this activity's store, factory and creation extras, so the
            // view model is kept across configuration changes like any activity-scoped ViewModel.
            val resolver = ViewModelResolver(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
            val modelClass = ConfirmAndPayViewModel::class
            val qualifiedName = modelClass.qualifiedName
            // qualifiedName is null only for local or anonymous classes; the failure is reported
            // and onCreate returns before any observer is attached.
            if (qualifiedName == null) {
                ErrorHelper.fail("Local and anonymous classes can not be ViewModels")
                return
            }
            // The key uses the same prefix ViewModelProvider uses for its default keys, followed
            // by the class's qualified name.
            confirmAndPayViewModel = resolver.get(
                "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
                modelClass
            )

            // Each stream is observed with this activity as lifecycle owner, so delivery stops
            // when it is destroyed; each one is routed to a callback carrying its own integer tag,
            // and the tags differ across the nine streams.
            confirmAndPayViewModel.isLoading.observe(this, ObserverAdapter(28, PaymentSelectionObserver(this, 2)))
            confirmAndPayViewModel.errorMessage.observe(this, ObserverAdapter(28, PaymentSelectionObserver(this, 3)))
            confirmAndPayViewModel.networkError.observe(this, ObserverAdapter(28, PaymentSelectionObserver(this, 4)))
            confirmAndPayViewModel.sessionExpired.observe(this, ObserverAdapter(28, PaymentSelectionObserver(this, 5)))
            confirmAndPayViewModel.serverError.observe(this, ObserverAdapter(28, PaymentSelectionObserver(this, 6)))
            confirmAndPayViewModel.orderResult.observe(this, ObserverAdapter(28, PaymentSelectionObserver(this, 7)))
            confirmAndPayViewModel.referralResult.observe(this, ObserverAdapter(28, PaymentSelectionObserver(this, 8)))
            confirmAndPayViewModel.bankListResult.observe(this, ObserverAdapter(28, PaymentSelectionObserver(this, 9)))
            confirmAndPayViewModel.orderStatusResult.observe(this, ObserverAdapter(28, PaymentSelectionObserver(this, 0)))

            // Rebuilds the detail rows from scratch: the list is cleared here and the container
            // below.
            paymentDetailsList.clear()
            val paymentDetails = registrationData.paymentDetails
            // A null or empty paymentDetails leaves the list empty.
            if (!paymentDetails.isNullOrEmpty()) {
                paymentDetailsList.addAll(registrationData.paymentDetails!!)
            }
            // The total is shown as the plan's text, unformatted; a null planDetail leaves it
            // null.
            binding.totalAmountText.text = registrationData.planDetail?.totalAmount
            // With no rows, the header is disabled, so the details section cannot be expanded and
            // onClick never sizes an empty scroll view.
            if (paymentDetailsList.isEmpty()) {
                binding.paymentDetailsArrow.visibility = View.GONE
                binding.paymentDetailsHeader.isEnabled = false
            } else {
                binding.paymentDetailsArrow.visibility = View.VISIBLE
                binding.paymentDetailsHeader.isEnabled = true
            }
            binding.paymentDetailsContainer.removeAllViews()
            val size = paymentDetailsList.size
            // One inflated row per detail; isMultiline picks which of the two layouts is shown and
            // which fields fill it. For example, three details give three rows, and later
            // expansion uses the fixed height because 3 > 2.
            for (i in 0 until size) {
                val itemBinding = PaymentDetailItemBinding.inflate(layoutInflater)
                val singleLineLayout = itemBinding.singleLineLayout
                val multiline = paymentDetailsList[i].isMultiline
                val multiLineLayout = itemBinding.multiLineLayout
                if (multiline) {
                    multiLineLayout.visibility = View.VISIBLE
                    singleLineLayout.visibility = View.GONE
                    itemBinding.planTypeText.text = paymentDetailsList[i].planType
                    itemBinding.multiTitleText.text = paymentDetailsList[i].paymentTitle
                    itemBinding.multiValueText.text = paymentDetailsList[i].paymentValue
                    itemBinding.subTitleText.text = paymentDetailsList[i].subPaymentTitle
                    itemBinding.subValueText.text = paymentDetailsList[i].subPaymentValue
                } else {
                    multiLineLayout.visibility = View.GONE
                    singleLineLayout.visibility = View.VISIBLE
                    itemBinding.titleText.text = paymentDetailsList[i].paymentTitle
                    itemBinding.valueText.text = paymentDetailsList[i].paymentValue
                }
                binding.paymentDetailsContainer.addView(itemBinding.root)
            }
            // The integer arguments here and for the text watcher select behavior inside those
            // helper types.
            binding.paymentOptions.bankSpinner.spinnerView.onItemSelectedListener = SpinnerItemSelectedListener(this, 20)
            binding.referralInput.editText.addTextChangedListener(MultiTextWatcher(this, 23))
            // Registered with this activity as lifecycle owner, so the back callback is removed on
            // destroy; it hands the OnBackPressedCallback to the observer tagged 1.
            onBackPressedDispatcher.addCallback(this) { PaymentSelectionObserver(this@SingleLinePaymentSelectionActivity, 1)(this) }
            // Leaves onCreate so the failure call below runs only after a lookup inside the block
            // returned null.
            return
        }
        // getResourceName turns the id recorded in missingId into its resource name for the
        // message.
        ErrorHelper.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Centered primary button, sized from dimension resources. Reading hasValidationError.value
     * during composition subscribes the button to that state. Each click re-runs validation with
     * dialogs enabled, and submitPayment runs only when every check passes.
     */
    @Composable
    fun SubmitButton() {
        Row(horizontalArrangement = Arrangement.Center) {
            PrimaryButton(
                Modifier
                    .height(dimensionResource(2131165187))
                    .width(dimensionResource(2131166062)),
                stringResource(2131888219),
                dimensionResource(2131165196).value.sp,
                hasValidationError.value,
                false,
                { if (validatePaymentSelection(true)) submitPayment() }
            )
        }
    }

    /**
     * Expects a validated selection: every call in this activity comes from SubmitButton after
     * validatePaymentSelection(true) has succeeded. It logs an analytics event, builds a
     * PaymentInfo for the checked method, stores it on registrationData and starts order creation
     * through the repository, whose callback reports to the view model.
     */
    fun submitPayment() {
        val map = HashMap<String, Any>()
        // A null plan name becomes the string "null" through toString.
        map["package_name"] = registrationData.planDetail?.planName.toString()
        // A total such as "49.00" is logged as 49.0; a null or non-numeric total throws, the
        // exception is printed, and the event is sent without total_payment.
        try {
            map["total_payment"] = registrationData.planDetail?.totalAmount!!.toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        map["sim_type"] = if (registrationData.isESimSelectedByUser) "eSIM" else "SIM card"
        // The payment type goes under a different key for e-wallets than for card or FPX.
        if (binding.paymentOptions.ewalletCheckBox.isChecked) {
            map["ewallet_type"] = getSelectedPaymentType()
        } else {
            map["payment_type"] = getSelectedPaymentType()
        }
        Analytics.pushEvent("myyes-buysim-payment", map)

        val paymentInfo = PaymentInfo()
        paymentInfo.processName = "NEW_YOS_ORDER"
        paymentInfo.totalAmount = registrationData.planDetail?.totalAmount
        // Only one branch runs because the toggle handlers leave at most one box checked;
        // PaymentInfo.paymentMethod tells the repository which set of fields applies.
        if (binding.paymentOptions.creditCardCheckBox.isChecked) {
            paymentInfo.creditCardCountryCode = selectedCreditCard?.countryCode.toString()
            paymentInfo.cardCVV =
                selectedCreditCard?.cvvNumber
            paymentInfo.cardExpiryMonth =
                selectedCreditCard?.expiryMonth
            paymentInfo.cardExpiryYear =
                selectedCreditCard?.expiryYear
            paymentInfo.cardNumber =
                selectedCreditCard?.creditCardNumberUnmasked
            paymentInfo.cardType = cardType
            paymentInfo.nameOnCard =
                selectedCreditCard?.nameOnCard
            paymentInfo.saveMyCard =
                selectedCreditCard?.isSaveCC
            paymentInfo.autoSubscribe =
                false
            // Credit-card orders are always sent with autoSubscribe set to false.
            paymentInfo.paymentMethod =
                "CREDIT_CARD"
            registrationData.displayPaymentMethod = getString(2131887739)
        } else if (binding.paymentOptions.fpxCheckBox.isChecked) {
            paymentInfo.bankCode = selectedBank?.bankCode
            paymentInfo.bankName = selectedBank?.bankName
            paymentInfo.paymentMethod = "FPX"
            registrationData.displayPaymentMethod = "FPX"
        } else if (binding.paymentOptions.ewalletCheckBox.isChecked) {
            paymentInfo.ewalletType = selectedEwallet?.eWalletMethodCode
            paymentInfo.paymentMethod = "REVENUE_M_YOS"
            registrationData.displayPaymentMethod = selectedEwallet?.eWalletMethodName
        }
        // The repository receives the whole registrationData, so paymentInfo must be set before
        // the call below.
        registrationData.paymentInfo = paymentInfo

        // isLoading is raised before the request; eSIM and physical-SIM orders use different
        // repository methods and callback types, both with tag 0.
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            if (registrationData.isESimSelectedByUser) {
                confirmAndPayViewModel.isLoading.update(true)
                MyYes4G.instance.yosRegistrationRepository.createEsimOrderWithPayment(
                    registrationData,
                    ViewModelResultCallback(confirmAndPayViewModel, 0)
                )
            } else {
                confirmAndPayViewModel.isLoading.update(true)
                MyYes4G.instance.yosRegistrationRepository.createOrderWithPayment(
                    registrationData,
                    ViewModelOrderCallback(confirmAndPayViewModel, 0)
                )
            }
        } else {
            // Without a network nothing is sent and isLoading is not raised.
            showNoInternetDialog()
        }
    }

    /**
     * Sends the referral code with the current registrationData after a network check; the result
     * reaches the view model through the callback tagged 2.
     */
    fun submitReferralCode(refCode: String) {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            confirmAndPayViewModel.isLoading.update(true)
            MyYes4G.instance.yosRegistrationRepository.verifyReferralCode(
                registrationData,
                refCode,
                ViewModelResultCallback(confirmAndPayViewModel, 2)
            )
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Only sets the error flag; it shows nothing, so the Compose button is the only thing that
     * updates.
     */
    fun markInvalid() {
        hasValidationError.value = true
    }

    /**
     * Compares the clicked view by identity against each bound view, and every branch returns, so
     * one click is handled by exactly one branch. For the checkboxes, isChecked already holds the
     * new state when onClick runs, because CompoundButton toggles itself before calling the
     * listener.
     */
    override fun onClick(v: View) {
        if (v == binding.toolbar.backButton) {
            trackBuyPlanScreen(getString(2131886493))
            finish()
            return
        }

        if (v == binding.paymentOptions.creditCardCheckBox) {
            if (binding.paymentOptions.creditCardCheckBox.isChecked) {
                trackBuyPlanScreen(
                    getString(2131886486)
                )
            }
            // Unchecking card hides the card rows and the arrow but keeps selectedCreditCard, so
            // checking it again shows the saved card.
            if (!binding.paymentOptions.creditCardCheckBox.isChecked) {
                updateCheckboxTypefaces()
                binding.paymentOptions.cardExpiredText.visibility = View.GONE
                binding.paymentOptions.addCardLayout.visibility = View.GONE
                binding.paymentOptions.savedCardLayout.visibility = View.GONE
                binding.paymentArrowIcon.visibility = View.GONE
            } else {
                // Checking card unchecks FPX and e-wallet and hides their panels, keeping the
                // one-method rule.
                binding.paymentOptions.ewalletCheckBox.isChecked = false
                binding.paymentOptions.fpxCheckBox.isChecked = false
                binding.paymentOptions.bankLayout.visibility = View.GONE
                binding.paymentArrowIcon.visibility = View.GONE
                binding.paymentArrowIcon.setImageResource(2131231083)
                binding.paymentOptions.walletRecyclerView.visibility = View.GONE
                // A previously returned card shows the saved-card row, with the expired label when
                // the card is expired; otherwise the add-card row is shown.
                if (selectedCreditCard != null) {
                    binding.paymentOptions.addCardLayout.visibility = View.GONE
                    binding.paymentOptions.savedCardLayout.visibility = View.VISIBLE
                    if (selectedCreditCard?.isCreditCardExpired == true) {
                        binding.paymentOptions.cardExpiredText.visibility = View.VISIBLE
                    } else {
                        binding.paymentOptions.cardExpiredText.visibility = View.GONE
                    }
                } else {
                    binding.paymentOptions.addCardLayout.visibility = View.VISIBLE
                    binding.paymentOptions.savedCardLayout.visibility = View.GONE
                }

                updateCheckboxTypefaces()
            }
            // Runs without dialogs, so toggling only updates hasValidationError.
            validatePaymentSelection(false)
            return
        }
        if (v == binding.paymentOptions.fpxCheckBox) {
            if (binding.paymentOptions.fpxCheckBox.isChecked) {
                trackBuyPlanScreen(getString(2131886494))
            }

            onFpxToggled()
            validatePaymentSelection(false)
            return
        }
        // A tap anywhere on the group opens the spinner's dropdown.
        if (v == binding.paymentOptions.bankSpinner.spinnerGroupLayout) {
            binding.paymentOptions.bankSpinner.spinnerView.performClick()
            validatePaymentSelection(false)
            return
        } else if (v == binding.applyReferralText) {
            // The code is sent only when the input has at least six characters and the plan allows
            // referrals; a plan that does not allow them gets a tracked info dialog instead.
            if (validateMobileNumber(true)) {
                if (registrationData.planDetail != null && registrationData.planDetail?.referralApplicable == true) {
                    submitReferralCode(
                        binding.referralInput.editText.text.toString().trim()
                    )
                } else {
                    trackBuyPlanScreen(getString(2131886504))
                    showInfoDialog(getString(2131886384))
                }
            }
            return
        }
        if (v == binding.paymentDetailsHeader) {
            // Expanding flips the arrow to 180 degrees; collapseSection turns it back.
            if (binding.paymentDetailsScroll.visibility == View.GONE) {
                binding.paymentDetailsArrow.rotation = 180f
                binding.paymentDetailsScroll.visibility = View.VISIBLE
                val params = binding.paymentDetailsScroll.layoutParams
                val paymentDetailsSize = paymentDetailsList.size
                // For example, three detail rows use the fixed dimension height and scroll inside
                // it, while two rows wrap their content.
                if (paymentDetailsSize > 2) {
                    params.height =
                        resources.getDimension(2131165840)
                            .toInt()
                } else {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            } else {
                collapseSection()
            }
            return
        }

        if (v == binding.paymentOptions.ewalletCheckBox) {
            if (binding.paymentOptions.ewalletCheckBox.isChecked) {
                trackBuyPlanScreen(
                    getString(2131886511)
                )
            }

            onEwalletToggled()
            validatePaymentSelection(false)
            return
        }

        if (v == binding.paymentOptions.addCardLayout) {
            // Both card rows open CreditCardActivity only when isClickAllowed returns true; the
            // result comes back under REQUEST_CREDIT_CARD.
            if (isClickAllowed()) {
                val intent = Intent(this, CreditCardActivity::class.java)
                    .putExtra("is_buy_plan_flow", true)
                startActivityForResult(intent, REQUEST_CREDIT_CARD)
            }
            return
        }

        if (v == binding.paymentOptions.savedCardLayout) {
            if (isClickAllowed()) {
                // The saved-card row also passes the current card and a flag saying a card was
                // already added.
                val intent = Intent(this, CreditCardActivity::class.java)
                    .putExtra("is_buy_plan_flow", true)
                    .putExtra("is_credit_card_added", true)
                    .putExtra("credit_card_details", selectedCreditCard)
                startActivityForResult(intent, REQUEST_CREDIT_CARD)
            }
            return
        }

        if (v == binding.clearReferralIcon) {
            // Clearing the text triggers the referral text watcher.
            binding.referralInput.editText.setText("")
            return
        }
    }

    /**
     * Checks the referral input, not a phone number: an empty field or fewer than six characters
     * fails. For example, "AB12" has length 4 and returns false. Either way the apply text's color
     * is updated, and the field error is shown only when showValidation is true.
     */
    fun validateMobileNumber(showValidation: Boolean): Boolean {
        if (InputFieldUtils.isEmpty(binding.referralInput) || InputFieldUtils.textLength(
                binding.referralInput
            ) < 6
        ) {
            if (showValidation) binding.referralInput.showError(getString(2131888026))
            binding.applyReferralText.setTextColor(ContextCompat.getColor(this, 2131099770))
            return false
        }

        binding.referralInput.clearError()
        binding.applyReferralText.setTextColor(ContextCompat.getColor(this, 2131099766))

        return true
    }

    /**
     * Checks the boxes in the order card, FPX, e-wallet. Card returns cardType, which may be
     * empty; e-wallet with no selection returns the string "null"; no checked box returns an empty
     * string.
     */
    fun getSelectedPaymentType(): String {
        if (binding.paymentOptions.creditCardCheckBox.isChecked) return cardType
        if (binding.paymentOptions.fpxCheckBox.isChecked) return "FPX"
        if (binding.paymentOptions.ewalletCheckBox.isChecked) return selectedEwallet?.eWalletMethodName.toString()
        return ""
    }

    /**
     * Applies the rules in order, and the first failure shows its dialog (only when showValidation
     * is true), sets the error flag and returns false: no method checked, then e-wallet without a
     * wallet, then card without a card, then an expired card, then FPX without a bank. For
     * example, FPX checked with selectedBank null fails at the last rule. The flag is cleared only
     * when every rule passes.
     */
    fun validatePaymentSelection(showValidation: Boolean): Boolean {
        if (!binding.paymentOptions.creditCardCheckBox.isChecked && !binding.paymentOptions.fpxCheckBox.isChecked && !binding.paymentOptions.ewalletCheckBox.isChecked) {
            if (showValidation) showInfoDialog(getString(2131886408))
            markInvalid()
            return false
        }

        if (binding.paymentOptions.ewalletCheckBox.isChecked && selectedEwallet == null) {
            if (showValidation) showInfoDialog(getString(2131886370))
            markInvalid()
            return false
        }

        if (binding.paymentOptions.creditCardCheckBox.isChecked && selectedCreditCard == null) {
            if (showValidation) showInfoDialog(getString(2131886178))
            markInvalid()
            return false
        }

        if (binding.paymentOptions.creditCardCheckBox.isChecked && selectedCreditCard?.isCreditCardExpired == true) {
            if (showValidation) showInfoDialog(getString(2131886216))
            markInvalid()
            return false
        }

        if (binding.paymentOptions.fpxCheckBox.isChecked && selectedBank == null) {
            if (showValidation) showInfoDialog(getString(2131886198))
            markInvalid()
            return false
        }

        hasValidationError.value = false

        return true
    }

    /**
     * The checked box gets one font resource and the other two get a second one; when none is
     * checked, all three get the second. The when order would favor e-wallet, then card, if more
     * than one were checked.
     */
    fun updateCheckboxTypefaces() {
        when {
            binding.paymentOptions.ewalletCheckBox.isChecked -> {
                binding.paymentOptions.ewalletCheckBox.typeface = FontLoader.getFont(this, 2131296256)
                binding.paymentOptions.creditCardCheckBox.typeface = FontLoader.getFont(this, 2131296260)
                binding.paymentOptions.fpxCheckBox.typeface = FontLoader.getFont(this, 2131296260)
            }

            binding.paymentOptions.creditCardCheckBox.isChecked -> {
                binding.paymentOptions.ewalletCheckBox.typeface = FontLoader.getFont(this, 2131296260)
                binding.paymentOptions.creditCardCheckBox.typeface = FontLoader.getFont(this, 2131296256)
                binding.paymentOptions.fpxCheckBox.typeface = FontLoader.getFont(this, 2131296260)
            }

            binding.paymentOptions.fpxCheckBox.isChecked -> {
                binding.paymentOptions.ewalletCheckBox.typeface = FontLoader.getFont(this, 2131296260)
                binding.paymentOptions.creditCardCheckBox.typeface = FontLoader.getFont(this, 2131296260)
                binding.paymentOptions.fpxCheckBox.typeface = FontLoader.getFont(this, 2131296256)
            }

            else -> {
                binding.paymentOptions.ewalletCheckBox.typeface = FontLoader.getFont(this, 2131296260)
                binding.paymentOptions.creditCardCheckBox.typeface = FontLoader.getFont(this, 2131296260)
                binding.paymentOptions.fpxCheckBox.typeface = FontLoader.getFont(this, 2131296260)
            }
        }
    }

    /**
     * Handles the wallet popup for any result code, and the card screen only on RESULT_OK with
     * data. An order result with RESULT_OK closes this screen with RESULT_OK.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_WALLET) {
            isPendingOrderCheck = false
            // A non-empty returned list replaces the cached wallets. An empty list unchecks
            // e-wallet only if no wallets were cached before, and a cancelled or empty result
            // unchecks it only if no wallet was selected.
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("wallet_list")) {
                val list = data.getParcelableArrayListExtra<RmEwallet>("wallet_list")
                list?.size
                if (!list.isNullOrEmpty()) {
                    walletList.clear()
                    walletList.addAll(list)
                    walletAdapter?.notifyDataSetChanged()
                } else if (walletList.isEmpty()) {
                    binding.paymentOptions.ewalletCheckBox.isChecked = false
                }
            } else if (selectedEwallet == null) {
                binding.paymentOptions.ewalletCheckBox.isChecked = false
            }
            // Re-runs the toggle so the grid is shown or hidden to match the box's final state.
            onEwalletToggled()
            validatePaymentSelection(false)
            return
        }

        if (requestCode == REQUEST_CREDIT_CARD && resultCode == Activity.RESULT_OK && data != null) {
            isPendingOrderCheck = false
            // A result without the extra leaves the card selection and validation as they were.
            if (data.hasExtra("credit_card_details")) {
                selectedCreditCard = data.getParcelableExtra("credit_card_details")
                selectedCreditCard?.let { creditcard ->
                    if (creditcard.isCreditCardExpired) {
                        binding.paymentOptions.cardExpiredText.visibility = View.VISIBLE
                    } else {
                        binding.paymentOptions.cardExpiredText.visibility = View.GONE
                    }
                    // The rows are switched only when the card has a number; an expired card with
                    // no number updates just the expired label.
                    if (!selectedCreditCard?.creditCardNumber.isNullOrEmpty()) {
                        if (selectedCreditCard?.cardType.equals("VISA", ignoreCase = true)) {
                            binding.paymentOptions.cardTypeIcon.setImageResource(2131231468)
                            cardType = "VISA"
                        } else if (selectedCreditCard?.cardType.equals("MASTER", ignoreCase = true)) {
                            binding.paymentOptions.cardTypeIcon.setImageResource(2131231224)
                            cardType = "MASTER"
                        }
                        val isSaveCC = selectedCreditCard?.isSaveCC
                        if (isSaveCC!!) trackBuyPlanScreen(getString(2131886505))
                        // Shows the last four characters of the unmasked number; for example
                        // "1234567890123456" is shown as "3456".
                        binding.paymentOptions.cardNumberText.text = selectedCreditCard?.creditCardNumberUnmasked
                            .toString()
                            .substring(
                                selectedCreditCard?.creditCardNumberUnmasked
                                    .toString().length - 4,
                                selectedCreditCard?.creditCardNumberUnmasked
                                    .toString().length
                            )
                        binding.paymentOptions.addCardLayout.visibility = View.GONE
                        binding.paymentOptions.savedCardLayout.visibility = View.VISIBLE
                    }
                } ?: run {
                    binding.paymentOptions.cardExpiredText.visibility = View.GONE
                    binding.paymentOptions.addCardLayout.visibility = View.VISIBLE
                    binding.paymentOptions.savedCardLayout.visibility = View.GONE
                }
                validatePaymentSelection(false)
            }
        } else if (requestCode == REQUEST_ORDER && resultCode == Activity.RESULT_OK) {
            // On a successful order, the loading dialog and session timer are stopped and
            // RESULT_OK is passed to whichever screen opened this one.
            dismissLoadingDialog()
            stopSessionTimer()
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    fun collapseSection() {
        // A rotation of 360 degrees looks the same as 0, undoing the 180 set when the section is
        // expanded.
        binding.paymentDetailsArrow.rotation = 360f
        binding.paymentDetailsScroll.visibility = View.GONE
    }

    /**
     * Stores the wallet picked in the grid, logs a screen event whose text is formatted with its
     * method name, and revalidates quietly.
     */
    override fun onEwalletSelected(eWallet: RmEwallet) {
        selectedEwallet = eWallet
        trackBuyPlanScreen(
            String.format(
                getString(2131886512),
                eWallet.eWalletMethodName
            )
        )
        validatePaymentSelection(false)
    }

    /**
     * Unchecked: hides the bank layout and resets the fonts. Checked: unchecks card and e-wallet,
     * hides their panels, then either shows the bank layout directly (when isBankPanelEnabled is
     * true) or requests the FPX bank list, whose result goes to the view model through the
     * callback tagged 1. With the flag false, every check of FPX sends the request again.
     */
    fun onFpxToggled() {
        if (!binding.paymentOptions.fpxCheckBox.isChecked) {
            updateCheckboxTypefaces()
            binding.paymentOptions.bankLayout.visibility = View.GONE
            binding.paymentArrowIcon.visibility = View.GONE
            return
        }

        binding.paymentOptions.ewalletCheckBox.isChecked = false
        binding.paymentOptions.creditCardCheckBox.isChecked = false

        binding.paymentOptions.cardExpiredText.visibility = View.GONE
        binding.paymentOptions.addCardLayout.visibility = View.GONE
        binding.paymentOptions.savedCardLayout.visibility = View.GONE
        binding.paymentArrowIcon.visibility = View.GONE
        // The arrow image is switched while the arrow stays hidden.
        binding.paymentArrowIcon.setImageResource(2131231170)
        binding.paymentOptions.walletRecyclerView.visibility = View.GONE
        updateCheckboxTypefaces()

        if (isBankPanelEnabled) {
            binding.paymentOptions.bankLayout.visibility = View.VISIBLE
            return
        }

        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            confirmAndPayViewModel.isLoading.update(true)
            MyYes4G.instance.paymentProcessRepository.callGetFPXBankListAPI(ViewModelResultCallback(confirmAndPayViewModel, 1))
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Unchecked: hides the wallet grid. Checked: unchecks card and FPX, hides their rows, then
     * shows the cached wallets. If none are cached, it opens the wallet popup and asks it to
     * return its list, and that result is handled in the REQUEST_WALLET branch of
     * onActivityResult.
     */
    fun onEwalletToggled() {
        if (!binding.paymentOptions.ewalletCheckBox.isChecked) {
            updateCheckboxTypefaces()
            binding.paymentOptions.walletRecyclerView.visibility = View.GONE
            return
        }

        binding.paymentOptions.creditCardCheckBox.isChecked = false
        binding.paymentOptions.fpxCheckBox.isChecked = false

        binding.paymentOptions.bankLayout.visibility = View.GONE
        binding.paymentArrowIcon.visibility = View.GONE

        binding.paymentOptions.cardExpiredText.visibility = View.GONE
        binding.paymentOptions.addCardLayout.visibility = View.GONE
        binding.paymentOptions.savedCardLayout.visibility = View.GONE
        updateCheckboxTypefaces()

        if (walletList.isNotEmpty()) {
            binding.paymentOptions.walletRecyclerView.visibility = View.VISIBLE
            return
        }

        val intent = Intent(this, WalletsTypesPopupActivity::class.java)
            .putExtra("is_need_to_return_wallet_list", true)
        startActivityForResult(intent, REQUEST_WALLET)
    }

    /**
     * A bank picked from the grid moves the spinner back to its placeholder at index 0 (setting
     * ignoreBankSelection to false first), so the grid choice and the spinner do not show two
     * banks at once.
     */
    override fun onBankSelected(bank: FpxDataList) {
        if (binding.paymentOptions.bankSpinner.spinnerView.selectedItemPosition != 0) {
            ignoreBankSelection = false
            binding.paymentOptions.bankSpinner.spinnerView.setSelection(0)
        }

        selectedBank = bank
        validatePaymentSelection(false)
    }

    /**
     * Runs on every resume; the status query is sent only while isPendingOrderCheck is true. It
     * reports to the view model through the order callback tagged 1, using orderResponse's order
     * number as text.
     */
    override fun onResume() {
        super.onResume()
        if (isPendingOrderCheck) {
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                val orderNumber = orderResponse.orderNumber.toString()
                confirmAndPayViewModel.isLoading.update(true)
                MyYes4G.instance.yosRegistrationRepository.getOrderPaymentStatus(
                    orderNumber,
                    ViewModelOrderCallback(confirmAndPayViewModel, 1)
                )
            } else {
                showNoInternetDialog()
            }
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
