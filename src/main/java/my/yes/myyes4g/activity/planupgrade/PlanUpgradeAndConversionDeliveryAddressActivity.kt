/*
 * Collects a delivery address (address line, state, city, postal code and alternate phone) for a
 * plan upgrade or conversion, checks it, and copies it into a PlanUpgradeAndConversion record that
 * it passes to the next screen. onCreate binds the views and loads the record, either from saved
 * preferences in the plan-plus-device flow or from the launching intent. It then puts adapters
 * over stateList and cityList and requests master data, whose results return through view-model
 * LiveData observers. Every text edit re-runs validateForm silently to recolour the submit button,
 * and a submit tap runs it again with snackbars. When the next screen returns RESULT_OK under
 * planRequestCode, this screen finishes with RESULT_OK as well.
 */
package my.yes.myyes4g.activity.planupgrade

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner

import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView

import java.util.ArrayList
import java.util.Locale

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.DataList
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.MasterList

import unnamed.SpinnerListAdapter as AddressSpinnerAdapter
import unnamed.CallbackDispatcher
import unnamed.BaseActivity
import unnamed.FunctionObserverAdapter as ChangeListenerAdapter
import androidx.core.content.ContextCompat
import unnamed.EdgeToEdgeHelper
import unnamed.EditTextUtils
import unnamed.ErrorLogger
import unnamed.EtcSummaryBinding
import unnamed.HeaderBinding as HeaderLayoutBinding
import unnamed.ObserverCallback
import unnamed.PlanUpgradeAndConversionDeliveryAddressViewModel
import unnamed.PlanUtils
import unnamed.SpinnerSelectionListener
import androidx.viewbinding.ViewBindings
import androidx.activity.addCallback
import androidx.lifecycle.ViewModelProvider
import unnamed.UiUtils

/**
 * The activity is its own click listener and text watcher, so one instance is registered on every
 * tappable layout and on all three inputs; onClick tells the sources apart by comparing view
 * identity.
 */
class PlanUpgradeAndConversionDeliveryAddressActivity : BaseActivity(), View.OnClickListener, TextWatcher {

    /**
     * Assigned in onCreate only after every required view has been found in the inflated layout.
     */
    lateinit var binding: EtcSummaryBinding
    lateinit var planUpgradeAndConversionDeliveryAddressViewModel: PlanUpgradeAndConversionDeliveryAddressViewModel
    lateinit var stateAdapter: AddressSpinnerAdapter
    lateinit var cityAdapter: AddressSpinnerAdapter
    /**
     * Copied from intent in onCreate; isPlanPlusDeviceUpgrade reads this field, so it reports
     * false until that assignment runs.
     */
    var launchIntent: Intent? = null
    /**
     * Shared by all three startActivityForResult calls, so onActivityResult treats a result from
     * any of the next screens the same way.
     */
    val planRequestCode = 353

    /**
     * The spinner adapters are built over these exact list objects, and onClick indexes them with
     * spinner positions, so list order must match what the spinners show.
     */
    val stateList = ArrayList<MasterList>()
    val cityList = ArrayList<DataList>()

    /**
     * Starts as an empty record and is replaced in onCreate; onClick writes the address fields
     * into it before handing it on.
     */
    var planUpgradeData = PlanUpgradeAndConversion()

    /**
     * Marks the submit button as not ready with red text and a red background; validateForm's
     * success branch is the only place that restores the ready look.
     */
    fun applyErrorStyle() {
        binding.submitText.setTextColor(ContextCompat.getColor(this, R.color.colorDangerRed))
        binding.submitLayout.setBackgroundResource(R.drawable.red_fill_bg)
    }

    /**
     * True only when the extra exists and holds true; a missing extra or an explicit false gives
     * false, and so does a null launchIntent.
     */
    val isPlanPlusDeviceUpgrade: Boolean
        get() = launchIntent != null && launchIntent!!.hasExtra("is_plan_plus_device_upgrade") &&
                launchIntent!!.getBooleanExtra("is_plan_plus_device_upgrade", false)

