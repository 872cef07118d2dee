/*
 * Screen for editing one part of the user's billing profile: email, mobile number or address,
 * chosen by the "profile_update_for_what" intent extra and prefilled from the parcelable
 * "billing_info_details" extra. onCreate calls initViews, which wires listeners, fills the form
 * from the intent and then creates and observes the view model. Every edit to a watched field
 * re-runs the validator for the current mode, and that validator switches the submit button on or
 * off. Submitting builds a full billing request and hands it to the view model. The LiveData
 * observers then report loading, errors and the result, and close the screen on success.
 */
package my.yes.myyes4g

import adapter.StateAdapter
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.View
import android.widget.AdapterView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import constants.UpdateForHelper
import databinding.ActivityUpdatePersonalInfoBinding
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.UpdatePersonalInfoViewModel
import my.yes.myyes4g.webservices.request.ytlservice.updatebillinginfo.UpdateBillingInformationContentData
import my.yes.myyes4g.webservices.response.ytlservice.billinginfo.ResponseBillingInfo

/**
 * Listens for its own clicks and text edits. One TextWatcher instance is shared by all five
 * editable fields, so the callbacks cannot tell which field changed.
 */
class UpdatePersonalInfoActivity : BaseActivity(), View.OnClickListener, TextWatcher {

    private lateinit var binding: ActivityUpdatePersonalInfoBinding
    private var stateAdapter: StateAdapter? = null
    /**
     * Billing details passed in by the caller, or null when the extra is missing. They prefill the
     * form and provide the home and office numbers, which this screen sends back unchanged.
     */
    private var billingInfo: ResponseBillingInfo? = null

