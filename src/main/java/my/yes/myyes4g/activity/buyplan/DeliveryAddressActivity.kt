/*
 * Collects the buyer's identity, contact details and delivery address for a SIM purchase, checks
 * them, and passes them to the registration repository. onCreate binds the layout and reads the
 * SIMRegistrationData parcel from the launching intent. It then fills the ID-type, state and city
 * spinners, observes two view models and starts a master-data fetch. Each text change re-runs
 * validateForm without showing errors, which flips the isSubmitted state that the Compose proceed
 * button reads. Pressing that button validates with errors shown, then collectFormData copies the
 * fields into simRegistrationData and either requests address validation or calls submitAddress.
 */
package my.yes.myyes4g.activity.buyplan

import android.app.DatePickerDialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Editable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.util.Patterns
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import java.util.ArrayList
import java.util.Calendar
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.customview.CommonInputField
import my.yes.myyes4g.customview.CommonSpinnerView
import my.yes.myyes4g.model.PlaceAddress
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.viewmodel.AddressValidationCallback
import my.yes.myyes4g.viewmodel.GMSHMSPlacesViewModel
import my.yes.myyes4g.webservices.request.ytlservice.addressvalidation.Address
import my.yes.myyes4g.webservices.request.ytlservice.addressvalidation.RequestAddressValidation
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.DataList
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.MasterList
import my.yes.myyes4g.webservices.response.ytlservice.schoolcode.SchoolsQuery
import unnamed.AlertDialogBuilder
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.InAppSuggestionClickListener
import unnamed.LinkClickListener as LinkClickSpan
import unnamed.SharedUtils
import unnamed.TextCodec
import android.widget.AdapterView
import androidx.activity.addCallback
import unnamed.Analytics
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.DateFormatter
import unnamed.DeliveryAddressBinding
import unnamed.DeliveryAddressCallback
import unnamed.DeliveryAddressObserver
import unnamed.DeliveryAddressCallback2Runnable
import unnamed.DeliveryAddressCheckedListener
import unnamed.DeliveryAddressSelectionListener
import unnamed.DeliveryAddressTextWatcher
import unnamed.DeliveryAddressViewModel
import unnamed.FeatureFlags
import unnamed.SpinnerListAdapter
import unnamed.RegistrationResultCallback
import unnamed.RetrofitCallbackAdapter
import unnamed.ToolbarBinding
import unnamed.UniversityAdapter
import unnamed.ViewLookup
import unnamed.WideObserverAdapter
import unnamed.ViewTouchHandler

/**
 * The activity is its own click listener and text watcher, so onClick and the three TextWatcher
 * methods below serve the views registered in bindViewListeners.
 */
class DeliveryAddressActivity : BaseActivity(), View.OnClickListener, TextWatcher {

    /**
     * Assigned only in onCreate, once every required child view has been found; if a lookup fails,
     * onCreate returns first and this stays uninitialised, so any later access throws.
     */
    lateinit var binding: DeliveryAddressBinding
    /**
     * The state adapter is built over this same list, so filling it and notifying stateAdapter
     * updates the spinner; collectFormData indexes it by the spinner's selected position, so list
     * order must match adapter order.
     */
    val stateList = ArrayList<MasterList>()
    /**
     * collectFormData searches this list for the entry whose masterValue equals the gender
     * spinner's text, and stores that entry's masterCode.
     */
    val genderList = ArrayList<MasterList>()
    val pendingList = ArrayList<String>()
    /**
     * Indexed by the city spinner's selected position in collectFormData; onClick treats fewer
     * than 2 entries as having no real cities yet, in line with validateForm rejecting position 0.
     */
    val cityList = ArrayList<DataList>()
    /**
     * Read only in the NUTP branch of validateForm, where null fails validation with an info
     * dialog.
     */
    var schoolsQuery: SchoolsQuery? = null
    var stateAdapter: SpinnerListAdapter? = null
    var cityAdapter: SpinnerListAdapter? = null
    var idTypeAdapter: SpinnerListAdapter? = null
    val spinnerHelper = DateFormatter
    /**
     * Stays 0 until the user picks a date; onClick uses a value above 0 to reopen the picker on
     * the last chosen date instead of today.
     */
    var pickerYear: Int = 0
    var pickerDay = 0
    /**
     * onActivityResult matches this code and, on RESULT_OK, returns RESULT_OK to its own caller
     * and finishes.
     */
    val requestCode = 851
    /**
     * Starts as an empty instance and is replaced by the intent extra in onCreate; validateForm
     * and collectFormData write into it, and submitAddress sends it.
     */
    var simRegistrationData: SIMRegistrationData = SIMRegistrationData()
    lateinit var deliveryAddressViewModel: DeliveryAddressViewModel
    lateinit var gmsHmsPlacesViewModel: GMSHMSPlacesViewModel
    /**
     * Adapter over recentAddresses that feeds the drop-down of addressInput.
     */
    var addressSuggestionAdapter: UniversityAdapter? = null
    /**
     * In the NUTP check of validateForm, an empty items list fails validation, while null skips
     * the check entirely.
     */
    var addressSuggestions: UniversityAdapter? = null
    /**
     * Compose state, so every write recomposes the proceed button that reads it; set true by
     * markSubmitted after any failed check and in onCreate, and set false only when validateForm
     * reaches its final success.
     */
    val isSubmitted = mutableStateOf(false)
    /**
     * Backing list for addressSuggestionAdapter, shared by reference.
     */
    val recentAddresses = ArrayList<PlaceAddress>()

    var selectedPlaceAddress: PlaceAddress? = null

