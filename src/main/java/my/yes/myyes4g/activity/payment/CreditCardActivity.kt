/*
 * Runs a credit card form: it reads the launch intent to choose a flow, fills the form from a
 * saved card or one passed in, checks each field, and then either saves, updates or deletes the
 * card through CreditCardViewModel or hands the typed card back to its caller in the result
 * intent. Each network call sets the view model's loading flag and reports back through the view
 * model's LiveData, which observeViewModel routes to CreditCardCallback. When the country list in
 * AppConfig is empty it is fetched first; otherwise the saved card is loaded. launchIntent must be
 * set before any flow check runs, and the view model must exist before any API call, so initViews
 * keeps that order.
 */
package my.yes.myyes4g.activity.payment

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
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import io.card.payment.CardIOActivity
import io.card.payment.CreditCard
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.CountryCodeList
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCreditCard
import unnamed.ActivityCreditCardBinding
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.CardNumberTextWatcher
import unnamed.CardTypeListener
import unnamed.Completable
import unnamed.CardValidator
import unnamed.CreditCardCallback
import unnamed.CreditCardApiCallback
import unnamed.CreditCardCheckedListener
import unnamed.CreditCardClickAction
import unnamed.CreditCardViewModel
import unnamed.EdgeToEdgeHelper
import unnamed.FunctionObserverAdapter
import unnamed.PermissionHelper
import unnamed.MultiTextWatcher
import unnamed.SessionManager
import unnamed.SpinnerItemSelectedListener

/**
 * The card screen: adds, updates or deletes the saved credit card, or only takes a card's details
 * (with its CVV) for a payment that does not save it. A signed-in customer's new card is checked on
 * the dynamic payment page (SAVE_CREDIT_CARD); its outcome is read back by the request id when the
 * screen resumes.
 */
class CreditCardActivity : BaseActivity(), CardTypeListener, View.OnClickListener, Completable {

    lateinit var binding: ActivityCreditCardBinding
    lateinit var creditCardViewModel: CreditCardViewModel
    /**
     * Built in initViews over AppConfig.countryList as it is at that moment; each row shows
     * countryName.
     */
    var countryAdapter: ArrayAdapter<CountryCodeList>? = null

    // region Constants
    companion object {
        /**
         * Request code passed to startActivityForResult for the card.io scanner.
         */
        private const val CARD_SCAN_REQUEST_CODE = 100
    }

    // endregion

    // region Properties
    private var isCardAdded: Boolean = false
    /**
     * The card shown on the form: the saved card set by populateCardDetails, or the card
     * collectCardDetails builds. It is returned in finishWithResult and supplies the unmasked
     * number when deleting or when only the CVV is asked for.
     */
    var creditCard: ResponseGetCreditCard? = null
    /**
     * While true, the next populateCardDetails asks for the payment page's outcome once (see
     * checkPaymentStatus), which resets it to false. onResume also reloads the card in this state
     * even if the scanner was opened.
     */
    var isEditMode: Boolean = false
    /**
     * Set when the scanner opens so that onResume does not reload the card and overwrite the
     * scanned values.
     */
    var scannerLaunched: Boolean = false
    var launchIntent: Intent? = null
    var planUpgradeAndConversion: PlanUpgradeAndConversion? = null
    /**
     * Id of the payment page request, sent by checkPaymentStatus to look up the transaction
     * outcome.
     */
    var requestId: String = ""

    /**
     * "VISA" or "MASTER" once a type is known from a saved card, the number watcher or the
     * scanner; it is sent with the card as it stands.
     */
    var cardType: String? = ""
    /**
     * Country code of the card's issuing country; validateForm treats an empty value as no country
     * chosen.
     */
    var countryCode: String = ""
    private val permissionHelper = PermissionHelper
    // endregion

    // region Lifecycle
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityCreditCardBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()