    private lateinit var viewModel: UpdatePersonalInfoViewModel
    /**
     * State name sent in the request and required by validateAddress. selectState writes it, and
     * so does the spinner listener, which replaces it with the spinner item's own text.
     */
    private var selectedState = ""
    /**
     * Assigned at the start of populateFromIntent. Every later read of the mode extra goes through
     * it, so nothing may read it before initViews has run.
     */
    private lateinit var intentData: Intent

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityUpdatePersonalInfoBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // initViews runs before the spinner listener is attached. The setSelection call made while
        // prefilling therefore reaches selectedState only through the listener's later callbacks.
        initViews()
        binding.stateSpinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                selectedState = parent?.selectedItem.toString()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

        }
    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.refreshHeaderView(this,binding.header.toolbarContainer)
    }

    private fun observeViewModel() {
        // While a request is running, the progress bar is shown and user input is blocked, so the
        // submit button cannot be pressed again.
        viewModel.loadingState().observe(this, Observer {
            if (it) {
                showProgressBar()
                blockUserInteraction()
            } else {
                hideProgressBar()
                unblockUserInteraction()
            }
        })
        // An error body from the server gets the same per-mode message and toast as a response
        // whose updateStatus is false.
        viewModel.errorBody().observe(this, Observer {
            showProfileUpdateError()
        })
        viewModel.failure().observe(this, Observer {
            handleFailure(it)
        })
        viewModel.errorEvent().observe(this, Observer {
            showApiError(it.errorCode, UpdatePersonalInfoActivity::class.java.simpleName, it.errorMessage)
        })
        // On a true updateStatus the success message is shown and the screen finishes. On false it
        // stays open, so the user can retry.
        viewModel.updateBillingInfoResponse().observe(this, Observer {
            if (it.updateStatus) {
                showProfileUpdateSuccess()
                finish()
            } else {
                showProfileUpdateError()
            }
        })
        // Logout and maintenance react only to non-null event values.
        viewModel.logoutEvent().observe(this, Observer {
            it?.let {
                performLogout()
            }
        })
        viewModel.maintenanceEvent().observe(this, Observer {
            it?.let {
                showMaintenanceScreen()
            }
        })
    }

    /**
     * Keeps the raw value, then looks for the first entry of R.array.states that matches it after
     * trimming, ignoring case. For example, " selangor " selects "Selangor". With no match the
     * spinner stays where it was while selectedState keeps the raw text. An empty or null state
     * changes nothing.
     */
    private fun selectState(state: String?) {
        if (!TextUtils.isEmpty(state)) {
            if (state != null) {
                selectedState = state
            }
            val states = resources.getStringArray(R.array.states)
            for (i in states.indices) {
                if(state?.trim()?.equals(states[i].trim(), true) == true){
                    binding.stateSpinner.setSelection(i)
                    break
                }
            }
        }
    }

    private fun submitUpdate() {
        // Without a network the request is not built at all, and only the no-internet dialog is
        // shown.
        if (AppUtils.isNetworkAvailable(this)) {
            viewModel.updateBillingInfo(buildUpdateData())
        } else {
            AppUtils.showNoInternetDialog(this, false)
        }
    }

    /**
     * Builds a complete request whatever the mode. In email mode, for example, the address, city
     * and postcode are still sent, holding the values prefilled from billingInfo, so the fields
     * that were not edited go back as they were.
     */
    private fun buildUpdateData(): UpdateBillingInformationContentData {
        val billingInformationContentData = UpdateBillingInformationContentData()
        val requestId = generateRequestId()
        billingInformationContentData.setRequestId(requestId)
        billingInformationContentData.setYesId(sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
        // Empty new values fall back to the current ones
        if (!TextUtils.isEmpty(binding.etMobileNumber.text.toString().trim())) {
            // etAltMobile holds the current mobile number prefilled from billingInfo and made
            // read-only, so a blank new number resends the old one.
            billingInformationContentData.setMobileNumber(binding.etMobileNumber.text.toString().trim())
        } else {
            billingInformationContentData.setMobileNumber(binding.etAltMobile.text.toString().trim())
        }
        // This screen has no fields for home or office numbers, so they are copied from
        // billingInfo, or sent as empty strings when there is none.
        if (billingInfo != null && billingInfo?.homeNumber != null) {
            billingInformationContentData.setHomeNumber(billingInfo?.homeNumber!!)
        } else {
            billingInformationContentData.setHomeNumber("")
        }
        if (billingInfo != null && billingInfo?.officeNumber != null) {
            billingInformationContentData.setOfficeNumber(billingInfo?.officeNumber!!)
        } else {
            billingInformationContentData.setOfficeNumber("")
        }
        billingInformationContentData.setAddress(binding.etAddress.text.toString().trim())
        billingInformationContentData.setCity(binding.etCity.text.toString().trim())
        billingInformationContentData.setPostcode(binding.etPostcode.text.toString().trim())
        // selectedState is sent as stored, without trimming.
        billingInformationContentData.setState(selectedState)
        // etCountry is never filled or checked in this class, so its text comes only from the
        // layout or the user.
        billingInformationContentData.setCountry(binding.etCountry.text.toString().trim())
        if (!TextUtils.isEmpty(binding.etEmail.text.toString().trim())) {
            billingInformationContentData.setEmail(binding.etEmail.text.toString().trim())
        } else {
            // Falls back to the read-only current email prefilled from billingInfo.
            billingInformationContentData.setEmail(binding.etMainEmail.text.toString().trim())
        }
        // The msisdn comes from the selected account rather than from the form, and the source is
        // the fixed value below.
        val DEFAULT_MSISDN = sharedLoginUserInfo.currentSelectedAccountInfo.msisdn
        billingInformationContentData.setMsisdn(DEFAULT_MSISDN)
        val DEFAULT_LOGIN_ID = "MSELFCARE"
        billingInformationContentData.setSource(DEFAULT_LOGIN_ID)
        AppLogger.debug("Update Billing Info Content Data : " + gson.toJson(billingInformationContentData))
        return billingInformationContentData
    }

    private fun createViewModel(): UpdatePersonalInfoViewModel {
        return ViewModelProvider(this).get(UpdatePersonalInfoViewModel::class.java)
    }

    /**
     * Switches both the enabled flag and the look, so the button's appearance always matches
     * whether it accepts clicks.
     */
    private fun disableSubmitButton() {
        binding.btnSubmit.isEnabled = false
        binding.btnSubmit.setBackgroundResource(R.drawable.disabled_background)
        binding.buttonText.setTextColor(ContextCompat.getColor(this, R.color.line_grey))
    }

    private fun enableSubmitButton() {
        binding.btnSubmit.isEnabled = true
        binding.btnSubmit.setBackgroundResource(R.drawable.button_bg_red)
        binding.buttonText.setTextColor(Color.WHITE)
    }

    private fun initViews() {
        binding.header.imgToolbarBack.visibility = View.VISIBLE
        binding.header.tvToolbarTitle.visibility = View.VISIBLE
        binding.header.imgToolbarProfile.setImageResource(R.drawable.back_button)
        binding.header.tvToolbarTitle.text = getString(R.string.profile)
        binding.header.imgToolbarBack.setOnClickListener(this)
        binding.btnSubmit.setOnClickListener(this)
        // The watchers are registered before populateFromIntent, so its setText calls already
        // trigger onTextChanged. This works because intentData is assigned before those calls, and
        // onTextChanged does not touch the view model, which is created only afterwards.
        binding.etEmail.addTextChangedListener(this)
        binding.etMobileNumber.addTextChangedListener(this)
        binding.etAddress.addTextChangedListener(this)
        binding.etCity.addTextChangedListener(this)
        binding.etPostcode.addTextChangedListener(this)
        // The button starts disabled, and only a passing validator enables it.
        disableSubmitButton()
        val states = resources.getStringArray(R.array.states)
        stateAdapter = StateAdapter(this, states)
        binding.stateSpinner.adapter = stateAdapter

        populateFromIntent()

        viewModel = createViewModel()
        observeViewModel()
    }

    private fun populateFromIntent() {
        intentData = intent
        // The mode is matched against the UpdateForHelper values, ignoring case. An unknown mode
        // still shows cardLayout but leaves every input section hidden.
        if (intentData.hasExtra("profile_update_for_what")) {
            val updateFor = intentData.getStringExtra("profile_update_for_what")
            val updateForHelper = UpdateForHelper
            if (updateFor.equals(updateForHelper.emailUpdate(), true)) {
                binding.header.tvToolbarTitle.text = getString(R.string.email)
                binding.txvFeature.text = getString(R.string.enter_your_new_email)
                binding.cardLabel.text = getString(R.string.new_email)
                binding.emailLayout.visibility = View.VISIBLE
                showUpdateFor(getString(R.string.edit_profile_email), sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
            } else if (intentData.getStringExtra("profile_update_for_what")
                    .equals(updateForHelper.mobileNumberUpdate(), true)
            ) {
                binding.header.tvToolbarTitle.text = getString(R.string.mobile_no)
                binding.txvFeature.text = getString(R.string.enter_mobile_number)
                binding.cardLabel.text = getString(R.string.mobile_no2)
                binding.mobileLayout.visibility = View.VISIBLE
                showUpdateFor(getString(R.string.edit_profile_mobile_number), sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
            } else if (intentData.getStringExtra("profile_update_for_what").
                    equals(updateForHelper.addressUpdate(), true)) {
                binding.header.tvToolbarTitle.text = getString(R.string.address)
                binding.txvFeature.text = getString(R.string.fill_up_your_delivery_address)
                binding.cardLabel.text = getString(R.string.new_address)
                binding.addressLayout.visibility = View.VISIBLE
                showUpdateFor(getString(R.string.edit_profile_address), sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
            }
            binding.cardLayout.visibility = View.VISIBLE
        }

        if (intentData.hasExtra("billing_info_details")) {
            billingInfo = intentData.getParcelableExtra("billing_info_details")
            if (billingInfo != null) {
                // The current email and mobile number go into disabled fields. They are shown for
                // reference and serve as fallbacks in buildUpdateData.
                binding.etMainEmail.setText(billingInfo!!.email)
                binding.etAltMobile.setText(billingInfo!!.mobileNumber)
                binding.etMainEmail.isEnabled = false
                binding.etAltMobile.isEnabled = false
                binding.etAddress.setText(billingInfo!!.address)
                binding.etCity.setText(billingInfo!!.city)
                binding.etPostcode.setText(billingInfo!!.postcode)
                selectState(billingInfo!!.state)
                // An explicit check is needed for address mode. The earlier setText calls on
                // address, city and postcode ran validateAddress while selectedState was still
                // empty, so complete prefilled data would otherwise leave the button disabled
                // until the user typed.
                if (intentData.hasExtra("profile_update_for_what")) {
                    val updateFor = intentData.getStringExtra("profile_update_for_what")
                    if (updateFor.equals(UpdateForHelper.addressUpdate(), true)) {
                        validateAddress()
                    }
                }
            }
        }
    }

    /**
     * The generic failure toast is always shown, even when the mode extra is missing or
     * unrecognised.
     */
    private fun showProfileUpdateError() {
        val updateForHelper = UpdateForHelper
        if (intentData.hasExtra("profile_update_for_what")) {
            val updateFor = intentData.getStringExtra("profile_update_for_what")
            if (updateFor.equals(updateForHelper.emailUpdate(), true)) {
                showUpdateFor(getString(R.string.edit_profile_error_update_email), sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
            } else if (intentData.getStringExtra("profile_update_for_what")
                    .equals(updateForHelper.mobileNumberUpdate(), true)
            ) {
                showUpdateFor(getString(R.string.edit_profile_error_update_mobile_number), sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
            } else if (intentData.getStringExtra("profile_update_for_what")
                    .equals(updateForHelper.addressUpdate(), true)
            ) {
                showUpdateFor(getString(R.string.edit_profile_error_update_address), sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
            }
        }
        AppUtils.showToast(
            this,
            getString(
                R.string.profile_update_failed
            )
        )
    }

    /**
     * With a missing or unknown mode nothing is shown, yet the observer still finishes the screen.
     */
    private fun showProfileUpdateSuccess() {
        val updateForHelper = UpdateForHelper
        if (intentData.hasExtra("profile_update_for_what")) {
            val updateFor = intentData.getStringExtra("profile_update_for_what")
            when {
                updateFor.equals(updateForHelper.emailUpdate(), true) -> {
                    showUpdateFor(getString(R.string.edit_profile_email_updated), sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
                    AppUtils.showToast(
                        this,
                        getString(
                            R.string.email_updated_message
                        )
                    )
                }
                intentData.getStringExtra("profile_update_for_what")
                    .equals(updateForHelper.mobileNumberUpdate(), true) -> {
                    showUpdateFor(getString(R.string.edit_profile_mobile_number_updated), sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
                    AppUtils.showToast(
                        this,
                        getString(
                            R.string.msisdn_updated_message
                        )
                    )
                }
                intentData.getStringExtra("profile_update_for_what")
                    .equals(updateForHelper.addressUpdate(), true) -> {
                    showUpdateFor(getString(R.string.edit_profile_address_updated), sharedLoginUserInfo.currentSelectedAccountInfo.yesId)
                    AppUtils.showToast(
                        this,
                        getString(
                            R.string.address_updated_message
                        )
                    )
                }
            }
        }
    }

    /**
     * Enabled only when the trimmed text is non-empty and AppUtils.isValidEmail accepts it.
     */
    private fun validateEmail() {
        if (!TextUtils.isEmpty(binding.etEmail.text.toString().trim())) {
            if (AppUtils.isValidEmail(binding.etEmail.text.toString().trim())) {
                enableSubmitButton()
            } else {
                disableSubmitButton()
            }
        } else {
            disableSubmitButton()
        }
    }

    private fun validateMobileNumber() {
        if (!TextUtils.isEmpty(binding.etMobileNumber.text.toString().trim())) {
            // Only the length is checked, not the characters. "12345678" (8 characters) disables
            // the button, while "123456789" enables it.
            if (binding.etMobileNumber.text.toString().trim().length >= 9) {
                enableSubmitButton()
            } else {
                disableSubmitButton()
            }
        } else {
            disableSubmitButton()
        }
    }

    /**
     * Address, state, city and postcode must all be non-blank. Country is not checked.
     */
    private fun validateAddress() {
        if (!TextUtils.isEmpty(binding.etAddress.text.toString().trim()) &&
            !TextUtils.isEmpty(selectedState)) {
            if (!TextUtils.isEmpty(binding.etCity.text.toString().trim())) {
                if (!TextUtils.isEmpty(binding.etPostcode.text.toString().trim())) {
                    enableSubmitButton()
                } else {
                    disableSubmitButton()
                }
            } else {
                disableSubmitButton()
            }
        } else {
            disableSubmitButton()
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        // Views are told apart by reference, because one listener serves the back arrow and the
        // submit button.
        if (v == binding.header.imgToolbarBack) {
            onBackPressed()
        } else if (v == binding.btnSubmit) {
            submitUpdate()
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Whichever watched field changed, only the current mode's validator runs. In email mode, for
     * instance, an edit to an address field re-checks just etEmail. When the mode extra is
     * missing, no validator runs and the button stays disabled.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        val updateForHelper = UpdateForHelper
        if (intentData.hasExtra("profile_update_for_what")) {
            val updateFor = intentData.getStringExtra("profile_update_for_what")
            when {
                updateFor.equals(updateForHelper.emailUpdate(), true) -> {
                    validateEmail()
                }
                intentData.getStringExtra("profile_update_for_what")
                    .equals(updateForHelper.mobileNumberUpdate(), true) -> {
                    validateMobileNumber()
                }
                intentData.getStringExtra("profile_update_for_what")
                    .equals(updateForHelper.addressUpdate(), true) -> {
                    validateAddress()
                }
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {

    }
}
