/*
 * Collects the delivery address for a supplementary line order and sends it on to the confirmation
 * screen. onCreate binds the views, shows the privacy texts, hooks the state and city spinners to
 * adapters over stateList and cityList, reads any order details passed in, and asks the repository
 * for address master data through the view model. Each keystroke in the address, postal code or
 * alternate number runs validateForm(false), which only restyles the submit view. A click on that
 * view runs validateForm(true); if every rule passes, the inputs and the selected state and city
 * are copied into registrationDetails and the confirmation screen is started for a result. A
 * RESULT_OK from that screen closes this one with RESULT_OK as well.
 */
package my.yes.myyes4g.activity.supplementaryline

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.SpannableStringBuilder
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
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import java.util.Locale
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.SupplementaryPlanRegistrationDetails
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.DataList
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.MasterList
import unnamed.DelegatingCallback
import unnamed.ActivityCallback
import unnamed.Analytics
import unnamed.ErrorLogger
import unnamed.UiUtils
import unnamed.ViewFinder
import androidx.activity.addCallback
import my.yes.myyes4g.activity.kyn.backIcon
import my.yes.myyes4g.activity.kyn.backLayout
import my.yes.myyes4g.activity.kyn.titleText
import my.yes.myyes4g.activity.kyn.headerView
import my.yes.myyes4g.activity.mnp.currentUser
import my.yes.myyes4g.activity.mnp.titleIcon
import unnamed.SpinnerListAdapter
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.DeliveryAddressSpinnerListener
import unnamed.EditTextUtils
import unnamed.EdgeToEdgeHelper
import unnamed.FeatureFlags
import unnamed.LinkClickListener
import unnamed.ObserverAdapter2
import unnamed.RowViewBinding
import unnamed.ScreenBinding
import unnamed.SupplementaryLineCheckListener
import unnamed.SupplementaryLineDeliveryAddressViewModel
import androidx.core.content.ContextCompat

class SupplementaryLineDeliveryAddressActivity : BaseActivity(), View.OnClickListener, TextWatcher {

    companion object {
        /**
         * Spinner position treated as "nothing chosen"; validateForm rejects any position at or
         * below it, so the first adapter entry never counts as a real state or city.
         */
        const val INITIAL_POSITION = 0
    }

    /**
     * Only onTextChanged does anything; this callback and beforeTextChanged are left empty.
     */
    override fun afterTextChanged(s: Editable?) {

    }


    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Request code that tags the confirmation screen launched from onClick, so onActivityResult
     * reacts only to that screen's result.
     */
    val addressRequestCode = 175
    lateinit var supplementaryLineDeliveryAddressViewModel: SupplementaryLineDeliveryAddressViewModel
    lateinit var binding: ScreenBinding

