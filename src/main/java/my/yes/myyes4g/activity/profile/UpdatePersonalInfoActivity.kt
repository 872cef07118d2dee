/*
 * Shows one profile field editor, chosen by the "profile_update_for_what" intent extra (email,
 * mobile, home number, office number or address), checks the input as the user types, and sends
 * the billing details to the self-care repository. onCreate binds the layout by hand and wires the
 * toolbar, the submit button and the text watchers. It then gets the view model, observes its
 * eight LiveData streams, shows the section for the mode and fills read-only copies from the
 * "billing_info_details" extra. Each keystroke runs onTextChanged, which reads the mode again and
 * turns the submit button on or off. onClick merges edited and prefilled values into one request
 * and passes it to updateBillingInfo with a callback built around the view model, whose LiveData
 * carries the results back.
 */
package my.yes.myyes4g.activity.profile

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.request.ytlservice.updatebillinginfo.UpdateBillingInformationContentData
import my.yes.myyes4g.webservices.response.ytlservice.billinginfo.ResponseBillingInfo
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.DataList
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.MasterList
import unnamed.DelegatingCallback
import unnamed.BaseActivity
import unnamed.BillingUpdateCallback
import unnamed.Analytics
import unnamed.EdgeToEdgeHelper
import unnamed.EditTextUtils
import unnamed.ErrorLogger
import unnamed.SpinnerListAdapter
import unnamed.MasterDataSpinnerListener
import unnamed.ObserverAdapter2
import unnamed.ProfileFieldObserver
import unnamed.RowViewBinding
import unnamed.StringTrimmer
import unnamed.StringUtils
import unnamed.UiUtils
import unnamed.UpdatePersonalInfoBinding
import unnamed.UpdatePersonalInfoViewModel
import unnamed.ViewFinder

/**
 * The activity is its own click listener and text watcher, so one instance serves the back button,
 * the submit button and all six editable fields; onClick tells them apart by view identity and
 * onTextChanged by the mode extra.
 */
class UpdatePersonalInfoActivity : BaseActivity(), View.OnClickListener, TextWatcher {

    /**
     * Set from the launching intent partway through onCreate; onTextChanged and showUpdateHeader
     * read it, so no watched field may change text before that assignment.
     */
    lateinit var intentData: Intent
    /**
     * Billing details passed in by the caller, or null; onClick falls back to its state and city
     * when the spinners give no usable master value.
     */
    var billingInfo: ResponseBillingInfo? = null

    /**
     * These same list instances are passed to the spinner adapters, and onClick indexes them by
     * the spinners' selected positions, so their order must match what the adapters display.
     */
    val stateList: ArrayList<MasterList> = arrayListOf()
    val cityList: ArrayList<DataList> = arrayListOf()
    lateinit var stateAdapter: SpinnerListAdapter
    lateinit var cityAdapter: SpinnerListAdapter
    lateinit var binding: UpdatePersonalInfoBinding
    lateinit var viewModel: UpdatePersonalInfoViewModel