    var pickerMonth: Int = 0

    /**
     * Must run after binding is assigned, because every line dereferences it.
     */
    private fun bindViewListeners() {
        // Disposes the button's composition when the hosting view tree's lifecycle is destroyed,
        // so it does not outlive the activity.
        binding.proceedComposeView.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.proceedComposeView.setContent {
            DeliveryAddressCompose()
        }
        binding.toolbar.backButton.setOnClickListener(this)
        binding.toolbar.titleView.text = getString(R.string.text_delivery_address_title_3)
        binding.stateSpinner.spinnerGroupLayout.setOnClickListener(this)
        binding.citySpinner.spinnerGroupLayout.setOnClickListener(this)
        binding.dateOfBirthPicker.setOnClickListener(this)
        binding.idTypeSpinner.spinnerGroupLayout.setOnClickListener(this)
        binding.genderSpinner.spinnerGroupLayout.setOnClickListener(this)
        binding.clearAddressButton.setOnClickListener(this)
        // These four fields report to this activity's onTextChanged, so each keystroke
        // re-validates silently; the ID number and address fields get their own watchers in
        // onCreate.
        binding.fullNameInput.editText.addTextChangedListener(this)
        binding.alternatePhoneInput.editText.addTextChangedListener(this)
        binding.emailInput.editText.addTextChangedListener(this)
        binding.postcodeInput.editText.addTextChangedListener(this)

    }

