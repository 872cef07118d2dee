package my.yes.myyes4g

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import java.net.URLEncoder
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import events.SnackbarEvent
import my.yes.myyes4g.model.DynamicPaymentPageRequest
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.CardValidator
import my.yes.myyes4g.utils.DateFormatter
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.CreditCardViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.CountryCodeList
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCountry
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseUpdateCreditCard
import my.yes.myyes4g.webservices.response.ytlservice.pendingpaymenttransaction.ResponsePaymentPendingTransactionDetails
import common.AppConfig
import common.PermissionHelper
import watchers.ConfirmDialogBuilder
import watchers.ExpiryTextWatcher
import adapters.CountryCodeAdapter2
import adapters.ReloadDayAdapter
import callbacks.PaymentStatusCallback
import databinding.CreditCardBinding
import dialogs.AlertDialogBuilder

class CreditCardActivity : BaseActivity(), ConfirmDialogBuilder.Listener, ExpiryTextWatcher.Listener,
    View.OnClickListener {

    private lateinit var binding: CreditCardBinding
    private lateinit var creditCardViewModel: CreditCardViewModel
    private var countryAdapter: CountryCodeAdapter2? = null
    private var cardTypeAdapter: ReloadDayAdapter? = null

    // region Constants
    companion object {
        private const val CARD_SCAN_REQUEST_CODE = 100
    }

    // endregion

    // region Properties
    private var isCardAdded: Boolean = false
    private var savedCreditCard: ResponseGetCreditCard? = null
    private var isPendingPayment: Boolean = false
    private var isScanRequested: Boolean = false
    private var intent: Intent? = null
    private var planUpgradeData: PlanUpgradeAndConversion? = null

    private var cardType: String? = ""
    private var countryCode: String = ""
    private lateinit var permissionHelper: PermissionHelper
    // endregion

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = CreditCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()

        binding.spinnerCardType.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                cardType = parent?.selectedItem?.toString()
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })

        binding.spinnerCountry.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                try {
                    if (position == 0) {
                        binding.viewCountrySelected.setVisibility(View.GONE)
                    } else {
                        binding.viewCountrySelected.setVisibility(View.VISIBLE)
                    }

                    countryCode = AppConfig.countryList[position].countryCode
                    updateSubmitButton()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })

        binding.etNameOnCard.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) { updateSubmitButton() }
        })
    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.setupHeader(this,binding.toolbar.layoutHeader)
        if (AppConfig.isLoggedIn) {
            if (!isScanRequested) {
                val countries = AppConfig.countryList
                if (countries != null && countries.isEmpty()) {
                    fetchCountries()
                } else {
                    loadCreditCard()
                }
            }
        }
    }
    // endregion

    // region View Binding
    private fun initViews() {

        intent = getIntent()

        permissionHelper = PermissionHelper()
        binding.toolbar.layoutBack.setVisibility(View.VISIBLE)
        binding.toolbar.tvTitle.setVisibility(View.VISIBLE)
        binding.toolbar.ivTitleIcon.setImageResource(R.drawable.ic_card)
        binding.toolbar.tvTitle.setText(getString(R.string.menu_property_credit_card))
        binding.toolbar.ivHome.setImageResource(R.drawable.ic_home)
        binding.toolbar.layoutBack.setOnClickListener(this)
        binding.toolbar.ivDelete.setOnClickListener(this)
        binding.layoutSubmit.setOnClickListener(this)
        binding.btnScanCard.setOnClickListener(this)
        binding.cbDoNotSaveCard.setOnClickListener(this)
        binding.btnCancel.setOnClickListener(this)

        binding.etCardNumber.addTextChangedListener(ConfirmDialogBuilder(this))
        binding.etExpiryDate.addTextChangedListener(ExpiryTextWatcher(this))


        if(AppUtils.isFeatureEnabled())
        {
            binding.layoutScanCard.setVisibility(View.VISIBLE)
            binding.btnScanCard.setVisibility(View.VISIBLE)
        }else
        {
            binding.layoutScanCard.setVisibility(View.GONE)
            binding.btnScanCard.setVisibility(View.GONE)
            trackEvent(getString(R.string.scr_credit_card), getSelectedYesId())
        }

        countryAdapter = CountryCodeAdapter2(this, AppConfig.countryList)
        binding.spinnerCountry.setAdapter(countryAdapter)

        setupCardTypeSpinner()
        initFromIntent()
        creditCardViewModel = createViewModel()
        observeViewModel()

        if (!AppConfig.isLoggedIn) {
            val countries = AppConfig.countryList
            if(countries != null && countries.isEmpty())
            {
                fetchCountries()
            }else
            {
                loadCreditCard()
            }
        }
    }

    private fun applyFlowUi() {
        if (isIppFlow()) {
            binding.cbDoNotSaveCard.setChecked(true)
            binding.cbDoNotSaveCard.setVisibility(View.GONE)
            binding.layoutSaveCardInfo.setVisibility(View.GONE)
            val creditCardDetails: ResponseGetCreditCard? = intent?.getParcelableExtra<ResponseGetCreditCard?>("credit_card_details")
            if (creditCardDetails != null) {
                populateSavedCard(creditCardDetails)
                binding.toolbar.ivDelete.setVisibility(View.GONE)
            }else
            {
                populateSavedCard(null)
            }
        } else if (isSimActivationFlow()) {
            binding.toolbar.tvTitle.setText(getString(R.string.title_settings))
            binding.cbDoNotSaveCard.setChecked(true)
            binding.cbDoNotSaveCard.setVisibility(View.GONE)
            binding.layoutSaveCardInfo.setVisibility(View.GONE)
            binding.btnCancel.setVisibility(View.VISIBLE)
            val creditCardDetails: ResponseGetCreditCard? = intent?.getParcelableExtra<ResponseGetCreditCard?>("credit_card_details")
            if (creditCardDetails != null) {
                populateSavedCard(creditCardDetails)
                binding.toolbar.ivDelete.setVisibility(View.GONE)
            }else
            {
                populateSavedCard(null)
            }
        } else if (isDoNotSaveCcFlow()) {
            binding.cbDoNotSaveCard.setChecked(true)
            binding.cbDoNotSaveCard.setVisibility(View.GONE)
            binding.layoutSaveCardInfo.setVisibility(View.GONE)
            val creditCardDetails: ResponseGetCreditCard? = intent?.getParcelableExtra<ResponseGetCreditCard?>("credit_card_details")
            if (creditCardDetails != null) {
                populateSavedCard(creditCardDetails)
                binding.toolbar.ivDelete.setVisibility(View.GONE)
            }else
            {
                populateSavedCard(null)
            }
        } else {
            if (isFromBillingScreen()) {
                binding.cbDoNotSaveCard.setVisibility(View.GONE)
            } else {
                binding.cbDoNotSaveCard.setVisibility(View.VISIBLE)
            }
            binding.layoutSaveCardInfo.setVisibility(View.VISIBLE)
        }
    }
    // endregion

    // region ViewModel
    private fun createViewModel(): CreditCardViewModel {
        return ViewModelProvider(this).get(CreditCardViewModel::class.java)
    }
    // endregion

    //region API
    private fun countryListApiCall() {
        creditCardViewModel.loadCountries()
    }

    private fun creditCardListApiCall() {
        creditCardViewModel.loadCreditCard(getSelectedYesId())
    }

    private fun addCardApiCall(isDelete: Boolean) {

        var expiryMonth: String = ""
        var expiryYear: String = ""
        try {
            expiryMonth = binding.etExpiryDate.getText().toString().substring(0, 2)
            try {
                expiryYear = binding.etExpiryDate.getText().toString().substring(3, 5)
                expiryYear = "20$expiryYear"
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        creditCardViewModel.saveCard(
            isDelete,
            getSelectedYesId(),
            getCardNumber(),
            binding.etNameOnCard.text.toString().trim(),
            expiryMonth,
            expiryYear,
            "" + cardType,
            countryCode
        )
    }

    private fun observeViewModel() {

        creditCardViewModel.loading().observe(this, Observer { loading -> onLoadingChanged(loading) })
        creditCardViewModel.errorBody().observe(this, Observer { errorBody -> onErrorBody(errorBody) })
        creditCardViewModel.exception().observe(this, Observer { throwable -> handleError(throwable) })
        creditCardViewModel.snackbarEvent().observe(this, Observer { event -> onSnackbarEvent(event) })
        creditCardViewModel.completed().observe(this, Observer { response -> onCompleted(response) })

        creditCardViewModel.countriesResult().observe(this, Observer { data -> onCountries(data) })
        creditCardViewModel.creditCardResult().observe(this, Observer { data -> onCreditCard(data) })
        creditCardViewModel.updateResult().observe(this, Observer { data -> onUpdate(data) })
    }

    private fun onCompleted(response: Boolean?) {
        response?.let {
           dismissProgress()
        }
    }

    private fun onErrorBody(errorBody: ResponseErrorBody) {
        if (errorBody.isCardDeleted) {
            trackEvent(getString(R.string.scr_delete_card_info), getSelectedYesId())
        }
        showErrorMessage(errorBody.displayErrorMessage)
    }

    private fun onSnackbarEvent(event: SnackbarEvent) {
        logError(event.exception(), CreditCardActivity::class.java.simpleName, event.message())
    }

    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            showProgress()
            showContent()
        } else {
            hideProgress()
            showLoadError()
        }
    }

    private fun onCountries(data: ResponseGetCountry) {
        AppConfig.countryList.add(CountryCodeList("", "", getString(R.string.hint_select_country)))
        AppConfig.countryList.addAll(data.countryCodeList)

        PrefUtils.putList(this, "country_list", AppConfig.countryList)
        countryAdapter?.notifyDataSetChanged()
        loadCreditCard()
        applyFlowUi()
    }

    private fun onCreditCard(data: ResponseGetCreditCard?) {
        data?.let {
            populateSavedCard(it)
        }
    }

    private fun onUpdate(data: ResponseUpdateCreditCard?) {
        data?.let {
            if (it.isUpdateStatus) {
                showResultDialog(it.displayResponseMessage, it.isCardDeleted)
            }
        }
    }
    // endregion

    // region Data Candidate - API Call Condition
    private fun fetchCountries() {

        if (AppUtils.isNetworkConnected(this)) {
            countryListApiCall()
        } else {
            AppUtils.showNoNetwork(this, false)
        }

    }

    private fun loadCreditCard() {
        if (isIppFlow() || isSimActivationFlow() || isDoNotSaveCcFlow()) {
            return
        }

        if (AppUtils.isNetworkConnected(this)) {
            creditCardListApiCall()
        } else {
            AppUtils.showNoNetwork(this, false)
        }
    }

    private fun saveCreditCard(isDelete: Boolean) {

        if (AppUtils.isNetworkConnected(this)) {
            addCardApiCall(isDelete)
        } else {
            AppUtils.showNoNetwork(this, false)
        }
    }
    // endregion

    // region Data - UI Population
    private fun populateSavedCard(creditCard: ResponseGetCreditCard?) {

        if (creditCard == null || creditCard.getCreditCardNumber() == null || creditCard.getCreditCardNumber() == "null") {
            hideProgress()
            updateSubmitButton()
            binding.layoutSubmit.setVisibility(View.VISIBLE)
            binding.layoutCardDetails.setVisibility(View.VISIBLE)
            selectMalaysiaCountry()
            return
        }
        savedCreditCard = creditCard
        isCardAdded = true
        binding.tvHeading.setText(R.string.update_credit_card)
        binding.layoutSubmit.setVisibility(View.VISIBLE)
        binding.layoutCardDetails.setVisibility(View.VISIBLE)

        if (!TextUtils.isEmpty(creditCard.nameOnCard)) {
            binding.etNameOnCard.setText(creditCard.nameOnCard)
            val text = binding.etNameOnCard.text
            if (text != null) {
                binding.etNameOnCard.setSelection(text.length)
            }
        }
        if (!TextUtils.isEmpty(creditCard.creditCardNumber)) {
            binding.toolbar.ivDelete.setVisibility(View.VISIBLE)
            binding.etCardNumber.setText(creditCard.creditCardNumber)
            binding.etCardNumber.setSelection(creditCard.creditCardNumber.length)
        }
        binding.etExpiryDate.setText(
            creditCard.expiryMonth + "/" + creditCard.expiryYear.substring(2, 4)
        )

        if (creditCard.cardType.equals("VISA", ignoreCase = true)) {
            binding.spinnerCardType.setSelection(1)
            binding.ivCardType.setImageResource(R.drawable.ic_card_visa)
            cardType = "VISA"
        } else if (creditCard.cardType.equals("MASTER", ignoreCase = true)) {
            binding.spinnerCardType.setSelection(2)
            binding.ivCardType.setImageResource(R.drawable.ic_card_master)
            cardType = "MASTER"
        }


        for (i in AppConfig.countryList.indices) {
            if (AppConfig.countryList[i].countryCode.equals(creditCard.countryCode, ignoreCase = true)) {
                binding.spinnerCountry.setSelection(i)
                break
            }
        }

        showCvvKeyboard()
        checkPaymentStatus()
    }
    // endregion

    // region Flow Logic
    private fun checkPaymentStatus() {
        if (!isPendingPayment) {
            hideProgress()
            return
        }

        fetchPaymentStatus(getSelectedYesId(), object : PaymentStatusCallback {
            override fun onPaymentDetails(data: ResponsePaymentPendingTransactionDetails) {
                hideProgress()

                data.paymentStatus?.let {
                    if (it.equals("APPROVED", ignoreCase = true)) {

                        PrefUtils.putBoolean(this@CreditCardActivity, "is_quick_access_credit_card_added", true)

                        if (isCreditCardAdded()) {
                            trackEvent(getString(R.string.scr_approved_payment_popup), getSelectedYesId())
                        } else {
                            trackEvent(getString(R.string.scr_save_cc_info_approved_popup), getSelectedYesId())
                        }

                        onBackPressed()
                    } else if (it.equals("DECLINED", ignoreCase = true)) {

                        PrefUtils.putBoolean(this@CreditCardActivity, "is_quick_access_credit_card_added", false)

                        if (isCreditCardAdded()) {
                            trackEvent(getString(R.string.scr_declined_payment_popup), getSelectedYesId())
                        } else {
                            trackEvent(getString(R.string.scr_save_cc_info_declined_popup), getSelectedYesId())
                        }

                        val builder = AlertDialogBuilder(this@CreditCardActivity)
                        builder.setTitle(getString(R.string.title_credit_card))
                        builder.setMessage(getString(R.string.declined_payment_message))
                        builder.setPositiveText(getString(R.string.okay))
                        builder.setPositiveAction { onBackPressed() }
                        builder.show()
                    }
                }
            }
        })
    }
    // endregion

    // region Helpers
    private fun setupCardTypeSpinner() {
        val cardTypes: MutableList<String> = ArrayList()
        cardTypes.add(getString(R.string.prompt_select))
        cardTypes.add("VISA")
        cardTypes.add("MASTER")

        cardTypeAdapter = ReloadDayAdapter(this, cardTypes)
        binding.spinnerCardType.setAdapter(cardTypeAdapter)
    }

    private fun validateInputs(): Boolean {

        if (TextUtils.isEmpty(binding.etNameOnCard.text.toString().trim())) {
            AppUtils.showSnackbar( binding.layoutRoot, resources.getString(R.string.error_empty_name))
            return false
        }
        if (TextUtils.isEmpty(binding.etCardNumber.text.toString().trim())) {
            AppUtils.showSnackbar( binding.layoutRoot, resources.getString(R.string.error_empty_credit_card))
            return false
        }
        if (getCardNumber().length != 16) {
            AppUtils.showSnackbar( binding.layoutRoot, resources.getString(R.string.error_invalid_credit_card))
            return false
        }
        if (!CardValidator.isValid(getCardNumber())) {
            AppUtils.showSnackbar( binding.layoutRoot, resources.getString(R.string.error_invalid_credit_card))
            return false
        }
        if (!TextUtils.isDigitsOnly(getCardNumber())) {
            AppUtils.showSnackbar( binding.layoutRoot, resources.getString(R.string.error_invalid_credit_card))
            return false
        }
        if (TextUtils.isEmpty(binding.etExpiryDate.text.toString().trim())) {
            AppUtils.showSnackbar( binding.layoutRoot, resources.getString(R.string.error_empty_expiry_date))
            return false
        }
        if (isExpiryInvalid(binding.etExpiryDate.getText().toString())) {
            AppUtils.showSnackbar( binding.layoutRoot, getString(R.string.error_invalid_expiry))
            return false
        }
        if (TextUtils.isEmpty(binding.etCvv.text.toString().trim()) || binding.etCvv.text.toString().length < 3) {
            AppUtils.showSnackbar( binding.layoutRoot, getString(R.string.error_empty_cvv))
            return false
        }
        if (TextUtils.isEmpty(countryCode)) {
            AppUtils.showSnackbar( binding.layoutRoot, resources.getString(R.string.error_empty_country))
            return false
        }
        return true
    }

    private fun updateSubmitButton() {

        if (!TextUtils.isEmpty(countryCode)
            && !TextUtils.isEmpty(binding.etNameOnCard.text.toString().trim())
            && !TextUtils.isEmpty(binding.etCardNumber.text.toString().trim())
            && !TextUtils.isEmpty(binding.etExpiryDate.text.toString().trim())
        ) {
            binding.layoutSubmit.setBackgroundResource(R.drawable.rounded_corner_2dp_btn_disable)
            binding.tvSubmit.setTextColor(Color.WHITE)
        } else {
            binding.layoutSubmit.setBackgroundResource(R.drawable.rounded_corner_2dp_btn_white_border)
            binding.tvSubmit.setTextColor(ContextCompat.getColor(this, R.color.colorSecondary))
        }
    }

    private fun requestCameraScan() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionHelper.checkOrRequestPermission(
                    this,
                    5001,
                    Manifest.permission.CAMERA
                )
            ) {
                launchCardScanner()
            }
        } else {
            launchCardScanner()
        }
    }

    private fun launchCardScanner() {
        isScanRequested = true

        val scanIntent = Intent(this, CardIOActivity::class.java)
        scanIntent.putExtra("io.card.payment.requireExpiry", true)
        scanIntent.putExtra("io.card.payment.requireCVV", false)
        scanIntent.putExtra("io.card.payment.requirePostalCode", false)
        scanIntent.putExtra("io.card.payment.restrictPostalCodeToNumericOnly", false)
        scanIntent.putExtra("io.card.payment.requireCardholderName", false)
        scanIntent.putExtra("io.card.payment.useCardIOLogo", false)
        scanIntent.putExtra("io.card.payment.intentSenderIsPayPal", false)
        scanIntent.putExtra("io.card.payment.suppressManual", false)
        scanIntent.putExtra("io.card.payment.keepApplicationTheme", false)
        scanIntent.putExtra("io.card.payment.hideLogo", true)

        startActivityForResult(scanIntent, CARD_SCAN_REQUEST_CODE)
    }
    // endregion

    // region Dialogs
    private fun showResultDialog(message: String, isDeleted: Boolean) {

        val alertDialog = AlertDialogBuilder(this)
        alertDialog.setTitle(getString(R.string.title_credit_card))

        if (isDeleted) {
            trackEvent(getString(R.string.scr_delete_card_msg_popup), getSelectedYesId())
            PrefUtils.putBoolean(this, "is_quick_access_credit_card_added", false)
            alertDialog.setMessage(getString(R.string.credit_card_deleted_msg))
        } else {
            alertDialog.setMessage(message)
        }
        alertDialog.setCancelable(false)
        alertDialog.setPositiveText(getString(R.string.okay))
        alertDialog.setPositiveAction {
            if (isDeleted) {
                savedCreditCard = null
                onBackPressed()
            } else {
                finish()
            }
        }
        alertDialog.show()
    }

    private fun showRemoveConfirmDialog() {
        val alertDialog = AlertDialogBuilder(this)
        alertDialog.setTitle(getString(R.string.title_credit_card))
        alertDialog.setMessage(getString(R.string.delete_credit_card_msg))
        alertDialog.setCancelable(true)
        alertDialog.setPositiveText(getString(R.string.yes))
        alertDialog.setNegativeText(getString(R.string.no))
        alertDialog.setPositiveAction {
            saveCreditCard(true)
        }
        alertDialog.show()
    }

    private fun showCvvKeyboard() {
        try {

            if (intent != null && intent!!.hasExtra("is_for_cvv")) {
                if (intent!!.getBooleanExtra("is_for_cvv", false)) {
                    countryAdapter?.update(true, false)
                    binding.toolbar.ivDelete.setVisibility(View.GONE)
                    binding.etCvv.requestFocus()

                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

                    binding.etCvv.postDelayed(object : Runnable {
                        override fun run() {
                            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)
                            binding.etCvv.removeCallbacks(this)
                        }
                    }, 200)

                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    private fun finishWithCardDetails() {
        val creditCard = ResponseGetCreditCard()
        val cardNumber = getCardNumber()
        val last4Digits = cardNumber.substring(12, 16)
        creditCard.creditCardNumber ="XXXX-XXXX-XXXX-$last4Digits"

        if (savedCreditCard != null) {
            if (intent != null) {
                if (intent!!.hasExtra("is_for_cvv")) {
                    if (getIntent()!!.getBooleanExtra("is_for_cvv", false)) {
                        creditCard.creditCardNumberUnmasked = savedCreditCard!!.getCreditCardNumberUnmasked()
                    } else {
                        creditCard.creditCardNumberUnmasked = getCardNumber()
                    }
                }else {
                    creditCard.creditCardNumberUnmasked = getCardNumber()
                }
            }else {
                creditCard.creditCardNumberUnmasked = getCardNumber()
            }

        }else {
            creditCard.creditCardNumberUnmasked = getCardNumber()
        }

        creditCard.nameOnCard = binding.etNameOnCard.text.toString().trim()

        val expiryMonth = binding.etExpiryDate.getText().toString().substring(0, 2)
        val expiryYear = binding.etExpiryDate.getText().toString().substring(3, 5)
        creditCard.expiryMonth =expiryMonth
        creditCard.expiryYear ="20$expiryYear"
        creditCard.cardType = cardType
        creditCard.countryCode = countryCode
        creditCard.doNotSaveCC = binding.cbDoNotSaveCard.isChecked
        creditCard.cvvNumber = binding.etCvv.text.toString()

        savedCreditCard = creditCard
        onBackPressed()
    }
    // endregion

    // region Helpers / Getters
    private fun getCardNumber(): String { return if (binding.etCardNumber.text.toString().contains("-")) {
        binding.etCardNumber.text.toString().replace("-".toRegex(), "").trim()
    } else if (binding.etCardNumber.text.toString().contains(" ")) {
        binding.etCardNumber.text.toString().replace(" ".toRegex(), "").trim()
    } else {
        ""
    }
    }

    private fun getBillingAccountNumber(): String {
        if (planUpgradeData != null) {
            if (!TextUtils.isEmpty(planUpgradeData!!.currentRunningAccountNumber)) {
                return planUpgradeData!!.currentRunningAccountNumber.toString()
            }
        }
        return PrefUtils.getString(this, "plan_account_nember")
    }

    private fun getPlanPackageName(): String {
        if (planUpgradeData != null) {
            if (!TextUtils.isEmpty(planUpgradeData!!.currentRunningPackageName)) {
                return planUpgradeData!!.currentRunningPackageName.toString()
            }
        }
        return PrefUtils.getString(this, "package_name")
    }

    private fun getPlanName(): String {
        if (planUpgradeData != null) {
            if (!TextUtils.isEmpty(planUpgradeData!!.currentRunningPlanName)) {
                return planUpgradeData!!.currentRunningPlanName.toString()
            }
        }
        return PrefUtils.getString(this, "plan_name")
    }

    private fun getServiceType2(): String {
        if (planUpgradeData != null) {
            if (!TextUtils.isEmpty(planUpgradeData!!.currentRunningServiceType)) {
                return planUpgradeData!!.currentRunningServiceType.toString()
            }
        }
        return sharedLoginUserInfo.currentSelectedAccountInfo.serviceType
    }

    private fun getAccountType2(): String {
        if (planUpgradeData != null) {
            if (!TextUtils.isEmpty(planUpgradeData!!.currentRunningPlanType)) {
                return planUpgradeData?.currentRunningPlanType?.uppercase().toString()
            }
        }
        return sharedLoginUserInfo.currentSelectedAccountInfo.accountType.uppercase()
    }

    private fun getSelectedYesId(): String {
        if (intent != null) {
            if (intent!!.hasExtra("selected_yes_id")) {
                if (!TextUtils.isEmpty(intent!!.getStringExtra("selected_yes_id"))) {
                    return intent!!.getStringExtra("selected_yes_id").toString()
                }
            }
        }
        return sharedLoginUserInfo.currentSelectedAccountInfo.yesId
    }

    private fun initFromIntent() {
        if (intent != null) {
            if (isCreditCardAdded()) {
                binding.tvHeading.setText(R.string.update_credit_card)
                // region Event Tracking
                trackEvent(getString(R.string.scr_update_card_info),
                    getSelectedYesId())
                // endregion
            } else {
                binding.tvHeading.setText(R.string.add_credit_card)
                // region Event Tracking
                trackEvent(getString(R.string.scr_save_card_info),
                    getSelectedYesId())
                // endregion
            }

            if (isFromBillingScreen()) {
                binding.cbDoNotSaveCard.setVisibility(View.GONE)
            } else {
                binding.cbDoNotSaveCard.setVisibility(View.VISIBLE)
            }

            if (intent!!.hasExtra("is_for_cvv")) {
                if (intent!!.getBooleanExtra("is_for_cvv", false)) {
                    binding.etNameOnCard.setTextColor(ContextCompat.getColor(this, R.color.text_article))
                    binding.etCardNumber.setTextColor(ContextCompat.getColor(this, R.color.text_article))
                    binding.etExpiryDate.setTextColor(ContextCompat.getColor(this, R.color.text_article))
                    binding.etNameOnCard.setEnabled(false)
                    binding.etCardNumber.setEnabled(false)
                    binding.etExpiryDate.setEnabled(false)
                    binding.spinnerCountry.setEnabled(false)
                    binding.layoutSaveCardInfo.setVisibility(View.GONE)

                    binding.layoutScanCard.setVisibility(View.GONE)
                    binding.btnScanCard.setVisibility(View.GONE)
                }
            }

            if (intent!!.hasExtra("plan_upgrade_and_conversion_data")) {
                try {
                    planUpgradeData = intent!!.getParcelableExtra<Parcelable?>("plan_upgrade_and_conversion_data") as PlanUpgradeAndConversion
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            applyFlowUi()
        }
    }

    private fun validateCard() {
        requestId = System.currentTimeMillis().toString()

        val requestParams = DynamicPaymentPageRequest()
        try {
            requestParams.creditCardNumber = CreditCardActivity@ this.encodeParam(getCardNumber())
            requestParams.creditCardHolderName = CreditCardActivity@ this.encodeParam(binding.etNameOnCard.text.toString().trim())
            requestParams.creditCardType = CreditCardActivity@ this.encodeParam(this.cardType)
            requestParams.creditCardExpiryMonth = CreditCardActivity@ this.encodeParam(binding.etExpiryDate.getText()
                .toString().substring(0, 2))
            requestParams.creditCardExpiryYear = CreditCardActivity@ this.encodeParam("20"
                            + binding.etExpiryDate.getText().toString().substring(3, 5)
            )
            requestParams.creditCardIssuingCountry = CreditCardActivity@ this.encodeParam(this.countryCode)
            requestParams.processName = CreditCardActivity@ this.encodeParam("SAVE_CREDIT_CARD")
            requestParams.creditCardCVVNumber = CreditCardActivity@ this.encodeParam(binding.etCvv.getText()
                .toString())
            requestParams.requestID = CreditCardActivity@ this.encodeParam(requestId)
            requestParams.accountType = CreditCardActivity@ this.encodeParam(getAccountType2())
            requestParams.planName = CreditCardActivity@ this.encodeParam(getPlanName())
            requestParams.billingAccountNumber = CreditCardActivity@ this.encodeParam(getBillingAccountNumber())
            requestParams.serviceType = CreditCardActivity@ this.encodeParam(getServiceType2())
            requestParams.packageName = CreditCardActivity@ this.encodeParam(getPlanPackageName())
            requestParams.loggedYesID = CreditCardActivity@ this.encodeParam(PrefUtils.getString(this, "yesid"))
            requestParams.selectedYesID = CreditCardActivity@ this.encodeParam(getSelectedYesId())
            if (isEnglishLanguage()) {
                requestParams.currentAppLanguage = CreditCardActivity@ this.encodeParam( "EN")
            } else {
                requestParams.currentAppLanguage = CreditCardActivity@ this.encodeParam("BM")
            }
            requestParams.sessionID =
                URLEncoder.encode(PrefUtils.getString(this, "session_id"), "UTF-8")
        } catch (e: Exception) {
            e.printStackTrace()
        }

        val bodyRequest: String =   gson.toJson(requestParams)
        callApi(
            (MyYes4G.baseUrl + "/doMobileAppValidate.do?params=" + bodyRequest).trim(),
            false,
            true,
            getString(R.string.title_credit_card),
        )
    }

    private fun isExpiryInvalid(expiryDate: String?): Boolean {
        if (TextUtils.isEmpty(expiryDate)) {
            return true
        }
        if (expiryDate!!.length != 5) {
            return true
        }
        val month = expiryDate.substring(0, 2)
        val year = expiryDate.substring(3, 5)
        val mmYyyyDate = month + "/" + "20" + year

        var isInValid = false
        try {
            val formatter: DateFormat = SimpleDateFormat("MM/yyyy", Locale.getDefault())
            val expiryCreditCard = formatter.parse(mmYyyyDate)

            val currentDateStr = DateFormatter.format(System.currentTimeMillis(), "MM/yyyy")

            if(mmYyyyDate.equals(currentDateStr, ignoreCase = true))
            {
                isInValid = false
            }else {
                if (expiryCreditCard.after(Date())) {
                    if (month == "00") {
                        isInValid = true
                    } else {
                        isInValid =
                            TextUtils.isDigitsOnly(month) && month.toInt() > 12
                    }
                } else {
                    isInValid = true
                }
            }
        } catch (ex: Exception) {
            logError(ex, CreditCardActivity::class.java.simpleName, "")
            isInValid = true
        }
        return isInValid
    }

    private fun isIppFlow(): Boolean {
        return intent?.hasExtra("is_ipp_flow") == true &&
                intent?.getBooleanExtra("is_ipp_flow", false) == true
    }

    private fun isDoNotSaveCcFlow(): Boolean {
        return intent?.hasExtra("is_do_not_save_cc_flow"
        ) == true &&
                intent?.getBooleanExtra("is_do_not_save_cc_flow", false) == true
    }

    private fun isCreditCardAdded(): Boolean {
        return intent?.hasExtra("is_credit_card_added") == true &&
                intent?.getBooleanExtra("is_credit_card_added", false) == true
    }

    private fun isFromBillingScreen(): Boolean {
        if (intent?.hasExtra("is_from_billing_screen") == true &&
            intent?.getBooleanExtra("is_from_billing_screen",
                false) == true
        ) {
            return true
        }

        return intent?.hasExtra("is_for_cvv") == true &&
                intent?.getBooleanExtra("is_for_cvv", false) == true
    }

    private fun isSimActivationFlow(): Boolean {
        return intent?.hasExtra(
                "is_add_card_details_from_sim_activation_flow"
            ) == true &&
                intent?.getBooleanExtra(
                    "is_add_card_details_from_sim_activation_flow",
                    false
                ) == true
    }

    private fun selectMalaysiaCountry() {
        val countries = AppConfig.countryList
        if (countries == null || countries.isEmpty()) {
            return
        }

        for (i in AppConfig.countryList.indices) {
            if (AppConfig.countryList[i].countryCode.equals("MY", ignoreCase = true)) {
                binding.spinnerCountry.setSelection(i)
                return
            }
        }
    }
    // endregion

    // region Card Interactions
    override fun onValidityChanged(isValid: Boolean) {
        updateSubmitButton()
    }

    override fun onCardCleared() {
        binding.ivCardType.setVisibility(View.GONE)
        updateSubmitButton()
    }

    override fun onCardTypeChanged(cardTypeVal: Int) {
        updateSubmitButton()

        if (cardTypeVal == 0) {
            binding.ivCardType.setVisibility(View.VISIBLE)
            binding.ivCardType.setImageResource(R.drawable.ic_card_visa)
            cardType = "VISA"
        } else if (cardTypeVal == 1) {
            binding.ivCardType.setVisibility(View.VISIBLE)
            binding.ivCardType.setImageResource(R.drawable.ic_card_master)
            cardType = "MASTER"
        }
    }
    // endregion

    // region Activity Results
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (data != null && data.hasExtra("io.card.payment.scanResult")) {
            val scanResult = data.getParcelableExtra<CreditCard?>("io.card.payment.scanResult")

            // region Event Tracking
            trackEvent(getString(R.string.scr_read_card_info), getSelectedYesId())
            // endregion

            if (scanResult != null) {
                if (!TextUtils.isEmpty(scanResult.formattedCardNumber)) {
                    if (scanResult.formattedCardNumber.contains(" ")) {
                        binding.etCardNumber.setText(scanResult.formattedCardNumber.replace(" ".toRegex(), "-").trim())
                    } else {
                        binding.etCardNumber.setText(scanResult.formattedCardNumber)
                    }
                }

                if (scanResult.isExpiryValid && !TextUtils.isEmpty("" + scanResult.expiryMonth)
                    && !TextUtils.isEmpty("" + scanResult.expiryYear)
                ) {
                    binding.etExpiryDate.setText(
                    "" + scanResult.expiryMonth + "/" + scanResult.expiryYear.toString()
                        .substring(2, 4)
                    )
                }

                if (!TextUtils.isEmpty(scanResult.cardType.name)) {
                    if ("VISACARD".equals(
                            scanResult.cardType.name,
                            ignoreCase = true
                        )
                    ) {
                        binding.spinnerCardType.setSelection(1)
                        binding.ivCardType.setImageResource(R.drawable.ic_card_visa)
                        cardType = "VISA"
                    } else if ("MASTERCARD".equals(
                            scanResult.cardType.name,
                            ignoreCase = true
                        )
                    ) {
                        binding.spinnerCardType.setSelection(2)
                        binding.ivCardType.setImageResource(R.drawable.ic_card_master)
                        cardType = "MASTER"
                    }
                }

                if (scanResult.cardholderName != null && !TextUtils.isEmpty(scanResult
                        .cardholderName
                )
                ) {
                    binding.etNameOnCard.setText(scanResult.cardholderName)
                }
            }
        }
    }
    // endregion


    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == 5001) {
            if (permissionHelper.isGranted(grantResults)) {
                launchCardScanner()
            } else {
                showMessage(getString(R.string.default_permission_denied))
            }
        }
    }

    // region Navigation / Global
    override fun onBackPressed() {
        val resultIntent = Intent()
        resultIntent.putExtra("is_credit_card_added", isCardAdded)
        resultIntent.putExtra("credit_card_details", savedCreditCard)
        setResult(Activity.RESULT_OK, resultIntent)
        super.onBackPressed()
    }

    override fun onClick(view: View?) {

        if (view === binding.toolbar.layoutBack) {
            onBackPressed()
        } else if (view === binding.layoutSubmit) {
            if (!canProceed()) return
            if (intent != null) {
                if (intent!!.hasExtra("is_for_cvv") && intent!!.getBooleanExtra(
                        "is_for_cvv",
                        false
                    )
                ) {
                    if (!TextUtils.isEmpty(binding.etCvv.text.toString().trim())
                        && binding.etCvv.text.toString().length >= 3
                    ) {
                        finishWithCardDetails()
                        return
                    }
                    AppUtils.showSnackbar(binding.layoutRoot, getString(R.string.error_empty_cvv))
                    return
                }
            }

            if (validateInputs()) {
                isScanRequested = false
                if (binding.cbDoNotSaveCard.isChecked) {
                    if (isCreditCardAdded()) {
                        trackEvent(
                            getString(R.string.scr_save_cc_do_not_save_clicked),
                            getSelectedYesId()
                        )
                    } else {
                        trackEvent(
                            getString(R.string.scr_save_card_do_not_save_clicked),
                            getSelectedYesId()
                        )
                    }
                    finishWithCardDetails()
                } else {
                    if (AppConfig.isLoggedIn) {
                        isPendingPayment = true
                        validateCard()
                    } else saveCreditCard(false)
                }
            }
        } else if (view === binding.toolbar.ivDelete) {
            showRemoveConfirmDialog()
        } else if (view === binding.btnScanCard) {
            if (canProceed()) requestCameraScan()
        } else if (view === binding.cbDoNotSaveCard) {
            if (binding.cbDoNotSaveCard.isChecked) {
                binding.layoutSaveCardInfo.setVisibility(View.GONE)
            } else {
                binding.layoutSaveCardInfo.setVisibility(View.VISIBLE)
            }
        } else if (view === binding.btnCancel) {
            setResult(0)
            finish()
        }
    }
    // endregion
}