    companion object {
        /**
         * Spinner position treated as "nothing chosen"; validateAddressFields keeps the submit
         * button off while either spinner rests here.
         */
        const val DEFAULT_SPINNER_POSITION = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The layout is inflated without a parent so its root can be handed to setContentView once
        // every required child has been found.
        val view = layoutInflater.inflate(2131558597, null, false)
        // Id of the view currently looked up; reported when the layout lacks it
        var missingId = 2131362341
        // Each lookup returns from this labelled block with null as soon as a view is absent, so
        // the binding is built only when all of them exist.
        val inflated = run inflate@{
            val address = ViewFinder.findView(view, 2131362341) as AppCompatEditText? ?: return@inflate null
            missingId = 2131362349
            val country = ViewFinder.findView(view, 2131362349) as AppCompatEditText? ?: return@inflate null
            missingId = 2131362351
            val emailReadOnly = ViewFinder.findView(view, 2131362351) as AppCompatEditText? ?: return@inflate null
            missingId = 2131362352
            val homeReadOnly = ViewFinder.findView(view, 2131362352) as AppCompatEditText? ?: return@inflate null
            missingId = 2131362353
            val mobileReadOnly = ViewFinder.findView(view, 2131362353) as AppCompatEditText? ?: return@inflate null
            missingId = 2131362355
            val officeReadOnly = ViewFinder.findView(view, 2131362355) as AppCompatEditText? ?: return@inflate null
            missingId = 2131362372
            val email = ViewFinder.findView(view, 2131362372) as AppCompatEditText? ?: return@inflate null
            missingId = 2131362373
            val home = ViewFinder.findView(view, 2131362373) as AppCompatEditText? ?: return@inflate null
            missingId = 2131362374
            val mobile = ViewFinder.findView(view, 2131362374) as AppCompatEditText? ?: return@inflate null
            missingId = 2131362375
            val office = ViewFinder.findView(view, 2131362375) as AppCompatEditText? ?: return@inflate null
            missingId = 2131362395
            val postcode = ViewFinder.findView(view, 2131362395) as AppCompatEditText? ?: return@inflate null
            // A plain as-cast, so a root that is not a LinearLayout throws ClassCastException
            // instead of taking the null path.
            val root = view as LinearLayout
            missingId = 2131363311
            val submitButton = ViewFinder.findView(view, 2131363311) as LinearLayout? ?: return@inflate null
            missingId = 2131363422
            val citySpinner = ViewFinder.findView(view, 2131363422) as Spinner? ?: return@inflate null
            missingId = 2131363432
            val stateSpinner = ViewFinder.findView(view, 2131363432) as Spinner? ?: return@inflate null
            missingId = 2131363609
            val toolbarView = ViewFinder.findView(view, 2131363609) ?: return@inflate null
            // The toolbar is a nested layout, bound to its own RowViewBinding from the found view
            // rather than cast.
            val toolbar = RowViewBinding.bind(toolbarView)
            missingId = 2131364089
            val submitText = ViewFinder.findView(view, 2131364089) as AppCompatTextView? ?: return@inflate null
            missingId = 2131364249
            val subtitleView = ViewFinder.findView(view, 2131364249) as AppCompatTextView? ?: return@inflate null
            missingId = 2131364254
            val titleView = ViewFinder.findView(view, 2131364254) as AppCompatTextView? ?: return@inflate null
            missingId = 2131364315
            val addressSection = ViewFinder.findView(view, 2131364315) as LinearLayout? ?: return@inflate null
            missingId = 2131364316
            val emailSection = ViewFinder.findView(view, 2131364316) as LinearLayout? ?: return@inflate null
            missingId = 2131364317
            val homeMobileSection = ViewFinder.findView(view, 2131364317) as LinearLayout? ?: return@inflate null
            missingId = 2131364318
            val container = ViewFinder.findView(view, 2131364318) as LinearLayout? ?: return@inflate null
            missingId = 2131364319
            val mobileSection = ViewFinder.findView(view, 2131364319) as LinearLayout? ?: return@inflate null
            missingId = 2131364320
            val officeSection = ViewFinder.findView(view, 2131364320) as LinearLayout? ?: return@inflate null
            UpdatePersonalInfoBinding(
                root, address, country, emailReadOnly, homeReadOnly,
                mobileReadOnly, officeReadOnly, email, home, mobile,
                office, postcode, submitButton, citySpinner,
                stateSpinner, toolbar, submitText, subtitleView, titleView,
                addressSection, emailSection, homeMobileSection, container,
                mobileSection, officeSection
            )
        }
        // missingId still holds the id of the lookup that failed, so the report names that exact
        // resource; onCreate then returns before setContentView and before any listeners are
        // wired.
        if (inflated == null) {
            ErrorLogger.report("Missing required view with ID: " + view.resources.getResourceName(missingId))
            return
        }
        // binding is assigned only after every lookup succeeded, and all code below reaches views
        // through it.
        binding = inflated
        setContentView(view)

        ((binding.toolbar as RowViewBinding).backButton as LinearLayout).visibility = View.VISIBLE
        ((binding.toolbar as RowViewBinding).titleText as AppCompatTextView).visibility = View.VISIBLE
        ((binding.toolbar as RowViewBinding).backIcon as AppCompatImageView).setImageResource(R.drawable.icon_close)
        ((binding.toolbar as RowViewBinding).titleText as AppCompatTextView).text = getString(R.string.profile_update_personal)

        ((binding.toolbar as RowViewBinding).backButton as LinearLayout).setOnClickListener(this)
        // Back button and submit button share this listener; onClick compares the clicked view
        // with each.
        binding.submitButton.setOnClickListener(this)
        (binding.email as AppCompatEditText).addTextChangedListener(this)
        (binding.mobile as AppCompatEditText).addTextChangedListener(this)
        binding.address.addTextChangedListener(this)
        (binding.postcode as AppCompatEditText).addTextChangedListener(this)
        (binding.home as AppCompatEditText).addTextChangedListener(this)
        (binding.office as AppCompatEditText).addTextChangedListener(this)

        // Every mode starts with submit off; only the validation paths in onTextChanged and
        // validateAddressFields turn it on.
        disableSubmitButton()

        // The adapters wrap the still-empty lists, so they show whatever those lists hold when the
        // spinners next draw or are notified.
        stateAdapter = SpinnerListAdapter(this, stateList, 1)
        cityAdapter = SpinnerListAdapter(this, cityList, 0)
        (binding.stateSpinner as Spinner).adapter = stateAdapter
        (binding.citySpinner as Spinner).adapter = cityAdapter

        // Built from the activity's own store and default factory, so the view model is scoped to
        // this activity and survives configuration changes.
        val provider = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val reference = UpdatePersonalInfoViewModel::class
        val qualifiedName = reference.qualifiedName
        if (qualifiedName == null) {
            ErrorLogger.report("Local and anonymous classes can not be ViewModels")
            return
        }
        // This key matches the default key that ViewModelProvider.get(Class) uses, so it returns
        // the same instance as a plain get with that class.
        viewModel = provider.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
            reference.java
        )

