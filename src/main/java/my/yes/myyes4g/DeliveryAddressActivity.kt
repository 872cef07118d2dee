/*
 * Collects a SIM buyer's identity, contact and delivery details, checks them, and hands the
 * gathered SIMRegistrationData to DeliveryAddressViewModel for either a NUTP registration or a SIM
 * order. Setup reads the registration data from the launching intent, wires the views and
 * adapters, attaches LiveData observers and then asks the view model for initial data, whose
 * master lists fill the gender and state choices. Every edit or selection re-runs
 * validateForm(false), which only restyles the continue button. A tap on the button runs it again
 * with messages and, on success, copies the form into registrationData. Observer results either
 * show error dialogs or open the success or payment-selection screen under one request code, and a
 * RESULT_OK from there closes this screen with RESULT_OK too.
 */
package my.yes.myyes4g

import adapters.CityAdapter
import adapters.SchoolAdapter
import adapters.StateAdapter
import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import config.AppConfig
import databinding.DeliveryAddressBinding
import dialogs.AlertDialogBuilder
import java.util.ArrayList
import java.util.Calendar
import java.util.Locale
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.CrestelMappers
import my.yes.myyes4g.utils.DateFormatter
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.DeliveryAddressViewModel
import my.yes.myyes4g.webservices.response.ytlservice.createorderwithpayment.ResponseCreateOrderWithPayment
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.DataList
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.MasterDataList
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.MasterList
import my.yes.myyes4g.webservices.response.ytlservice.schoolcode.SchoolsQuery

/**
 * Acts as its own click listener and as the shared text watcher for the plain text fields, so both
 * routes end in validateForm.
 */
class DeliveryAddressActivity : BaseActivity(), View.OnClickListener, TextWatcher {

    /**
     * Passed when starting both the success and the payment-selection screens; onActivityResult
     * acts only on results carrying this code.
     */
    private val requestCode = 851
    /**
     * Backing list of StateAdapter, rebuilt in place with a placeholder at index 0, so once master
     * data has loaded a real state has spinner position 1 or more.
     */
    private val states = ArrayList<MasterList>()
    private val genders = ArrayList<MasterList>()
    /**
     * Display strings for the gender dropdown, built alongside genders with the placeholder label
     * first.
     */
    private val genderLabels = ArrayList<String>()
    /**
     * Backing list of CityAdapter, rebuilt in place on each state selection with a placeholder at
     * index 0; onClick indexes it directly by the city spinner position.
     */
    private val cities = ArrayList<DataList>()

    private var stateAdapter: StateAdapter? = null
    private var cityAdapter: CityAdapter? = null
    private var schoolAdapter: SchoolAdapter? = null
    /**
     * Set only by a pick from the school suggestions; for NUTP orders validateForm fails while it
     * is null.
     */
    private var selectedSchool: SchoolsQuery? = null
    /**
     * Month is zero-based, as DatePickerDialog expects; a dobYear of 0 means no date has been set
     * yet, so the picker opens on today instead.
     */
    private var dobYear = 0
    private var dobMonth = 0
    private var dobDay = 0
    private val dateTimeUtils = DateFormatter()
    /**
     * Accumulates the form; replaced by the intent's copy during setup, then passed to the view
     * model and to the next screens as an extra.
     */
    private var registrationData = SIMRegistrationData()
    private lateinit var deliveryAddressViewModel: DeliveryAddressViewModel
    private lateinit var binding: DeliveryAddressBinding