    /**
     * Renders the proceed button; reading isSubmitted.value here subscribes the composition, so
     * each markSubmitted or success write redraws the button with the new flag.
     */
    @Composable
    fun DeliveryAddressCompose() {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            SharedUtils.renderOutlinedButton(
                Modifier.padding(dimensionResource(2131165187)).height(dimensionResource(2131166062)),
                stringResource(R.string.proceed).uppercase(),
                dimensionResource(2131165196).value.sp,
                isSubmitted.value,
                false
            ) {
                // Runs the full check with errors shown and scrolling; collectFormData runs only
                // when every check passes, including both checkboxes.
                if (validateForm(true)) {
                    collectFormData()
                }
            }
        }
    }


    /**
     * Function to submitAddress API
     */
    fun submitAddress() {
        // A null category compares unequal to "NUTP" under Kotlin's nullable equals, so it takes
        // the validateCustomerAndBillingAddress branch.
        val categoryType = simRegistrationData.responseGetAppCategory?.categoryType
        if (categoryType.equals("NUTP", ignoreCase = true)) {
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                val viewModel = deliveryAddressViewModel
                val data = simRegistrationData
                // Raises the loading flag before the request; postValue is used, which may be
                // called from any thread.
                viewModel.isLoading.postValue(true)
                // NUTP orders go straight to createOrder; the callback wraps the view model with
                // tag 0, while the other branch uses tag 1 and the master-data fetch uses tag 2.
                MyYes4G.instance.yosRegistrationRepository.createOrder(data, RegistrationResultCallback(viewModel, 0))
            } else {
                showNoInternetDialog()
            }
        } else {
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                val viewModel = deliveryAddressViewModel
                val data = simRegistrationData
                viewModel.isLoading.postValue(true)
                // Non-NUTP orders are sent for customer and billing address validation instead of
                // direct order creation, with the second argument set to true.
                MyYes4G.instance.yosRegistrationRepository.validateCustomerAndBillingAddress(data, true, RegistrationResultCallback(viewModel, 1))
            } else {
                showNoInternetDialog()
            }
        }
    }


    /**
     * Binds views, loads the incoming registration data, prepares spinners and view-model
     * observers, then starts the master-data request; the order matters because later steps read
     * binding and simRegistrationData.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE keeps this screen's personal data out of screenshots and the recent-apps
        // preview.
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)
        // Inflated with no parent and attachToRoot false, because the root is later handed to
        // setContentView.
        val view = layoutInflater.inflate(2131558459, null, false)
        // Tracks the view id currently being looked up, so that when the lookup fails the log
        // below can name that view.
        var id = 2131361898
        // binds every required child view; null when one of them is missing
        val bound = run bind@{
            // Some children are only checked for presence and are not passed to the binding.
            if (ViewLookup.findChildViewById(view, 2131361898) as LinearLayout? == null) return@bind null
            id = 2131361939
            val addressAutoComplete = ViewLookup.findChildViewById(view, 2131361939) as AppCompatAutoCompleteTextView? ?: return@bind null
            id = 2131361940
            val secondAutoComplete = ViewLookup.findChildViewById(view, 2131361940) as AppCompatAutoCompleteTextView? ?: return@bind null
            id = 2131361986
            val innerLayout = ViewLookup.findChildViewById(view, 2131361986) as LinearLayout? ?: return@bind null
            id = 2131362114
            val declarationCheckBox = ViewLookup.findChildViewById(view, 2131362114) as AppCompatCheckBox? ?: return@bind null
            id = 2131362115
            val privacyCheckBox = ViewLookup.findChildViewById(view, 2131362115) as AppCompatCheckBox? ?: return@bind null
            id = 2131362147
            val orderTypeField = ViewLookup.findChildViewById(view, 2131362147) as CommonInputField? ?: return@bind null
            id = 2131362151
            val dateOfBirthField = ViewLookup.findChildViewById(view, 2131362151) as CommonInputField? ?: return@bind null
            id = 2131362152
            val emailField = ViewLookup.findChildViewById(view, 2131362152) as CommonInputField? ?: return@bind null
            id = 2131362159
            val idNumberField = ViewLookup.findChildViewById(view, 2131362159) as CommonInputField? ?: return@bind null
            id = 2131362160
            val alternatePhoneField = ViewLookup.findChildViewById(view, 2131362160) as CommonInputField? ?: return@bind null
            id = 2131362161
            val fullNameField = ViewLookup.findChildViewById(view, 2131362161) as CommonInputField? ?: return@bind null
            id = 2131362168
            val postcodeField = ViewLookup.findChildViewById(view, 2131362168) as CommonInputField? ?: return@bind null
            id = 2131362187
            val proceedComposeView = ViewLookup.findChildViewById(view, 2131362187) as ComposeView? ?: return@bind null
            id = 2131362204
            val relativeLayout = ViewLookup.findChildViewById(view, 2131362204) as RelativeLayout? ?: return@bind null
            id = 2131362262
            if (ViewLookup.findChildViewById(view, 2131362262) as LinearLayout? == null) return@bind null
            id = 2131362307
            if (ViewLookup.findChildViewById(view, 2131362307) as FrameLayout? == null) return@bind null
            id = 2131362681
            val imageView = ViewLookup.findChildViewById(view, 2131362681) as AppCompatImageView? ?: return@bind null
            id = 2131363054
            val spacerView = ViewLookup.findChildViewById(view, 2131363054) ?: return@bind null
            // The inflated root must itself be a LinearLayout; it is passed to the binding twice,
            // as the root and as a later argument.
            val rootLayout = view as LinearLayout
            id = 2131363335
            val sectionLayout = ViewLookup.findChildViewById(view, 2131363335) as LinearLayout? ?: return@bind null
            id = 2131363340
            val scrollView = ViewLookup.findChildViewById(view, 2131363340) as NestedScrollView? ?: return@bind null
            id = 2131363448
            val citySpinner = ViewLookup.findChildViewById(view, 2131363448) as CommonSpinnerView? ?: return@bind null
            id = 2131363449
            val genderSpinner = ViewLookup.findChildViewById(view, 2131363449) as CommonSpinnerView? ?: return@bind null
            id = 2131363450
            val idTypeSpinner = ViewLookup.findChildViewById(view, 2131363450) as CommonSpinnerView? ?: return@bind null
            id = 2131363452
            val stateSpinner = ViewLookup.findChildViewById(view, 2131363452) as CommonSpinnerView? ?: return@bind null
            id = 2131363609
            val toolbarView = ViewLookup.findChildViewById(view, 2131363609) ?: return@bind null
            // The toolbar child is wrapped in its own binding, which gives the backButton and
            // titleView used in bindViewListeners.
            val toolbar = ToolbarBinding.bind(toolbarView)
            id = 2131363679
            val addressErrorText = ViewLookup.findChildViewById(view, 2131363679) as AppCompatTextView? ?: return@bind null
            id = 2131363680
            val addressNoteText = ViewLookup.findChildViewById(view, 2131363680) as AppCompatTextView? ?: return@bind null
            id = 2131364092
            val submitNoteText = ViewLookup.findChildViewById(view, 2131364092) as AppCompatTextView? ?: return@bind null
            id = 2131364142
            val policyDeclarationText = ViewLookup.findChildViewById(view, 2131364142) as AppCompatTextView? ?: return@bind null
            id = 2131364143
            val privacyPolicyText = ViewLookup.findChildViewById(view, 2131364143) as AppCompatTextView? ?: return@bind null
            DeliveryAddressBinding(
                rootLayout, addressAutoComplete, secondAutoComplete, innerLayout,
                declarationCheckBox, privacyCheckBox, orderTypeField, dateOfBirthField, emailField,
                idNumberField, alternatePhoneField, fullNameField, postcodeField, proceedComposeView,
                relativeLayout, imageView, spacerView, rootLayout, sectionLayout,
                scrollView, citySpinner, genderSpinner, idTypeSpinner, stateSpinner, toolbar,
                addressErrorText, addressNoteText, submitNoteText, policyDeclarationText, privacyPolicyText
            )
        }
        // When any required view is missing, its resource name is logged and onCreate returns
        // before setContentView, so no content view is set and binding stays unassigned.
        if (bound == null) {
            ErrorLogger.log("Missing required view with ID: " + view.resources.getResourceName(id))
            return
        }
        binding = bound

        // The content view is set only after binding succeeds, and edge-to-edge insets are then
        // applied to the binding's contentLayout.
        setContentView(view)
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.contentLayout)

        // Logs the screen view and a simple analytics event once per creation.
        logScreenViewEvent(getString(R.string.delivery_address))
        Analytics.pushSimpleEvent("myyes-buysim-deliver-address")

        // Attaches the listeners only after binding exists; this also sets the Compose content for
        // the proceed button.
        bindViewListeners()

        // The order type is fixed to the pre-order text and locked, so the user cannot edit it.
        binding.orderTypeInput.editText.setText(getString(R.string.pre_order_now))
        binding.orderTypeInput.setEnabledState(false)
        // Both notes are rendered from HTML string resources in legacy mode, so inline markup such
        // as bold shows up as styled text.
        binding.submitNoteText.text = Html.fromHtml(getString(R.string.by_submitting_my), Html.FROM_HTML_MODE_LEGACY)
        binding.addressNoteText.text = Html.fromHtml(getString(R.string.ims_address_change), Html.FROM_HTML_MODE_LEGACY)

        // The form starts in the not-ready state until a validateForm call succeeds.
        markSubmitted()

        // getting the data from previous activity
        if (intent != null && intent.hasExtra("sim_registration_data")) {
            // A missing or wrongly typed extra is caught here; the stack trace is printed and the
            // default empty SIMRegistrationData is kept.
            try {
                val registrationExtra = intent.getParcelableExtra<Parcelable>("sim_registration_data")
                simRegistrationData = registrationExtra as SIMRegistrationData
            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

        // This comparison is exact and case-sensitive, unlike the ignoreCase checks in
        // submitAddress and validateForm.
        if (simRegistrationData.responseGetAppCategory?.categoryType == "NUTP") {
            binding.nutpLayout.visibility = View.VISIBLE
        }

        // English or Chinese selects the En policy text; any other language uses the Bm text. Both
        // texts come from the server status features.
        if (BaseActivity.isEnglishOrChineseSelected()) {

            linkifyHtml(binding.policyDeclarationText, AppConfig.serverStatus.yosFeatures?.yosSimPolicyDeclarationEn.toString())
        } else {
            linkifyHtml(binding.policyDeclarationText, AppConfig.serverStatus.yosFeatures?.yosSimPolicyDeclarationBm.toString())
        }

        if (BaseActivity.isEnglishOrChineseSelected()) {

            linkifyHtml(binding.privacyPolicyText, AppConfig.serverStatus.yosFeatures?.yosSimPrivacyPolicyEn.toString())
        } else {
            linkifyHtml(binding.privacyPolicyText, AppConfig.serverStatus.yosFeatures?.yosSimPrivacyPolicyBm.toString())
        }

        // Both lists are still empty here and are filled later from master-data results; each
        // adapter shares its list by reference.
        stateAdapter = SpinnerListAdapter(this, stateList, 1)
        cityAdapter = SpinnerListAdapter(this, cityList, 0)
        binding.stateSpinner.spinnerView.adapter = stateAdapter
        binding.citySpinner.spinnerView.adapter = cityAdapter
        stateAdapter?.let {
            it.selectedPosition = 1
            it.notifyDataSetChanged()
        }
        cityAdapter?.let {
            it.selectedPosition = 1
            it.notifyDataSetChanged()
        }

        // Chooses the ID types to offer. Multi-line orders always get the five fixed types;
        // otherwise the plan's applicableSecurityTypes are used. For example, a plan listing only
        // PASSPORT shows just PASSPORT.
        val planTypeCodeList = ArrayList<String>()
        if (simRegistrationData.multiLineOrder) {
            planTypeCodeList.add("MYKAD")
            planTypeCodeList.add("MYTENTERA")
            planTypeCodeList.add("MYPR")
            planTypeCodeList.add("MYKAS")
            planTypeCodeList.add("PASSPORT")
        } else if (simRegistrationData.planDetail != null) {
            if (!simRegistrationData.planDetail?.applicableSecurityTypes.isNullOrEmpty()) {
                planTypeCodeList.addAll(simRegistrationData.planDetail?.applicableSecurityTypes!!)
            }
        }

        // When neither source gave any type, for example no plan detail or an empty list, the same
        // five types are used, so the spinner is never empty.
        if (planTypeCodeList.isEmpty()) {
            planTypeCodeList.add("MYKAD")
            planTypeCodeList.add("MYTENTERA")
            planTypeCodeList.add("MYPR")
            planTypeCodeList.add("MYKAS")
            planTypeCodeList.add("PASSPORT")
        }
        idTypeAdapter = SpinnerListAdapter(this, planTypeCodeList)
        binding.idTypeSpinner.spinnerView.adapter = idTypeAdapter
        idTypeAdapter?.let {
            it.selectedPosition = 1
            it.notifyDataSetChanged()
        }

        // suggestions for the address field
        addressSuggestionAdapter = UniversityAdapter(this, recentAddresses)
        // With threshold 1, suggestions start showing after the first typed character.
        binding.addressInput.setAdapter(addressSuggestionAdapter)
        binding.addressInput.threshold = 1
        binding.addressInput.onItemClickListener = InAppSuggestionClickListener(this, 1)

        // Both view models are scoped to this activity through ViewModelProvider, so they outlive
        // configuration changes of the activity.
        gmsHmsPlacesViewModel = ViewModelProvider(this)[GMSHMSPlacesViewModel::class.java]
        deliveryAddressViewModel = ViewModelProvider(this)[DeliveryAddressViewModel::class.java]
        // Every LiveData is observed with this activity as lifecycle owner, and each gets a
        // DeliveryAddressObserver with a distinct index: 0 and 6 to 14 here, 1 to 5 for the places
        // view model.
        deliveryAddressViewModel.isLoading.observe(this, WideObserverAdapter(24, DeliveryAddressObserver(this, 0)))
        deliveryAddressViewModel.errorMessage.observe(this, WideObserverAdapter(24, DeliveryAddressObserver(this, 6)))
        deliveryAddressViewModel.apiError.observe(this, WideObserverAdapter(24, DeliveryAddressObserver(this, 7)))
        deliveryAddressViewModel.serverMaintenance.observe(this, WideObserverAdapter(24, DeliveryAddressObserver(this, 8)))
        deliveryAddressViewModel.sessionExpired.observe(this, WideObserverAdapter(24, DeliveryAddressObserver(this, 9)))
        deliveryAddressViewModel.noInternet.observe(this, WideObserverAdapter(24, DeliveryAddressObserver(this, 10)))
        deliveryAddressViewModel.masterDataResult.observe(this, WideObserverAdapter(24, DeliveryAddressObserver(this, 11)))
        deliveryAddressViewModel.cityListResult.observe(this, WideObserverAdapter(24, DeliveryAddressObserver(this, 12)))
        deliveryAddressViewModel.orderResult.observe(this, WideObserverAdapter(24, DeliveryAddressObserver(this, 13)))
        deliveryAddressViewModel.nutpOrderResult.observe(this, WideObserverAdapter(24, DeliveryAddressObserver(this, 14)))

        // The places view model's outputs (selector, owner, predictions, place details, network
        // outage) are observed the same way, with indices 1 to 5.
        gmsHmsPlacesViewModel.selector.observe(this, WideObserverAdapter(24, DeliveryAddressObserver(this, 1)))
        gmsHmsPlacesViewModel.owner.observe(this, WideObserverAdapter(24, DeliveryAddressObserver(this, 2)))
        gmsHmsPlacesViewModel.predictionsLiveData.observe(this, WideObserverAdapter(24, DeliveryAddressObserver(this, 3)))
        gmsHmsPlacesViewModel.placeDetailsLiveData.observe(this, WideObserverAdapter(24, DeliveryAddressObserver(this, 4)))
        gmsHmsPlacesViewModel.networkOutageData.observe(this, WideObserverAdapter(24, DeliveryAddressObserver(this, 5)))

        // Loading is raised before the master-data request, whose callback carries tag 2.
        deliveryAddressViewModel.isLoading.postValue(true)

        MyYes4G.instance.yosRegistrationRepository.getAllMasterDataForAddress(RegistrationResultCallback(deliveryAddressViewModel, 2))
        // A failure in this block, including a NullPointerException from the !! below when
        // supportingDocRequired is null, is caught and printed, leaving the fields editable.
        try {
            if (simRegistrationData.planDetail != null) {
                // When supporting documents are required, the name is prefilled from userIDName,
                // and the ID type, name and ID number fields are locked.
                if (simRegistrationData.planDetail?.supportingDocRequired!!) {
                    binding.fullNameInput.editText.setText(simRegistrationData.userIDName)
                    binding.idTypeSpinner.setEnabledState(false)
                    binding.fullNameInput.setEnabledState(false)
                    binding.idNumberInput.setEnabledState(false)
                    // Posts a runnable on the ID number field to run 500 ms later.
                    binding.idNumberInput.editText.postDelayed(DeliveryAddressCallback2Runnable(this, 10), 500)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // Spinner and checkbox listeners are attached only after the adapters are set above.
        binding.stateSpinner.spinnerView.onItemSelectedListener = DeliveryAddressSelectionListener(this, 0)
        binding.citySpinner.spinnerView.onItemSelectedListener = DeliveryAddressSelectionListener(this, 1)
        // The city spinner also gets a touch handler, separate from the click on its group layout
        // in onClick.
        binding.citySpinner.spinnerView.setOnTouchListener(ViewTouchHandler(this, 3))
        binding.idTypeSpinner.spinnerView.onItemSelectedListener = DeliveryAddressSelectionListener(this, 2)
        binding.genderSpinner.spinnerView.onItemSelectedListener = DeliveryAddressSelectionListener(this, 3)
        binding.declarationCheckBox.setOnCheckedChangeListener(DeliveryAddressCheckedListener(this, 0))
        binding.privacyCheckBox.setOnCheckedChangeListener(DeliveryAddressCheckedListener(this, 1))

        // The ID number and address fields use dedicated watchers with indices 1 and 0, instead of
        // the activity's own onTextChanged.
        binding.idNumberInput.editText.addTextChangedListener(DeliveryAddressTextWatcher(this, 1))

        // The system back action is routed to confirmExit, so multi-line orders ask for
        // confirmation before leaving.
        onBackPressedDispatcher.addCallback(this) { confirmExit() }

        binding.addressInput.addTextChangedListener(DeliveryAddressTextWatcher(this, 0))

    }

    /**
     * Marks the form as not ready; every failed check in validateForm calls this.
     */
    fun markSubmitted() {
        isSubmitted.value = true
    }

    /**
     * Posted so that the scroll runs after any pending layout; it scrolls to the view's top offset
     * within its parent.
     */
    fun scrollToView(view: View) {
        binding.scrollView.post { binding.scrollView.smoothScrollTo(0, view.top) }
    }

    /**
     * Parses the HTML, then swaps each URLSpan for a LinkClickSpan over the same range with the
     * same flags. For example, one anchor around the word Privacy gives one URLSpan over those
     * seven characters, replaced by one click span. LinkMovementMethod makes the spans respond to
     * taps.
     */
    fun linkifyHtml(textView: AppCompatTextView, html: String) {
        val text = SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY))
        // getSpans returns an array copy, so removing spans inside the loop does not disturb the
        // iteration.
        val urls = text.getSpans(0, text.length, URLSpan::class.java)
        for (span in urls) {
            val start = text.getSpanStart(span)
            val end = text.getSpanEnd(span)
            val flags = text.getSpanFlags(span)
            val clickableSpan = LinkClickSpan(this, span, 0)
            text.setSpan(clickableSpan, start, end, flags)
            text.removeSpan(span)
        }
        textView.setText(text)
        textView.setMovementMethod(LinkMovementMethod.getInstance())
    }


    /**
     * Expects validateForm to have passed, which ensures the state and city positions are above 0;
     * it copies the trimmed field values into simRegistrationData and then picks the submission
     * path.
     */
    fun collectFormData() {
        // The name is trimmed and uppercased, so " ali bin abu " is stored as "ALI BIN ABU".
        simRegistrationData.userIDName = binding.fullNameInput.editText.text.toString().trim().uppercase()
        simRegistrationData.email = binding.emailInput.editText.text.toString().trim()
        simRegistrationData.alternatePhoneNumber = binding.alternatePhoneInput.editText.text.toString().trim()
        simRegistrationData.deliveryAddressLine = binding.addressInput.text.toString().trim()
        // Code and display value are both read from cityList at the spinner's position, so that
        // list must be in the same order as the spinner's adapter.
        simRegistrationData.deliveryCityCode = "${cityList[binding.citySpinner.spinnerView.selectedItemPosition].masterCode}"
        simRegistrationData.deliveryCity = "${cityList[binding.citySpinner.spinnerView.selectedItemPosition].masterValue}"
        simRegistrationData.deliveryStateCode = "${stateList[binding.stateSpinner.spinnerView.selectedItemPosition].masterCode}"
        simRegistrationData.deliveryState = "${stateList[binding.stateSpinner.spinnerView.selectedItemPosition].masterValue}"
        simRegistrationData.deliveryPostalCode = binding.postcodeInput.editText.text.toString().trim()

        // Takes the first case-insensitive masterValue match; if no entry matches, gender is
        // stored as an empty string.
        var gender: String? = ""
        for (i in genderList) {
            if (i.masterValue.equals(binding.genderSpinner.spinnerView.selectedItem.toString(), ignoreCase = true)) {
                gender = i.masterCode
                break
            }
        }
        simRegistrationData.gender = gender

        // validates the address with the address validation api before the order is placed
        if (FeatureFlags.isAddressValidationEnabled()) {
            // With address validation on, submitAddress is not called here; the request goes out
            // with a callback built around the places view model instead.
            val addressLine1 = binding.addressInput.text.toString().trim()
            val city = "${cityList[binding.citySpinner.spinnerView.selectedItemPosition].masterValue}"
            val state = "${stateList[binding.stateSpinner.spinnerView.selectedItemPosition].masterValue}"
            val postcode = binding.postcodeInput.editText.text.toString().trim()

            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                val placesViewModel = gmsHmsPlacesViewModel
                // Posts true to the places view model's selector before the request, and the
                // activity observes it with index 1.
                placesViewModel.selector.postValue(true)
                val callback = AddressValidationCallback(placesViewModel)
                val api = MyYes4G.instance.googleApi
                val url = MyYes4G.googleAddressValidationUrl + "v1:validateAddress?key=" +
                        TextCodec.decode(Regex("[^a-zA-Z0-9]").replace("", ""), "")
                val requestAddressValidation = RequestAddressValidation()
                val addressRequest = Address()
                val addressLines = ArrayList<String>()
                // The whole address is sent as one line, for example "12 Jalan Mawar, Shah Alam,
                // Selangor, 40000".
                addressLines.add("$addressLine1, $city, $state, $postcode")
                addressRequest.addressLines = addressLines
                requestAddressValidation.address = addressRequest
                api.validateAddress(url, requestAddressValidation).enqueue(RetrofitCallbackAdapter(callback, 23))
            } else {
                showNoInternetDialog()
            }
        } else {
            // With validation off, the data just collected is submitted directly.
            submitAddress()
        }
    }

    /**
     * Multi-line orders get a yes/no dialog whose positive action is DeliveryAddressCallback with
     * index 3; every other order finishes at once.
     */
    fun confirmExit() {
        logScreenViewEvent(getString(R.string.text_cancel_confirmation))
        if (simRegistrationData.multiLineOrder) {
            val alertDialog = AlertDialogBuilder(this)
            alertDialog.title = getString(R.string.text_delivery_address_title_4)
            alertDialog.positiveText = getString(R.string.message_yes)
            alertDialog.message = getString(R.string.text_cancel_text)
            alertDialog.negativeText = getString(R.string.message_no)
            alertDialog.positiveListener = DeliveryAddressCallback(this, 3)
            alertDialog.show()
        } else {
            finish()
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure. With showError true it
     * shows that field's message and usually scrolls to it; with false it only returns. Each
     * failure calls markSubmitted, while success clears isSubmitted. Passing fields have their
     * errors cleared on the way.
     */
    fun validateForm(showError: Boolean): Boolean {
        // An empty name with showError false falls through to the final return false.
        if (TextUtils.isEmpty(binding.fullNameInput.editText.text.toString().trim())) {
            markSubmitted()
            if (showError) {
                binding.fullNameInput.showError(getString(R.string.text_delivery_address_title_5))
                scrollToView(binding.fullNameInput)
                return false
            }
        } else {
            binding.fullNameInput.clearError()
            if (TextUtils.isEmpty(binding.idNumberInput.editText.text.toString().trim())) {
                markSubmitted()
                if (showError) {
                    binding.idNumberInput.showError(getString(R.string.text_delivery_address_title_9))
                    scrollToView(binding.idNumberInput)
                    return false
                }
            } else {
                binding.idNumberInput.clearError()

                // The length rule depends on the chosen ID type.
                val idType = binding.idTypeSpinner.spinnerView.selectedItem.toString()
                // The four types MYKAD, MYTENTERA, MYPR and MYKAS need at least 12 trimmed
                // characters; any other type, such as PASSPORT, needs 6. For example, "A12345"
                // passes as PASSPORT but fails as MYKAD.
                val isNricType = idType.equals("MYKAD", ignoreCase = true) ||
                        idType.equals("MYTENTERA", ignoreCase = true) ||
                        idType.equals("MYPR", ignoreCase = true) ||
                        idType.equals("MYKAS", ignoreCase = true)

                if (isNricType) {
                    if (binding.idNumberInput.editText.text.toString().trim().length < 12) {
                        markSubmitted()
                        if (showError) {
                            binding.idNumberInput.showError(getString(R.string.text_delivery_address_title_10))
                            scrollToView(binding.idNumberInput)
                            return false
                        }
                        return false
                    }
                    binding.idNumberInput.clearError()
                } else {
                    if (binding.idNumberInput.editText.text.toString().trim().length < 6) {
                        markSubmitted()
                        if (showError) {
                            binding.idNumberInput.showError(getString(R.string.text_delivery_address_title_11))
                            scrollToView(binding.idNumberInput)
                            return false
                        }
                        return false
                    }
                    binding.idNumberInput.clearError()
                }
                // The ID type and number are written into simRegistrationData as soon as the ID
                // checks pass, even if a later check fails.
                simRegistrationData.userIDType = binding.idTypeSpinner.spinnerView.selectedItem.toString()
                simRegistrationData.userIDNumber = binding.idNumberInput.editText.text.toString().trim()
                // A blank gender, or one still equal to the select-gender prompt, is treated as
                // not chosen.
                if (TextUtils.isEmpty(binding.genderSpinner.spinnerView.selectedItem?.toString()?.trim()) ||
                    binding.genderSpinner.spinnerView.selectedItem?.toString()?.trim().equals(getString(R.string.select_gender), ignoreCase = true)) {
                    markSubmitted()
                    if (showError) {
                        binding.genderSpinner.showError(getString(2131886402))
                        scrollToView(binding.genderSpinner)
                        return false
                    }
                    return false
                }
                binding.genderSpinner.clearError()

                // The date is checked only for presence; it is filled by the date picker in
                // onClick.
                if (TextUtils.isEmpty(binding.dateOfBirthInput.editText.text.toString().trim())) {
                    markSubmitted()
                    if (showError) {
                        binding.dateOfBirthInput.showError(getString(R.string.text_delivery_address_title_6))
                        scrollToView(binding.dateOfBirthInput)
                        return false
                    }
                    return false
                }
                binding.dateOfBirthInput.clearError()
                if (TextUtils.isEmpty(binding.alternatePhoneInput.editText.text.toString().trim())) {
                    markSubmitted()
                    if (showError) {
                        binding.alternatePhoneInput.showError(getString(R.string.text_delivery_address_title_8))
                        scrollToView(binding.alternatePhoneInput)
                        return false
                    }
                    return false
                }
                binding.alternatePhoneInput.clearError()
                // The phone number must be at least 10 trimmed characters; only length is checked
                // here.
                if (binding.alternatePhoneInput.editText.text.toString().trim().length < 10) {
                    markSubmitted()
                    if (showError) {
                        binding.alternatePhoneInput.showError(getString(2131886300))
                        scrollToView(binding.alternatePhoneInput)
                        return false
                    }
                    return false
                }
                binding.alternatePhoneInput.clearError()
                if (TextUtils.isEmpty(binding.emailInput.editText.text.toString().trim())) {
                    markSubmitted()
                    if (showError) {
                        binding.emailInput.showError(getString(R.string.text_delivery_address_title_7))
                        scrollToView(binding.emailInput)
                        return false
                    }
                    return false
                }
                binding.emailInput.clearError()

                // After the presence check, the email must match Android's Patterns.EMAIL_ADDRESS,
                // and it shows the same message as an empty email.
                if (!Patterns.EMAIL_ADDRESS.matcher(binding.emailInput.editText.text.toString().trim()).matches()) {
                    markSubmitted()
                    if (showError) {
                        binding.emailInput.showError(getString(R.string.text_delivery_address_title_7))
                        scrollToView(binding.emailInput)
                        return false
                    }
                    return false
                }
                binding.emailInput.clearError()
                // Address errors go to addressErrorText instead of the field and do not scroll.
                if (TextUtils.isEmpty(binding.addressInput.text.toString().trim())) {
                    markSubmitted()
                    if (showError) {
                        binding.addressErrorText.visibility = View.VISIBLE
                        binding.addressErrorText.text = getString(R.string.text_delivery_address_title_2)
                        return false
                    }
                    return false
                }
                binding.addressErrorText.visibility = View.GONE
                // The address must have at least 10 trimmed characters, so "12 Jalan" with 8
                // fails.
                if (binding.addressInput.text.toString().trim().length < 10) {
                    markSubmitted()
                    if (showError) {
                        binding.addressErrorText.visibility = View.VISIBLE
                        binding.addressErrorText.text = getString(R.string.enter_valid_address)
                        return false
                    }
                    return false
                }
                binding.addressErrorText.visibility = View.GONE

                // Position 0 is rejected for both state and city, so the first row is never
                // accepted as a choice.
                if (binding.stateSpinner.spinnerView.selectedItemPosition <= 0) {
                    markSubmitted()
                    if (showError) {
                        binding.stateSpinner.showError(getString(R.string.text_delivery_address_title_16))
                        scrollToView(binding.stateSpinner)
                        return false
                    }
                    return false
                }
                binding.stateSpinner.clearError()

                if (binding.citySpinner.spinnerView.selectedItemPosition <= 0) {
                    markSubmitted()
                    if (showError) {
                        binding.citySpinner.showError(getString(R.string.text_delivery_address_title_17))
                        scrollToView(binding.citySpinner)
                        return false
                    }
                    return false
                }
                binding.citySpinner.clearError()
                if (TextUtils.isEmpty(binding.postcodeInput.editText.text.toString().trim())) {
                    markSubmitted()
                    if (showError) {
                        binding.postcodeInput.showError(getString(R.string.text_delivery_address_title_19))
                        scrollToView(binding.postcodeInput)
                        return false
                    }
                    return false
                }
                binding.postcodeInput.clearError()
                // The postcode needs at least 5 characters and must not be "00000"; "4000" fails
                // the length check, and "00000" fails the next one.
                if (binding.postcodeInput.editText.text.toString().trim().length < 5) {
                    markSubmitted()
                    if (showError) {
                        binding.postcodeInput.showError(getString(R.string.text_delivery_address_title_13))
                        scrollToView(binding.postcodeInput)
                        return false
                    }
                    return false
                }
                binding.postcodeInput.clearError()
                if (binding.postcodeInput.editText.text.toString().trim().equals("00000", ignoreCase = true)) {
                    markSubmitted()
                    if (showError) {
                        binding.postcodeInput.showError(getString(R.string.text_delivery_address_title_20))
                        scrollToView(binding.postcodeInput)
                        return false
                    }
                    return false
                }
                binding.postcodeInput.clearError()
                // NUTP orders also need address suggestions. A null schoolsQuery fails; with a
                // query present, an empty addressSuggestions list fails, while a null adapter
                // passes.
                if (simRegistrationData.responseGetAppCategory?.categoryType.equals("NUTP", ignoreCase = true)) {
                    if (schoolsQuery != null) {
                        addressSuggestions?.let {
                            if (it.items.isEmpty()) {
                                markSubmitted()
                                if (showError) {
                                    showInfoDialog(getString(R.string.text_address_suggestion_validation))
                                    return false
                                }
                                return false
                            }
                        }

                    } else {
                        markSubmitted()
                        if (showError) {
                            showInfoDialog(getString(R.string.text_address_suggestion_validation))
                            return false
                        }
                        return false
                    }

                }

                // Success is reached only when both the declaration and privacy checkboxes are
                // ticked; this is the only place isSubmitted becomes false.
                if (binding.declarationCheckBox.isChecked && binding.privacyCheckBox.isChecked) {
                    isSubmitted.value = false
                    return true
                }

                // Unticked boxes are reported through an info dialog, not a field error.
                markSubmitted()
                if (showError) {
                    showInfoDialog(getString(R.string.agree_privacy_policy))
                    return false
                }
                return false
            }
        }
        // Reached only when the name or ID number is empty and showError is false.
        return false
    }


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Re-validates on every change without showing errors; this updates isSubmitted and clears
     * errors on fields that now pass.
     */
    override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        validateForm(false)
    }

    override fun afterTextChanged(s: Editable?) {}

    /**
     * Only the matching request code with RESULT_OK closes this screen, passing RESULT_OK back to
     * its caller.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == this.requestCode && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        }
    }

    /**
     * The back button goes to confirmExit; the spinner group layouts forward taps to their inner
     * spinners, and the date field opens a picker.
     */
    override fun onClick(v: View) {
        if (v == binding.toolbar.backButton) {
            confirmExit()
            return
        }

        if (v == binding.stateSpinner.spinnerGroupLayout) {
            binding.stateSpinner.spinnerView.performClick()
        } else if (v == binding.citySpinner.spinnerGroupLayout) {

            // Tapping city before cities are loaded (fewer than 2 entries) shows the state error,
            // but the city spinner is still opened.
            if (cityList.size < 2) {
                binding.stateSpinner.showError(getString(R.string.text_delivery_address_title_16))
            }
            binding.citySpinner.spinnerView.performClick()
        } else if (v == binding.idTypeSpinner.spinnerGroupLayout) {
            binding.idTypeSpinner.spinnerView.performClick()
        } else if (v == binding.genderSpinner.spinnerGroupLayout) {
            binding.genderSpinner.spinnerView.performClick()
        } else if (v == binding.dateOfBirthPicker) {
            var year: Int
            var month: Int
            var day: Int
            val c: Calendar

            // Reopens on the last picked date if there is one, otherwise on today from Calendar.
            if (pickerYear > 0) {
                day = pickerDay
                month = pickerMonth
                year = pickerYear
            } else {
                c = Calendar.getInstance()
                day = c.get(Calendar.DAY_OF_MONTH)
                month = c.get(Calendar.MONTH)
                year = c.get(Calendar.YEAR)
            }

            // The listener stores the pick, so the next opening starts from it, then formats the
            // date of birth and re-validates silently.
            DatePickerDialog(this, 2, { _, y, m, d ->
                pickerYear = y
                pickerMonth = m
                pickerDay = d
                // The month from the picker starts at 0, hence m + 1. Picking 5 March 1990 gives m
                // = 2, so customerDob is "05/03/1990".
                simRegistrationData.customerDob = String.format("%02d/%02d/%04d", d, m + 1, y)
                // The display text is converted from the dd/MM/yyyy pattern to dd MMM yyyy, for
                // example "05 Mar 1990".
                binding.dateOfBirthInput.editText.setText(DateFormatter.convertDate(simRegistrationData.customerDob!!, "dd/MM/yyyy", "dd MMM yyyy"))
                validateForm(false)
            }, year, month, day)
                .show()
        } else if (v == binding.clearAddressButton) {
            // Empties the address field, and its dedicated watcher then sees the change.
            binding.addressInput.setText("")
        }
    }

    /**
     * NO_FLAGS is a constant 0.
     */
    companion object {
        const val NO_FLAGS = 0

        /**
         * Static so that code holding only an activity reference can call it; a true flag shows
         * clearAddressButton, and false sets it to GONE.
         */
        @JvmStatic
        fun setProgressVisible(activity: DeliveryAddressActivity, isFlag: Boolean) {
            if (isFlag) {
                activity.binding.clearAddressButton.visibility = View.VISIBLE
            } else {
                activity.binding.clearAddressButton.visibility = View.GONE
            }
        }
    }
}