        // The name field is checked again on every edit so the submit button's colour follows the
        // form's completeness; no error is shown here.
        binding.nameField.editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
            override fun afterTextChanged(p0: Editable?) { validateForm(false) }
        })
    }

    override fun onResume() {
        super.onResume()
        if (SessionManager.isLoggedIn()) {
            // back from the card scanner nothing is read again; back from the payment page (isEditMode) the card is
            if (!scannerLaunched || isEditMode) {
                // Only an empty list triggers a fetch; a null list goes straight to loading the
                // card.
                val countries = AppConfig.countryList
                if (countries != null && countries.isEmpty()) {
                    fetchCountries()
                } else {
                    loadCreditCards()
                }
            }
        }
    }
    // endregion

    // region View Binding
    private fun initViews() {

        // Stored first because every flow check and selectedYesId read this intent.
        launchIntent = getIntent()

        binding.toolbar.backButton.setVisibility(View.VISIBLE)
        binding.toolbar.titleView.setVisibility(View.VISIBLE)
        binding.toolbar.titleView.setText(getString(R.string.menu_property_credit_card))
        binding.toolbar.actionIcon.setImageResource(R.drawable.close)
        binding.toolbar.backButton.setOnClickListener(this)
        binding.toolbar.actionLayout.setOnClickListener(this)
        // Submit and cancel are handled by CreditCardClickAction with modes 1 and 0.
        binding.layoutSubmit.setOnClickListener { CreditCardClickAction(this, 1).invoke() }
        binding.btnScanCard.setOnClickListener(this)
        binding.saveCheckBox.setOnCheckedChangeListener(CreditCardCheckedListener(this, 1))
        binding.btnCancel.setOnClickListener { CreditCardClickAction(this, 0).invoke() }

        // The card number watcher reports back through onCardTypeChanged and onCardTypeCleared,
        // and the expiry watcher through onCompleted.
        binding.cardNumberField.editText.addTextChangedListener(CardNumberTextWatcher(this))
        binding.expiryField.editText.addTextChangedListener(MultiTextWatcher(this, 8))


        // The scan button and its layout appear only on devices that report a camera.
        if (packageManager.hasSystemFeature(android.content.pm.PackageManager.FEATURE_CAMERA_ANY))
        {
            binding.layoutScanCard.setVisibility(View.VISIBLE)
            binding.btnScanCard.setVisibility(View.VISIBLE)
        }else
        {
            binding.layoutScanCard.setVisibility(View.GONE)
            binding.btnScanCard.setVisibility(View.GONE)
            trackScreenWithUser(getString(R.string.scr_credit_card), selectedYesId)
        }

        // Overrides both views so that the closed spinner and its drop-down list show countryName
        // for each row.
        countryAdapter = object : ArrayAdapter<CountryCodeList>(this, android.R.layout.simple_spinner_item, AppConfig.countryList) {
            override fun getView(position: Int, convertView: View?, parent: android.view.ViewGroup): View =
                super.getView(position, convertView, parent).also { (it as android.widget.TextView).text = getItem(position)?.countryName }
            override fun getDropDownView(position: Int, convertView: View?, parent: android.view.ViewGroup): View =
                super.getDropDownView(position, convertView, parent).also { (it as android.widget.TextView).text = getItem(position)?.countryName }
        }
        binding.countrySpinner.spinnerView.setAdapter(countryAdapter)
        binding.countrySpinner.spinnerView.onItemSelectedListener = SpinnerItemSelectedListener(this, 3)

        // Runs before the view model exists. Nothing in it reaches the view model, because
        // checkPaymentStatus returns at once while isEditMode is still false.
        initFromIntent()
        creditCardViewModel = createViewModel()
        observeViewModel()

        // Signed-in users load data in onResume; this branch covers everyone else, so the data is
        // loaded only once on start.
        if (!SessionManager.isLoggedIn()) {
            val countries = AppConfig.countryList
            if(countries != null && countries.isEmpty())
            {
                fetchCountries()
            }else
            {
                loadCreditCards()
            }
        }
    }

    /**
     * Sets the form for the launch flow. The IPP, buy-plan and do-not-save flows tick and hide the
     * "do not save" box, so a card collected in them is marked isDoNotSaveCC. Their card comes
     * only from the credit_card_details extra, because loadCreditCards skips the server in these
     * flows.
     */
    fun setupViewForFlow() {
        if (isIppFlow()) {
            binding.saveCheckBox.setChecked(true)
            binding.saveCheckBox.setVisibility(View.GONE)
            binding.layoutSaveCardInfo.setVisibility(View.GONE)
            val creditCardDetails: ResponseGetCreditCard? = launchIntent?.getParcelableExtra<ResponseGetCreditCard?>("credit_card_details")
            if (creditCardDetails != null) {
                populateCardDetails(creditCardDetails)
                // A card passed in from the caller cannot be removed here, so the toolbar's remove
                // action is hidden.
                binding.toolbar.actionLayout.setVisibility(View.GONE)
            }else
            {
                populateCardDetails(null)
            }
        } else if (isBuyPlanFlow()) {
            // The buy-plan flow differs from the other two only in this title and in the visible
            // cancel button.
            binding.toolbar.titleView.setText(getString(R.string.title_settings))
            binding.saveCheckBox.setChecked(true)
            binding.saveCheckBox.setVisibility(View.GONE)
            binding.layoutSaveCardInfo.setVisibility(View.GONE)
            binding.btnCancel.setVisibility(View.VISIBLE)
            val creditCardDetails: ResponseGetCreditCard? = launchIntent?.getParcelableExtra<ResponseGetCreditCard?>("credit_card_details")
            if (creditCardDetails != null) {
                populateCardDetails(creditCardDetails)
                binding.toolbar.actionLayout.setVisibility(View.GONE)
            }else
            {
                populateCardDetails(null)
            }
        } else if (isDoNotSaveCcFlow()) {
            binding.saveCheckBox.setChecked(true)
            binding.saveCheckBox.setVisibility(View.GONE)
            binding.layoutSaveCardInfo.setVisibility(View.GONE)
            val creditCardDetails: ResponseGetCreditCard? = launchIntent?.getParcelableExtra<ResponseGetCreditCard?>("credit_card_details")
            if (creditCardDetails != null) {
                populateCardDetails(creditCardDetails)
                binding.toolbar.actionLayout.setVisibility(View.GONE)
            }else
            {
                populateCardDetails(null)
            }
        } else {
            // Saved-card flow: the save note is shown, and the box is hidden when launched from
            // billing or for the CVV.
            if (isFromBillingScreen()) {
                binding.saveCheckBox.setVisibility(View.GONE)
            } else {
                binding.saveCheckBox.setVisibility(View.VISIBLE)
            }
            binding.layoutSaveCardInfo.setVisibility(View.VISIBLE)
        }
    }
    // endregion

    // region ViewModel
    private fun createViewModel(): CreditCardViewModel {
        // Scoped to this activity, so the same view model and its LiveData survive configuration
        // changes.
        return ViewModelProvider(this).get(CreditCardViewModel::class.java)
    }
    // endregion

    //region API
    private fun countryListApiCall() {
        // The loading flag is raised before the request; the callback (mode 0) carries the result
        // into the view model.
        creditCardViewModel.loading.value = true
        MyYes4G.instance.paymentProcessRepository.callGetCCIssuingCountryListAPI(CreditCardApiCallback(creditCardViewModel, 0))
    }

    private fun creditCardListApiCall() {
        creditCardViewModel.loading.value = true
        MyYes4G.instance.mobileSelfCareRepository.getSavedCreditCard(selectedYesId, CreditCardApiCallback(creditCardViewModel, 1))
    }

    /** The saved card's update (isDelete: its removal) through the card update API. */
    fun submitPayment(isDelete: Boolean) {

        // Expiry is read from the "MM/YY" text: "07/28" gives month "07" and year "2028". If the
        // text is shorter, the failing substring is caught and the values stay empty, or only the
        // year stays empty.
        var expiryMonth: String = ""
        var expiryYear: String = ""
        try {
            expiryMonth = binding.expiryField.editText.getText().toString().substring(0, 2)
            try {
                expiryYear = binding.expiryField.editText.getText().toString().substring(3, 5)
                expiryYear = "20$expiryYear"
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // A delete sends the saved card's unmasked number instead of the field's text; the other
        // values come from the form either way.
        creditCardViewModel.saveCard(
            isDelete,
            selectedYesId,
            if (isDelete) creditCard?.creditCardNumberUnmasked else cardNumber,
            binding.nameField.editText.text.toString().trim(),
            expiryMonth,
            expiryYear,
            "" + cardType,
            countryCode
        )
    }

    /**
     * Each observer is bound to this activity's lifecycle, so callbacks stop once the screen is
     * destroyed. The second number picks the CreditCardCallback mode that handles that LiveData.
     */
    private fun observeViewModel() {

        creditCardViewModel.loading.observe(this, FunctionObserverAdapter(3, CreditCardCallback(this, 6)))
        creditCardViewModel.errorBody.observe(this, FunctionObserverAdapter(3, CreditCardCallback(this, 7)))
        creditCardViewModel.failure.observe(this, FunctionObserverAdapter(3, CreditCardCallback(this, 8)))
        creditCardViewModel.errorInfo.observe(this, FunctionObserverAdapter(3, CreditCardCallback(this, 9)))
        creditCardViewModel.finished.observe(this, FunctionObserverAdapter(3, CreditCardCallback(this, 0)))

        creditCardViewModel.countries.observe(this, FunctionObserverAdapter(3, CreditCardCallback(this, 1)))
        creditCardViewModel.creditCards.observe(this, FunctionObserverAdapter(3, CreditCardCallback(this, 2)))
        creditCardViewModel.updateResult.observe(this, FunctionObserverAdapter(3, CreditCardCallback(this, 3)))
        creditCardViewModel.paymentDetails.observe(this, FunctionObserverAdapter(3, CreditCardCallback(this, 4)))
    }

    /** The session ended while the card screen was asking (CreditCardCallback, mode 0, calls it). */
    fun onLoadingStateChanged() {
        showSessionLogoutDialog()
    }
    // endregion

    // region Data Candidate - API Call Condition
    private fun fetchCountries() {

        // Every server call on this screen is gated on network availability; without it only the
        // no-internet dialog is shown.
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            countryListApiCall()
        } else {
            showNoInternetDialog()
        }

    }

    fun loadCreditCards() {
        // These flows work only with the card passed in the intent, so no saved card is fetched.
        if (isIppFlow() || isBuyPlanFlow() || isDoNotSaveCcFlow()) {
            return
        }

        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            creditCardListApiCall()
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Both the update from submit and the removal from the confirm dialog go through here.
     */
    private fun saveCreditCard(isDelete: Boolean) {

        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            submitPayment(isDelete)
        } else {
            showNoInternetDialog()
        }
    }
    // endregion

    // region Data - UI Population
    fun populateCardDetails(creditCard: ResponseGetCreditCard?) {

        // No card, a null number or the literal text "null" all mean no saved card: the blank add
        // form opens with Malaysia preselected. The payment outcome is still checked, because a
        // card just added on the payment page arrives here as none.
        if (creditCard == null || creditCard.creditCardNumber == null || creditCard.creditCardNumber == "null") {
            validateForm(false)
            binding.layoutSubmit.setVisibility(View.VISIBLE)
            binding.layoutCardDetails.setVisibility(View.VISIBLE)
            selectMalaysiaCountry()
            checkPaymentStatus()
            return
        }
        this.creditCard = creditCard
        // Reported to the caller as is_credit_card_added in finishWithResult.
        isCardAdded = true
        binding.tvHeading.setText(R.string.update_credit_card)
        binding.layoutSubmit.setVisibility(View.VISIBLE)
        binding.layoutCardDetails.setVisibility(View.VISIBLE)

        if (!TextUtils.isEmpty(creditCard.nameOnCard)) {
            binding.nameField.editText.setText(creditCard.nameOnCard)
            val text = binding.nameField.editText.text
            if (text != null) {
                binding.nameField.editText.setSelection(text.length)
            }
        }
        // The remove action is offered only when the card has a number.
        if (!TextUtils.isEmpty(creditCard.creditCardNumber)) {
            binding.toolbar.actionLayout.setVisibility(View.VISIBLE)
            binding.cardNumberField.editText.setText(creditCard.creditCardNumber)
            binding.cardNumberField.editText.setSelection(binding.cardNumberField.editText.length())
        }
        // The stored four-digit year is cut to two to match the field: month "07" with year "2028"
        // becomes "07/28". A null year throws here.
        binding.expiryField.editText.setText(
            creditCard.expiryMonth + "/" + creditCard.expiryYear!!.substring(2, 4)
        )

        // Types other than VISA and MASTER leave the icon and cardType unchanged.
        if (creditCard.cardType.equals("VISA", ignoreCase = true)) {
            binding.ivCardType.setVisibility(View.VISIBLE)
            binding.ivCardType.setImageResource(R.drawable.ic_card_visa)
            cardType = "VISA"
        } else if (creditCard.cardType.equals("MASTER", ignoreCase = true)) {
            binding.ivCardType.setVisibility(View.VISIBLE)
            binding.ivCardType.setImageResource(R.drawable.ic_card_master)
            cardType = "MASTER"
        }


        // Selects the spinner row whose code matches the card's country, ignoring case; with no
        // match the current selection stays.
        for (i in AppConfig.countryList.indices) {
            if (AppConfig.countryList[i].countryCode.equals(creditCard.countryCode, ignoreCase = true)) {
                binding.countrySpinner.spinnerView.setSelection(i)
                break
            }
        }

        // Runs only for launches with is_for_cvv set to true, which focus the CVV field.
        showCvvKeyboard()
        checkPaymentStatus()
    }
    // endregion

    // region Flow Logic
    /** The card checked on the payment page: its outcome, read back by the page request's id (CreditCardCallback, mode 4, reads it). */
    private fun checkPaymentStatus() {
        if (!isEditMode) {
            return
        }
        // Reset before the request so that this lookup runs only once per return from the payment
        // page.
        isEditMode = false
        creditCardViewModel.loading.value = true
        MyYes4G.instance.mobileSelfCareRepository.getPaymentTransactionDetails(selectedYesId, requestId, CreditCardApiCallback(creditCardViewModel, 2))
    }
    // endregion

    // region Helpers
    fun validateForm(showErrors: Boolean): Boolean {

        // Decides only whether the submit button looks active: the country, name, number and
        // expiry must be non-empty. The CVV and the number's format are not part of this.
        val valid = !TextUtils.isEmpty(countryCode)
                && !TextUtils.isEmpty(binding.nameField.editText.text.toString().trim())
                && !TextUtils.isEmpty(binding.cardNumberField.editText.text.toString().trim())
                && !TextUtils.isEmpty(binding.expiryField.editText.text.toString().trim())
        if (valid) {
            binding.layoutSubmit.setBackgroundResource(R.drawable.bg_next_button_active)
            binding.tvSubmit.setTextColor(Color.WHITE)
        } else {
            binding.layoutSubmit.setBackgroundResource(R.drawable.bg_next_inactive_button)
            binding.tvSubmit.setTextColor(ContextCompat.getColor(this, R.color.colorAccent))
        }
        // With showErrors the fields are checked in screen order and the first failure shows its
        // error and returns false, so at most one error is shown per call.
        if (!showErrors) return valid

        if (TextUtils.isEmpty(binding.nameField.editText.text.toString().trim())) {
            binding.nameField.showError(resources.getString(R.string.error_empty_name))
            return false
        }
        if (TextUtils.isEmpty(binding.cardNumberField.editText.text.toString().trim())) {
            binding.cardNumberField.showError(resources.getString(R.string.error_empty_credit_card))
            return false
        }
        // Only 16-digit numbers pass, after dashes or spaces are removed by cardNumber; the card
        // validator then checks the number itself.
        if (cardNumber.length != 16) {
            binding.cardNumberField.showError(resources.getString(R.string.error_invalid_credit_card))
            return false
        }
        if (!CardValidator.isValid(cardNumber)) {
            binding.cardNumberField.showError(resources.getString(R.string.error_invalid_credit_card))
            return false
        }
        if (!TextUtils.isDigitsOnly(cardNumber)) {
            binding.cardNumberField.showError(resources.getString(R.string.error_invalid_credit_card))
            return false
        }
        if (TextUtils.isEmpty(binding.expiryField.editText.text.toString().trim())) {
            binding.expiryField.showError(resources.getString(R.string.error_empty_expiry_date))
            return false
        }
        if (isExpiryInvalid(binding.expiryField.editText.getText().toString())) {
            binding.expiryField.showError(getString(R.string.error_invalid_expiry))
            return false
        }
        // The CVV must be at least three characters long.
        if (TextUtils.isEmpty(binding.cvvField.editText.text.toString().trim()) || binding.cvvField.editText.text.toString().length < 3) {
            binding.cvvField.showError(getString(R.string.error_type_cvv))
            return false
        }
        if (TextUtils.isEmpty(countryCode)) {
            binding.countrySpinner.showError(resources.getString(R.string.error_empty_country))
            return false
        }
        return true
    }

    /** The "do not save" box, restyled with its label (by CreditCardCheckedListener, mode 0) and the save note shown when unticked. */
    fun updateSaveCcStyle(isChecked: Boolean) {
        // Delegates the checkbox restyle to CreditCardCheckedListener mode 0, the same class that
        // handles the box's changes in mode 1.
        CreditCardCheckedListener(this, 0).onCheckedChanged(binding.saveCheckBox, isChecked)
        if (isChecked) {
            binding.layoutSaveCardInfo.setVisibility(View.GONE)
        } else {
            binding.layoutSaveCardInfo.setVisibility(View.VISIBLE)
        }
    }

    private fun requestCameraScan() {

        // On Android 6.0 and later the camera permission is checked at runtime first. Request code
        // 5001 must match the one handled in onRequestPermissionsResult, which opens the scanner
        // once the permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (permissionHelper.checkPermissions(
                    this,
                    5001,
                    Manifest.permission.CAMERA
                )
            ) {
                // Reached only when checkPermissions reports the permission as already held.
                launchCardScanner()
            }
        } else {
            launchCardScanner()
        }
    }

    private fun launchCardScanner() {
        scannerLaunched = true

        val scanIntent = Intent(this, CardIOActivity::class.java)
        // The scanner must read the expiry but asks for no CVV, postal code or cardholder name;
        // the CVV is always typed in.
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
    private fun showRemoveConfirmDialog() {
        val alertDialog = unnamed.AlertDialogBuilder(this)
        alertDialog.title = getString(R.string.title_credit_card)
        alertDialog.message = getString(R.string.delete_credit_card_msg)
        alertDialog.cancelable = true
        alertDialog.positiveText = getString(R.string.yes)
        alertDialog.negativeText = getString(R.string.no)
        alertDialog.positiveListener = View.OnClickListener {
            saveCreditCard(true)
        }
        alertDialog.show()
    }

    /**
     * Used in the CVV-only flow: the other fields are disabled, the remove action is hidden and
     * the keyboard opens on the CVV field.
     */
    private fun showCvvKeyboard() {
        try {

            if (launchIntent != null && launchIntent!!.hasExtra("is_for_cvv")) {
                if (launchIntent!!.getBooleanExtra("is_for_cvv", false)) {
                    binding.toolbar.actionLayout.setVisibility(View.GONE)
                    binding.cvvField.editText.requestFocus()

                    val imm = getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager

                    // Delayed by 200 ms so the focus request has settled before the keyboard is
                    // forced open; the runnable then removes itself from the view.
                    binding.cvvField.editText.postDelayed(object : Runnable {
                        override fun run() {
                            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1)
                            binding.cvvField.editText.removeCallbacks(this)
                        }
                    }, 200)

                }
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /** The card as typed, handed back to the screen that asked for it (not saved). */
    fun collectCardDetails() {
        // The returned card carries a masked number built from the last four digits:
        // "4111111111111111" becomes "XXXX-XXXX-XXXX-1111". This needs a number of at least 16
        // characters, or the substring throws.
        val creditCard = ResponseGetCreditCard()
        val cardNumber = cardNumber
        val last4Digits = cardNumber.substring(12, 16)
        creditCard.creditCardNumber ="XXXX-XXXX-XXXX-$last4Digits"

        // With a saved card and is_for_cvv set to true, the unmasked number comes from the saved
        // card, because that flow disables the number field and fills it from the card's
        // creditCardNumber. In every other case the typed number is used.
        if (this.creditCard != null) {
            if (launchIntent != null) {
                if (launchIntent!!.hasExtra("is_for_cvv")) {
                    if (getIntent()!!.getBooleanExtra("is_for_cvv", false)) {
                        creditCard.creditCardNumberUnmasked = this.creditCard!!.creditCardNumberUnmasked
                    } else {
                        creditCard.creditCardNumberUnmasked = cardNumber
                    }
                }else {
                    creditCard.creditCardNumberUnmasked = cardNumber
                }
            }else {
                creditCard.creditCardNumberUnmasked = cardNumber
            }

        }else {
            creditCard.creditCardNumberUnmasked = cardNumber
        }

        creditCard.nameOnCard = binding.nameField.editText.text.toString().trim()

        // Same "MM/YY" slicing as submitPayment, but without a catch, so expiry text shorter than
        // five characters throws here.
        val expiryMonth = binding.expiryField.editText.getText().toString().substring(0, 2)
        val expiryYear = binding.expiryField.editText.getText().toString().substring(3, 5)
        creditCard.expiryMonth =expiryMonth
        creditCard.expiryYear ="20$expiryYear"
        creditCard.cardType = cardType
        creditCard.countryCode = countryCode
        // A ticked box means the caller should not save this card.
        creditCard.isDoNotSaveCC = binding.saveCheckBox.isChecked
        creditCard.cvvNumber = binding.cvvField.editText.text.toString()

        this.creditCard = creditCard
        finishWithResult()
    }
    // endregion

    // region Helpers / Getters
    val cardNumber: String get() { return if (binding.cardNumberField.editText.text.toString().contains("-")) {
        binding.cardNumberField.editText.text.toString().replace("-".toRegex(), "").trim()
    } else if (binding.cardNumberField.editText.text.toString().contains(" ")) {
        binding.cardNumberField.editText.text.toString().replace(" ".toRegex(), "").trim()
    } else {
        binding.cardNumberField.editText.text.toString().trim()
    }
    }

    /**
     * Prefers the account type in the plan upgrade data when it is non-empty, otherwise uses the
     * session's selected account, upper-cased either way.
     */
    fun getAccountType(): String {
        if (planUpgradeAndConversion != null) {
            if (!TextUtils.isEmpty(planUpgradeAndConversion!!.accountInfoList?.accountType)) {
                return planUpgradeAndConversion?.accountInfoList?.accountType?.uppercase().toString()
            }
        }
        return userSession.selectedAccount.accountType.uppercase()
    }

    /**
     * The account id used for every server call and for screen tracking: the selected_yes_id extra
     * when it is non-empty, otherwise the session's selected account msisdn.
     */
    val selectedYesId: String get() {
        if (launchIntent != null) {
            if (launchIntent!!.hasExtra("selected_yes_id")) {
                if (!TextUtils.isEmpty(launchIntent!!.getStringExtra("selected_yes_id"))) {
                    return launchIntent!!.getStringExtra("selected_yes_id").toString()
                }
            }
        }
        return userSession.selectedAccount.msisdn
    }

    private fun initFromIntent() {
        if (launchIntent != null) {
            // The heading and the tracked screen name depend on whether the caller says a card is
            // already added.
            if (isCreditCardAddedFlow) {
                binding.tvHeading.setText(R.string.update_credit_card)
                // region Event Tracking
                trackScreenWithUser(getString(R.string.scr_update_card_info),
                    selectedYesId)
                // endregion
            } else {
                binding.tvHeading.setText(R.string.add_credit_card)
                // region Event Tracking
                trackScreenWithUser(getString(R.string.scr_save_card_info),
                    selectedYesId)
                // endregion
            }

            if (isFromBillingScreen()) {
                binding.saveCheckBox.setVisibility(View.GONE)
            } else {
                binding.saveCheckBox.setVisibility(View.VISIBLE)
            }

            // The CVV-only launch locks every other field and hides the scanner and the save note,
            // so only the CVV can change.
            if (launchIntent!!.hasExtra("is_for_cvv")) {
                if (launchIntent!!.getBooleanExtra("is_for_cvv", false)) {
                    binding.nameField.setEnabledState(false)
                    binding.cardNumberField.setEnabledState(false)
                    binding.expiryField.setEnabledState(false)
                    binding.countrySpinner.setEnabledState(false)
                    binding.layoutSaveCardInfo.setVisibility(View.GONE)

                    binding.layoutScanCard.setVisibility(View.GONE)
                    binding.btnScanCard.setVisibility(View.GONE)
                }
            }

            if (launchIntent!!.hasExtra("plan_upgrade_and_conversion_data")) {
                // A wrong type in this extra fails the cast; the exception is printed and the plan
                // data stays null.
                try {
                    planUpgradeAndConversion = launchIntent!!.getParcelableExtra<Parcelable?>("plan_upgrade_and_conversion_data") as PlanUpgradeAndConversion
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            setupViewForFlow()
        }
    }

    /**
     * Rejects text that is not exactly five characters, then rebuilds it as "MM/20YY". The current
     * month counts as valid. Any other date must lie after now and have a month from 01 to 12. The
     * month checks are needed because SimpleDateFormat parses leniently by default: "13/30" reads
     * as January 2031 and passes the date test, so the month > 12 check catches it. "00" becomes
     * December of the year before, which is tested separately.
     */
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
            // Both dates use the same "MM/yyyy" pattern so the string comparison below can spot
            // the current month; for example "07/2030" against today's formatted month and year.
            val formatter: DateFormat = SimpleDateFormat("MM/yyyy", Locale.getDefault())
            val expiryCreditCard = formatter.parse(mmYyyyDate)

            val currentDateStr = SimpleDateFormat("MM/yyyy", Locale.getDefault()).format(Date())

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
            // A date that cannot be parsed is reported and treated as invalid.
            reportException(ex, CreditCardActivity::class.java.simpleName, "")
            isInValid = true
        }
        return isInValid
    }

    /**
     * Each flow flag counts as set only when the extra is present and true; a missing extra means
     * false.
     */
    private fun isIppFlow(): Boolean {
        return launchIntent?.hasExtra("is_ipp_flow") == true &&
                launchIntent?.getBooleanExtra("is_ipp_flow", false) == true
    }

    private fun isDoNotSaveCcFlow(): Boolean {
        return launchIntent?.hasExtra("is_do_not_save_cc_flow"
        ) == true &&
                launchIntent?.getBooleanExtra("is_do_not_save_cc_flow", false) == true
    }

    val isCreditCardAddedFlow: Boolean get() {
        return launchIntent?.hasExtra("is_credit_card_added") == true &&
                launchIntent?.getBooleanExtra("is_credit_card_added", false) == true
    }

    /**
     * Also true for CVV-only launches, so the save box is hidden in both cases.
     */
    private fun isFromBillingScreen(): Boolean {
        if (launchIntent?.hasExtra("is_from_billing_screen") == true &&
            launchIntent?.getBooleanExtra("is_from_billing_screen",
                false) == true
        ) {
            return true
        }

        return launchIntent?.hasExtra("is_for_cvv") == true &&
                launchIntent?.getBooleanExtra("is_for_cvv", false) == true
    }

    fun isBuyPlanFlow(): Boolean {
        return launchIntent?.hasExtra(
                "is_add_card_details_from_sim_activation_flow"
            ) == true &&
                launchIntent?.getBooleanExtra(
                    "is_add_card_details_from_sim_activation_flow",
                    false
                ) == true
    }

    /**
     * Preselects the row with code "MY", ignoring case, for a new card; nothing happens when the
     * country list is null or empty.
     */
    private fun selectMalaysiaCountry() {
        val countries = AppConfig.countryList
        if (countries == null || countries.isEmpty()) {
            return
        }

        for (i in AppConfig.countryList.indices) {
            if (AppConfig.countryList[i].countryCode.equals("MY", ignoreCase = true)) {
                binding.countrySpinner.spinnerView.setSelection(i)
                return
            }
        }
    }
    // endregion

    // region Card Interactions
    override fun onCardTypeCleared() {
        // The type icon is hidden and the button colour is refreshed.
        binding.ivCardType.setVisibility(View.GONE)
        validateForm(false)
    }

    /** The expiry field's watcher (MultiTextWatcher, case 8) has reformatted the date: the form is checked again. */
    override fun onCompleted() {
        validateForm(false)
    }

    /**
     * Type 0 is shown as VISA and type 1 as MASTER. Any other value refreshes the form but leaves
     * the icon and cardType as they were.
     */
    override fun onCardTypeChanged(cardType: Int) {
        validateForm(false)

        if (cardType == 0) {
            binding.ivCardType.setVisibility(View.VISIBLE)
            binding.ivCardType.setImageResource(R.drawable.ic_card_visa)
            this.cardType = "VISA"
        } else if (cardType == 1) {
            binding.ivCardType.setVisibility(View.VISIBLE)
            binding.ivCardType.setImageResource(R.drawable.ic_card_master)
            this.cardType = "MASTER"
        }
    }
    // endregion

    // region Activity Results
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Any returned intent that holds a scan result is applied; the request code is not
        // compared to CARD_SCAN_REQUEST_CODE.
        if (data != null && data.hasExtra("io.card.payment.scanResult")) {
            val scanResult = data.getParcelableExtra<CreditCard?>("io.card.payment.scanResult")

            // region Event Tracking
            trackScreenWithUser(getString(R.string.scr_read_card_info), selectedYesId)
            // endregion

            if (scanResult != null) {
                if (!TextUtils.isEmpty(scanResult.formattedCardNumber)) {
                    // The scanner's spaced number is rewritten with dashes, the separator the form
                    // uses; cardNumber removes them again.
                    if (scanResult.formattedCardNumber.contains(" ")) {
                        binding.cardNumberField.editText.setText(scanResult.formattedCardNumber.replace(" ".toRegex(), "-").trim())
                    } else {
                        binding.cardNumberField.editText.setText(scanResult.formattedCardNumber)
                    }
                }

                if (scanResult.isExpiryValid && !TextUtils.isEmpty("" + scanResult.expiryMonth)
                    && !TextUtils.isEmpty("" + scanResult.expiryYear)
                ) {
                    // The scanned four-digit year is cut to two digits to fit "MM/YY": month 7 and
                    // year 2028 give "7/28". A one-digit month gives four characters, which
                    // isExpiryInvalid rejects.
                    binding.expiryField.editText.setText(
                    "" + scanResult.expiryMonth + "/" + scanResult.expiryYear.toString()
                        .substring(2, 4)
                    )
                }

                if (!TextUtils.isEmpty(scanResult.cardType.name)) {
                    // Scanner type names are mapped to the strings the server receives: VISACARD
                    // becomes VISA and MASTERCARD becomes MASTER. Other types leave cardType
                    // unchanged.
                    if ("VISACARD".equals(
                            scanResult.cardType.name,
                            ignoreCase = true
                        )
                    ) {
                        binding.ivCardType.setImageResource(R.drawable.ic_card_visa)
                        cardType = "VISA"
                    } else if ("MASTERCARD".equals(
                            scanResult.cardType.name,
                            ignoreCase = true
                        )
                    ) {
                        binding.ivCardType.setImageResource(R.drawable.ic_card_master)
                        cardType = "MASTER"
                    }
                }

                if (scanResult.cardholderName != null && !TextUtils.isEmpty(scanResult
                        .cardholderName
                )
                ) {
                    binding.nameField.editText.setText(scanResult.cardholderName)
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

        // The result is handled only for the request code used in requestCameraScan; a refusal
        // shows the default permission-denied message.
        if (requestCode == 5001) {
            if (permissionHelper.isGranted(grantResults)) {
                launchCardScanner()
            } else {
                showInfoDialog(getString(R.string.default_permission_denied))
            }
        }
    }

    // region Navigation / Global
    fun finishWithResult() {
        // Returns RESULT_OK on every exit, back navigation included, with is_credit_card_added and
        // the current card, which may be null.
        val resultIntent = Intent()
        resultIntent.putExtra("is_credit_card_added", isCardAdded)
        resultIntent.putExtra("credit_card_details", creditCard)
        setResult(Activity.RESULT_OK, resultIntent)
        finish()
    }

    /**
     * Back is treated as finishing with a result, so the caller always receives the current card
     * state.
     */
    override fun onBackPressed() {
        finishWithResult()
    }

    /**
     * Matched by identity against the bound views: back finishes with a result, the toolbar action
     * asks to remove the card, and the scan button starts the camera flow when isClickAllowed
     * permits.
     */
    override fun onClick(view: View?) {

        if (view === binding.toolbar.backButton) {
            onBackPressed()
        } else if (view === binding.toolbar.actionLayout) {
            showRemoveConfirmDialog()
        } else if (view === binding.btnScanCard) {
            if (isClickAllowed()) requestCameraScan()
        }
    }
    // endregion
}
