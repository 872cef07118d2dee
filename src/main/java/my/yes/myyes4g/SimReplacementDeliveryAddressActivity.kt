/*
 * Collects a delivery address for a SIM replacement order, validates it, and hands the finished
 * order to a payment screen. onCreate inflates the layout and calls setupViews, which reads the
 * intent extras, wires the adapters and view model, and requests address master data.
 * applyMasterData then fills the state list, and each state selection refills the city list from
 * that state's dataList. Checking the same-as-billing box makes fillFromVerifyResponse copy state,
 * city, postcode and address from the verify-ID response. validateForm runs silently on every edit
 * to restyle the submit button, and with messages on submit; onClick then copies the fields into
 * createOrderRequest, and the createOrderResponse observer opens the payment screen.
 */
package my.yes.myyes4g

import config.AppConfig
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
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
import androidx.lifecycle.ViewModelProvider
import adapters.CityAdapter
import adapters.StateAdapter
import databinding.ActivityBinding
import my.yes.myyes4g.model.CreateOrderForSimReplacement
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.SimReplacementDeliveryAddressViewModel
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.DataList
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.MasterDataList
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.MasterList
import my.yes.myyes4g.webservices.response.ytlservice.verifyidforsimreplacement.ResponseVerifyIdForSimReplacement

/**
 * The activity is its own click listener for the back button, submit button and both arrow icons,
 * and its own text watcher for the alternate phone, address and postcode fields, so those events
 * all reach onClick and onTextChanged.
 */
class SimReplacementDeliveryAddressActivity : BaseActivity(), View.OnClickListener, TextWatcher {

    private lateinit var binding: ActivityBinding

    /**
     * Backing list for the state spinner. Once master data loads, index 0 holds a please-select
     * placeholder and real states start at 1, which is why validateForm treats a selected position
     * of 0 or less as missing.
     */
    private val states = ArrayList<MasterList>()
    /**
     * Backing list for the city spinner. Each state selection rebuilds it as a placeholder at
     * index 0 followed by that state's dataList, and onClick indexes it with the spinner's
     * selected position.
     */
    private val cities = ArrayList<DataList>()

    private lateinit var viewModel: SimReplacementDeliveryAddressViewModel

    private var stateAdapter: StateAdapter? = null
    private var cityAdapter: CityAdapter? = null

    /**
     * Set from the intent in readIntentExtras. It stays null when the extra is absent; then the
     * same-as-billing fill does nothing and the order's yesId is set to null.
     */
    private var verifyIdResponse: ResponseVerifyIdForSimReplacement? = null

    /**
     * Links the payment screen launched from the createOrderResponse observer to the check in
     * onActivityResult.
     */
    private val requestCode = 371

    /**
     * Starts empty and is replaced by the request passed in the intent, if there is one. onClick
     * overwrites only the address-related fields before each submit, so any other fields set
     * earlier are kept.
     */
    private var createOrderRequest = CreateOrderForSimReplacement()

    private fun setupViews() {
        binding.toolbar.title.text = getString(R.string.delivery_address)
        binding.toolbar.backButton.visibility = View.VISIBLE
        binding.toolbar.backIcon.setImageResource(R.drawable.ic_arrow_left)
        binding.toolbar.backButton.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
        binding.stateArrow.setOnClickListener(this)
        binding.cityArrow.setOnClickListener(this)
        binding.alternatePhoneEditText.addTextChangedListener(this)
        binding.addressEditText.addTextChangedListener(this)
        binding.postcodeEditText.addTextChangedListener(this)
        // The submit button starts with its disabled look; only a validateForm call that passes
        // every check switches it to the active look.
        showErrorStyle()

        // Extras are read here, before fetchMasterData, so verifyIdResponse is already set when
        // master data triggers fillFromVerifyResponse.
        readIntentExtras()
        if (isEnglishLocale())
            setPrivacyPolicyText(
                binding.privacyPolicyText,
                AppConfig.settings.simReplacementDeliveryAddressPrivacyPolicyEn.toString()
            )
        else
            setPrivacyPolicyText(
                binding.privacyPolicyText,
                AppConfig.settings.simReplacementDeliveryAddressPrivacyPolicyBm.toString()
            )

        // The adapters hold the same list instances as states and cities, so later edits to those
        // lists need only notifyDataSetChanged.
        stateAdapter = StateAdapter(this, states)
        cityAdapter = CityAdapter(this, cities)

        binding.stateSpinner.adapter = stateAdapter
        binding.citySpinner.adapter = cityAdapter

        viewModel = createViewModel()
        observeViewModel()
        fetchMasterData()
    }