        // Each stream gets a ProfileFieldObserver tied to this activity with its own index from 0
        // to 7; LiveData delivers to it only while the activity is at least started.
        viewModel.loading.observe(this, ObserverAdapter2(7, ProfileFieldObserver(this, 0)))
        viewModel.errorMessage.observe(this, ObserverAdapter2(7, ProfileFieldObserver(this, 1)))
        viewModel.states.observe(this, ObserverAdapter2(7, ProfileFieldObserver(this, 2)))
        viewModel.cities.observe(this, ObserverAdapter2(7, ProfileFieldObserver(this, 3)))
        viewModel.billingLive.observe(this, ObserverAdapter2(7, ProfileFieldObserver(this, 4)))
        viewModel.updateResult.observe(this, ObserverAdapter2(7, ProfileFieldObserver(this, 5)))
        viewModel.submitResult.observe(this, ObserverAdapter2(7, ProfileFieldObserver(this, 6)))
        viewModel.saveLive.observe(this, ObserverAdapter2(7, ProfileFieldObserver(this, 7)))

        // Assigned before the billing prefill below, whose setText calls on watched fields trigger
        // onTextChanged, which reads this field.
        intentData = intent

        // The mode is compared case-insensitively; only the matching section is made visible. A
        // missing extra skips this whole block, while an unknown value still shows the container
        // with no section inside.
        if (intentData.hasExtra("profile_update_for_what")) {
            if (StringUtils.equalsIgnoreCase(intentData.getStringExtra("profile_update_for_what"), "EMAIL", true)) {
                ((binding.toolbar as RowViewBinding).titleText as AppCompatTextView).text = getString(R.string.email)
                binding.title.text = getString(R.string.update_your_email)
                binding.subtitle.text = getString(R.string.update_your_email_subtitle)
                binding.emailSection.visibility = View.VISIBLE
                Analytics.pushSimpleEvent("myyes-email-update-screen")
                trackScreenWithUser(getString(R.string.profile_screen_view_event_name_update_email), userSession.getSelectedAccount().msisdn)
            } else if (StringUtils.equalsIgnoreCase(intentData.getStringExtra("profile_update_for_what"), "MOBILE", true)) {
                ((binding.toolbar as RowViewBinding).titleText as AppCompatTextView).text = getString(R.string.mobile)
                binding.title.text = getString(R.string.update_your_mobile)
                binding.subtitle.text = getString(R.string.profile_update_subtitle)
                (binding.mobileSection as LinearLayout).visibility = View.VISIBLE
                Analytics.pushSimpleEvent("myyes-mobile-update-screen")
                trackScreenWithUser(getString(R.string.profile_screen_view_event_name_update_mobile), userSession.getSelectedAccount().msisdn)
            } else if (StringUtils.equalsIgnoreCase(intentData.getStringExtra("profile_update_for_what"), "HOME_MOBILE", true)) {
                ((binding.toolbar as RowViewBinding).titleText as AppCompatTextView).text = getString(R.string.home_mobile)
                binding.title.text = getString(R.string.update_your_home_mobile)
                binding.subtitle.text = getString(R.string.update_your_home_mobile_subtitle)
                binding.homeMobileSection.visibility = View.VISIBLE
                Analytics.pushSimpleEvent("myyes-homemobile-update-screen")
                trackScreenWithUser(getString(R.string.profile_screen_view_event_name_home_mobile), userSession.getSelectedAccount().msisdn)
            } else if (StringUtils.equalsIgnoreCase(intentData.getStringExtra("profile_update_for_what"), "OFFICE_MOBILE", true)) {
                ((binding.toolbar as RowViewBinding).titleText as AppCompatTextView).text = getString(R.string.office_mobile)
                binding.title.text = getString(R.string.update_your_office_mobile)
                binding.subtitle.text = getString(R.string.update_your_office_mobile_subtitle)
                (binding.officeSection as LinearLayout).visibility = View.VISIBLE
                Analytics.pushSimpleEvent("myyes-officemobile-update-screen")
                trackScreenWithUser(getString(R.string.profile_screen_view_event_name_office_mobile), userSession.getSelectedAccount().msisdn)
            } else if (StringUtils.equalsIgnoreCase(intentData.getStringExtra("profile_update_for_what"), "ADDRESS", true)) {
                ((binding.toolbar as RowViewBinding).titleText as AppCompatTextView).text = getString(R.string.address)
                binding.title.text = getString(R.string.update_your_address)
                binding.subtitle.text = getString(R.string.update_your_address_subtitle)
                binding.addressSection.visibility = View.VISIBLE
                Analytics.pushSimpleEvent("myyes-address-update-screen")
                trackScreenWithUser(getString(R.string.profile_screen_view_event_name_update_address), userSession.getSelectedAccount().msisdn)
                // Only address mode fetches master data, so it alone fills the state and city
                // spinners. loading is set before the request, and the observers are already
                // registered, so they receive the spinner update and the later results.
                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    viewModel.loading.value = true
                    val callback = DelegatingCallback(viewModel, 20)
                    MyYes4G.instance.mobileSelfCareRepository.getAllMasterData(callback)
                } else {
                    showNoInternetDialog()
                }
            }
            (binding.container as LinearLayout).visibility = View.VISIBLE
        }

        // Read-only copies show the current values and are disabled so they cannot be edited;
        // onClick falls back to them for any editable field left empty.
        if (intentData.hasExtra("billing_info_details")) {
            val info = intentData.getParcelableExtra<ResponseBillingInfo>("billing_info_details")
            billingInfo = info
            info?.let {
                (binding.emailReadOnly as AppCompatEditText).setText(it.email)
                (binding.mobileReadOnly as AppCompatEditText).setText(it.mobileNumber)
                (binding.homeReadOnly as AppCompatEditText).setText(it.homeNumber)
                (binding.officeReadOnly as AppCompatEditText).setText(it.officeNumber)

                (binding.emailReadOnly as AppCompatEditText).setEnabled(false)
                (binding.mobileReadOnly as AppCompatEditText).setEnabled(false)
                (binding.homeReadOnly as AppCompatEditText).setEnabled(false)
                (binding.officeReadOnly as AppCompatEditText).setEnabled(false)

                // Address and postcode are both watched, so these setText calls already run
                // onTextChanged; in address mode that validates the fields with the spinners still
                // at their first position.
                binding.address.setText(it.address)
                (binding.postcode as AppCompatEditText).setText(it.postcode)

                // Runs the address check once more after prefilling, so the submit button reflects
                // the filled text at the end of onCreate.
                if (intentData.hasExtra("profile_update_for_what") && StringUtils.equalsIgnoreCase(
                        intentData.getStringExtra("profile_update_for_what"), "ADDRESS", true)) {
                    validateAddressFields()
                }
            }
        }

        (binding.stateSpinner as Spinner).onItemSelectedListener = MasterDataSpinnerListener(this, 0)
        (binding.citySpinner as Spinner).onItemSelectedListener = MasterDataSpinnerListener(this, 1)
    }

    /**
     * Logs a success screen event for the current mode with the selected account's msisdn, then
     * shows the same confirmation toast for every mode, including when the extra is missing.
     */
    fun showUpdateHeader() {
        if (intentData.hasExtra("profile_update_for_what")) {
            if (StringUtils.equalsIgnoreCase(intentData.getStringExtra("profile_update_for_what"), "EMAIL", true)) {
                trackScreenWithUser(getString(R.string.profile_screen_update_successful_event_name_email), userSession.getSelectedAccount().msisdn)
            } else if (StringUtils.equalsIgnoreCase(intentData.getStringExtra("profile_update_for_what"), "MOBILE", true)) {
                trackScreenWithUser(getString(R.string.profile_screen_update_successful_event_name_mobile), userSession.getSelectedAccount().msisdn)
            } else if (StringUtils.equalsIgnoreCase(intentData.getStringExtra("profile_update_for_what"), "ADDRESS", true)) {
                trackScreenWithUser(getString(R.string.profile_screen_update_successful_event_name_address), userSession.getSelectedAccount().msisdn)
            } else if (StringUtils.equalsIgnoreCase(intentData.getStringExtra("profile_update_for_what"), "HOME_MOBILE", true)) {
                trackScreenWithUser(getString(R.string.profile_screen_update_successful_event_name_home_mobile), userSession.getSelectedAccount().msisdn)
            } else if (StringUtils.equalsIgnoreCase(intentData.getStringExtra("profile_update_for_what"), "OFFICE_MOBILE", true)) {
                trackScreenWithUser(getString(R.string.profile_screen_update_successful_event_name_office_mobile), userSession.getSelectedAccount().msisdn)
            }
        }
        UiUtils.showToast(this, getString(R.string.bill_details_submit_alert))
    }

    /**
     * Submit is enabled only when all four parts are present, for example address "12 Jalan A",
     * state at position 3, city at position 2 and postcode "50000". If either spinner is still at
     * position 0 or either text field is empty, submit stays off.
     */
    fun validateAddressFields() {
        if (!EditTextUtils.isEmpty(binding.address) &&
            (binding.stateSpinner as Spinner).selectedItemPosition != DEFAULT_SPINNER_POSITION &&
            (binding.citySpinner as Spinner).selectedItemPosition != DEFAULT_SPINNER_POSITION &&
            !EditTextUtils.isEmpty(binding.postcode as AppCompatEditText)) {
            enableSubmitButton()
        } else {
            disableSubmitButton()
        }
    }

    override fun onResume() {
        super.onResume()
        // Insets are applied to the toolbar's inset view on every resume.
        EdgeToEdgeHelper.applyInsets(this, (binding.toolbar as RowViewBinding).insetView as View)
    }

    /**
     * The enabled flag, the background and the text colour are changed together so the button
     * never looks active while it ignores taps.
     */
    fun disableSubmitButton() {
        binding.submitButton.isEnabled = false
        binding.submitButton.setBackgroundResource(R.drawable.bg_toolbar_selector)
        binding.submitText.setTextColor(ContextCompat.getColor(this, R.color.grey_dark))
    }

    /**
     * Counterpart of disableSubmitButton; the two are the only places that change the submit
     * button's state here.
     */
    fun enableSubmitButton() {
        binding.submitButton.isEnabled = true
        binding.submitButton.setBackgroundResource(R.drawable.bg_button_white)
        binding.submitText.setTextColor(Color.WHITE)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Every watched field shares this callback, so the check depends on the mode, not on which
     * field changed; typing in a hidden field still re-checks the visible one.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        if (intentData.hasExtra("profile_update_for_what")) {
            if (StringUtils.equalsIgnoreCase(intentData.getStringExtra("profile_update_for_what"), "EMAIL", true)) {
                if (EditTextUtils.isEmpty(binding.email as AppCompatEditText) || !Patterns.EMAIL_ADDRESS.matcher(EditTextUtils.getText(binding.email as AppCompatEditText)).matches()) {
                    disableSubmitButton()
                } else {
                    enableSubmitButton()
                }
            } else if (StringUtils.equalsIgnoreCase(intentData.getStringExtra("profile_update_for_what"), "MOBILE", true)) {
                // Phone modes require more than nine characters: "012345678" (9) keeps submit off
                // and "0123456789" (10) turns it on. No digit check is made here.
                if (EditTextUtils.isEmpty(binding.mobile as AppCompatEditText) || EditTextUtils.getLength(binding.mobile as AppCompatEditText) <= 9) {
                    disableSubmitButton()
                } else {
                    enableSubmitButton()
                }
            } else if (StringUtils.equalsIgnoreCase(intentData.getStringExtra("profile_update_for_what"), "HOME_MOBILE", true)) {
                if (EditTextUtils.isEmpty(binding.home as AppCompatEditText) || EditTextUtils.getLength(binding.home as AppCompatEditText) <= 9) {
                    disableSubmitButton()
                } else {
                    enableSubmitButton()
                }
            } else if (StringUtils.equalsIgnoreCase(intentData.getStringExtra("profile_update_for_what"), "OFFICE_MOBILE", true)) {
                if (EditTextUtils.isEmpty(binding.office as AppCompatEditText) || EditTextUtils.getLength(binding.office as AppCompatEditText) <= 9) {
                    disableSubmitButton()
                } else {
                    enableSubmitButton()
                }
            } else if (StringUtils.equalsIgnoreCase(intentData.getStringExtra("profile_update_for_what"), "ADDRESS", true)) {
                validateAddressFields()
            }
        }
    }

    override fun afterTextChanged(s: Editable?) {}

    /**
     * Back simply finishes the activity. Submit sends a request only when a network is available,
     * and otherwise shows the no-internet dialog without building anything.
     */
    override fun onClick(v: View?) {
        if (v == (binding.toolbar as RowViewBinding).backButton as LinearLayout) {
            finish()
        } else if (v == binding.submitButton) {
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                val data = UpdateBillingInformationContentData()
                // The request id comes from getFormattedTimestamp, so each submission gets a fresh
                // id.
                data.requestId = getFormattedTimestamp()

                // For every phone and email field, the edited value wins when present and the
                // read-only copy is used otherwise. This keeps the fields the user did not touch
                // at their current values in the full update.
                if (!EditTextUtils.isEmpty(binding.mobile as AppCompatEditText)) {
                    data.mobileNumber = StringTrimmer.trim("${(binding.mobile as AppCompatEditText).text}").toString()
                } else {
                    data.mobileNumber = StringTrimmer.trim("${(binding.mobileReadOnly as AppCompatEditText).text}").toString()
                }

                if (!EditTextUtils.isEmpty(binding.home as AppCompatEditText)) {
                    data.homeNumber = StringTrimmer.trim("${(binding.home as AppCompatEditText).text}").toString()
                } else {
                    data.homeNumber = StringTrimmer.trim("${(binding.homeReadOnly as AppCompatEditText).text}").toString()
                }

                if (!EditTextUtils.isEmpty(binding.office as AppCompatEditText)) {
                    data.officeNumber = StringTrimmer.trim("${(binding.office as AppCompatEditText).text}").toString()
                } else {
                    data.officeNumber = StringTrimmer.trim("${(binding.officeReadOnly as AppCompatEditText).text}").toString()
                }

                data.address = StringTrimmer.trim("${binding.address.text}").toString()

                // The state comes from the spinner's selected item when the list is filled and
                // that item has a master value, and from the passed-in billing info otherwise; in
                // non-address modes the list stays empty, so the billing value is used.
                if (stateList.isNotEmpty() && !stateList[(binding.stateSpinner as Spinner).selectedItemPosition].masterValue.isNullOrEmpty()) {
                    data.state = "${stateList[(binding.stateSpinner as Spinner).selectedItemPosition].masterValue}"
                } else {
                    data.state = "${billingInfo?.state}"
                }

                if (cityList.isNotEmpty() && !cityList[(binding.citySpinner as Spinner).selectedItemPosition].masterValue.isNullOrEmpty()) {
                    data.city = "${cityList[(binding.citySpinner as Spinner).selectedItemPosition].masterValue}"
                } else {
                    data.city = "${billingInfo?.city}"
                }

                data.postcode = StringTrimmer.trim("${(binding.postcode as AppCompatEditText).text}").toString()
                // The country field is sent as it stands in the layout; no code here fills it.
                data.country = StringTrimmer.trim("${(binding.country as AppCompatEditText).text}").toString()

                if (!EditTextUtils.isEmpty(binding.email as AppCompatEditText)) {
                    data.email = StringTrimmer.trim("${(binding.email as AppCompatEditText).text}").toString()
                } else {
                    data.email = StringTrimmer.trim("${(binding.emailReadOnly as AppCompatEditText).text}").toString()
                }

                // The request is tied to the currently selected account's msisdn and tagged with a
                // fixed source string.
                data.msisdn = "${userSession.getSelectedAccount().msisdn}"
                data.source = "MSELFCARE"

                MyYes4G.instance.gson.toJson(data)
                viewModel.loading.value = true
                // loading is raised before the call; the outcome reaches the activity through the
                // view model's LiveData observed in onCreate rather than through a return value.
                MyYes4G.instance.mobileSelfCareRepository.updateBillingInfo(data, BillingUpdateCallback(viewModel, 8))
            } else {
                showNoInternetDialog()
            }
        }
    }
}