    /**
     * A RESULT_OK from either launched screen clears the progress state and closes this screen
     * with RESULT_OK, passing the outcome up to whoever started it; other results leave the form
     * open.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this@DeliveryAddressActivity.requestCode && resultCode == RESULT_OK) {
            hideProgressBar()
            enableScreenTouch()
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * The toolbar back arrow also routes here, so both back paths log the same event after the
     * default handling.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        logAnalyticsEvent(getString(R.string.text_delivery_details))
    }

    override fun onClick(view: View) {
        when (view) {
            binding.toolbar.layoutLeft -> onBackPressed()
            // Validation with messages runs first; only a fully valid form is copied into
            // registrationData, with name and address upper-cased in the root locale so the stored
            // text does not depend on the device language.
            binding.btnContinue -> if (validateForm(true)) {
                registrationData.userIDName = binding.edtName.text.toString().trim().uppercase(Locale.ROOT)
                registrationData.email = binding.edtEmail.text.toString().trim()
                registrationData.alternatePhoneNumber = binding.edtAlternatePhoneNumber.text.toString().trim()
                registrationData.deliveryAddressLine = binding.edtDeliveryAddress.text.toString().trim().uppercase(Locale.ROOT)
                // validateForm just required both spinner positions to be above 0, so these reads
                // skip the placeholder entry and land on real master items.
                registrationData.deliveryCityCode = cities[binding.spinnerCity.selectedItemPosition].masterCode.toString()
                registrationData.deliveryCity = cities[binding.spinnerCity.selectedItemPosition].masterValue.toString()
                registrationData.deliveryStateCode = states[binding.spinnerState.selectedItemPosition].masterCode.toString()
                registrationData.deliveryState = states[binding.spinnerState.selectedItemPosition].masterValue.toString()
                registrationData.deliveryPostalCode = binding.edtPostcode.text.toString().trim()
                // Maps the displayed gender label back to its master code; see
                // getSelectedGenderCode.
                registrationData.gender = getSelectedGenderCode()
                submitRegistration()
            }

            // The surrounding layouts forward taps so the whole row opens the spinner or picker.
            binding.layoutState -> binding.spinnerState.performClick()
            binding.layoutCity -> binding.spinnerCity.performClick()
            binding.layoutDateOfBirth -> showDatePicker()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        this.binding = DeliveryAddressBinding.inflate(layoutInflater)
        setContentView(binding.root)
        logAnalyticsEvent(getString(R.string.text_delivery_address))
        setupViews()
        // Keeps the city list in step with the chosen state: for a state with three cities the
        // list becomes the placeholder plus those three, and the city spinner is reset to the
        // placeholder so a city from the previous state cannot stay selected. A state without
        // cities, including the placeholder at position 0, leaves only the placeholder.
        binding.spinnerState.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, j: Long) {
                if (!states[i].dataList.isNullOrEmpty()) {
                    cities.clear()
                    if (states[i].dataList != null) {
                        cities.add(createPlaceholderData())
                        cities.addAll(states[i].dataList!!)
                    }
                    binding.spinnerCity.setSelection(0)
                    cityAdapter?.notifyDataSetChanged()
                } else {
                    cities.clear()
                    cities.add(createPlaceholderData())
                    binding.spinnerCity.setSelection(0)
                    cityAdapter?.notifyDataSetChanged()
                }
                // Re-validated because the city was just reset, which can turn a valid form
                // invalid.
                validateForm(false)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) =
                Unit
        }

        binding.spinnerCity.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, i: Int, j: Long) {
                validateForm(false)
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) =
                Unit
        }

        // Picking an ID type clears the ID number, gender and date of birth, since under NRIC
        // these came from the previous number, then reapplies the input type and length limit for
        // the new type.
        binding.autoCompleteIdType.setOnItemClickListener {
            _,  _,  _, _ ->
            binding.edtIdNumber.setText("")
            binding.edtIdNumber.requestFocus()
            binding.autoCompleteGender.setText(getString(R.string.text_tv), false)
            binding.tvDateOfBirth.setText("")
            updateIdNumberInputType()
            validateForm(false)
        }

        binding.autoCompleteGender.setOnItemClickListener {
            _,  _,  _, _ ->
            validateForm(false)
        }

        // Input type and length filter are also refreshed whenever the ID field gains or loses
        // focus.
        binding.edtIdNumber.onFocusChangeListener = View.OnFocusChangeListener { view, b ->
            updateIdNumberInputType()
        }

        // Any toggle restores the neutral yellow border and the normal check icon, undoing the red
        // error look that validateForm(true) gives unchecked boxes.
        binding.checkboxSimPolicy.setOnCheckedChangeListener { compoundButton, b ->
            binding.layoutDeclaration.setBackgroundResource(R.drawable.box_border_yellow)
            if (b) {
                binding.checkboxSimPolicy.setButtonDrawable(R.drawable.checked)
            } else {
                binding.checkboxSimPolicy.setButtonDrawable(R.drawable.uncheck)
            }
            validateForm(false)
        }

        binding.checkboxPrivacyPolicy.setOnCheckedChangeListener { compoundButton, b ->
            binding.layoutDeclaration.setBackgroundResource(R.drawable.box_border_yellow)
            if (b) {
                binding.checkboxPrivacyPolicy.setButtonDrawable(R.drawable.checked)
            } else {
                binding.checkboxPrivacyPolicy.setButtonDrawable(R.drawable.uncheck)
            }
            validateForm(false)
        }

        // Runs in addition to the activity's own watcher logic, but only this watcher is
        // registered on the ID field.
        binding.edtIdNumber.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) = Unit

            override fun beforeTextChanged(charSequence: CharSequence?, i: Int, i1: Int, i2: Int) =
                Unit

            override fun onTextChanged(charSequence: CharSequence?, i: Int, i2: Int, i3: Int) {
                // A complete 12-digit NRIC carries the gender and date of birth
                if (binding.autoCompleteIdType.text.toString().equals(getString(R.string.text_nric), true)
                ) {
                    // An empty field leaves gender and date of birth as they are; any length other
                    // than 12 resets them to the placeholder and blank, so a shortened number
                    // drops values taken from the full one.
                    if (!TextUtils.isEmpty(binding.edtIdNumber.text.toString().trim())) {
                        if (binding.edtIdNumber.text.toString().trim().length == 12) {
                            // Gender and date of birth are both derived from the same 12-character
                            // number; a failed date parse still leaves the gender set.
                            selectGenderFromIdNumber()
                            parseCustomerDob()
                        } else {
                            binding.autoCompleteGender.setText(getString(R.string.text_tv), false)
                            binding.tvDateOfBirth.setText("")
                        }
                    }
                }
                // Validation runs for every ID type, including passport, where nothing is derived.
                validateForm(false)
            }
        })
    }

    /**
     * The right-hand toolbar icon is reapplied on each resume.
     */
    override fun onResume() {
        super.onResume()
        GeneralUtils.applyToolbarIcon(
            this, binding.toolbar.ivRight
        )
    }