    var stateAdapter: SpinnerListAdapter? = null
    var cityAdapter: SpinnerListAdapter? = null
    /**
     * Both lists are handed to the spinner adapters in onCreate, so the spinner positions read in
     * onClick and validateForm index straight into them.
     */
    val stateList = ArrayList<MasterList>()
    val cityList = ArrayList<DataList>()
    /**
     * Starts as an empty object and is replaced in onCreate when the launching intent carries
     * order details; onClick adds the address fields and forwards the whole object.
     */
    var registrationDetails = SupplementaryPlanRegistrationDetails()

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A successful confirmation also ends this step, so OK travels back to whatever started
        // this activity; a cancel or any other result keeps the user on this form.
        if (requestCode == addressRequestCode && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }
    }

    override fun onClick(v: View?) {
        // Back arrow in the toolbar: tracks the screen with the user's msisdn and closes the
        // activity without setting a result.
        if (v == ((binding.actionView as RowViewBinding).backLayout as LinearLayout)) {
            trackScreenWithUser(getString(2131888828), sessionManager.currentUser().msisdn)
            finish()
            return
        }
        // The bodyLayout row opens the state spinner and the footerLayout row opens the city
        // spinner, so tapping a whole row behaves like tapping its spinner.
        if (v == binding.bodyLayout) {
            (binding.detailsPanel as Spinner).performClick()
            return
        }
        if (v == binding.footerLayout) {
            (binding.scrollView as Spinner).performClick()
            return
        }
        // headerLayout is the submit control; it proceeds only when validateForm(true) passes, and
        // that call shows a snackbar for the first rule that fails.
        if (v != binding.headerLayout || !validateForm(true)) return
        try {
            // The alternate number and postal code are only trimmed, while the address is also
            // uppercased with Locale.ROOT so the result does not depend on the device language.
            registrationDetails.alternatePhoneNumber =
                (binding.optionGroup as AppCompatEditText).text.toString().trim()
            registrationDetails.address =
                (binding.addressInput as AppCompatEditText).text.toString().trim()
                    .uppercase(Locale.ROOT)
            // The spinner position indexes the backing lists directly, so cityList and stateList
            // must stay in the same order as their adapters. Validation ensures both positions
            // are above 0, so an empty spinner (-1) never gets here.
            registrationDetails.cityCode =
                cityList[(binding.scrollView as Spinner).selectedItemPosition].masterCode.toString()
            registrationDetails.city =
                cityList[(binding.scrollView as Spinner).selectedItemPosition].masterValue.toString()
            registrationDetails.stateCode =
                stateList[(binding.detailsPanel as Spinner).selectedItemPosition].masterCode.toString()
            registrationDetails.state =
                stateList[(binding.detailsPanel as Spinner).selectedItemPosition].masterValue.toString()
            registrationDetails.postalCode =
                (binding.listView as AppCompatEditText).text.toString().trim()
            // The filled order travels to the confirmation screen under the same extra key this
            // activity reads in onCreate.
            val intent = Intent(this, SupplementaryLineConfirmationActivity::class.java)
                .putExtra(
                    "supplementary_plan_order_details",
                    registrationDetails
                )
            startActivityForResult(intent, addressRequestCode)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Look up every required view of the layout; the id of the first missing one is reported.
        val root = layoutInflater.inflate(2131558590, null, false)
        // id always holds the view being looked up, so when the block returns null it still names
        // the missing view for the report below.
        var id = 2131361986
        val screenBinding = run bind@{
            // Views checked like this one must exist in the layout but are not passed to
            // ScreenBinding.
            if ((ViewFinder.findView(root, id) as LinearLayout?) == null) return@bind null
            id = 2131362114
            val checkBox = (ViewFinder.findView(root, id) as AppCompatCheckBox?)
                ?: return@bind null
            id = 2131362115
            val checkBox2 = (ViewFinder.findView(root, id) as AppCompatCheckBox?)
                ?: return@bind null
            id = 2131362136
            if ((ViewFinder.findView(root, id) as LinearLayout?) == null) return@bind null
            id = 2131362191
            val linearLayout = (ViewFinder.findView(root, id) as LinearLayout?)
                ?: return@bind null
            id = 2131362204
            val relativeLayout = (ViewFinder.findView(root, id) as CustomRelativeLayout?)
                ?: return@bind null
            id = 2131362210
            val coordinatorLayout = (ViewFinder.findView(root, id) as CoordinatorLayout?)
                ?: return@bind null
            id = 2131362262
            if ((ViewFinder.findView(root, id) as LinearLayout?) == null) return@bind null
            id = 2131362341
            val editText = (ViewFinder.findView(root, id) as AppCompatEditText?)
                ?: return@bind null
            id = 2131362349
            if ((ViewFinder.findView(root, id) as AppCompatEditText?) == null) return@bind null
            id = 2131362367
            val editText2 = (ViewFinder.findView(root, id) as AppCompatEditText?)
                ?: return@bind null
            id = 2131362395
            val editText3 = (ViewFinder.findView(root, id) as AppCompatEditText?)
                ?: return@bind null
            id = 2131362509
            val linearLayout2 = (ViewFinder.findView(root, id) as LinearLayout?)
                ?: return@bind null
            id = 2131362528
            val linearLayout3 = (ViewFinder.findView(root, id) as LinearLayout?)
                ?: return@bind null
            // This is a hard cast rather than a null check: a layout root that is not a
            // LinearLayout throws here instead of being reported.
            val rootLayout = root as LinearLayout
            id = 2131363340
            if ((ViewFinder.findView(root, id) as NestedScrollView?) == null) return@bind null
            id = 2131363422
            val spinner = (ViewFinder.findView(root, id) as Spinner?)
                ?: return@bind null
            id = 2131363432
            val spinner2 = (ViewFinder.findView(root, id) as Spinner?)
                ?: return@bind null
            id = 2131363605
            val linearLayout4 = (ViewFinder.findView(root, id) as LinearLayout?)
                ?: return@bind null
            id = 2131363609
            // The toolbar is looked up as a plain View and wrapped by RowViewBinding.bind, which
            // gives access to its title, back and icon views.
            val toolbarView = ViewFinder.findView(root, id) ?: return@bind null
            val toolbar = RowViewBinding.bind(toolbarView)
            id = 2131363741
            val textView = (ViewFinder.findView(root, id) as AppCompatTextView?)
                ?: return@bind null
            id = 2131364142
            val textView2 = (ViewFinder.findView(root, id) as AppCompatTextView?)
                ?: return@bind null
            id = 2131364143
            val textView3 = (ViewFinder.findView(root, id) as AppCompatTextView?)
                ?: return@bind null
            ScreenBinding(
                rootLayout, checkBox, checkBox2, linearLayout, relativeLayout,
                coordinatorLayout, editText, editText2, editText3, linearLayout2,
                linearLayout3, spinner, spinner2, linearLayout4, toolbar,
                textView, textView2, textView3
            )
        }
        // Without every view the activity logs the missing id and returns before setContentView,
        // so no listeners, adapters or data requests are set up.
        if (screenBinding == null) {
            ErrorLogger.report("Missing required view with ID: " + root.resources.getResourceName(id))
            return
        }
        binding = screenBinding
        setContentView(root)
        trackScreenWithUser(getString(2131888829), sessionManager.currentUser().msisdn)

        Analytics.pushSimpleEvent("myyes-supplementary-delivery-address")

        ((binding.actionView as RowViewBinding).titleText as AppCompatTextView).text = getString(2131887801)
        ((binding.actionView as RowViewBinding).backLayout as LinearLayout).visibility = View.VISIBLE
        ((binding.actionView as RowViewBinding).backIcon as AppCompatImageView).setImageResource(2131231038)
        ((binding.actionView as RowViewBinding).backLayout as LinearLayout).setOnClickListener(this)
        (binding.actionView as RowViewBinding).titleIcon.visibility = View.VISIBLE
        // All three layouts share onClick, which tells them apart by comparing the clicked view.
        binding.headerLayout.setOnClickListener(this)
        binding.bodyLayout.setOnClickListener(this)
        binding.footerLayout.setOnClickListener(this)
        (binding.listView as AppCompatEditText).addTextChangedListener(this)
        (binding.addressInput as AppCompatEditText).addTextChangedListener(this)
        (binding.optionGroup as AppCompatEditText).addTextChangedListener(this)
        // Begins with the submit control in its not-ready style; only a full pass of validateForm
        // switches it to the ready style.
        resetErrorHighlight()

        // The two privacy texts are shown only when the supplementary plan feature is enabled;
        // otherwise both views keep their layout text.
        if (FeatureFlags.isSupplementaryPlanEnabled()) {
            try {

                // English and Chinese both use the En texts; every other language uses the Bm
                // texts.
                if (isEnglishOrChineseSelected()) {
                    setLinkedHtmlText(
                        binding.subtitleView,
                        AppConfig.serverStatus.supplementaryPlan?.privacyPolicyOneEn.toString()
                    )
                } else {
                    setLinkedHtmlText(
                        binding.subtitleView,
                        AppConfig.serverStatus.supplementaryPlan?.privacyPolicyOneBm.toString()
                    )
                }

                if (isEnglishOrChineseSelected()) {
                    setLinkedHtmlText(
                        binding.captionView,
                        AppConfig.serverStatus.supplementaryPlan?.privacyPolicyTwoEn.toString()
                    )
                } else {
                    setLinkedHtmlText(
                        binding.captionView,
                        AppConfig.serverStatus.supplementaryPlan?.privacyPolicyTwoBm.toString()
                    )
                }
            } catch (e: Exception) {
                // A failure here is only printed, so any text not yet set keeps its layout value
                // while the rest of onCreate still runs.
                e.printStackTrace()
            }
        }

        // The adapters wrap stateList and cityList themselves, so the data loaded into those lists
        // is what the spinners show.
        stateAdapter = SpinnerListAdapter(this, stateList, 1)
        cityAdapter = SpinnerListAdapter(this, cityList, 0)
        (binding.detailsPanel as Spinner).adapter = stateAdapter
        (binding.scrollView as Spinner).adapter = cityAdapter

        // Parse Order Details from Extras.
        intent?.let { intent1 ->
            if (intent1.hasExtra("supplementary_plan_order_details")) {
                // If the extra is absent, or reading it fails (the !! throws on null and the catch
                // prints it), registrationDetails stays the empty default.
                try {
                    registrationDetails =
                        intent1.getParcelableExtra<SupplementaryPlanRegistrationDetails>(
                            "supplementary_plan_order_details")!!
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }


        // Taken from the activity's ViewModelProvider, so the same view model and its LiveData are
        // kept across configuration changes.
        supplementaryLineDeliveryAddressViewModel = ViewModelProvider(
            this, defaultViewModelProviderFactory).get(SupplementaryLineDeliveryAddressViewModel::class.java)
        // Each LiveData stream goes to ActivityCallback with its own number, 1 to 7, so the
        // callback knows which stream fired; all observers follow this activity's lifecycle.
        supplementaryLineDeliveryAddressViewModel.loadingState
            .observe(this, ObserverAdapter2(2, ActivityCallback(this, 1)))
        supplementaryLineDeliveryAddressViewModel.statesLoaded
            .observe(this, ObserverAdapter2(2, ActivityCallback(this, 2)))
        supplementaryLineDeliveryAddressViewModel.citiesLoaded
            .observe(this, ObserverAdapter2(2, ActivityCallback(this, 3)))
        supplementaryLineDeliveryAddressViewModel.errorMessage
            .observe(this, ObserverAdapter2(2, ActivityCallback(this, 4)))
        supplementaryLineDeliveryAddressViewModel.addressResult
            .observe(this, ObserverAdapter2(2, ActivityCallback(this, 5)))
        supplementaryLineDeliveryAddressViewModel.serverStatus
            .observe(this, ObserverAdapter2(2, ActivityCallback(this, 6)))
        supplementaryLineDeliveryAddressViewModel.registerResult
            .observe(this, ObserverAdapter2(2, ActivityCallback(this, 7)))

        // Address data is only requested while a network connection is available.
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            val viewModel = supplementaryLineDeliveryAddressViewModel
            // loadingState is set to true before the request starts; the repository reply reaches
            // the view model through DelegatingCallback tagged 10.
            viewModel.loadingState.value = true
            MyYes4G.instance.yosRegistrationRepository.getAllMasterDataForAddress(DelegatingCallback(viewModel, 10))
        } else {
            // Offline, no master data is requested, so both spinners stay empty until the screen
            // is opened again.
            showNoInternetDialog()
        }


        // Back presses from the system go to ActivityCallback tagged 0, not to the toolbar branch
        // of onClick.
        onBackPressedDispatcher.addCallback(this) { ActivityCallback(this@SupplementaryLineDeliveryAddressActivity, 0)(null) }

        (binding.detailsPanel as Spinner).onItemSelectedListener =
            DeliveryAddressSpinnerListener(this, 0)
        (binding.scrollView as Spinner).onItemSelectedListener = DeliveryAddressSpinnerListener(this, 1)

        (binding.composeView as AppCompatCheckBox).setOnCheckedChangeListener(
            SupplementaryLineCheckListener(this, 0))
        (binding.iconView as AppCompatCheckBox).setOnCheckedChangeListener(
            SupplementaryLineCheckListener(this, 1))
    }

    /**
     * Checks run in a fixed order and the first failure wins: address filled and at least 10 long,
     * state chosen, city chosen, postal code filled, at least 5 long and not "00000", alternate
     * number filled and at least 10 long, then both consent boxes checked. With showError true, a
     * failure shows its snackbar and reaches the final return false; with it false, the failing
     * branch returns false at once. For example, an address of "JALAN 1" (7 characters) fails the
     * second rule even if every other field is valid.
     */
    fun validateForm(showError: Boolean): Boolean {
        if (EditTextUtils.isEmpty(binding.addressInput as AppCompatEditText)) {
            // Every failing branch restores the not-ready submit style first, so a field edited
            // back into an invalid state disables the control again.
            resetErrorHighlight()
            if (showError) {
                UiUtils.showSnackbar(binding.coordinatorView as CoordinatorLayout, getString(2131886245))
            } else {
                return false
            }
        } else if (EditTextUtils.getLength(binding.addressInput as AppCompatEditText) < 10) {
            resetErrorHighlight()
            if (showError) {
                UiUtils.showSnackbar(binding.coordinatorView as CoordinatorLayout, getString(2131886181))
            } else {
                return false
            }
        } else if ((binding.detailsPanel as Spinner).selectedItemPosition <= INITIAL_POSITION) {
            resetErrorHighlight()
            if (showError) {
                UiUtils.showSnackbar(binding.coordinatorView as CoordinatorLayout, getString(2131886406))
            } else {
                return false
            }
        } else if ((binding.scrollView as Spinner).selectedItemPosition <= INITIAL_POSITION) {
            resetErrorHighlight()
            if (showError) {
                UiUtils.showSnackbar(binding.coordinatorView as CoordinatorLayout, getString(2131886401))
            } else {
                return false
            }
        } else if (EditTextUtils.isEmpty(binding.listView as AppCompatEditText)) {
            resetErrorHighlight()
            if (showError) {
                UiUtils.showSnackbar(binding.coordinatorView as CoordinatorLayout, getString(2131886442))
            } else {
                return false
            }
        } else if (EditTextUtils.getLength(binding.listView as AppCompatEditText) < 5) {
            resetErrorHighlight()
            if (showError) {
                UiUtils.showSnackbar(binding.coordinatorView as CoordinatorLayout, getString(2131886314))
            } else {
                return false
            }
        } else if ((binding.listView as AppCompatEditText).text.toString().trim()
                .equals("00000", ignoreCase = true)
        ) {
            resetErrorHighlight()
            if (showError) {
                UiUtils.showSnackbar(binding.coordinatorView as CoordinatorLayout, getString(2131886301))
            } else {
                return false
            }
        } else if (EditTextUtils.isEmpty(binding.optionGroup as AppCompatEditText)) {
            resetErrorHighlight()
            if (showError) {
                UiUtils.showSnackbar(binding.coordinatorView as CoordinatorLayout, getString(2131886358))
            } else {
                return false
            }
        } else if (EditTextUtils.getLength(binding.optionGroup as AppCompatEditText) < 10) {
            resetErrorHighlight()
            if (showError) {
                UiUtils.showSnackbar(binding.coordinatorView as CoordinatorLayout, getString(2131886300))
            } else {
                return false
            }
        } else if (!(binding.composeView as AppCompatCheckBox).isChecked
            || !(binding.iconView as AppCompatCheckBox).isChecked
        ) {
            resetErrorHighlight()
            if (showError) {
                (binding.containerLayout as LinearLayout).setBackgroundResource(2131231674)
                if (!(binding.composeView as AppCompatCheckBox).isChecked) {
                    (binding.composeView as AppCompatCheckBox).setButtonDrawable(2131231249)
                }
                if (!(binding.iconView as AppCompatCheckBox).isChecked) {
                    (binding.iconView as AppCompatCheckBox).setButtonDrawable(2131231249)
                }
                UiUtils.showSnackbar(binding.coordinatorView as CoordinatorLayout, getString(2131886381))
            } else {
                return false
            }
        } else {
            // Every rule passed: the submit title turns white and headerLayout gets the ready
            // background, which resetErrorHighlight swaps back once any rule fails again.
            binding.titleView.setTextColor(Color.WHITE)
            binding.headerLayout.setBackgroundResource(2131231590)
            return true
        }
        return false
    }


    /**
     * Puts titleView and headerLayout back to the not-ready look; onCreate calls it once, and
     * validateForm calls it on every failed rule.
     */
    fun resetErrorHighlight() {
        binding.titleView.setTextColor(ContextCompat.getColor(this, 2131099886))
        binding.headerLayout.setBackgroundResource(2131231588)
    }

    fun setLinkedHtmlText(view: AppCompatTextView, text: String) {
        val htmlText = text
        // The string is parsed as HTML with flag 0 (legacy mode), giving spans for its markup,
        // including one URLSpan per link.
        val spannableStringBuilder = SpannableStringBuilder(Html.fromHtml(htmlText, 0))
        val urlSpans =
            spannableStringBuilder.getSpans(0, spannableStringBuilder.length, URLSpan::class.java)
        // Each URLSpan is swapped for a LinkClickListener with the same start, end and flags, so a
        // tap goes to this activity's handler rather than the span's own link handling. The new
        // span is set before the old one is removed, while its range can still be read.
        for (span in urlSpans) {
            val start = spannableStringBuilder.getSpanStart(span)
            val end = spannableStringBuilder.getSpanEnd(span)
            val flags = spannableStringBuilder.getSpanFlags(span)
            val clickable = LinkClickListener(this, span, 11)
            spannableStringBuilder.setSpan(clickable, start, end, flags)
            spannableStringBuilder.removeSpan(span)
        }
        view.text = spannableStringBuilder
        // LinkMovementMethod is what makes the clickable spans respond to taps in a TextView.
        view.movementMethod = LinkMovementMethod.getInstance()
    }


    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // Passing false means typing never shows a snackbar; it only updates the submit styling.
        validateForm(false)
    }

    override fun onResume() {
        super.onResume()
        // Window insets are applied to the toolbar's header view on every resume, not just once in
        // onCreate.
        EdgeToEdgeHelper.applyInsets(this, (binding.actionView as RowViewBinding).headerView as View)
    }
}
