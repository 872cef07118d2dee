/*
 * Collects and checks a delivery address for a replacement SIM, then submits the order. onCreate
 * binds the views, reads the verify-id response and a partly filled order request from the intent,
 * and asks the registration repository for address master data, whose result reaches the screen
 * through view-model observers. Every keystroke and spinner pick reruns validateForm(false), which
 * only restyles the continue button. A tap on continue reruns it with snackbars and, when it
 * passes, copies the form into createOrderRequest and submits it. stateList and cityList back the
 * two spinner adapters and are also edited by StateCitySelection, which rebuilds the cities
 * whenever a state is picked.
 */
package my.yes.myyes4g.activity.simreplacement

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.Spinner

import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings

import java.util.Locale

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.CreateOrderForSimReplacement
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.DataList
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.MasterList
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.SimReplacementFeature
import my.yes.myyes4g.webservices.response.ytlservice.verifyidforsimreplacement.ResponseVerifyIdForSimReplacement

import unnamed.CallbackAdapter2
import unnamed.DelegatingCallback
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.Analytics
import unnamed.DeliveryCheckedListener
import unnamed.ErrorInfo
import unnamed.ResultCallback
import unnamed.UiUtils
import android.widget.AdapterView
import androidx.activity.addCallback
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.activity.kyn.backButton
import my.yes.myyes4g.activity.kyn.backIcon
import my.yes.myyes4g.activity.kyn.titleText
import unnamed.EdgeToEdgeHelper
import unnamed.EditTextUtils
import unnamed.ErrorLogger
import unnamed.FunctionObserverAdapter
import unnamed.LayoutBinding
import unnamed.LinkClickListener
import unnamed.SpinnerListAdapter
import unnamed.RowViewBinding
import unnamed.ScreenCallback
import unnamed.SimReplacementViewModel
import unnamed.TaskRunnable3

/**
 * Acts as its own click listener and text watcher, so onClick and onTextChanged serve several
 * views, told apart by identity comparison against the binding.
 */
class SimReplacementDeliveryAddressActivity : BaseActivity(), View.OnClickListener, TextWatcher {

    /**
     * Assigned in onCreate before any observer or repository callback is wired to it, so those
     * callbacks can rely on it being set.
     */
    lateinit var simReplacementDeliveryAddressViewModel: SimReplacementViewModel
    var stateAdapter: SpinnerListAdapter? = null
    var cityAdapter: SpinnerListAdapter? = null
    /**
     * Stays null when the intent has no verify-id extra; yesId is then sent as null, and
     * prefillFromResponse does nothing.
     */
    var verifyIdResponse: ResponseVerifyIdForSimReplacement? = null
    lateinit var binding: LayoutBinding
    /**
     * Only onActivityResult reads it: a RESULT_OK for this code is passed back to the caller and
     * ends this screen.
     */
    val REQUEST_CODE = 371
    /**
     * The same list objects are handed to the adapters, so a change here only appears on screen
     * after notifyDataSetChanged on the matching adapter.
     */
    val stateList = ArrayList<MasterList>()
    val cityList = ArrayList<DataList>()
    /**
     * Starts as an empty request and is replaced wholesale when the intent carries one; onClick
     * then overwrites the address fields on whichever instance is current.
     */
    var createOrderRequest = CreateOrderForSimReplacement()

