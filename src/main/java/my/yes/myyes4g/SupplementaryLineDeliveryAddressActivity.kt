/*
 * Collects a delivery address for a supplementary line order and passes the order on to a
 * confirmation screen. On create, the layout is bound and setupViews builds the adapters, reads
 * the order from the launching intent, creates the view model, attaches observers and fetches
 * master address data; the response fills the state list, and picking a state rebuilds the city
 * list from that state's data. Every edit, selection or checkbox change re-runs validateForm
 * silently to restyle the continue button, while a continue tap validates with messages, copies
 * the fields into the order and starts the confirmation screen for a result. Both lists keep a
 * "select" placeholder at index 0, which validation treats as no choice.
 */
package my.yes.myyes4g

import adapters.CityAdapter
import adapters.StateAdapter
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import android.widget.AdapterView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.ViewModelProvider
import config.GlobalConfig
import databinding.SupplementaryLineDeliveryAddressBinding
import events.ErrorEvent
import java.util.Locale
import my.yes.myyes4g.model.SupplementaryPlanRegistrationDetails
import my.yes.myyes4g.utils.AppConfig
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.SupplementaryLineDeliveryAddressViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.DataList
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.MasterDataList
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.MasterList
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.ResponseMasterData

/**
 * Acts as its own click listener for the toolbar back button, the continue button and the two
 * spinner wrapper layouts, and as the text watcher for all three edit fields.
 */
class SupplementaryLineDeliveryAddressActivity : BaseActivity(), View.OnClickListener, TextWatcher {

    /**
     * Created in setupViews over stateList and cityList; null until then, so notifications before
     * that point are skipped by the safe calls.
     */
    private var stateAdapter: StateAdapter? = null
    private var cityAdapter: CityAdapter? = null
    private lateinit var binding: SupplementaryLineDeliveryAddressBinding
    private lateinit var supplementaryLineDeliveryAddressViewModel: SupplementaryLineDeliveryAddressViewModel
    /**
     * Sent with the confirmation launch and matched in onActivityResult; only a result carrying
     * this code and RESULT_OK finishes this screen.
     */
    private val requestCode = 175

    /**
     * Both lists are the same instances the adapters hold, so they are changed in place and
     * followed by notifyDataSetChanged rather than replaced.
     */
    private val stateList = ArrayList<MasterList>()
    private val cityList = ArrayList<DataList>()
    /**
     * Starts as an empty object and is replaced by the intent extra when one can be read; it is
     * filled in and forwarded on continue.
     */
    private var registrationDetails: SupplementaryPlanRegistrationDetails = SupplementaryPlanRegistrationDetails()

    /**
     * observe different live data events
     */
    private fun attachAPIResponseObservers() {

        // While loading is true, the progress view is shown and touches are disabled so no field
        // or button can be used mid-request; false restores both.
        supplementaryLineDeliveryAddressViewModel.loadingState().observe(this, LiveDataObserverWrapper { loadingState: Boolean? ->
            loadingState?.let {
                if (it) {
                    showProgressView()
                    disableTouch()
                } else {
                    hideProgressView()
                    enableTouch()
                }
            }
        })

        supplementaryLineDeliveryAddressViewModel.responseErrorBody().observe(this,
                LiveDataObserverWrapper { it: ResponseErrorBody? ->
                    it?.let {
                        showErrorMessage(it.displayErrorMessage)
                    }
                })

        supplementaryLineDeliveryAddressViewModel.failureThrowable().observe(this, LiveDataObserverWrapper { it: Throwable? ->
            it?.let {
                handleApiFailure(it)
            }
        })

        supplementaryLineDeliveryAddressViewModel.errorEvent().observe(this,
                LiveDataObserverWrapper { it: ErrorEvent? ->
                    it?.let {
                        logApiError(it.apiName(), SupplementaryLineDeliveryAddressActivity::class.java.simpleName, it.errorMessage())
                    }
                })

        // Any non-null value, true or false, leads to onReLoginSuccess; only null is ignored. The
        // force logout observer below follows the same rule.
        supplementaryLineDeliveryAddressViewModel.reLoginSuccess().observe(this, LiveDataObserverWrapper { loginSuccess: Boolean? ->
            loginSuccess?.let {
                onReLoginSuccess()
            }
        })

        supplementaryLineDeliveryAddressViewModel.forceLogoutEvent().observe(this,
                LiveDataObserverWrapper { shouldLogout: Boolean? ->
                    shouldLogout?.let {
                        logoutUser()
                    }
                })

        // The master data response is the only source of states; populateStates decides whether
        // the address section is shown at all.
        supplementaryLineDeliveryAddressViewModel.masterDataResponse().observe(this, LiveDataObserverWrapper { response: ResponseMasterData? ->
            response?.let {
                populateStates(response.getMasterDataList())
            }
        })
    }