    private fun observeViewModel() {
        // While a request is in flight, touch is disabled so the form can't be edited or submitted
        // twice; any value other than true restores it.
        viewModel.loading.observe(this) { loading ->
            if (loading == true) {
                showLoader()
                disableTouch()
            } else {
                hideLoader()
                enableTouch()
            }
        }

        viewModel.errorBody.observe(this) { errorBody ->
            showErrorMessage(errorBody.displayErrorMessage)
        }

        viewModel.throwable.observe(this) { throwable ->
            handleException(throwable)
        }

        viewModel.errorEvent.observe(this) { errorEvent ->
            showErrorDialog(
                errorEvent.message,
                SimReplacementDeliveryAddressActivity::class.java.simpleName,
                errorEvent.extra
            )
        }

        viewModel.successEvent.observe(this) {
            it?.let { onSuccess() }
        }

        viewModel.masterData.observe(this) {
            applyMasterData(it.masterDataList)
        }

        viewModel.createOrderResponse.observe(this) {
            // The payment screen receives both the order response and the request built in
            // onClick; its result comes back through onActivityResult.
            startActivityForResult(
                Intent(this@SimReplacementDeliveryAddressActivity, SimReplacementPaymentActivity::class.java)
                    .putExtra("sim_replacement_order_details", it)
                    .putExtra("sim_replacement_create_order_request", createOrderRequest),
                requestCode
            )
        }
    }

    private fun submitOrder(replacement: CreateOrderForSimReplacement) {
        // With no connection the order is not sent and the no-connection notice is shown instead;
        // pressing submit again retries.
        if (AppUtils.isConnected(this@SimReplacementDeliveryAddressActivity))
            viewModel.submitOrder(replacement)
        else
            AppUtils.showNoConnection(this@SimReplacementDeliveryAddressActivity, false)
    }

    private fun fetchMasterData() {
        viewModel.fetchMasterData()
    }

    private fun createViewModel(): SimReplacementDeliveryAddressViewModel {
        return ViewModelProvider(this).get(SimReplacementDeliveryAddressViewModel::class.java)
    }

    /**
     * Gives the submit button its disabled background and a black label. validateForm applies this
     * on every failed check, including the silent ones.
     */
    private fun showErrorStyle() {
        binding.submitButton.setBackgroundResource(R.drawable.bg_button_yellow_rounded_disabled)
        binding.submitLabel.setTextColor(ContextCompat.getColor(this, R.color.black))
    }

    /**
     * Active background with a white label, set only when validateForm passes every check.
     */
    private fun clearErrorStyle() {
        binding.submitButton.setBackgroundResource(R.drawable.bg_button_yellow_rounded)
        binding.submitLabel.setTextColor(Color.WHITE)
    }