    /**
     * Registered in setupViews on name, phone, email, address and postcode, so any edit there
     * refreshes the button style.
     */
    override fun onTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) {
        validateForm(false)
    }

    override fun afterTextChanged(editable: Editable?) = Unit

    override fun beforeTextChanged(sequence: CharSequence?, i: Int, i2: Int, i3: Int) = Unit

    /**
     * With NRIC the field takes digits only and at most 12 characters, matching the exact 12 that
     * validateIdNumber demands; any other type takes text of up to 30 characters, with 6 as the
     * validation minimum. The ID type text is compared case-insensitively with the localized NRIC
     * label, so anything else counts as passport.
     */
    private fun updateIdNumberInputType() {
        if (binding.autoCompleteIdType.text.toString().equals(getString(R.string.text_nric), true)
        ) {
            binding.edtIdNumber.inputType = InputType.TYPE_CLASS_NUMBER
            binding.edtIdNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(12))
        } else {
            binding.edtIdNumber.inputType = InputType.TYPE_CLASS_TEXT
            binding.edtIdNumber.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(30))
        }
    }

    /**
     * Renders the configured declaration HTML and makes its links open in the in-app web view
     * instead of through the plain URLSpan behaviour.
     */
    private fun setLinkifiedText(
        appCompatTextView: AppCompatTextView,
        str: String
    ) {
        val spannable = AppUtils.fromHtml(str)
        val s = SpannableStringBuilder(spannable)
        // Each link is swapped for a ClickableSpan with the same range and flags; see
        // replaceUrlSpan.
        for (b in s.getSpans(0, s.length, URLSpan::class.java)) {
            replaceUrlSpan(s, b)
        }
        appCompatTextView.text = s
        // Without LinkMovementMethod the text view would not pass taps to the clickable spans.
        appCompatTextView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Returns false for an empty number, for fewer than 12 characters under NRIC, or for fewer
     * than 6 otherwise, showing the matching snackbar only when z is true. On success it also
     * stores the ID type and trimmed number in registrationData, so each passing validateForm
     * leaves these current.
     */
    private fun validateIdNumber(z: Boolean): Boolean {
        return if (TextUtils.isEmpty(binding.edtIdNumber.text.toString().trim())) {
            resetSubmitButton()
            if (z) AppUtils.showSnackBar(
                binding.layoutMain, getString(R.string.text_enter_id_number)
            )
            false
        } else if (binding.autoCompleteIdType.text.toString().equals(getString(R.string.text_nric), true)) {
            if (binding.edtIdNumber.text.toString().trim().length < 12) {
                resetSubmitButton()
                if (z) AppUtils.showSnackBar(
                    binding.layoutMain,
                    getString(R.string.text_nric_length_cannot_less)
                )
                false
            } else {
                if (binding.autoCompleteIdType.text.toString().equals(getString(R.string.text_nric), true)) {
                    registrationData.userIDType = "NRIC"
                } else {
                    registrationData.userIDType = "PASSPORT"
                }
                registrationData.userIDNumber = binding.edtIdNumber.text.toString().trim()
                true
            }
        } else {
            if (binding.edtIdNumber.text.toString().trim().length < 6) {
                resetSubmitButton()
                if (z) AppUtils.showSnackBar(
                    binding.layoutMain,
                    getString(R.string.text_passport_length_cannot_less)
                )
                false
            } else {
                if (binding.autoCompleteIdType.text.toString().equals(getString(R.string.text_nric), true)) {
                    registrationData.userIDType = "NRIC"
                } else {
                    registrationData.userIDType = "PASSPORT"
                }
                registrationData.userIDNumber = binding.edtIdNumber.text.toString().trim()
                true
            }
        }
    }

    /**
     * Checks fields top to bottom and stops at the first failure, so with z true at most one
     * snackbar appears, for the earliest problem. Every failure restyles the continue button as
     * inactive and success highlights it; the button stays clickable either way, which is why
     * onClick calls this again with z true before using any field.
     */
    private fun validateForm(z: Boolean): Boolean {
        return if (TextUtils.isEmpty(binding.edtName.text.toString().trim())) {
            resetSubmitButton()
            if (z) AppUtils.showSnackBar(
                binding.layoutMain, getString(R.string.text_enter_name)
            )
            false
        } else if (!validateIdNumber(z)) {
            false
        } else if (TextUtils.isEmpty(binding.autoCompleteGender.text.toString().trim())
            || binding.autoCompleteGender.text.toString().trim().equals(
                getString(R.string.text_tv), true
            )
        ) {
            resetSubmitButton()
            if (z) AppUtils.showSnackBar(
                binding.layoutMain, getString(R.string.text_select_gender)
            )
            false
        } else if (TextUtils.isEmpty(binding.tvDateOfBirth.text.toString().trim())) {
            resetSubmitButton()
            if (z) AppUtils.showSnackBar(
                binding.layoutMain, getString(R.string.text_select_dob)
            )
            false
        } else if (TextUtils.isEmpty(binding.edtAlternatePhoneNumber.text.toString().trim())) {
            resetSubmitButton()
            if (z) AppUtils.showSnackBar(
                binding.layoutMain, getString(R.string.text_enter_mobile_number)
            )
            false
        } else if (binding.edtAlternatePhoneNumber.text.toString().trim().length < 10) {
            resetSubmitButton()
            if (z) AppUtils.showSnackBar(
                binding.layoutMain, getString(R.string.text_mobile_number_length_cannot_less)
            )
            false
        } else if (TextUtils.isEmpty(binding.edtEmail.text.toString().trim())) {
            resetSubmitButton()
            if (z) AppUtils.showSnackBar(
                binding.layoutMain, getString(R.string.text_enter_email)
            )
            false
        } else if (!AppUtils.isValidEmail(binding.edtEmail.text.toString().trim())) {
            resetSubmitButton()
            if (z) AppUtils.showSnackBar(
                binding.layoutMain, getString(R.string.text_enter_email)
            )
            false
        } else if (binding.spinnerState.selectedItemPosition <= 0) {
            resetSubmitButton()
            if (z) AppUtils.showSnackBar(
                binding.layoutMain, getString(R.string.text_select_state)
            )
            false
        } else if (binding.spinnerCity.selectedItemPosition <= 0) {
            resetSubmitButton()
            if (z) AppUtils.showSnackBar(
                binding.layoutMain, getString(R.string.text_select_city)
            )
            false
        } else if (TextUtils.isEmpty(binding.edtPostcode.text.toString().trim())) {
            resetSubmitButton()
            if (z) AppUtils.showSnackBar(
                binding.layoutMain, getString(R.string.text_enter_postcode)
            )
            false
        } else if (binding.edtPostcode.text.toString().trim().length < 5) {
            resetSubmitButton()
            if (z) AppUtils.showSnackBar(
                binding.layoutMain, getString(R.string.text_postcode_length_cannot_less)
            )
            false
        } else if (binding.edtPostcode.text.toString().trim().equals("00000", true)) {
            resetSubmitButton()
            if (z) AppUtils.showSnackBar(
                binding.layoutMain, getString(R.string.text_invalid_postcode)
            )
            false
        } else if (TextUtils.isEmpty(binding.edtDeliveryAddress.text.toString().trim())) {
            resetSubmitButton()
            if (z) AppUtils.showSnackBar(
                binding.layoutMain, getString(R.string.text_enter_address)
            )
            false
        } else if (binding.edtDeliveryAddress.text.toString().trim().length < 10) {
            resetSubmitButton()
            if (z) AppUtils.showSnackBar(
                binding.layoutMain, getString(R.string.text_delivery_address_length_cannot_less)
            )
            false
        } else {
            // A missing category makes equals return false, so only orders whose category type is
            // NUTP, in any case, reach the school check. Those fail until a school is picked and,
            // when a school adapter exists, it does not report the current selection as invalid.
            val responseGetAppCategory = registrationData.responseGetAppCategory
            // NUTP orders need a school picked from the suggestions
            if (responseGetAppCategory?.categoryType.equals(
                    "NUTP",
                    true
                ) && (selectedSchool == null || (schoolAdapter != null && schoolAdapter?.isSelectionInvalid()!!))
            ) {
                resetSubmitButton()
                if (z) AppUtils.showSnackBar(
                    binding.layoutMain, getString(R.string.text_select_school)
                )
                false
            } else if (!binding.checkboxSimPolicy.isChecked || !binding.checkboxPrivacyPolicy.isChecked) {
                resetSubmitButton()
                if (z) {
                    binding.layoutDeclaration.setBackgroundResource(R.drawable.box_border_red_unavail)
                    if (!binding.checkboxSimPolicy.isChecked) {
                        binding.checkboxSimPolicy.setButtonDrawable(R.drawable.red_uncheck)
                    }
                    if (!binding.checkboxPrivacyPolicy.isChecked) {
                        binding.checkboxPrivacyPolicy.setButtonDrawable(R.drawable.red_uncheck)
                    }
                    AppUtils.showSnackBar(
                        binding.layoutMain, getString(R.string.text_agree_terms_and_conditions_error)
                    )
                }
                false
            } else {
                // Only a form that passed every check highlights the button.
                highlightSubmitButton()
                true
            }
        }
    }

    /**
     * A null or empty list hides the whole delivery form; otherwise the form is shown and each
     * entry is routed by its trimmed masterType, compared case-insensitively, with other types
     * ignored.
     */
    private fun populateMasterData(list: List<MasterDataList>?) {
        if (list != null){
            if (list.isNotEmpty()) {
                binding.layoutDeliveryForm.visibility = View.VISIBLE
                for (masterdata in list) {
                    if (masterdata.masterType?.trim().equals("GET_MASTER_GENDER_LIST", true)) {
                        val masterList = masterdata.masterList
                        if (masterList != null) {
                            // The placeholder goes first so genders lines up with genderLabels;
                            // the dropdown then shows item 0, the placeholder label, which
                            // validateForm treats as no gender until one is picked or derived from
                            // an NRIC.
                            genders.clear()
                            genders.add(this.createPlaceholderMaster())
                            genders.addAll(masterList)
                            genderLabels.add(getString(R.string.text_tv))
                            for (masterItem in masterList) {
                                genderLabels.add("" + masterItem.masterValue)
                            }
                            val genderAdapter = ArrayAdapter(
                                this,
                                R.layout.adapter_spinner_item,
                                genderLabels
                            )
                            binding.autoCompleteGender.setAdapter(genderAdapter)
                            binding.autoCompleteGender.setText(binding.autoCompleteGender.adapter.getItem(0).toString(), false)
                        }
                    } else if (masterdata.masterType?.trim().equals("GET_MASTER_STATES_WITH_CITY_LIST", true)) {
                        val masterList = masterdata.masterList
                        if (masterList != null) {
                            // Rebuilt in place because StateAdapter holds this same list, so
                            // notifyDataSetChanged is enough to show the new states.
                            states.clear()
                            states.add(this.createPlaceholderMaster())
                            states.addAll(masterList)
                            stateAdapter?.notifyDataSetChanged()
                        }
                    }
                }
            } else {
                binding.layoutDeliveryForm.visibility = View.GONE
            }
        } else {
            binding.layoutDeliveryForm.visibility = View.GONE
        }

    }

    /**
     * Carries only the placeholder label; no code is set, and validation rejects position 0 before
     * any code would be read.
     */
    private fun createPlaceholderData(): DataList {
        return DataList().apply {
            masterValue = getString(R.string.text_tv)
        }
    }

    private fun createPlaceholderMaster(): MasterList {
        return MasterList().apply {
            masterValue = getString(R.string.text_tv)
        }
    }

    /**
     * Order matters: registration data is read before showNutpFields, buildSecurityTypeList and
     * prefillLockedFields look at it, the adapters wrap the shared lists before master data can
     * refill them, and observers are attached before the initial load is requested.
     */
    private fun setupViews() {
        binding.toolbar.layoutLeft.visibility = View.VISIBLE
        binding.toolbar.ivLeft.setImageResource(R.drawable.ic_black_back_arrow)
        binding.toolbar.layoutLeft.setOnClickListener(this)
        binding.toolbar.layoutRight.visibility = View.VISIBLE
        binding.toolbar.tvRight.text = getString(R.string.menu_back_to_website)
        binding.btnContinue.setOnClickListener(this)
        binding.layoutState.setOnClickListener(this)
        binding.layoutCity.setOnClickListener(this)
        binding.layoutDateOfBirth.setOnClickListener(this)
        binding.edtName.addTextChangedListener(this)
        binding.edtAlternatePhoneNumber.addTextChangedListener(this)
        binding.edtEmail.addTextChangedListener(this)
        binding.edtDeliveryAddress.addTextChangedListener(this)
        binding.edtPostcode.addTextChangedListener(this)
        // The button starts in the inactive style until the first successful validation.
        resetSubmitButton()
        readRegistrationDataFromIntent()
        showNutpFields()
        hideFieldOnSmallScreen()
        if (isEnglishLanguage()) setLinkifiedText(
            binding.tvSimPolicy,
            AppConfig.configuration.yosSimPolicyDeclarationEn.toString()
        ) else setLinkifiedText(binding.tvSimPolicy,
            AppConfig.configuration.yosSimPolicyDeclarationBm.toString()
        )
        if (isEnglishLanguage()) setLinkifiedText(
            binding.tvSimPrivacyPolicy,
            AppConfig.configuration.yosSimPrivacyPolicyEn.toString()
        ) else setLinkifiedText(binding.tvSimPrivacyPolicy,
            AppConfig.configuration.yosSimPrivacyPolicyBm.toString()
        )
        stateAdapter = StateAdapter(this, states)
        cityAdapter = CityAdapter(this, cities)
        binding.spinnerState.setAdapter(stateAdapter)
        binding.spinnerCity.setAdapter(cityAdapter)
        val securityTypeAdapter = ArrayAdapter(
            this, R.layout.adapter_spinner_item, buildSecurityTypeList()
        )
        binding.autoCompleteIdType.setAdapter(securityTypeAdapter)
        // Shows the first allowed ID type without opening the dropdown; setting text this way does
        // not fire the item click listener, so nothing is cleared.
        binding.autoCompleteIdType.setText(
            binding.autoCompleteIdType.getAdapter().getItem(0).toString(), false
        )
        deliveryAddressViewModel = createViewModel()
        attachAPIResponseObservers()
        validateCustomerAndAddress()
        // Runs last because it reads item 0 of the ID type adapter set just above.
        prefillLockedFields()
    }

    /**
     * Gets the date of birth from the ID number through toServerDob, whose result is read as
     * dd/MM/yyyy: it is stored as is, shown as dd MMM yyyy and split into the picker fields.
     * Example: 14/07/1985 gives dobDay 14, dobMonth 6 after the zero-based shift, and dobYear
     * 1985. A failure is printed and leaves the fields not yet reached unchanged.
     */
    private fun parseCustomerDob() {
        try {
            registrationData.customerDob = CrestelMappers.toServerDob(
                binding.edtIdNumber.text.toString().trim()
            )
            binding.tvDateOfBirth.setText(
                dateTimeUtils.changeDate(
                    CrestelMappers.toServerDob(
                        binding.edtIdNumber.text.toString().trim()
                    ), "dd/MM/yyyy", "dd MMM yyyy"
                )
            )
            dobDay = dateTimeUtils.changeDate(
                registrationData.customerDob.toString(), "dd/MM/yyyy", "dd"
            ).toInt()
            dobMonth = dateTimeUtils.changeDate(
                registrationData.customerDob.toString(), "dd/MM/yyyy", "MM"
            ).toInt() - 1
            dobYear = dateTimeUtils.changeDate(
                registrationData.customerDob.toString(), "dd/MM/yyyy", "yyyy"
            ).toInt()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Picks the first gender whose master value matches the label toGenderLabel gives for the
     * number, ignoring case; with no match the dropdown keeps its current text.
     */
    private fun selectGenderFromIdNumber() {
        for (masterItem in genders) {
            if (masterItem.masterValue.equals(
                    CrestelMappers.toGenderLabel(
                        binding.edtIdNumber.text.toString().trim()
                    ), true)
            ) {
                binding.autoCompleteGender.setText(masterItem.masterValue, false)
                return
            }
        }
    }

    /**
     * NUTP category types, in any case, go to the NUTP registration call, everything else to a SIM
     * order; either way a missing network shows the no-internet dialog instead of calling the view
     * model.
     */
    private fun submitRegistration() {
        if (registrationData.responseGetAppCategory?.categoryType.equals("NUTP", true)) {
            if (AppUtils.isNetworkAvailable(this)) deliveryAddressViewModel.submitNutpRegistration(registrationData) else AppUtils.showNoInternetDialog(
                this, false
            )
        } else {
            createSimOrder()
        }
    }

    /**
     * Asks the view model to load initial data for the current registration; results arrive
     * through the observers attached just before.
     */
    private fun validateCustomerAndAddress() {
        deliveryAddressViewModel.loadInitialData(registrationData)
    }

    private fun createSimOrder() {
        if (AppUtils.isNetworkAvailable(this)) deliveryAddressViewModel.submitSimOrder(registrationData) else AppUtils.showNoInternetDialog(
            this, false
        )
    }

    private fun createViewModel(): DeliveryAddressViewModel {
        return ViewModelProvider(this)[DeliveryAddressViewModel::class.java]
    }

    /**
     * Each observer ignores null values, and each reacts only to its own LiveData stream.
     */
    private fun attachAPIResponseObservers() {
        deliveryAddressViewModel.loading.observe(this) { isLoading ->
            if (isLoading != null) {
                if (isLoading) {
                    showProgressBar()
                    disableScreenTouch()
                } else {
                    hideProgressBar()
                    enableScreenTouch()
                }
            }
        }
        deliveryAddressViewModel.responseErrorBody.observe(this) { errorBody ->
            if (errorBody != null) {
                // A failed create-order for a free plan gets its own analytics event before the
                // dialog.
                if (errorBody.isSimCreateOrderFailed && registrationData.planDetail != null) {
                    if (registrationData.planDetail!!.freePlan) {
                        logAnalyticsEvent(getString(R.string.event_free_sim_order_failed))
                    }
                }
                val dialog = AlertDialogBuilder(this)
                dialog.setTitle(getString(R.string.text_info))
                dialog.setMessage(errorBody.displayErrorMessage)
                dialog.setPositiveButtonText(getString(R.string.text_ok))
                // The dialog shows for every error body; only codes accepted by
                // GeneralUtils.isTerminalErrorCode close this screen with RESULT_OK when OK is
                // tapped, otherwise the user stays on the form.
                dialog.setOnPositiveClick {
                    if (GeneralUtils.isTerminalErrorCode(errorBody.errorCode)) {
                        setResult(RESULT_OK)
                        finish()
                    }
                }
                dialog.show()
            }
        }
        deliveryAddressViewModel.throwable.observe(this) { throwable ->
            if (throwable != null) {
                handleThrowable(throwable)
            }
        }
        deliveryAddressViewModel.apiFailure.observe(this) { apiFailure ->
            if (apiFailure != null) {
                // The failure is handled first, then a free plan also logs its own error event.
                handleThrowable(apiFailure.throwable)
                if (registrationData.planDetail != null) {
                    if (registrationData.planDetail!!.freePlan) {
                        logAnalyticsEvent(getString(R.string.event_free_sim_order_error))
                    }
                }
            }
        }
        deliveryAddressViewModel.errorEvent.observe(this) { errorEvent ->
            if (errorEvent != null) {
                // Only logged, with this class's simple name as the source; no UI is shown.
                logApiError(errorEvent.errorCode, DeliveryAddressActivity::class.java.simpleName, errorEvent.errorMessage)
            }
        }
        deliveryAddressViewModel.sessionExpired.observe(this) { expired ->
            if (expired != null) {
                handleSessionExpired()
            }
        }
        deliveryAddressViewModel.masterData.observe(this) { masterData ->
            if (masterData != null) {
                populateMasterData(masterData.masterDataList)
            }
        }
        // Only a free plan leads anywhere from this observer: the order number and delivery window
        // are copied into a ResponseCreateOrderWithPayment so the success screen receives its
        // usual order type, and payment is skipped.
        deliveryAddressViewModel.createOrderResponse.observe(this) { order ->
            if (order != null) {
                if (registrationData.planDetail != null) {
                    if (registrationData.planDetail!!.freePlan) {
                        logAnalyticsEvent(getString(R.string.event_free_sim_order_success))
                        // Free plans skip payment and go straight to the success screen
                        val orderWithPayment = ResponseCreateOrderWithPayment()
                        orderWithPayment.displayOrderNumber = order.displayOrderNumber
                        orderWithPayment.deliveryFromDate = order.deliveryFromDate
                        orderWithPayment.deliveryToDate = order.deliveryToDate
                        startActivityForResult(
                            Intent(this, BuyPlanSuccessActivity::class.java)
                                .putExtra("yos_sim_order_details", orderWithPayment)
                                .putExtra("sim_registration_data", registrationData),
                            requestCode
                        )
                    }
                }
            }
        }
        deliveryAddressViewModel.schoolList.observe(this) { schools ->
            if (schools != null) {
                // Logged before the empty check, so an empty list is recorded too.
                AppLogger.debug("Formatted List Size --- (" + schools.size)
                // Each non-empty list replaces the school adapter; an empty list keeps the
                // previous one. Threshold 1 starts suggestions after the first typed character.
                if (schools.isNotEmpty()) {
                    schoolAdapter = SchoolAdapter(this, R.layout.item_school_search, R.id.tvSchoolName, schools)
                    binding.autoCompleteSchool.setAdapter(schoolAdapter)
                    binding.autoCompleteSchool.threshold = 1
                    // A pick stores the school and copies its code and name into registrationData,
                    // then shows its formatted name in the field.
                    binding.autoCompleteSchool.setOnItemClickListener { adapterView, _, position, _ ->
                        selectedSchool = adapterView.adapter.getItem(position) as SchoolsQuery?
                        registrationData.schoolCode = selectedSchool?.code
                        registrationData.schoolName = selectedSchool?.name
                        binding.autoCompleteSchool.setText(selectedSchool?.formattedSchoolName)
                        if (!TextUtils.isEmpty(selectedSchool?.formattedSchoolName)) {
                            // Moves the cursor to the end of the formatted name placed in the
                            // field.
                            binding.autoCompleteSchool.setSelection(selectedSchool?.formattedSchoolName?.length!!)
                        }
                        AppLogger.debug("Selected School --- (" + selectedSchool?.code)
                    }
                }
            }
        }
        deliveryAddressViewModel.validateCustomerAndBillingAddressResponse.observe(this) { response ->
            if (response != null) {
                if (response.validateCustomerAndBillingAddress) {
                    // A true flag opens payment selection with the current registration data;
                    // false leaves the user on this screen.
                    startActivityForResult(
                        Intent(this, BuyPlanPaymentSelectionActivity::class.java)
                            .putExtra("sim_registration_data", registrationData),
                        requestCode
                    )
                }
            }
        }
    }

    /**
     * Opens on the last chosen or NRIC-derived date, or on today when dobYear is still 0.
     */
    private fun showDatePicker() {
        val calendar = Calendar.getInstance()
        val tvYear = if (dobYear > 0) dobYear else calendar[Calendar.YEAR]
        val tvMonth = if (dobYear > 0) dobMonth else calendar[Calendar.MONTH]
        val day = if (dobYear > 0) dobDay else calendar[Calendar.DAY_OF_MONTH]
        DatePickerDialog(
            this,
            2,
            { view, i, i2, i3 ->
                dobYear = i
                dobMonth = i2
                dobDay = i3
                // The dialog's month is zero-based, so 5 March 1990 arrives as 1990, 2, 5 and is
                // written as 5/3/1990 before changeDate formats it as dd/MM/yyyy for storage and
                // dd MMM yyyy for display.
                registrationData.customerDob = dateTimeUtils.changeDate(
                    "$i3/${i2 + 1}/$i", "dd/MM/yyyy", "dd/MM/yyyy"
                )
                binding.tvDateOfBirth.setText(
                    dateTimeUtils.changeDate(
                        "$i3/${i2 + 1}/$i", "dd/MM/yyyy", "dd MMM yyyy"
                    )
                )
            },
            tvYear,
            tvMonth,
            day
        ).show()
    }

    /**
     * Inactive look only; the button keeps its click listener.
     */
    private fun resetSubmitButton() {
        binding.btnContinue.setBackgroundResource(R.drawable.bg_border_red_rounded_flat_dark_lighter)
        binding.btnContinue.setTextColor(
            ContextCompat.getColor(
                this, R.color.redFlat
            )
        )
    }

    private fun highlightSubmitButton() {
        binding.btnContinue.setBackgroundResource(R.drawable.bg_border_yellow_rounded_yellow)
        // -1 is 0xFFFFFFFF, opaque white.
        binding.btnContinue.setTextColor(-1)
    }

    /**
     * Any failure, such as a null extra or another type, is printed and the default-constructed
     * SIMRegistrationData stays in place.
     */
    private fun readRegistrationDataFromIntent() {
        val intent = intent
        if (intent != null && intent.hasExtra("sim_registration_data")) {
            try {
                registrationData =
                    intent.getParcelableExtra<Parcelable>("sim_registration_data")!! as SIMRegistrationData
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Offers only the types the plan allows, NRIC before passport; for example a plan listing just
     * PASSPORT yields only the passport label. No plan, no types or no known type falls back to
     * both labels.
     */
    private fun buildSecurityTypeList(): ArrayList<String> {
        val list = ArrayList<String>()

        if (registrationData.planDetail!=null){
            if (!registrationData.planDetail?.applicableSecurityTypes.isNullOrEmpty()){
                val b2: Boolean? = registrationData.planDetail?.applicableSecurityTypes?.contains("NRIC")
                if (b2!!) {
                    list.add(getString(R.string.text_nric))
                }
                val b1: Boolean? = registrationData.planDetail?.applicableSecurityTypes?.contains("PASSPORT")
                if (b1!!) {
                    list.add(getString(R.string.text_passport))
                }
            }
        }

        if (list.isEmpty()) {
            list.add(getString(R.string.text_nric))
            list.add(getString(R.string.text_passport))
        }
        return list
    }

    /**
     * Matches the dropdown text against each gender's master value, ignoring case, and returns the
     * first code; with no match it returns an empty string.
     */
    private fun getSelectedGenderCode(): String? {
        for (masterItem in genders) {
            if (masterItem.masterValue.equals(
                    binding.autoCompleteGender.text.toString(), true
                )
            ) return masterItem.masterCode
        }
        return ""
    }

    /**
     * Replaces one URLSpan with a ClickableSpan over the same range and flags that opens the link
     * in the in-app web view and draws it underlined in the hyperlink colour.
     */
    private fun replaceUrlSpan(
        spannableStringBuilder: SpannableStringBuilder, uRLSpan: URLSpan
    ) {
        val spanStart = spannableStringBuilder.getSpanStart(uRLSpan)
        val spanEnd = spannableStringBuilder.getSpanEnd(uRLSpan)
        val spanFlags = spannableStringBuilder.getSpanFlags(uRLSpan)
        spannableStringBuilder.setSpan(object : ClickableSpan() {
            override fun onClick(view: View) {
                try {
                    openWebView(uRLSpan.url, false, false, getString(R.string.text_info))
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            override fun updateDrawState(textPaint: TextPaint) {
                super.updateDrawState(textPaint)
                textPaint.color = ContextCompat.getColor(
                    this@DeliveryAddressActivity, R.color.blueHyperlight
                )
                textPaint.isUnderlineText = true
            }
        }, spanStart, spanEnd, spanFlags)
        // Removing the original span leaves only the new span to handle the tap.
        spannableStringBuilder.removeSpan(uRLSpan)
    }

    /**
     * Matches the category type exactly; any other value leaves the school layout at its default
     * visibility.
     */
    private fun showNutpFields() {
        if (registrationData.responseGetAppCategory?.categoryType == "NUTP") {
            binding.layoutSchool.visibility = View.VISIBLE
        }
    }

    /**
     * When the plan requires supporting documents, the ID type, name and ID number are filled from
     * registrationData and locked so they stay as already supplied; a missing flag throws and is
     * printed.
     */
    private fun prefillLockedFields() {
        try {
            if (registrationData.planDetail != null && registrationData.planDetail?.supportingDocRequired!!){
                binding.autoCompleteIdType.setText(
                    binding.autoCompleteIdType.adapter.getItem(0).toString(), false
                )
                binding.edtName.setText(registrationData.userIDName)
                binding.inputLayoutIdType.isEnabled = false
                binding.inputLayoutName.isEnabled = false
                binding.edtIdNumber.isEnabled = false
                // The post runs after onCreate has attached the ID-number watcher, so setting the
                // text then derives gender and date of birth and re-validates, which a direct
                // setText during setup would not do.
                binding.edtIdNumber.postDelayed(object : Runnable {
                    override fun run() {
                        binding.edtIdNumber.setText(registrationData.userIDNumber)
                        binding.edtIdNumber.removeCallbacks(this)
                    }
                }, 500L)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Hides the header image only on devices reported as mobile with a screen under 700 dp high,
     * giving the form more room.
     */
    private fun hideFieldOnSmallScreen() {
        if (AppUtils.getDeviceType(this).equals(
                "mobile", true
            ) && AppUtils.getScreenHeightDp(this) < 700
        ) {
            binding.layoutHeaderImage.visibility = View.GONE
        }
    }
}