    /**
     * Order matters: adapters must exist before any response arrives, the view model must be
     * created before observers are attached, and observers must be attached before fetchMasterData
     * starts the request.
     */
    private fun setupViews() {
        binding.layoutToolbar.tvToolbarTitle.text = getString(R.string.title_delivery_address)
        binding.layoutToolbar.backButton.visibility = View.VISIBLE
        binding.layoutToolbar.ivToolbarIcon.setImageResource(R.drawable.img_manage)
        binding.layoutToolbar.backButton.setOnClickListener(this)

        binding.layoutToolbar.toolbarIconLayout.visibility = View.VISIBLE
        binding.layoutContinue.setOnClickListener(this)
        binding.layoutState.setOnClickListener(this)
        binding.layoutCity.setOnClickListener(this)

        // All three fields report to the same onTextChanged, so any keystroke in any of them
        // re-runs silent validation.
        binding.etPostcode.addTextChangedListener(this)
        binding.etAddress.addTextChangedListener(this)
        binding.etAlternatePhoneNumber.addTextChangedListener(this)

        // The continue button starts in its disabled look because nothing is filled in yet.
        resetFieldStyles()
        setPrivacyPolicyText()

        stateAdapter = StateAdapter(this@SupplementaryLineDeliveryAddressActivity, stateList)
        cityAdapter = CityAdapter(this@SupplementaryLineDeliveryAddressActivity, cityList)

        binding.spinnerState.adapter = stateAdapter
        binding.spinnerCity.adapter = cityAdapter

        readIntentDetails()

        supplementaryLineDeliveryAddressViewModel = createViewModel()
        attachAPIResponseObservers()

        fetchMasterData()
    }

    /**
     * Without a network only a message is shown; no retry is scheduled here, so the state list
     * stays empty and the address section keeps its layout visibility.
     */
    private fun fetchMasterData() {
        if (AppUtils.isNetworkAvailable(this)) {
            supplementaryLineDeliveryAddressViewModel.fetchMasterData()
        } else {
            AppUtils.showNoNetworkMessage(this, false)
        }
    }

    /**
     * The provider scopes the view model to this activity, so the same instance is returned after
     * a configuration change.
     */
    private fun createViewModel(): SupplementaryLineDeliveryAddressViewModel {
        return ViewModelProvider(this).get(SupplementaryLineDeliveryAddressViewModel::class.java)
    }

    /**
     * Only changes how the continue button looks; the button stays clickable, which is why onClick
     * validates again with messages shown.
     */
    private fun resetFieldStyles() {
        binding.tvContinue.setTextColor(ContextCompat.getColor(this@SupplementaryLineDeliveryAddressActivity, R.color.gray_color_4e5161))
        binding.layoutContinue.setBackgroundResource(R.drawable.bg_button_continue_disable)
    }

    private fun highlightValidFields() {
        binding.tvContinue.setTextColor(Color.WHITE)
        binding.layoutContinue.setBackgroundResource(R.drawable.bg_button_yellow)
    }

    /**
     * If the extra is missing the default object is kept; if it is present but cannot be read or
     * cast, the exception is caught and the default also stays.
     */
    private fun readIntentDetails() {
        val intent = getIntent()
        if (intent != null && intent.hasExtra("supplementary_plan_order_details")) {
            try {
                registrationDetails =
                        intent.getParcelableExtra<Parcelable>("supplementary_plan_order_details") as SupplementaryPlanRegistrationDetails
            } catch (error: Exception) {
                error.printStackTrace()
            }
        }
    }

    /**
     * Placeholder city shown at index 0; only its display text is set, so its code and data fields
     * keep their defaults.
     */
    private fun createDefaultDataList(): DataList {

        val defaultItem: DataList = DataList()
        defaultItem.masterValue = getString(R.string.title_select)

        return defaultItem
    }

    /**
     * Placeholder state shown at index 0; it carries no data list, so selecting it leaves the city
     * list with only its own placeholder.
     */
    private fun createDefaultMasterList(): MasterList {

        val defaultItem: MasterList = MasterList()
        defaultItem.masterValue = getString(R.string.title_select)

        return defaultItem
    }