    private fun readIntentExtras() {
        val intent = intent
        if (intent != null) {
            // The verify-ID response is optional; without it the address fields are never
            // prefilled.
            if (intent.hasExtra("sim_replacement_verify_id_response")) {
                verifyIdResponse =
                    intent.getParcelableExtra("sim_replacement_verify_id_response")
            }

            if (intent.hasExtra("sim_replacement_create_order_request")) {
                // If the extra holds null, the !! throws, the exception is caught and printed, and
                // the empty default request stays in place.
                try {
                    createOrderRequest = intent.getParcelableExtra("sim_replacement_create_order_request")!!
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Placeholder for index 0 of the city list. It carries only a display value, and because
     * validation rejects position 0 it is never sent.
     */
    private fun createCityPlaceholder(): DataList {
        return DataList().apply {
            masterValue = getString(R.string.plz_select)
        }
    }

    private fun createStatePlaceholder(): MasterList {
        return MasterList().apply {
            masterValue = getString(R.string.plz_select)
        }
    }

    /**
     * Replaces a URLSpan with a ClickableSpan over the same range and with the same flags. A tap
     * then opens the link through openWebView with the terms-and-conditions title, instead of
     * using the default URL handling.
     */
    private fun makeLinkClickable(spannableBuilder: SpannableStringBuilder, span: URLSpan) {
        val start = spannableBuilder.getSpanStart(span)
        val end = spannableBuilder.getSpanEnd(span)
        val flags = spannableBuilder.getSpanFlags(span)
        val clickable = object : ClickableSpan() {
            override fun onClick(view: View) {
                try {
                    openWebView(
                        span.url,
                        false,
                        false,
                        getString(R.string.view_terms_and_conditions)
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }

            // Draws the link in the app's main colour with an underline.
            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = ContextCompat.getColor(this@SimReplacementDeliveryAddressActivity, R.color.main_color)
                ds.isUnderlineText = true
            }
        }
        spannableBuilder.setSpan(clickable, start, end, flags)
        // Removing the URLSpan leaves only the custom span to handle taps on that range.
        spannableBuilder.removeSpan(span);
    }

    /**
     * Shows a different alert for each state of the box, tagged with the user's yesId. Checking
     * copies the verified address in; unchecking clears the fields and re-enables both adapters.
     */
    private fun onSameAsBillingChanged(checked: Boolean) {
        if (checked) {
            showAlert(getString(R.string.approved_alert_message), userSession.user.yesId)
            fillFromVerifyResponse()
        } else {
            showAlert(getString(R.string.reject_alert_message), userSession.user.yesId)
            clearAddressFields()
        }
    }

    private fun onTermsChanged(checked: Boolean) {
        // First clears any error border left by a failed submit, then picks the checked or
        // unchecked drawable, then revalidates silently so the submit button style follows the
        // box.
        binding.termsLayout.setBackgroundResource(R.drawable.bg_check_box_default)
        if (checked) {
            binding.termsCheckBox.setButtonDrawable(R.drawable.bg_check_box_on)
        } else {
            binding.termsCheckBox.setButtonDrawable(R.drawable.bg_check_box_off)
        }
        validateForm(false)
    }

    /**
     * Setting the state spinner to position 0 fires the state listener, which cuts the city list
     * down to its placeholder. The alternate phone field is left as entered.
     */
    private fun clearAddressFields() {
        stateAdapter?.setEnabledState(true)
        cityAdapter?.setEnabledState(true)
        binding.stateSpinner.setSelection(0)
        binding.postcodeEditText.setText("")
        binding.addressEditText.setText("")
    }

    private fun fillFromVerifyResponse() {
        // Does nothing without a verify response. Every loaded state is compared with the response
        // state, ignoring case, so a response of "abc" selects an entry whose masterValue is "ABC"
        // and then calls setEnabledState(false) on the state adapter. An empty response state
        // matches nothing.
        verifyIdResponse?.let { response ->
            for (i in 0 until states.size) {
                if (!TextUtils.isEmpty(response.state) && states[i].masterValue.equals(
                        response.state,
                        true
                    )
                ) {
                    binding.stateSpinner.setSelection(i)
                    stateAdapter?.setEnabledState(false)
                    break
                }
            }

            // Cities are filled by the state spinner listener, so wait before selecting one
            binding.citySpinner.postDelayed(object : Runnable {

                // After 500 ms the city list built by the state listener is searched the same way.
                // If the listener has not refilled the list by then, no city is selected.
                override fun run() {

                    for (i in 0 until cities.size) {
                        if (!TextUtils.isEmpty(response.city) && cities[i].masterValue.equals(
                                response.city,
                                true
                            )
                        ) {
                            binding.citySpinner.setSelection(i)
                            cityAdapter?.setEnabledState(false)
                            break
                        }
                    }

                    binding.citySpinner.removeCallbacks(this)

                }

            }, 500)

            // Postcode and address are set right away, each only when non-empty. Setting them
            // fires onTextChanged, which triggers a silent revalidation.
            if (!TextUtils.isEmpty(response.postcode)) {
                binding.postcodeEditText.setText(response.postcode)
            }

            if (!TextUtils.isEmpty(response.address)) {
                binding.addressEditText.setText(response.address)
            }
        }
    }

    /**
     * Only entries whose trimmed masterType equals GET_MASTER_STATES_WITH_CITY_LIST, ignoring
     * case, and whose masterList is non-null are used. Each one replaces the states with the
     * placeholder plus its items, then reruns the prefill, because states was still empty when the
     * billing box first fired.
     */
    private fun applyMasterData(masterDataList: List<MasterDataList?>?) {
        if (masterDataList != null && masterDataList.isNotEmpty()) {
            // show layout.
            binding.errorLayout.visibility = View.VISIBLE
            masterDataList.forEach {
                if (it?.masterType?.trim().equals("GET_MASTER_STATES_WITH_CITY_LIST", true)) {
                    it?.masterList?.let { masterList ->
                        states.clear()
                        states.add(createStatePlaceholder())
                        states.addAll(masterList)
                        stateAdapter?.notifyDataSetChanged()
                        fillFromVerifyResponse()
                    }
                }
            }
        } else {
            // A null or empty list hides errorLayout and leaves the state list as it was.
            binding.errorLayout.visibility = View.GONE
        }
    }

    /**
     * Parses the HTML with AppUtils.formatHtml and converts every link span. It then sets
     * LinkMovementMethod, without which the clickable spans would not receive taps.
     */
    private fun setPrivacyPolicyText(textView: AppCompatTextView, html: String) {
        val htmlText = AppUtils.formatHtml(html)
        val spannableBuilder = SpannableStringBuilder(htmlText)
        val urlSpans = spannableBuilder.getSpans(0, spannableBuilder.length, URLSpan::class.java)
        urlSpans.forEach { urlSpan -> makeLinkClickable(spannableBuilder, urlSpan) }
        textView.text = spannableBuilder
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so only one message shows at a
     * time. With showError false, only the button style changes. All text checks use trimmed
     * values.
     */
    private fun validateForm(showError: Boolean): Boolean {

        if (binding.stateSpinner.selectedItemPosition <= 0) {
            showErrorStyle()
            if (showError) AppUtils.showError(binding.errorText, getString(R.string.state_missing))
            return false
        }
        if (binding.citySpinner.selectedItemPosition <= 0) {
            showErrorStyle()
            if (showError) AppUtils.showError(binding.errorText, getString(R.string.city_missing))
            return false
        }
        if (TextUtils.isEmpty(binding.postcodeEditText.text.toString().trim())) {
            showErrorStyle()
            if (showError) AppUtils.showError(binding.errorText, getString(R.string.postcode_missing))
            return false
        }
        // For example, "4300" fails here with length 4. "00000" has length 5, so it passes this
        // check and is caught by the next one.
        if (binding.postcodeEditText.text.toString().trim().length < 5) {
            showErrorStyle()
            if (showError) AppUtils.showError(binding.errorText, getString(R.string.postcode_length))
            return false
        }
        if (binding.postcodeEditText.text.toString().trim().equals("00000", true)) {
            showErrorStyle()
            if (showError) AppUtils.showError(binding.errorText, getString(R.string.default_postcode))
            return false
        }
        if (TextUtils.isEmpty(binding.addressEditText.text.toString().trim())) {
            showErrorStyle()
            if (showError) AppUtils.showError(binding.errorText, getString(R.string.address_missing))
            return false
        }
        // The address needs at least 10 characters after trimming. The alternate phone below
        // likewise needs at least 10, counted as characters without any digit check.
        if (binding.addressEditText.text.toString().trim().length < 10) {
            showErrorStyle()
            if (showError) AppUtils.showError(binding.errorText, getString(R.string.address_length))
            return false
        }
        if (TextUtils.isEmpty(binding.alternatePhoneEditText.text.toString().trim())) {
            showErrorStyle()
            if (showError) AppUtils.showError(binding.errorText, getString(R.string.alternate_phone_missing))
            return false
        }
        if (binding.alternatePhoneEditText.text.toString().trim().length < 10) {
            showErrorStyle()
            if (showError) AppUtils.showError(binding.errorText, getString(R.string.alternate_phone_length))
            return false
        }
        // An unchecked terms box also gets the error border and error drawable; onTermsChanged
        // resets both on the next toggle.
        if (!binding.termsCheckBox.isChecked) {
            showErrorStyle()
            if (showError) {
                binding.termsLayout.setBackgroundResource(R.drawable.bg_check_box_error)
                binding.termsCheckBox.setButtonDrawable(R.drawable.bg_check_box_error_off)
                AppUtils.showError(binding.errorText, getString(R.string.terms))
            }
            return false
        }
        clearErrorStyle()
        return true
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        // ignore.
    }

    /**
     * Every keystroke in the three watched fields triggers a silent revalidation, which keeps the
     * button style current.
     */
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        validateForm(false)
    }

    override fun afterTextChanged(p0: Editable?) {
        // ignore.
    }

    /**
     * Only a RESULT_OK from the payment screen ends this flow, passing RESULT_OK on to the caller.
     * Any other result leaves this screen open for edits.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
        showAlert(getString(R.string.sim_replacement_cancel_alert), userSession.user.yesId)
    }

    /**
     * The arrow icons open their spinners' dropdowns through performClick.
     */
    override fun onClick(view: View) {
        if (view == binding.toolbar.backButton) {
            onBackPressed()
        } else if (view == binding.stateArrow) {
            binding.stateSpinner.performClick()
        } else if (view == binding.cityArrow) {
            binding.citySpinner.performClick()
        } else if (view == binding.submitButton) {
            // This runs only after validation passes, so both selected positions are at least 1
            // and point at real entries, never at placeholders. The address is trimmed and
            // uppercased, city and state names and codes come from the selected entries, and yesId
            // comes from the verify response.
            if (validateForm(true)) {
                createOrderRequest.yesId = verifyIdResponse?.yesId
                createOrderRequest.sameAsBillingAddress = binding.sameAsBillingCheckBox.isChecked
                createOrderRequest.address = binding.addressEditText.text.toString().trim().uppercase()
                createOrderRequest.city = "${cities[binding.citySpinner.selectedItemPosition].masterValue}"
                createOrderRequest.cityCode = "${cities[binding.citySpinner.selectedItemPosition].masterCode}"
                createOrderRequest.state = "${states[binding.stateSpinner.selectedItemPosition].masterValue}"
                createOrderRequest.stateCode = "${states[binding.stateSpinner.selectedItemPosition].masterCode}"
                createOrderRequest.postalCode = binding.postcodeEditText.text.toString().trim()
                createOrderRequest.alternatePhoneNumber = binding.alternatePhoneEditText.text.toString().trim()
                submitOrder(createOrderRequest)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        showAlert(getString(R.string.delivery_address_alert_message), userSession.user.yesId)
        setupViews()

        binding.stateSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                p0: AdapterView<*>?,
                p1: View?,
                p2: Int,
                p3: Long
            ) {
                // For example, choosing the state at position 2 rebuilds cities as the placeholder
                // plus states[2].dataList. A state with no dataList, including the placeholder at
                // 0, leaves only the placeholder. In both cases the city spinner returns to 0, so
                // any state change clears the city choice.
                val dataList = states[p2].dataList
                if (dataList != null && dataList.isNotEmpty()) {
                    cities.clear()
                    states[p2].dataList?.let { dataList ->
                        cities.add(createCityPlaceholder())
                        cities.addAll(dataList)
                    }
                    binding.citySpinner.setSelection(0)
                    cityAdapter?.notifyDataSetChanged()
                } else {
                    cities.clear()
                    cities.add(createCityPlaceholder())
                    binding.citySpinner.setSelection(0)
                    cityAdapter?.notifyDataSetChanged()
                }
                validateForm(false)
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
                // ignore.
            }
        }

        binding.citySpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                p0: AdapterView<*>?,
                p1: View?,
                p2: Int,
                p3: Long
            ) {
                validateForm(false)
            }

            override fun onNothingSelected(p0: AdapterView<*>?) {
                // ignore.
            }
        }

        binding.sameAsBillingCheckBox.setOnCheckedChangeListener { _, checked ->
            onSameAsBillingChanged(checked)
        }

        // If the box starts unchecked, this fires the listener above and runs the prefill. Master
        // data may not have loaded yet, which is why applyMasterData runs the prefill again.
        binding.sameAsBillingCheckBox.isChecked = true

        binding.termsCheckBox.setOnCheckedChangeListener { _, checked ->
            onTermsChanged(checked)
        }
    }

    override fun onResume() {
        super.onResume()
        // Restyles the status bar around the toolbar container each time the screen returns to the
        // foreground.
        GeneralUtils.applyStatusBarStyle(this, binding.toolbar.container)
    }
}
