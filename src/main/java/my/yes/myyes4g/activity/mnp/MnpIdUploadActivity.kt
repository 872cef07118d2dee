/*
 * Shows a screen where the user picks a personal ID type and ticks two privacy checkboxes before
 * going on to ID verification. onCreate binds the views by hand and fills the ID-type list from
 * the SIMRegistrationData passed in the intent. It also wires the view model's LiveData to the
 * loader and to navigation, and starts the eKYC auth request when the network is up. Choosing an
 * ID type or toggling a checkbox runs validateInputs, which keeps the next button dimmed until a
 * type is chosen and both boxes are ticked. A valid tap on next opens a passport-country or
 * NRIC-type picker, whose result is written into simRegistrationData before it is sent to
 * MnpIdVerificationActivityActivity; a RESULT_OK from that screen closes this one with RESULT_OK
 * as well.
 */
package my.yes.myyes4g.activity.mnp

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.simactivation.NricTypePopupActivity
import my.yes.myyes4g.activity.simactivation.PassportCountryActivity
import my.yes.myyes4g.model.PersonalIDType
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.utils.CustomRelativeLayout
import unnamed.AppConfig
import my.yes.myyes4g.utils.AppUtils
import unnamed.BaseActivity
import unnamed.ErrorLogger
import unnamed.ErrorLogger as ErrorUtils
import unnamed.EdgeToEdgeHelper as FileUtils
import unnamed.LinkClickListener
import unnamed.MnpIdUploadBinding
import unnamed.MnpIdUploadViewModel
import unnamed.PersonalIdTypeListener
import unnamed.PlanListAdapter
import unnamed.ToolbarBinding
import unnamed.ViewFinder
import androidx.lifecycle.ViewModelProvider as ViewModelLoader