    /**
     * Returns early when the feature is off, leaving both policy text views as the layout defines
     * them. The English or Malay HTML text from the global config is chosen by the current
     * language, and any failure while reading that config is caught and logged.
     */
    private fun setPrivacyPolicyText() {
        if (!AppConfig.isPrivacyPolicyEnabled()) {
            return
        }

        try {

            if (isEnglishLanguage()) {
                setLinkText(binding.tvSimPolicy, GlobalConfig.config.supplementaryPlan.privacyPolicyOneEn.toString())
            } else {
                setLinkText(binding.tvSimPolicy, GlobalConfig.config.supplementaryPlan.privacyPolicyOneBm.toString())
            }

            if (isEnglishLanguage()) {
                setLinkText(binding.tvSimPrivacyPolicy, GlobalConfig.config.supplementaryPlan.privacyPolicyTwoEn.toString())
            } else {
                setLinkText(binding.tvSimPrivacyPolicy, GlobalConfig.config.supplementaryPlan.privacyPolicyTwoBm.toString())
            }
        } catch (error: Exception) {
            error.printStackTrace()
        }
    }

    /**
     * Start, end and flags are read before the span is removed, since a removed span no longer
     * reports a position; the new clickable span then covers exactly the same range with the same
     * flags.
     */
    private fun replaceUrlSpan(builder: SpannableStringBuilder, b: URLSpan) {
        val span: URLSpan = b

        val start = builder.getSpanStart(b)
        val end = builder.getSpanEnd(b)
        val flags = builder.getSpanFlags(b)

        // Replace URLSpan with a ClickableSpan that opens the link in the app
        val clickable: ClickableSpan = object : ClickableSpan() {
            override fun onClick(view: View) {
                try {
                    // Opens the link's URL inside the app's web view under the terms title; any
                    // exception is caught so a bad link cannot crash the screen.
                    openWebView(span.url, false, false, getString(R.string.title_terms_and_conditions))
                } catch (error: Exception) {
                    error.printStackTrace()
                }
            }

            // Keeps the link look: the link colour, underline and the semibold font are applied on
            // top of the default paint state.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@SupplementaryLineDeliveryAddressActivity, R.color.terms_link)
                ds.isUnderlineText = true
                ds.typeface = ResourcesCompat.getFont(this@SupplementaryLineDeliveryAddressActivity, R.font.cairo_semibold)
            }
        }
        builder.setSpan(clickable, start, end, flags)
        builder.removeSpan(span)
        // Remove the original URLSpan
    }

    /**
     * A null or empty list hides the whole address section, so the user cannot fill it without
     * master data.
     */
    private fun populateStates(masterDataList: List<MasterDataList>?) {

        if (masterDataList.isNullOrEmpty()) {
            binding.layoutAddressDetails.setVisibility(View.GONE)
            return
        }

        binding.layoutAddressDetails.setVisibility(View.VISIBLE)

        for (item in masterDataList) {
            // Only entries of the states-with-cities type are used. A null type becomes the text
            // "null" and never matches. If several entries match, each one clears the list, so the
            // last non-null list wins.
            if (item.getMasterType()?.trim().toString().equals("GET_MASTER_STATES_WITH_CITY_LIST", ignoreCase = true)) {
                val list = item.getMasterList()
                if (list != null) {
                    // For example, three states from the server give four entries: the placeholder
                    // at 0 and the states at 1 to 3.
                    stateList.clear()
                    stateList.add(createDefaultMasterList())
                    stateList.addAll(list)
                    stateAdapter?.notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * The HTML is parsed into spans, each URL span is swapped for an in-app clickable span, and
     * the movement method is set so that taps reach those spans.
     */
    private fun setLinkText(view: AppCompatTextView, s: String) {
        val text = s
        val builder: SpannableStringBuilder = SpannableStringBuilder(AppUtils.fromHtml(text))
        val spans = builder.getSpans(0, builder.length, URLSpan::class.java)
        for (span in spans) {
            replaceUrlSpan(builder, span)
        }
        view.setText(builder)
        view.setMovementMethod(LinkMovementMethod.getInstance())
    }

    /**
     * Checks run in a fixed order and stop at the first failure; each failure restores the
     * disabled button look. When showError is false, used for live checks, no message appears;
     * when true, used on continue, a snackbar names the problem.
     */
    private fun validateForm(showError: Boolean): Boolean {

        // A position of zero or less covers both the placeholder and no selection at all.
        if (binding.spinnerState.getSelectedItemPosition() <= 0) {
            resetFieldStyles()
            if (showError) {
                AppUtils.showSnackbar(binding.mainLayout, getString(R.string.error_state))
            }
            return false
        }

        if (binding.spinnerCity.getSelectedItemPosition() <= 0) {
            resetFieldStyles()
            if (showError) {
                AppUtils.showSnackbar(binding.mainLayout, getString(R.string.error_city))
            }
            return false
        }

        if (TextUtils.isEmpty(binding.etPostcode.getText().toString().trim())) {
            resetFieldStyles()
            if (showError) {
                AppUtils.showSnackbar(binding.mainLayout, getString(R.string.error_missing_postcode))
            }
            return false
        }

        // The postcode must be at least five trimmed characters, so "4310" fails here; there is no
        // upper limit in this check.
        if (binding.etPostcode.getText().toString().trim().length < 5) {
            resetFieldStyles()
            if (showError) {
                AppUtils.showSnackbar(binding.mainLayout, getString(R.string.error_invalid_postcode_details))
            }
            return false

        }

        // A five-zero postcode passes the length check, so it is rejected separately.
        if (binding.etPostcode.text.toString().trim().equals("00000", ignoreCase = true)) {
            resetFieldStyles()
            if (showError) {
                AppUtils.showSnackbar(binding.mainLayout, getString(R.string.error_invalid_postcode))
            }
            return false
        }


        if (TextUtils.isEmpty(binding.etAddress.text.toString().trim())) {
            resetFieldStyles()
            if (showError) {
                AppUtils.showSnackbar(binding.mainLayout, getString(R.string.error_missing_address_details))
            }
            return false
        }

        // The trimmed address needs at least ten characters; "No 1 Jln" has eight and fails.
        if (binding.etAddress.text.toString().trim().length < 10) {
            resetFieldStyles()
            if (showError) {
                AppUtils.showSnackbar(binding.mainLayout, getString(R.string.error_invalid_address_details))
            }
            return false
        }

        //alternate phone number
        if (TextUtils.isEmpty(binding.etAlternatePhoneNumber.text.toString().trim())) {
            resetFieldStyles()
            if (showError) {
                AppUtils.showSnackbar(binding.mainLayout, getString(R.string.err_missing_alt_phone_number))
            }
            return false
        }

        // At least ten trimmed characters are required, so a nine-digit number such as "012345678"
        // fails; the content is not checked for digits.
        if (binding.etAlternatePhoneNumber.text.toString().trim().length < 10) {
            resetFieldStyles()
            if (showError) {
                AppUtils.showSnackbar(binding.mainLayout, getString(R.string.err_invalid_alt_phone_number))
            }
            return false
        }

        // Both boxes must be ticked. With messages on, the policy area gets a red dotted border
        // and each unticked box gets an error icon; the check listeners in onCreate restore the
        // normal look on the next toggle.
        if (!binding.cbSimPolicy.isChecked || !binding.cbSimPrivacyPolicy.isChecked) {
            resetFieldStyles()
            if (showError) {
                binding.layoutPolicies.setBackgroundResource(R.drawable.bg_red_dotted)
                if (!binding.cbSimPolicy.isChecked) {
                    binding.cbSimPolicy.setButtonDrawable(R.drawable.ic_error_message)
                }
                if (!binding.cbSimPrivacyPolicy.isChecked) {
                    binding.cbSimPrivacyPolicy.setButtonDrawable(R.drawable.ic_error_message)
                }
                AppUtils.showSnackbar(binding.mainLayout, getString(R.string.error_privacy_policy))
            }
            return false
        }

        // Reached only when every check passes; this is the single place that gives the continue
        // button its active look.
        highlightValidFields()
        return true
    }

    /**
     * called from activity result
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data        data
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * Tracking runs after super has already started closing the screen; it still runs because
     * finishing does not stop this method.
     */
    public override fun onBackPressed() {
        super.onBackPressed()
        trackScreen(getString(R.string.screen_supplementary_delivery_address_back), userPreferences.getUserDetails().yesId)
    }

    /**
     * Views are matched by identity against the binding. The state and city layouts forward taps
     * to their spinners so that the whole row opens the dropdown.
     */
    override fun onClick(`object`: View?) {
        if (`object` === binding.layoutToolbar.backButton) {
            onBackPressed()
        } else if (`object` === binding.layoutState) {
            binding.spinnerState.performClick()
        } else if (`object` === binding.layoutCity) {
            binding.spinnerCity.performClick()
        } else if (`object` === binding.layoutContinue) {
            // Validation with messages guarantees both spinner positions are at least 1, so the
            // list lookups below never read the placeholder.
            if (validateForm(true)) {
                try {
                    registrationDetails.setAlternatePhoneNumber(binding.etAlternatePhoneNumber.getText().toString().trim())
                    // Uppercasing with Locale.ROOT gives the same result whatever the device
                    // language is.
                    registrationDetails.setAddress(binding.etAddress.getText().toString().trim().uppercase(Locale.ROOT))
                    registrationDetails.setCityCode(cityList.get(binding.spinnerCity.getSelectedItemPosition()).getMasterCode().toString())
                    registrationDetails.setCity(cityList.get(binding.spinnerCity.getSelectedItemPosition()).getMasterValue().toString())
                    registrationDetails.setStateCode(stateList.get(binding.spinnerState.getSelectedItemPosition()).getMasterCode().toString())
                    registrationDetails.setState(stateList.get(binding.spinnerState.getSelectedItemPosition()).getMasterValue().toString())
                    registrationDetails.setPostalCode(binding.etPostcode.getText().toString().trim())

                    // The updated order is sent under the same extra key that readIntentDetails
                    // reads, so the next screen gets it the same way; if any step fails, the
                    // exception is caught and the user stays here.
                    startActivityForResult(Intent(this, SupplementaryLineConfirmationActivity::class.java)
                            .putExtra("supplementary_plan_order_details", registrationDetails), requestCode)
                } catch (error: Exception) {
                    error.printStackTrace()
                }
            }
        }
    }

    /**
     * called when activity is starting
     *
     * @param savedInstanceState savedInstanceState
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The spinner and checkbox listeners are attached after setupViews, so the adapters and
        // lists they use already exist when they are set.
        super.onCreate(savedInstanceState)
        //bind your layout here
        binding = SupplementaryLineDeliveryAddressBinding.inflate(getLayoutInflater())
        setContentView(binding.root)
        trackScreen(getString(R.string.screen_supplementary_delivery_address), userPreferences.getUserDetails().yesId)
        setupViews()

        binding.spinnerState.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {

            // Picking a state rebuilds the city list from that state's data list with the
            // placeholder first, and resets the city selection to 0 so a city from the previous
            // state cannot stay chosen. For example, a state with 12 cities yields 13 entries.
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                val list = stateList[position].getDataList()
                if (list != null && list.isNotEmpty()) {
                    cityList.clear()
                    val list1 = stateList[position].getDataList()
                    if (list1 != null) {
                        cityList.add(createDefaultDataList())
                        cityList.addAll(list1)
                    }
                    binding.spinnerCity.setSelection(0)
                    cityAdapter?.notifyDataSetChanged()
                } else {
                    // A state with no cities, including the placeholder itself, leaves only the
                    // city placeholder, so city validation fails until another state is picked.
                    cityList.clear()
                    cityList.add(createDefaultDataList())
                    binding.spinnerCity.setSelection(0)
                    cityAdapter?.notifyDataSetChanged()
                }
                // Silent check, because the city selection was just reset.
                validateForm(false)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })

        binding.spinnerCity.setOnItemSelectedListener(object : AdapterView.OnItemSelectedListener {

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                validateForm(false)
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        })

        // Each toggle puts back the yellow dotted border, clearing any red highlight from a failed
        // submit, and swaps the box icon to match its state before re-validating.
        binding.cbSimPolicy.setOnCheckedChangeListener({ buttonView, isChecked ->
            binding.layoutPolicies.setBackgroundResource(R.drawable.bg_yellow_dotted)
            if (isChecked) {
                binding.cbSimPolicy.setButtonDrawable(R.drawable.sel_check)
            } else {
                binding.cbSimPolicy.setButtonDrawable(R.drawable.ic_uncheck)
            }
            validateForm(false)
        })

        binding.cbSimPrivacyPolicy.setOnCheckedChangeListener({ buttonView, isChecked ->
            binding.layoutPolicies.setBackgroundResource(R.drawable.bg_yellow_dotted)
            if (isChecked) {
                binding.cbSimPrivacyPolicy.setButtonDrawable(R.drawable.sel_check)
            } else {
                binding.cbSimPrivacyPolicy.setButtonDrawable(R.drawable.ic_uncheck)
            }
            validateForm(false)
        })
    }

    /**
     * called just before Activity is revealed to user
     */
    override fun onResume() {
        // Toolbar insets are applied again on every resume, not just once on create.
        super.onResume()
        GeneralUtils.applyToolbarInsets(this, binding.layoutToolbar.toolbar)
    }

    /**
     * Re-validates the form whenever one of the input fields changes.
     */
    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {
        // Runs on every keystroke in any of the three fields, keeping the continue button's look
        // in step with the form.
        validateForm(false)
    }


    /**
     * Empty, but required by the TextWatcher interface.
     */
    override fun afterTextChanged(editable: Editable) {}
    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}
}