    companion object {
        const val DEFAULT_POSITION = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent, so the root LinearLayout later becomes the whole content
        // view.
        val view = layoutInflater.inflate(2131558574, null, false)
        // id always holds the lookup being tried, so when one fails the log line below names that
        // exact view.
        var id = 2131361986
        val root: LinearLayout? = run bind@{
            // Some views are only checked to exist and are not stored in the binding; a missing
            // one still aborts the whole bind.
            if (ViewBindings.findChildViewById<LinearLayout>(view, id) == null) return@bind null
            id = 2131362110
            val firstCheckBox = ViewBindings.findChildViewById<AppCompatCheckBox>(view, id) ?: return@bind null
            id = 2131362114
            val secondCheckBox = ViewBindings.findChildViewById<AppCompatCheckBox>(view, id) ?: return@bind null
            id = 2131362136
            if (ViewBindings.findChildViewById<LinearLayout>(view, id) == null) return@bind null
            id = 2131362191
            val firstLayout = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind null
            id = 2131362204
            val customRelativeLayout = ViewBindings.findChildViewById<CustomRelativeLayout>(view, id) ?: return@bind null
            id = 2131362210
            val coordinatorLayout = ViewBindings.findChildViewById<CoordinatorLayout>(view, id) ?: return@bind null
            id = 2131362262
            if (ViewBindings.findChildViewById<LinearLayout>(view, id) == null) return@bind null
            id = 2131362341
            val firstEditText = ViewBindings.findChildViewById<AppCompatEditText>(view, id) ?: return@bind null
            id = 2131362349
            if (ViewBindings.findChildViewById<AppCompatEditText>(view, id) == null) return@bind null
            id = 2131362367
            val secondEditText = ViewBindings.findChildViewById<AppCompatEditText>(view, id) ?: return@bind null
            id = 2131362395
            val thirdEditText = ViewBindings.findChildViewById<AppCompatEditText>(view, id) ?: return@bind null
            id = 2131362509
            val secondLayout = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind null
            id = 2131362528
            val thirdLayout = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind null
            val rootLayout = view as LinearLayout
            id = 2131363340
            if (ViewBindings.findChildViewById<NestedScrollView>(view, id) == null) return@bind null
            id = 2131363422
            val firstSpinner = ViewBindings.findChildViewById<Spinner>(view, id) ?: return@bind null
            id = 2131363432
            val secondSpinner = ViewBindings.findChildViewById<Spinner>(view, id) ?: return@bind null
            id = 2131363605
            val fourthLayout = ViewBindings.findChildViewById<LinearLayout>(view, id) ?: return@bind null
            id = 2131363609
            val toolbarView = ViewBindings.findChildViewById<View>(view, id) ?: return@bind null
            // The toolbar is a nested layout, so it is wrapped in its own binding rather than read
            // as a plain view.
            val toolbar = RowViewBinding.bind(toolbarView)
            id = 2131363741
            val firstTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind null
            id = 2131364142
            val secondTextView = ViewBindings.findChildViewById<AppCompatTextView>(view, id) ?: return@bind null
            // binding is assigned only when every lookup above succeeded.
            binding = LayoutBinding(
                rootLayout, firstCheckBox, secondCheckBox, firstLayout, customRelativeLayout,
                coordinatorLayout, firstEditText, secondEditText, thirdEditText, secondLayout,
                thirdLayout, firstSpinner, secondSpinner, fourthLayout, toolbar,
                firstTextView, secondTextView
            )
            rootLayout
        }
        // When any view is missing the screen gets no content view, and the return stops the code
        // below from touching the unset binding.
        if (root == null) {
            ErrorLogger.report("Missing required view with ID: " + view.resources.getResourceName(id))
            return
        }

        setContentView(root)
        trackEvent(getString(R.string.sim_replacement_title_delivery_address), userPreferences.getCurrentUser().msisdn)

        Analytics.pushSimpleEvent("myyes-replacesim-delivery")

        ((binding.toolbar as RowViewBinding).titleText as AppCompatTextView).setText(getString(R.string.sim_replacement_label_verify))
        ((binding.toolbar as RowViewBinding).backButton as LinearLayout).setVisibility(View.VISIBLE)
        ((binding.toolbar as RowViewBinding).backIcon as AppCompatImageView).setImageResource(R.drawable.vector_drawable_myyes_back_black)
        ((binding.toolbar as RowViewBinding).backButton as LinearLayout).setOnClickListener(this)
        (binding.continueButton as LinearLayout).setOnClickListener(this)

        (binding.countryCode as LinearLayout).setOnClickListener(this)
        (binding.cityLayout as LinearLayout).setOnClickListener(this)

        (binding.mobileNumber as AppCompatEditText).addTextChangedListener(this)
        (binding.enterAddress as AppCompatEditText).addTextChangedListener(this)
        (binding.postcode as AppCompatEditText).addTextChangedListener(this)

        // Continue button starts disabled until the form is valid
        showErrorState()

        // Both extras are optional and each is read only when present.
        val intent: Intent? = getIntent()
        if (intent != null) {
            if (intent.hasExtra("sim_replacement_verify_id_response")) {
                verifyIdResponse = intent.getParcelableExtra("sim_replacement_verify_id_response")
            }
            if (intent.hasExtra("sim_replacement_create_order_request")) {
                try {
                    // If the extra exists but holds null, the !! throws, the catch swallows it,
                    // and the default empty request is kept.
                    createOrderRequest = intent.getParcelableExtra("sim_replacement_create_order_request")!!
                } catch(e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // English and Chinese share the En notice and every other language gets the Bm one; a
        // missing feature or text gives an empty string, which renders as no text.
        if (BaseActivity.isEnglishOrChineseSelected()) {
            val simReplacementFeature: SimReplacementFeature? = AppConfig.serverStatus.simReplacementFeature
            setHtmlTextWithLinks(binding.subtitleView, simReplacementFeature?.simReplacementDeliveryAddressPrivacyPolicyEn?.toString() ?: "")
        } else {
            val simReplacementFeature: SimReplacementFeature? = AppConfig.serverStatus.simReplacementFeature
            setHtmlTextWithLinks(binding.subtitleView, simReplacementFeature?.simReplacementDeliveryAddressPrivacyPolicyBm?.toString() ?: "")
        }

        // Both adapters start on lists that are still empty; they fill once master data arrives.
        stateAdapter = SpinnerListAdapter(this, stateList, 1)
        cityAdapter = SpinnerListAdapter(this, cityList, 0)

        (binding.stateSpinner as Spinner).setAdapter(stateAdapter)
        (binding.city as Spinner).setAdapter(cityAdapter)

        // Going through the activity's own store returns the same view model after a configuration
        // change.
        simReplacementDeliveryAddressViewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[SimReplacementViewModel::class.java]
        // Every observer is registered before the fetch below, so the loading flag and the
        // master-data result always reach the screen.
        simReplacementDeliveryAddressViewModel.isLoading.observe(this, FunctionObserverAdapter(23, ScreenCallback(this, 1)))
        simReplacementDeliveryAddressViewModel.errorMessage.observe(this, FunctionObserverAdapter(23, ScreenCallback(this, 2)))
        simReplacementDeliveryAddressViewModel.apiFailure.observe(this, FunctionObserverAdapter(23, ScreenCallback(this, 3)))
        simReplacementDeliveryAddressViewModel.apiException.observe(this, FunctionObserverAdapter(23, ScreenCallback(this, 4)))
        simReplacementDeliveryAddressViewModel.serverError.observe(this, FunctionObserverAdapter(23, ScreenCallback(this, 5)))
        simReplacementDeliveryAddressViewModel.orderResult.observe(this, FunctionObserverAdapter(23, ScreenCallback(this, 6)))
        simReplacementDeliveryAddressViewModel.addressMasterData.observe(this, FunctionObserverAdapter(23, ScreenCallback(this, 7)))

        // The flag is raised before the request so that the loading state is already set while the
        // call runs.
        simReplacementDeliveryAddressViewModel.isLoading.setValue(true)
        MyYes4G.instance.yosRegistrationRepository.getAllMasterDataForAddress(CallbackAdapter2(simReplacementDeliveryAddressViewModel, 22))

        // The system back gesture is sent to ScreenCallback with kind 0 instead of the toolbar
        // branch in onClick.
        onBackPressedDispatcher.addCallback(this) { ScreenCallback(this@SimReplacementDeliveryAddressActivity, 0)(null) }

        (binding.stateSpinner as Spinner).setOnItemSelectedListener(StateCitySelection(this, 0))
        (binding.city as Spinner).setOnItemSelectedListener(StateCitySelection(this, 1))

        (binding.checkboxAddress as AppCompatCheckBox).setOnCheckedChangeListener(DeliveryCheckedListener(this, 0))
        (binding.checkboxAddress as AppCompatCheckBox).setChecked(true)
        (binding.checkboxConfirmAddress as AppCompatCheckBox).setOnCheckedChangeListener(DeliveryCheckedListener(this, 1))
    }

    override fun onClick(v: View) {
        // Toolbar back logs its own event and just finishes, with no result set.
        if (v == (binding.toolbar as RowViewBinding).backButton as LinearLayout) {
            trackEvent(getString(R.string.sim_replacement_cta_back_to_confirm_otp), userPreferences.getCurrentUser().msisdn)
            this.finish()
        } else if (v == binding.countryCode as LinearLayout) {
            (binding.stateSpinner as Spinner).performClick()
        } else if (v == binding.cityLayout as LinearLayout) {
            (binding.city as Spinner).performClick()
        } else if (v == binding.continueButton as LinearLayout) {
            // Every value below is read only after validation passes, so both spinner positions
            // are at least 1 and the list lookups never hit the prompt row.
            if (validateForm(true)) {
                createOrderRequest.yesId = verifyIdResponse?.yesId
                createOrderRequest.sameAsBillingAddress = (binding.checkboxAddress as AppCompatCheckBox).isChecked
                createOrderRequest.address = EditTextUtils.getText(binding.enterAddress as AppCompatEditText).uppercase(Locale.ROOT)
                // Name and code are read from the same position, so they always describe the same
                // entry; for example, city position 3 gives cityList[3].masterValue and
                // cityList[3].masterCode.
                createOrderRequest.city = cityList.get((binding.city as Spinner).selectedItemPosition).masterValue.toString()
                createOrderRequest.cityCode = cityList.get((binding.city as Spinner).selectedItemPosition).masterCode.toString()
                createOrderRequest.state = stateList.get((binding.stateSpinner as Spinner).selectedItemPosition).masterValue.toString()
                createOrderRequest.stateCode = stateList.get((binding.stateSpinner as Spinner).selectedItemPosition).masterCode.toString()
                createOrderRequest.postalCode = (binding.postcode as AppCompatEditText).text.toString().trim()
                createOrderRequest.alternatePhoneNumber = (binding.mobileNumber as AppCompatEditText).text.toString().trim()

                // Without a network no request is sent and nothing is reset, so the form stays as
                // it was for another try.
                if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                    simReplacementDeliveryAddressViewModel.isLoading.setValue(true)
                    MyYes4G.instance.mobileSelfCareRepository.submitSimReplacementOrder(
                        createOrderRequest,
                        DelegatingCallback(simReplacementDeliveryAddressViewModel, 2)
                    )
                } else {
                    showNoInternetDialog()
                }
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a result other than RESULT_OK, is ignored.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            this.finish()
        }
    }

    /**
     * Checks run in a fixed order: address, state, city, postcode, alternate mobile, confirm box.
     * The first failure restyles the button as disabled and returns false; with showToast it also
     * shows that one failure's snackbar. For example, an empty postcode with an unchecked confirm
     * box reports only the postcode. Only a fully valid form turns the button active.
     */
    fun validateForm(showToast: Boolean): Boolean {
        if (EditTextUtils.isEmpty(binding.enterAddress as AppCompatEditText)) {
            showErrorState()
            if (showToast) UiUtils.showSnackbar(binding.coordinatorLayout as CoordinatorLayout, getString(R.string.sim_replacement_error_address_empty))
            return false
        } else if (EditTextUtils.getLength(binding.enterAddress as AppCompatEditText) < 10) {
            showErrorState()
            if (showToast) UiUtils.showSnackbar(binding.coordinatorLayout as CoordinatorLayout, getString(R.string.sim_replacement_error_address_min_length))
            return false
        } else if ((binding.stateSpinner as Spinner).selectedItemPosition <= 0) {
            showErrorState()
            if (showToast) UiUtils.showSnackbar(binding.coordinatorLayout as CoordinatorLayout, getString(R.string.sim_replacement_error_state_empty))
            return false
        } else if ((binding.city as Spinner).selectedItemPosition <= 0) {
            showErrorState()
            if (showToast) UiUtils.showSnackbar(binding.coordinatorLayout as CoordinatorLayout, getString(R.string.sim_replacement_error_city_empty))
            return false
        } else if (EditTextUtils.isEmpty(binding.postcode as AppCompatEditText)) {
            showErrorState()
            if (showToast) UiUtils.showSnackbar(binding.coordinatorLayout as CoordinatorLayout, getString(R.string.sim_replacement_error_postcode_empty))
            return false
        } else if (EditTextUtils.getLength(binding.postcode as AppCompatEditText) < 5) {
            showErrorState()
            if (showToast) UiUtils.showSnackbar(binding.coordinatorLayout as CoordinatorLayout, getString(R.string.sim_replacement_error_postcode_length))
            return false
        } else if ((binding.postcode as AppCompatEditText).text.toString().trim().equals("00000", true)) {
            showErrorState()
            if (showToast) UiUtils.showSnackbar(binding.coordinatorLayout as CoordinatorLayout, getString(R.string.sim_replacement_error_postcode_invalid))
            return false
        } else if (EditTextUtils.isEmpty(binding.mobileNumber as AppCompatEditText)) {
            showErrorState()
            if (showToast) UiUtils.showSnackbar(binding.coordinatorLayout as CoordinatorLayout, getString(R.string.sim_replacement_error_alt_mobile_empty))
            return false
        } else if (EditTextUtils.getLength(binding.mobileNumber as AppCompatEditText) < 10) {
            showErrorState()
            if (showToast) UiUtils.showSnackbar(binding.coordinatorLayout as CoordinatorLayout, getString(R.string.sim_replacement_error_alt_mobile_length))
            return false
        } else if ((binding.checkboxConfirmAddress as AppCompatCheckBox).isChecked) {
            (binding.continueButton as LinearLayout).setBackgroundResource(R.drawable.shape_background_active_with_radius)
            binding.continueButtonText.setTextColor(Color.WHITE)
            return true
        } else {
            showErrorState()
            if (showToast) {
                (binding.checkboxDeliveryAddress as LinearLayout).setBackgroundResource(R.drawable.shape_sim_replacement_checkbox_error)
                (binding.checkboxConfirmAddress as AppCompatCheckBox).setButtonDrawable(R.drawable.vector_drawable_checkbox_error)
                UiUtils.showSnackbar(binding.coordinatorLayout as CoordinatorLayout, getString(R.string.sim_replacement_error_delivery_address_confirm))
            }
            return false
        }
    }

    /**
     * Used both as the starting look and for every failed check, so the button falls back to
     * disabled as soon as any field stops being valid.
     */
    fun showErrorState() {
        (binding.continueButton as LinearLayout).setBackgroundResource(R.drawable.shape_sim_replacement_cta_button_disabled)
        binding.continueButtonText.setTextColor(ContextCompat.getColor(this, R.color.line_color))
    }

    /**
     * Each URLSpan produced from the HTML is swapped for a LinkClickListener over the same range
     * and with the same flags, so taps are handled in-app instead of by the default URL span.
     */
    fun setHtmlTextWithLinks(textView: AppCompatTextView, htmlText: String) {
        // Flag 0 is the legacy parse mode; an empty string yields empty text with no spans, so the
        // loop does nothing.
        val spannable = SpannableStringBuilder(Html.fromHtml(htmlText, 0))
        val urlSpans = spannable.getSpans(0, spannable.length, URLSpan::class.java)
        for (urlSpan in urlSpans) {
            val start = spannable.getSpanStart(urlSpan)
            val end = spannable.getSpanEnd(urlSpan)
            val flags = spannable.getSpanFlags(urlSpan)
            val clickableSpan = LinkClickListener(this, urlSpan, 9)
            spannable.setSpan(clickableSpan, start, end, flags)
            // The span is removed after its replacement is set, so its start, end and flags are
            // read while it is still attached.
            spannable.removeSpan(urlSpan)
        }
        textView.setText(spannable)
        // Without LinkMovementMethod the TextView would not send taps to the clickable spans.
        textView.setMovementMethod(LinkMovementMethod.getInstance())
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    /**
     * Runs for the address, postcode and mobile fields, with no snackbars, so the button look
     * follows each keystroke, including text set in code.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        validateForm(false)
    }

    override fun afterTextChanged(s: Editable?) {
    }

    override fun onResume() {
        super.onResume()
        // Applied on every resume, not only once in onCreate.
        EdgeToEdgeHelper.applyEdgeToEdge(this, (binding.toolbar as RowViewBinding).toolbarRoot as View)
    }

    /**
     * Fills the form from the verify-id response; the delayed city step depends on the state
     * selection made first.
     */
    fun prefillFromResponse() {
        val response = verifyIdResponse ?: return

        for (i in stateList.indices) {
            // The state match ignores case and stops at the first hit; an empty response state
            // leaves the spinner untouched.
            if (!TextUtils.isEmpty(response.state) && stateList.get(i).masterValue.equals(response.state, true)) {
                (binding.stateSpinner as Spinner).setSelection(i)
                stateAdapter?.notifyDataSetChanged()
                break
            }
        }

        // City selection waits until the city list for the chosen state is loaded
        (binding.city as Spinner).postDelayed(TaskRunnable3(15, this, response), 500L)

        // Setting text here triggers onTextChanged, so each prefilled field immediately re-checks
        // the form.
        if (!TextUtils.isEmpty(response.postcode)) {
            (binding.postcode as AppCompatEditText).setText(response.postcode)
        }
        if (!TextUtils.isEmpty(response.address)) {
            (binding.enterAddress as AppCompatEditText).setText(response.address)
        }
    }
}

/**
 * The state and city spinners' listener, which the first commit names SpinnerItemSelectedListener(this, 0 and 1): another
 * class under that name (unnamed/SpinnerItemSelectedListener has no case for this screen; its 0 and 1 are the admin and
 * auto reload screens'). A state (kind 0) fills the city list with its cities after the prompt; either pick re-checks the form.
 */
class StateCitySelection(val activity: SimReplacementDeliveryAddressActivity, val kind: Int) : AdapterView.OnItemSelectedListener {
    /**
     * kind 0 is the state spinner and kind 1 the city spinner; only kind 0 changes any data.
     */
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        if (kind == 0) {
            // The list is cleared in place because the city adapter holds this same list object.
            activity.cityList.clear()
            // The prompt is always row 0, which is why validateForm treats city position 0 as no
            // choice.
            activity.cityList.add(DataList().apply { masterValue = activity.getString(R.string.str_select_city) })
            // Position 0 is the state prompt, so it leaves only the city prompt; a state whose
            // dataList is null gets the same result.
            if (position > 0) activity.stateList[position].dataList?.let { activity.cityList.addAll(it) }
            // The city spinner is reset to the prompt after every state pick, so a city from the
            // previous state can never stay selected.
            activity.cityAdapter?.notifyDataSetChanged()
            (activity.binding.city as Spinner).setSelection(0)
        }
        // Both kinds re-check the form with no snackbar; for example, picking a new state resets
        // the city and the button turns disabled again.
        activity.validateForm(false)
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {}
}