class MnpIdUploadActivity :
    BaseActivity(),
    View.OnClickListener,
    PersonalIdTypeListener {

    /**
     * Request codes that onActivityResult uses to tell the verification, passport-country and
     * NRIC-type results apart, so the three values must stay distinct.
     */
    val requestCodeVerification = 177
    val passportCountryRequestCode = 369
    val nricTypeRequestCode = 375

    /**
     * Assigned near the end of onCreate, after the view check and the class-name check; if
     * onCreate returns early, it stays unset.
     */
    lateinit var mnpIdUploadViewModel: MnpIdUploadViewModel

    /**
     * Set only after every looked-up view is found, and onResume and every handler read it, so
     * they depend on onCreate having got past the view check.
     */
    lateinit var binding: MnpIdUploadBinding

    /**
     * Null until the list reports a choice, and validateInputs treats null as the first failing
     * condition. The same value is copied into simRegistrationData.selectedPersonalIdType, which
     * is the copy onClick reads.
     */
    var selectedPersonalIdType: PersonalIDType? = null
    /**
     * Starts as an empty instance and is replaced by the intent extra when one is present. This is
     * the object handed to every following screen, carrying the chosen ID type and then the
     * passport country or NRIC type.
     */
    var simRegistrationData = SIMRegistrationData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflated without a parent, and it becomes the content view only after every required
        // child is found.
        val view = layoutInflater.inflate(2131558506, null, false)
        // Id of the view that was looked up last, reported when it is missing
        var missingViewId = 2131362114
        // The block returns null at the first view it cannot find. missingViewId is updated just
        // before each lookup, so at that point it holds the id of the view that was missing.
        val viewBinding = run bindViews@{
            val checkboxPrivacy1 = ViewFinder.findChildViewById<View>(view, 2131362114) as AppCompatCheckBox?
                ?: return@bindViews null
            missingViewId = 2131362115
            val checkboxPrivacy2 = ViewFinder.findChildViewById<View>(view, 2131362115) as AppCompatCheckBox?
                ?: return@bindViews null
            missingViewId = 2131362885
            val overlayLayout = ViewFinder.findChildViewById<View>(view, 2131362885) as CustomRelativeLayout?
                ?: return@bindViews null
            missingViewId = 2131362988
            val nextButton = ViewFinder.findChildViewById<View>(view, 2131362988) as LinearLayout?
                ?: return@bindViews null
            // The inflated root is used as it is, with no lookup, so missingViewId is not changed
            // here; the same root fills two binding slots.
            val rootLayout = view as LinearLayout
            missingViewId = 2131363247
            val idTypeList = ViewFinder.findChildViewById<View>(view, 2131363247) as RecyclerView?
                ?: return@bindViews null
            missingViewId = 2131363605
            val idTypeContainer = ViewFinder.findChildViewById<View>(view, 2131363605) as LinearLayout?
                ?: return@bindViews null
            missingViewId = 2131363609
            val toolbarView = ViewFinder.findChildViewById<View>(view, 2131363609)
                ?: return@bindViews null
            val toolbar = ToolbarBinding.bind(toolbarView)
            missingViewId = 2131363890
            // This view is looked up only so that its absence fails the binding, and the result is
            // not stored.
            ViewFinder.findChildViewById<View>(view, 2131363890) as AppCompatTextView?
                ?: return@bindViews null
            missingViewId = 2131364142
            val privacyPolicy1Text = ViewFinder.findChildViewById<View>(view, 2131364142) as AppCompatTextView?
                ?: return@bindViews null
            missingViewId = 2131364143
            val privacyPolicy2Text = ViewFinder.findChildViewById<View>(view, 2131364143) as AppCompatTextView?
                ?: return@bindViews null
            MnpIdUploadBinding(
                rootLayout, checkboxPrivacy1, checkboxPrivacy2, overlayLayout, nextButton, rootLayout,
                idTypeList, idTypeContainer, toolbar, privacyPolicy1Text, privacyPolicy2Text
            )
        }
        // A missing view is reported through ErrorUtils.fail, and onCreate stops before
        // setContentView, so the toolbar, the list, the view model and the checkbox listeners are
        // never set up.
        if (viewBinding == null) {
            ErrorUtils.fail("Missing required view with ID: " + view.resources.getResourceName(missingViewId))
            return
        }
        binding = viewBinding
        setContentView(view)

        trackScreenView(getString(R.string.eKyc_upload_national_ID))
        ((binding.toolbar as ToolbarBinding).titleText as AppCompatTextView).text =
            getString(R.string.mnp_bottom_bar_msg)
        ((binding.toolbar as ToolbarBinding).closeButton as LinearLayout).visibility = View.VISIBLE
        ((binding.toolbar as ToolbarBinding).closeIcon as AppCompatImageView).setImageResource(R.drawable.icon_close)
        ((binding.toolbar as ToolbarBinding).closeButton as LinearLayout).setOnClickListener(this)
        (binding.toolbar as ToolbarBinding).dividerView.visibility = View.VISIBLE
        (binding.nextButton as LinearLayout).setOnClickListener(this)

        // English and Chinese both use the En text; every other language uses the Bm text. If
        // yosFeatures is null, no text is shown.
        if (BaseActivity.isEnglishOrChineseSelected()) {
            setLinkedHtmlText(
                binding.privacyPolicy1Text,
                AppConfig.serverStatus.yosFeatures?.yosIdUploadPrivacyPolicy1En ?: ""
            )
        } else {
            setLinkedHtmlText(
                binding.privacyPolicy1Text,
                AppConfig.serverStatus.yosFeatures?.yosIdUploadPrivacyPolicy1Bm ?: ""
            )
        }
        // The second notice follows the same language rule as the first, with its own En and Bm
        // fields.
        if (BaseActivity.isEnglishOrChineseSelected()) {
            setLinkedHtmlText(
                binding.privacyPolicy2Text as AppCompatTextView,
                AppConfig.serverStatus.yosFeatures?.yosIdUploadPrivacyPolicy2En ?: ""
            )
        } else {
            setLinkedHtmlText(
                binding.privacyPolicy2Text as AppCompatTextView,
                AppConfig.serverStatus.yosFeatures?.yosIdUploadPrivacyPolicy2Bm ?: ""
            )
        }

        disableNextButton() // Initially disabled

        // Intent Param
        intent?.let { intent ->
            if (intent.hasExtra("sim_registration_data")) {
                // A missing or wrongly typed extra makes the cast throw. The exception is caught
                // and printed, and the empty SIMRegistrationData from the field initializer stays
                // in place.
                try {
                    simRegistrationData = intent
                        .getParcelableExtra<Parcelable>("sim_registration_data") as SIMRegistrationData
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        (binding.idTypeList as RecyclerView).layoutManager = LinearLayoutManager(this)
        // The order of the adds sets the list order, and in every branch below NRIC comes before
        // passport.
        val personalIdTypes = ArrayList<PersonalIDType>()

        // The plan's types are used only for an eSIM and only when that list is non-empty;
        // otherwise the verified SIM's list is tried. Example: an eSIM with plan types [PASSPORT]
        // offers only Passport, and verifySimDetails is not consulted.
        if (simRegistrationData.isESimSelectedByUser &&
            !simRegistrationData.planDetail?.applicableSecurityTypes.isNullOrEmpty()
        ) {
            if (simRegistrationData.planDetail?.applicableSecurityTypes?.contains("NRIC")!!) {
                personalIdTypes.add(
                    PersonalIDType(
                        "tag_my_id",
                        getString(R.string.my_identity_card),
                        "NRIC"
                    )
                )
            }
            if (simRegistrationData.planDetail?.applicableSecurityTypes?.contains(
                    "PASSPORT"
                )!!
            ) {
                personalIdTypes.add(
                    PersonalIDType(
                        "tag_passport",
                        getString(R.string.passport), "PASSPORT"
                    )
                )
            }
        } else if (!simRegistrationData.verifySimDetails?.applicableSecurityTypes.isNullOrEmpty()) {

            // Matching is exact and case-sensitive, so an entry such as "nric" adds nothing here.
            if (simRegistrationData.verifySimDetails?.applicableSecurityTypes?.contains("NRIC")!!) {
                personalIdTypes.add(
                    PersonalIDType(
                        "tag_my_id",
                        getString(R.string.my_identity_card),
                        "NRIC"
                    )
                )
            }
            if (simRegistrationData.verifySimDetails?.applicableSecurityTypes?.contains("PASSPORT")!!) {
                personalIdTypes.add(
                    PersonalIDType(
                        "tag_passport",
                        getString(R.string.passport), "PASSPORT"
                    )
                )
            }


        }
        // No applicable ID types given, offer both
        if (personalIdTypes.isEmpty()) {
            // This also covers lists that hold neither exact value, for example one listing only
            // other types, so the user is never left without a row to pick.
            personalIdTypes.add(
                PersonalIDType(
                    "tag_my_id",
                    getString(R.string.my_identity_card),
                    "NRIC"
                )
            )
            personalIdTypes.add(
                PersonalIDType(
                    "tag_passport",
                    getString(R.string.passport), "PASSPORT"
                )
            )
        }

        // The activity is passed as the PersonalIdTypeListener, so a row choice comes back through
        // onPersonalIdTypeSelected.
        val adapter = PlanListAdapter(this, personalIdTypes, this)
        (binding.idTypeList as RecyclerView).adapter = adapter


        // Built on the activity's own ViewModelStore, so the same view model instance is returned
        // after a configuration change.
        val viewModelLoader = ViewModelLoader(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )
        val modelClass = MnpIdUploadViewModel::class
        val qualifiedName = modelClass.qualifiedName
        // A class with no qualified name is reported, and onCreate ends before any observer,
        // network call or checkbox listener is set up.
        if (qualifiedName == null) {
            ErrorLogger.fail("Local and anonymous classes can not be ViewModels")
            return
        }
        // The key uses the prefix that ViewModelProvider.get(Class) uses by default, so this
        // returns the same instance a plain get would.
        mnpIdUploadViewModel = viewModelLoader.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:$qualifiedName",
            modelClass
        )

        // Observe loading state
        mnpIdUploadViewModel.loading.observe(this) { isLoading ->
            if (isLoading) {
                // The first argument is false while loading. The error observer below passes true
                // with its message, and stopLoading ends the loader once loading turns false.
                showLoadingErrorRetry(false, "")
            } else {
                stopLoading(true, "")
            }
        }

        // Observe error messages
        mnpIdUploadViewModel.errorMessage.observe(this) { message ->
            showLoadingErrorRetry(true, message)
        }

        // Observe navigation event
        mnpIdUploadViewModel.navigateNext.observe(this) { uploadDocumentResponse ->
            val intent = Intent(
                this@MnpIdUploadActivity,
                MnpIdVerificationActivityActivity::class.java
            ).putExtra(
                "sim_registration_data",
                simRegistrationData,
            ).putExtra("uploadDocumentResponse", uploadDocumentResponse)
            // The verification screen's answer returns to onActivityResult under
            // requestCodeVerification. Only this path also sends the uploadDocumentResponse extra.
            startActivityForResult(intent, requestCodeVerification)
        }


        // Observe ID upload result
        mnpIdUploadViewModel.idUploadResult.observe(this) { resultId ->
        }

        // Observe passport country
        mnpIdUploadViewModel.passportCountry.observe(this) { country ->
        }

        // Observe upload progress
        mnpIdUploadViewModel.uploadProgress.observe(this) { progress ->
        }

        // Observe verify result
        mnpIdUploadViewModel.verifyResult.observe(this) { response ->
        }
        // With no connection, only an alert is shown, no eKYC request is made, and loading is
        // never set.
        if (AppUtils.isNetworkConnected(this)) {
            // Show loading, then request the customer verification
            mnpIdUploadViewModel.loading.setValue(true)
            // Loading is set before the call so the loader is visible while the request runs. The
            // view model is the callback: the eKYC session opens before the ID's picture is taken.
            MyYes4G.instance.ekycServiceRepository.fetchEKycBaseAuth("", mnpIdUploadViewModel)
        } else {
            AppUtils.showAlertDialog(this, false)
        }

        (binding.checkboxPrivacy1 as AppCompatCheckBox).setOnCheckedChangeListener { _, _ ->
            validateInputs(false)
        }

        (binding.checkboxPrivacy2 as AppCompatCheckBox).setOnCheckedChangeListener { _, _ ->
            validateInputs(false)
        }


    }

    /**
     * Stores the choice in both places before validating, because validateInputs reads the field
     * while onClick reads the copy in simRegistrationData. Validation runs with tick tips off, so
     * a new choice only updates the next button's alpha.
     */
    override fun onPersonalIdTypeSelected(personalIDType: PersonalIDType) {
        selectedPersonalIdType = personalIDType
        simRegistrationData.selectedPersonalIdType = personalIDType

        validateInputs(false)
        // Any other tag still counts as a selection for validation but is not tracked.
        if (personalIDType.idTag == "tag_my_id") {
            trackScreenView(getString(R.string.ekyc_myid_selected))
        } else if (personalIDType.idTag == "tag_passport") {
            trackScreenView(getString(R.string.e_kyc_passport_selected))
        }
    }

    /**
     * Only a RESULT_OK from verification ends this activity, and it passes RESULT_OK back to its
     * own caller. A cancel there shows overlayLayout again. Each picker leads on to verification
     * only when it returns RESULT_OK with its extra; any other result leaves the screen unchanged.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        if (requestCode == requestCodeVerification && resultCode == RESULT_OK) {
            setResult(RESULT_OK)
            finish()
        } else if (requestCode == requestCodeVerification && resultCode == RESULT_CANCELED) {
            (binding.overlayLayout as CustomRelativeLayout).visibility = View.VISIBLE
        } else if (requestCode == passportCountryRequestCode && resultCode == RESULT_OK && data != null && data.hasExtra(
                "passport_selected_country"
            )
        ) {
            // Passport Selected Country, move to Verification
            simRegistrationData.passportOriginCountry =
                data.getStringExtra("passport_selected_country")
            // This intent carries only the updated simRegistrationData, with the passport country
            // set on the line above.
            val intent = Intent(
                this@MnpIdUploadActivity,
                MnpIdVerificationActivityActivity::class.java
            ).putExtra(
                "sim_registration_data",
                simRegistrationData,
            )
            startActivityForResult(intent, requestCodeVerification)
        } else if (requestCode == nricTypeRequestCode && resultCode == RESULT_OK && data != null &&
            data.hasExtra("selected_nric_type")
        ) {
            // The chosen NRIC type is stored as identityType before the data is sent on to
            // verification.
            simRegistrationData.identityType = data.getStringExtra("selected_nric_type")
            val intent = Intent(
                this@MnpIdUploadActivity,
                MnpIdVerificationActivityActivity::class.java
            ).putExtra(
                "sim_registration_data",
                simRegistrationData,
            )
            startActivityForResult(intent, requestCodeVerification)
        }
    }

    /**
     * The next button acts only when validateInputs(true) passes, and that call also shows tick
     * tips for anything missing. The passport tag is compared ignoring case, and every other
     * selection, including none, goes to the NRIC-type picker.
     */
    override fun onClick(v: View?) {
        if (v == (binding.toolbar as ToolbarBinding).closeButton as LinearLayout) {
            finish()
        } else if (v == binding.nextButton as LinearLayout && validateInputs(true)) {
            if (simRegistrationData.selectedPersonalIdType?.idTag.equals(
                    "tag_passport",
                    ignoreCase = true
                )
            ) {
                // Passport Selected
                startActivityForResult(
                    Intent(
                        this@MnpIdUploadActivity,
                        PassportCountryActivity::class.java
                    ), passportCountryRequestCode
                )
            } else {
                startActivityForResult(
                    Intent(
                        this@MnpIdUploadActivity,
                        NricTypePopupActivity::class.java
                    ), nricTypeRequestCode
                )
            }


        }

    }

    /**
     * This only dims the button, which still receives clicks, so onClick relies on validateInputs
     * to stop an incomplete submit.
     */
    fun disableNextButton() {
        (binding.nextButton as LinearLayout).alpha = 0.5f
    }

    /**
     * Parses the HTML and swaps each URLSpan for a LinkClickListener over the same range with the
     * same flags, so taps go through the activity. LinkMovementMethod makes the spans respond to
     * touch. An empty string gives empty text with no spans.
     */
    fun setLinkedHtmlText(textView: AppCompatTextView, html: String) {
        val ssb = SpannableStringBuilder(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY))
        val urlSpans = ssb.getSpans(0, ssb.length, URLSpan::class.java)

        // The spans are collected before the loop, so adding and removing spans inside it does not
        // change what is iterated.
        for (urlSpan in urlSpans) {
            val start = ssb.getSpanStart(urlSpan)
            val end = ssb.getSpanEnd(urlSpan)
            val flags = ssb.getSpanFlags(urlSpan)

            val clickableSpan = LinkClickListener(this, urlSpan, 3)
            ssb.setSpan(clickableSpan, start, end, flags)
            // Removing the URLSpan leaves the LinkClickListener as the only link span on that
            // range.
            ssb.removeSpan(urlSpan)
        }

        textView.text = ssb
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * if @param ticktipFlag = true, show a tick tip for the missing input
     */
    fun validateInputs(ticktipFlag: Boolean): Boolean {

        // Checks run in order: a missing ID type fails first, then both boxes must be ticked, and
        // alpha returns to 1.0 only on success. Example: a type chosen with one box ticked returns
        // false, and with ticktipFlag it highlights only the unticked box and the ID-type
        // container.
        if (selectedPersonalIdType == null) {
            disableNextButton()
            if (ticktipFlag) {
                //No identity Type Selected. Showing Tick Tip
                AppUtils.showTickTip(
                    binding.errorContainer as LinearLayout,
                    getString(R.string.tick_tip_id_not_selected)
                )
            }
            // Returning here skips the checkbox highlights, so only the ID-type tip is shown.
            return false;

        } else if ((binding.checkboxPrivacy1 as AppCompatCheckBox).isChecked &&
            (binding.checkboxPrivacy2 as AppCompatCheckBox).isChecked
        ) {
            (binding.nextButton as LinearLayout).alpha = 1.0f
            return true;
        } else {
            disableNextButton()
            if (ticktipFlag) {
                //Tick Box Not Checked. Showing Tick Tip
                //Change Identity Type divider color to orange
                (binding.idTypeContainer as LinearLayout).setBackgroundResource(R.drawable.orange_rectangular_box)
                // Only unchecked boxes get the highlight drawable; a box that is already checked
                // keeps its current one.
                if (!(binding.checkboxPrivacy1 as AppCompatCheckBox).isChecked) {
                    (binding.checkboxPrivacy1 as AppCompatCheckBox)
                        .setButtonDrawable(R.drawable.icon_selected_updated)
                }
                if (!(binding.checkboxPrivacy2 as AppCompatCheckBox).isChecked) {
                    (binding.checkboxPrivacy2 as AppCompatCheckBox)
                        .setButtonDrawable(R.drawable.icon_selected_updated)
                }
                AppUtils.showTickTip(
                    binding.errorContainer as LinearLayout,
                    getString(R.string.tick_tip_selection_message)
                )
            }
            return false;
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, after onCreate has set the binding, to apply the top inset to the
        // toolbar container.
        FileUtils.applyTopInset(this, (binding.toolbar as ToolbarBinding).toolbarContainer as View)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