    /**
     * Logs a closing screen event for conversion flows, then finishes without calling setResult,
     * so the caller receives RESULT_CANCELED. The prepaid check comes first, so if both flags are
     * set the prepaid label is used.
     */
    fun finishWithConversionNotice() {
        val eventLabel = when {
            planUpgradeData.isPrepaidToPostpaidConversion -> getString(R.string.screen_p2p)
            planUpgradeData.isPostpaidToPostpaidConversion -> getString(R.string.screen_p2p_postpaid)
            else -> null
        }

        if (eventLabel != null) {
            trackScreenWithUser(eventLabel, planUpgradeData.accountInfoList?.msisdn)
        }

        finish()
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure, so only one message appears
     * per call. Every failure applies the error style, but the snackbar appears only when
     * showLimitedSnackbar is true. onTextChanged passes false, so typing recolours the button
     * without showing a snackbar on every keystroke.
     */
    fun validateForm(showLimitedSnackbar: Boolean): Boolean {
        return when {
            EditTextUtils.isEmpty(binding.addressInput) -> {
                applyErrorStyle()
                if (showLimitedSnackbar) {
                    UiUtils.showSnackbar(binding.rootCoordinator, this@PlanUpgradeAndConversionDeliveryAddressActivity.getString(R.string.error_address))
                }
                false
            }

            // The minimum is ten characters: a length of 9 fails here and a length of 10 moves on
            // to the spinner checks.
            EditTextUtils.textLength(binding.addressInput) < 10 -> {
                applyErrorStyle()
                if (showLimitedSnackbar) {
                    UiUtils.showSnackbar(binding.rootCoordinator, this@PlanUpgradeAndConversionDeliveryAddressActivity.getString(R.string.error_min_address))
                }
                false
            }

            // Position 0 (PLACEHOLDER_POSITION), or -1 while a list is empty, counts as "nothing
            // chosen". Onclick relies on this check when it reads stateList and cityList.
            binding.stateSpinner.selectedItemPosition <= 0 -> {
                applyErrorStyle()
                if (showLimitedSnackbar) {
                    UiUtils.showSnackbar(binding.rootCoordinator, this@PlanUpgradeAndConversionDeliveryAddressActivity.getString(R.string.error_invalid_state))
                }
                false
            }

            // Checked after the state spinner, so when neither is chosen the user is told about
            // the state first.
            binding.citySpinner.selectedItemPosition <= 0 -> {
                applyErrorStyle()
                if (showLimitedSnackbar) {
                    UiUtils.showSnackbar(binding.rootCoordinator, this@PlanUpgradeAndConversionDeliveryAddressActivity.getString(R.string.error_invalid_city))
                }
                false
            }

            EditTextUtils.isEmpty(binding.postalCodeInput) -> {
                applyErrorStyle()
                if (showLimitedSnackbar) {
                    UiUtils.showSnackbar(binding.rootCoordinator, this@PlanUpgradeAndConversionDeliveryAddressActivity.getString(R.string.error_postal_code))
                }
                false
            }

            // Five characters is the minimum, so a four-digit entry stops here before the
            // all-zeros check below is reached.
            EditTextUtils.textLength(binding.postalCodeInput) < 5 -> {
                applyErrorStyle()
                if (showLimitedSnackbar) {
                    UiUtils.showSnackbar(binding.rootCoordinator, this@PlanUpgradeAndConversionDeliveryAddressActivity.getString(R.string.error_invalid_postal_code))
                }
                false
            }

            // Reached only once the length check passes; the value is trimmed first, so " 00000 "
            // is rejected here as well.
            binding.postalCodeInput.text.toString().trim().equals("00000", true) -> {
                applyErrorStyle()
                if (showLimitedSnackbar) {
                    UiUtils.showSnackbar(binding.rootCoordinator, this@PlanUpgradeAndConversionDeliveryAddressActivity.getString(R.string.error_postcode_invalid))
                }
                false
            }

            EditTextUtils.isEmpty(binding.alternatePhoneInput) -> {
                applyErrorStyle()
                if (showLimitedSnackbar) {
                    UiUtils.showSnackbar(binding.rootCoordinator, this@PlanUpgradeAndConversionDeliveryAddressActivity.getString(R.string.error_alternate_mobile_no))
                }
                false
            }

            // Same ten-character minimum as the address line: nine characters fail and ten pass.
            EditTextUtils.textLength(binding.alternatePhoneInput) < 10 -> {
                applyErrorStyle()
                if (showLimitedSnackbar) {
                    UiUtils.showSnackbar(binding.rootCoordinator, this@PlanUpgradeAndConversionDeliveryAddressActivity.getString(R.string.error_invalid_alternate_mobile_no))
                }
                false
            }

            else -> {
                // Every check passed, so the button gets white text and the normal header
                // background.
                binding.submitText.setTextColor(Color.WHITE)
                binding.submitLayout.setBackgroundResource(R.drawable.header_bg)
                true
            }
        }
    }

    /**
     * Left empty because all the work happens in onTextChanged.
     */
    override fun afterTextChanged(editable: Editable?) {}

    override fun beforeTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {}

    /**
     * Passes RESULT_OK from any next screen back up the chain; any other result keeps this screen
     * open so the address can be edited.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == planRequestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    override fun onClick(v: View) {
        when {
            v == binding.content.closeLayout -> finishWithConversionNotice()
            // Tapping the surrounding row opens the spinner's dropdown, so the whole row acts as
            // the touch target.
            v == binding.stateLayout -> binding.stateSpinner.performClick()
            v == binding.cityLayout -> binding.citySpinner.performClick()
            v == binding.submitLayout -> {
                // Validation has to come first: it guarantees both spinner positions are at least
                // 1 before the lines below use them as list indexes.
                if (validateForm(showLimitedSnackbar = true)) {
                    planUpgradeData.alternatePhoneNumber = binding.alternatePhoneInput.text.toString().trim()
                    planUpgradeData.addressLine = EditTextUtils.getText(binding.addressInput).uppercase(Locale.ROOT)
                    // Code and display value are both taken from the same index, so the stored
                    // pair always comes from a single master-data entry.
                    planUpgradeData.cityCode = cityList[binding.citySpinner.selectedItemPosition].masterCode.toString()
                    planUpgradeData.city = cityList[binding.citySpinner.selectedItemPosition].masterValue.toString()
                    planUpgradeData.stateCode = stateList[binding.stateSpinner.selectedItemPosition].masterCode.toString()
                    planUpgradeData.state = stateList[binding.stateSpinner.selectedItemPosition].masterValue.toString()
                    planUpgradeData.postalCode = binding.postalCodeInput.text.toString().trim()

                    // Same label choice as finishWithConversionNotice, but with the labels used
                    // when the address is submitted.
                    val eventLabel = when {
                        planUpgradeData.isPrepaidToPostpaidConversion -> getString(R.string.screen_p2p_add)
                        planUpgradeData.isPostpaidToPostpaidConversion -> getString(R.string.screen_p2p_postpaid_add)
                        else -> null
                    }
                    if (eventLabel != null) {
                        trackScreenWithUser(eventLabel, planUpgradeData.accountInfoList?.msisdn)
                    }

                    // In this flow the record goes to preferences, matching how onCreate loads it,
                    // and no extra is attached to the next intent. The bundle type decides between
                    // the payment-type screen and the contract screen.
                    if (isPlanPlusDeviceUpgrade) {
                        trackScreenWithUser(
                            getString(R.string.screen_summary_contract_confirmation),
                            planUpgradeData.accountInfoList?.msisdn
                        )

                        PrefUtils.savePlanUpgradeAndConversion(MyYes4G.instance, planUpgradeData)

                        if (PlanUtils.isDeviceBundleType(planUpgradeData.planBundleTypeCDN)) {
                            startActivityForResult(Intent(this, DevicePlanPaymentTypeActivity::class.java), planRequestCode)
                        } else {
                            startActivityForResult(Intent(this, DeviceContractActivity::class.java), planRequestCode)
                        }
                    } else {
                        // Otherwise the record travels as a parcelable extra under the same key
                        // that onCreate reads.
                        startActivityForResult(
                            Intent(this, PlanUpgradeAndConversionPaymentSelectionActivity::class.java)
                                .putExtra("plan_upgrade_and_conversion_data", planUpgradeData),
                            planRequestCode
                        )
                    }
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val rootView = layoutInflater.inflate(2131558542, null, false)
        // Looks up every required view; missingId is the id looked up last
        var missingId = 2131361986
        // Returns null at the first view that is missing; some lookups only check that a view
        // exists and do not keep it.
        val inflatedBinding: EtcSummaryBinding? = run {
            if (ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) == null) return@run null
            missingId = 2131362136
            if (ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) == null) return@run null
            missingId = 2131362191
            val cityLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: return@run null
            missingId = 2131362204
            val contentLayout = ViewBindings.findChildViewById<CustomRelativeLayout>(rootView, missingId) ?: return@run null
            missingId = 2131362210
            val rootCoordinator = ViewBindings.findChildViewById<CoordinatorLayout>(rootView, missingId) ?: return@run null
            missingId = 2131362262
            if (ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) == null) return@run null
            missingId = 2131362341
            val addressInput = ViewBindings.findChildViewById<AppCompatEditText>(rootView, missingId) ?: return@run null
            missingId = 2131362349
            if (ViewBindings.findChildViewById<AppCompatEditText>(rootView, missingId) == null) return@run null
            missingId = 2131362367
            val alternatePhoneInput = ViewBindings.findChildViewById<AppCompatEditText>(rootView, missingId) ?: return@run null
            missingId = 2131362395
            val postalCodeInput = ViewBindings.findChildViewById<AppCompatEditText>(rootView, missingId) ?: return@run null
            missingId = 2131362509
            val submitLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: return@run null
            missingId = 2131362528
            val stateLayout = ViewBindings.findChildViewById<LinearLayout>(rootView, missingId) ?: return@run null
            // The root of the inflated layout is itself the LinearLayout that goes into the
            // binding.
            val rootLayout = rootView as LinearLayout
            missingId = 2131363340
            if (ViewBindings.findChildViewById<NestedScrollView>(rootView, missingId) == null) return@run null
            missingId = 2131363422
            val citySpinner = ViewBindings.findChildViewById<Spinner>(rootView, missingId) ?: return@run null
            missingId = 2131363432
            val stateSpinner = ViewBindings.findChildViewById<Spinner>(rootView, missingId) ?: return@run null
            missingId = 2131363609
            val headerView = ViewBindings.findChildViewById<View>(rootView, missingId) ?: return@run null
            // The header is bound as a nested binding, and the rest of the class reaches it
            // through binding.content.
            val headerBinding = HeaderLayoutBinding.bind(headerView)
            missingId = 2131363741
            val submitText = ViewBindings.findChildViewById<AppCompatTextView>(rootView, missingId) ?: return@run null
            EtcSummaryBinding(
                rootLayout, cityLayout, contentLayout, rootCoordinator, addressInput, alternatePhoneInput,
                postalCodeInput, submitLayout, stateLayout, citySpinner, stateSpinner, headerBinding, submitText
            )
        }
        // On a missing view, logs the resource name and returns before setContentView, so nothing
        // further in onCreate runs.
        if (inflatedBinding == null) {
            ErrorLogger.log("Missing required view with ID: " + rootView.resources.getResourceName(missingId))
            return
        }
        binding = inflatedBinding
        setContentView(rootView)

        binding.content.titleText.text = getString(R.string.general_delivery_address)
        binding.content.closeLayout.visibility = View.VISIBLE
        binding.content.closeIcon.setImageResource(R.drawable.img_close)
        binding.content.closeLayout.setOnClickListener(this)
        binding.content.headerDivider.visibility = View.VISIBLE
        binding.submitLayout.setOnClickListener(this)
        binding.stateLayout.setOnClickListener(this)
        binding.cityLayout.setOnClickListener(this)
        // All three inputs share this watcher, so an edit to any of them re-checks the whole form.
        binding.postalCodeInput.addTextChangedListener(this)
        binding.addressInput.addTextChangedListener(this)
        binding.alternatePhoneInput.addTextChangedListener(this)
        // The button starts in the error style because the form starts empty.
        applyErrorStyle()

        launchIntent = intent
        if (isPlanPlusDeviceUpgrade) {
            planUpgradeData = PrefUtils.getPlanUpgradeAndConversion(MyYes4G.instance)
        } else {
            // Without this extra the default empty record stays. A failed cast is caught and
            // printed, which also leaves the default record and skips the screen event.
            launchIntent?.takeIf { it.hasExtra("plan_upgrade_and_conversion_data") }?.let {
                try {
                    val planUpgradeConversionData = it.getParcelableExtra<Parcelable>("plan_upgrade_and_conversion_data") as PlanUpgradeAndConversion
                    planUpgradeData = planUpgradeConversionData

                    val eventLabel = when {
                        planUpgradeData.isPrepaidToPostpaidConversion -> getString(R.string.screen_p2p_details)
                        planUpgradeData.isPostpaidToPostpaidConversion -> getString(R.string.screen_p2p_postpaid_details)
                        else -> null
                    }
                    if (eventLabel != null) {
                        trackScreenWithUser(eventLabel, planUpgradeData.accountInfoList?.msisdn)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // Both adapters hold the same list objects as stateList and cityList; those fields are
        // val, so new data can only be loaded into the existing lists.
        stateAdapter = AddressSpinnerAdapter(this, stateList, 1)
        cityAdapter = AddressSpinnerAdapter(this, cityList, 0)

        binding.stateSpinner.adapter = stateAdapter
        binding.citySpinner.adapter = cityAdapter

        // Fetches the view model under the provider's default key built from the class's qualified
        // name; that name is null only for local or anonymous classes, which the check rejects.
        val viewModelProvider = ViewModelProvider.create(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras)
        val modelClass = PlanUpgradeAndConversionDeliveryAddressViewModel::class
        val qualifiedName = modelClass.qualifiedName
        if (qualifiedName == null) {
            throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        }
        planUpgradeAndConversionDeliveryAddressViewModel = viewModelProvider.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + qualifiedName,
            modelClass
        ) as PlanUpgradeAndConversionDeliveryAddressViewModel

        // Each of the seven LiveData streams is observed with this activity as lifecycle owner, so
        // callbacks arrive only while it is started and are removed when it is destroyed.
        planUpgradeAndConversionDeliveryAddressViewModel.loading.observe(this, ChangeListenerAdapter(22, ObserverCallback(this, 1)))
        planUpgradeAndConversionDeliveryAddressViewModel.stateListData.observe(this, ChangeListenerAdapter(22, ObserverCallback(this, 2)))
        planUpgradeAndConversionDeliveryAddressViewModel.cityListData.observe(this, ChangeListenerAdapter(22, ObserverCallback(this, 3)))
        planUpgradeAndConversionDeliveryAddressViewModel.postalCodeData.observe(this, ChangeListenerAdapter(22, ObserverCallback(this, 4)))
        planUpgradeAndConversionDeliveryAddressViewModel.submitData.observe(this, ChangeListenerAdapter(22, ObserverCallback(this, 5)))
        planUpgradeAndConversionDeliveryAddressViewModel.errorData.observe(this, ChangeListenerAdapter(22, ObserverCallback(this, 6)))
        planUpgradeAndConversionDeliveryAddressViewModel.state.observe(this, ChangeListenerAdapter(22, ObserverCallback(this, 7)))

        // The loading flag is set before the request, and without a network the request is skipped
        // and a dialog is shown instead.
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            planUpgradeAndConversionDeliveryAddressViewModel.loading.value = true
            MyYes4G.instance.mobileSelfCareRepository.getAllMasterData(CallbackDispatcher(planUpgradeAndConversionDeliveryAddressViewModel, 4))
        } else {
            showNoInternetDialog()
        }

        // Listeners are attached after the adapters, which are already set on both spinners.
        binding.stateSpinner.onItemSelectedListener = SpinnerSelectionListener(this, 0)
        binding.citySpinner.onItemSelectedListener = SpinnerSelectionListener(this, 1)

        // Registering this callback replaces the default back behaviour while it is enabled.
        onBackPressedDispatcher.addCallback(this) { ObserverCallback(this@PlanUpgradeAndConversionDeliveryAddressActivity, 0)(this) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the insets are applied again each time the screen returns to
        // the foreground.
        EdgeToEdgeHelper.applyInsets(this, binding.content.insetView)
    }

    /**
     * The return value is discarded here; only the button styling that validateForm applies
     * matters on each keystroke.
     */
    override fun onTextChanged(charSequence: CharSequence?, start: Int, before: Int, count: Int) {
        validateForm(false)
    }

    companion object {
        /**
         * The spinner index that validateForm treats as no choice made.
         */
        const val PLACEHOLDER_POSITION = 0
    }
}
