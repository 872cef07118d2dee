/*
 * Drives the identity step of SIM activation: the user picks an ID type, ticks two agreement boxes
 * and continues. Startup reads the registration data from the intent and builds the ID type list
 * from it. It then registers view-model observers and requests the eKYC base auth. Later steps run
 * through activity results, which update the shared registrationData. Depending on the result, the
 * code then opens ID verification, runs customer validation or activates the SIM.
 * validateSelection keeps the Compose button state in step with the selection and both checkboxes.
 */
package my.yes.myyes4g.activity.simactivation

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import android.text.Html
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.URLSpan
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.sp
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import java.util.Locale
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.model.PersonalIDType
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.webservices.response.ytlservice.fetchOcrFrStatus.ResponseFetchOcrFrStatus
import my.yes.myyes4g.webservices.response.ytlservice.uploadmykadorpassportimage.ResponseUploadMyKadOrPassportImage
import unnamed.ActivityCallback
import unnamed.Analytics
import unnamed.AppConfig
import unnamed.ActivityIdUploadBinding
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.IdUploadObserver
import unnamed.SimRegistrationViewModel
import unnamed.ObserverAdapter
import unnamed.PlanListAdapter
import unnamed.SimRegistrationCallback
import unnamed.PrimaryButton
import unnamed.LiveDataResultCallback
import unnamed.UrlClickableSpan

class IdUploadActivity : BaseActivity(), View.OnClickListener {

    /**
     * Built in onCreate from the ID types allowed for this registration, so it must not be used
     * before onCreate runs.
     */
    private lateinit var idTypeAdapter: PlanListAdapter
    /**
     * Set only through selectIdType. It is the same object stored in
     * registrationData.selectedPersonalIdType, so a change to one is seen through the other.
     */
    var selectedIdType: PersonalIDType? = null

    /**
     * Request codes, each matched in onActivityResult against the code used to start the child
     * screen; changing one changes which branch handles its result.
     */
    private val requestPrimaryCapture = 175
    val requestSecondaryCapture = 137
    val requestPasswordSetup = 361
    val requestPassportCountry = 363
    val requestNricType = 365
    lateinit var idUploadViewModel: SimRegistrationViewModel
    lateinit var binding: ActivityIdUploadBinding
    /**
     * Starts empty and is replaced by the intent extra when present. Every later step reads and
     * mutates this one instance.
     */
    var registrationData = SIMRegistrationData()
    /**
     * Compose state read by ContinueButton, so each write recomposes the button. onCreate sets it
     * to true before any selection exists.
     */
    private val validationFailed = mutableStateOf(false)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIdUploadBinding.inflate(layoutInflater)
        setContentView(binding.root)
        trackScreenView(getString(R.string.ga_screen_name_yes_id_upload))
        Analytics.pushSimpleEvent("myyes-activatesim-ekyc")
        EdgeToEdgeHelper.applyEdgeToEdge(this, binding.idUploadMainContent)
        binding.signUpStepsCompose.setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        binding.signUpStepsCompose.setContent {
            ContinueButton()
        }
        binding.toolbar.titleText.text = getString(R.string.yes_id_upload_title)
        binding.toolbar.imageViewStart.setOnClickListener(this)
        // Both policy texts pick the En field for English or Chinese and the Bm field otherwise. A
        // missing feature block or field gives an empty string, which leaves the view blank.
        if (BaseActivity.isEnglishOrChineseSelected()) {
            setLinkifiedHtml(
                binding.privacyPolicyOne,
                AppConfig.serverStatus.yosFeatures?.yosIdUploadPrivacyPolicy1En ?: ""
            )
        } else {
            setLinkifiedHtml(
                binding.privacyPolicyOne,
                AppConfig.serverStatus.yosFeatures?.yosIdUploadPrivacyPolicy1Bm ?: ""
            )
        }
        if (BaseActivity.isEnglishOrChineseSelected()) {
            setLinkifiedHtml(
                binding.privacyPolicyTwo,
                AppConfig.serverStatus.yosFeatures?.yosIdUploadPrivacyPolicy2En ?: ""
            )
        } else {
            setLinkifiedHtml(
                binding.privacyPolicyTwo,
                AppConfig.serverStatus.yosFeatures?.yosIdUploadPrivacyPolicy2Bm ?: ""
            )
        }
        validationFailed.value = true
        // If the extra is null, the !! throws inside the try. The exception is printed, and the
        // default empty registrationData stays in place.
        if (intent != null && intent.hasExtra("sim_registration_data")) {
            try {
                registrationData = intent.getParcelableExtra<Parcelable>("sim_registration_data")!! as SIMRegistrationData
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding.idTypeRecyclerView.layoutManager = LinearLayoutManager(this)
        // Picks the ID types to offer. A multi-line order offers both. An eSIM with a non-empty
        // plan list uses the plan's list; otherwise the verified SIM's list is used. For example,
        // ["MYPR"] yields only the NRIC entry, while ["PASSPORT","MYKAD"] yields NRIC then
        // passport; the order is fixed by the code, not the list.
        val idTypes = ArrayList<PersonalIDType?>()
        if (registrationData.multiLineOrder) {
            idTypes.add(PersonalIDType("tag_my_id", getString(R.string.id_mykad), "NRIC"))
            idTypes.add(PersonalIDType("tag_passport", getString(R.string.id_passport), "PASSPORT"))
        } else if (registrationData.isESimSelectedByUser
            && registrationData.planDetail?.applicableSecurityTypes?.isNotEmpty() == true
        ) {
            if (registrationData.planDetail?.applicableSecurityTypes?.contains("MYKAD") == true
                || registrationData.planDetail?.applicableSecurityTypes?.contains("MYTENTERA") == true
                || registrationData.planDetail?.applicableSecurityTypes?.contains("MYPR") == true
                || registrationData.planDetail?.applicableSecurityTypes?.contains("MYKAS") == true
            ) {
                idTypes.add(PersonalIDType("tag_my_id", getString(R.string.id_mykad), "NRIC"))
            }
            if (registrationData.planDetail?.applicableSecurityTypes?.contains("PASSPORT") == true) {
                idTypes.add(PersonalIDType("tag_passport", getString(R.string.id_passport), "PASSPORT"))
            }
        } else if (registrationData.verifySimDetails?.applicableSecurityTypes?.isNotEmpty() == true) {
            if (registrationData.verifySimDetails?.applicableSecurityTypes?.contains("MYKAD") == true
                || registrationData.verifySimDetails?.applicableSecurityTypes?.contains("MYTENTERA") == true
                || registrationData.verifySimDetails?.applicableSecurityTypes?.contains("MYPR") == true
                || registrationData.verifySimDetails?.applicableSecurityTypes?.contains("MYKAS") == true
            ) {
                idTypes.add(PersonalIDType("tag_my_id", getString(R.string.id_mykad), "NRIC"))
            }
            if (registrationData.verifySimDetails?.applicableSecurityTypes?.contains("PASSPORT") == true) {
                idTypes.add(PersonalIDType("tag_passport", getString(R.string.id_passport), "PASSPORT"))
            }
        }
        // If no branch added anything, both types are offered. This covers a list holding only
        // codes that match neither check.
        if (idTypes.isEmpty()) {
            idTypes.add(PersonalIDType("tag_my_id", getString(R.string.id_mykad), "NRIC"))
            idTypes.add(PersonalIDType("tag_passport", getString(R.string.id_passport), "PASSPORT"))
        }
        idTypeAdapter = PlanListAdapter(this, idTypes, this, 11)
        binding.idTypeRecyclerView.adapter = idTypeAdapter
        // Each LiveData below is observed with this activity as lifecycle owner, so the observers
        // stop when it is destroyed. They must be attached before the request below posts its
        // first value.
        idUploadViewModel = ViewModelProvider(this).get(SimRegistrationViewModel::class.java)
        idUploadViewModel.isLoading.observe(this, ObserverAdapter(18, IdUploadObserver(this, 4)))
        idUploadViewModel.responseError.observe(this, ObserverAdapter(18, IdUploadObserver(this, 7)))
        idUploadViewModel.responseFailure.observe(this, ObserverAdapter(18, IdUploadObserver(this, 8)))
        idUploadViewModel.connectionError.observe(this, ObserverAdapter(18, IdUploadObserver(this, 9)))
        idUploadViewModel.serviceError.observe(this, ObserverAdapter(18, IdUploadObserver(this, 10)))
        idUploadViewModel.sessionError.observe(this, ObserverAdapter(18, IdUploadObserver(this, 0)))
        idUploadViewModel.planDetailsResponse.observe(this, ObserverAdapter(18, IdUploadObserver(this, 1)))
        idUploadViewModel.registrationResponse.observe(this, ObserverAdapter(18, IdUploadResultObserver(this, 1)))
        idUploadViewModel.passwordRegistrationResponse.observe(this, ObserverAdapter(18, IdUploadObserver(this, 2)))
        idUploadViewModel.ocrStatusResponse.observe(this, ObserverAdapter(18, IdUploadObserver(this, 3)))
        idUploadViewModel.imageUploadResponse.observe(this, ObserverAdapter(18, IdUploadObserver(this, 5)))
        idUploadViewModel.personalInfoResponse.observe(this, ObserverAdapter(18, IdUploadObserver(this, 6)))
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            val data = registrationData
            // A multi-line order takes the plan of its first line, otherwise the selected or verified plan is used
            val customPlanName = if (data.multiLineOrder && data.verifySimDetails != null
                && data.verifySimDetails?.multilineOrderDetails?.isNotEmpty() == true
            ) {
                data.verifySimDetails?.multilineOrderDetails?.get(0)?.planName
            } else if (data.isESimSelectedByUser) {
                data.planDetail?.planName
            } else {
                data.verifySimDetails?.planName
            }
            // The loading flag is raised before the request starts. SimRegistrationCallback
            // receives the same data and view model used here.
            idUploadViewModel.isLoading.value = true
            MyYes4G.instance.ekycServiceRepository.fetchEKycBaseAuth(customPlanName, SimRegistrationCallback(data, idUploadViewModel))
        } else {
            showNoInternetDialog()
        }
        // Either checkbox change re-runs validation without a dialog, so the button state follows
        // the boxes as they are ticked.
        binding.myYesCheckBox.setOnCheckedChangeListener { _, _ ->
            validateSelection(false)
        }
        binding.privacyPolicyCheckBox.setOnCheckedChangeListener { _, _ ->
            validateSelection(false)
        }
    }

    @Composable
    fun ContinueButton() {
        Row(horizontalArrangement = Arrangement.Center, verticalAlignment = Alignment.CenterVertically) {
            // Upper-casing with Locale.ROOT keeps the button text the same whatever the device
            // locale is.
            val buttonText = stringResource(2131888119).uppercase(Locale.ROOT)
            PrimaryButton(
                Modifier.height(dimensionResource(2131165187)).width(dimensionResource(2131166062)),
                buttonText,
                dimensionResource(2131165196).value.sp,
                validationFailed.value,
                false,
                ActivityCallback(this@IdUploadActivity, 20)
            )
        }
    }

    /**
     * The intent parameter shadows the activity's own intent property within this method. A result
     * whose code and outcome match no branch, or an OK result missing the expected extra, does
     * nothing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // A successful result from either capture request closes this screen with
        // success.
        if ((requestCode == requestPrimaryCapture || requestCode == requestSecondaryCapture) && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        } else if (requestCode == requestPrimaryCapture && resultCode == Activity.RESULT_CANCELED) {
            // Only a cancelled primary capture shows
            // the error layout, and a cancelled secondary capture does nothing.
            binding.errorLayout.visibility = View.VISIBLE
        } else if (requestCode == requestPasswordSetup && resultCode == Activity.RESULT_OK) {
            // Without the extra, the password already in registrationData is sent unchanged.
            if (intent != null && intent.hasExtra("user_selected_password_from_sim_activation")) {
                registrationData.password = intent.getStringExtra("user_selected_password_from_sim_activation")
            }
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                idUploadViewModel.isLoading.value = true
                MyYes4G.instance.yosRegistrationRepository.activateSim(
                    registrationData,
                    LiveDataResultCallback(idUploadViewModel, idUploadViewModel.passwordRegistrationResponse)
                )
                // Returns so that the no-internet dialog below is shown only when the network
                // check fails.
                return
            }
            showNoInternetDialog()
        } else if (requestCode == requestPassportCountry && resultCode == Activity.RESULT_OK
            && intent != null && intent.hasExtra("passport_selected_country")
        ) {
            // After a passport country is chosen, an eSIM goes to ID verification; otherwise
            // customer validation runs without the forced dialog flag.
            registrationData.passportOriginCountry = intent.getStringExtra("passport_selected_country")
            if (registrationData.isESimSelectedByUser) {
                openIdVerification()
            } else {
                submitRegistration(false)
            }
        } else if (requestCode == requestNricType && resultCode == Activity.RESULT_OK
            && intent != null && intent.hasExtra("selected_nric_type")
        ) {
            registrationData.identityType = intent.getStringExtra("selected_nric_type")
            val idTypeStr = registrationData.identityType
            // The chosen NRIC type is also written onto the selected ID type object. This is
            // skipped when none has been selected.
            val selectedPersonalIdType = registrationData.selectedPersonalIdType
            if (selectedPersonalIdType != null) {
                selectedPersonalIdType.idType = idTypeStr
            }
            if (registrationData.isESimSelectedByUser) {
                openIdVerification()
            } else {
                submitRegistration(false)
            }
        }
    }

    override fun onClick(v: View?) {
        // Only the toolbar's start icon is handled, and it closes the screen without setting a
        // result.
        if (v == binding.toolbar.imageViewStart) {
            finish()
        }
    }

    fun selectIdType(id: PersonalIDType) {
        // Both fields get the same reference, and validation is refreshed without a dialog.
        selectedIdType = id
        registrationData.selectedPersonalIdType = id
        validateSelection(false)
        // Only the two known tags send a screen view; any other tag is stored without tracking.
        when (id.idTag) {
            "tag_my_id" -> {
                trackScreenView(getString(R.string.ga_id_screen_name_my_id))
            }
            "tag_passport" -> {
                trackScreenView(getString(R.string.ga_id_screen_name_passport))
            }
        }
    }

    /**
     * Returns true only when an ID type is selected and both boxes are checked. For example, no
     * type with showDialog false sets the failed state and returns false silently. A type chosen
     * with one box unchecked and showDialog true shows the agreement message and returns false.
     */
    fun validateSelection(showDialog: Boolean): Boolean {
        if (selectedIdType == null) {
            validationFailed.value = true
            if (showDialog) {
                showInfoDialog(getString(R.string.str_check_select_type))
                return false
            }
        } else if (binding.myYesCheckBox.isChecked && binding.privacyPolicyCheckBox.isChecked) {
            validationFailed.value = false
            return true
        } else {
            validationFailed.value = true
            if (showDialog) {
                showInfoDialog(getString(R.string.str_agree_yes_policy))
            }
        }
        return false
    }

    fun submitRegistration(forceShowDialog: Boolean) {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            idUploadViewModel.isLoading.value = true
            // The flag is stored on the view model before the call, so it is already set when the
            // registrationResponse value is posted.
            idUploadViewModel.ocrCompletedRequested = forceShowDialog
            MyYes4G.instance.yosRegistrationRepository.doCustomerValidation(
                registrationData,
                LiveDataResultCallback(idUploadViewModel, idUploadViewModel.registrationResponse)
            )
        } else {
            showNoInternetDialog()
        }
    }

    fun openIdVerification() {
        // Started with the primary capture code, so in onActivityResult its OK result closes this
        // screen and a cancel shows the error layout.
        startActivityForResult(
            Intent(this, IdVerificationActivity::class.java).putExtra("sim_registration_data", registrationData),
            requestPrimaryCapture
        )
    }

    /**
     * Parses the HTML and swaps each link span for a UrlClickableSpan over the same range with the
     * same flags. The text is copied into a SpannableStringBuilder so spans can be changed.
     * LinkMovementMethod is needed for taps on clickable spans to be delivered; empty HTML
     * produces no spans and empty text.
     */
    private fun setLinkifiedHtml(tv: AppCompatTextView, html: String) {
        val spannable = SpannableStringBuilder(Html.fromHtml(html, 0))
        val urls = spannable.getSpans(0, spannable.length, URLSpan::class.java)
        for (span in urls) {
            val clickable = UrlClickableSpan(this, span, 2)
            val start = spannable.getSpanStart(span)
            val end = spannable.getSpanEnd(span)
            val flags = spannable.getSpanFlags(span)
            spannable.setSpan(clickable, start, end, flags)
            spannable.removeSpan(span)
        }
        tv.setText(spannable)
        tv.setMovementMethod(LinkMovementMethod.getInstance())
    }

    // Stores the cropped image from the OCR status in the upload response and caches that response as JSON
    class ManagePersonalInfo(private val uploadResponseMyKadOrPassportImage: Ref.ObjectRef<ResponseUploadMyKadOrPassportImage?>, private val responseAIOcrSetPersonalInfo: ResponseFetchOcrFrStatus) {
        /**
         * Requires the ref's element to be non-null; otherwise the !! throws before anything is
         * saved. The image is copied first, so the saved JSON includes it.
         */
        suspend operator fun invoke(coroutineScope: CoroutineScope) {
            uploadResponseMyKadOrPassportImage.element!!.croppedImageBase64String = responseAIOcrSetPersonalInfo.croppedImageBase64String
            val myYes4G1 = MyYes4G.instance
            val myYes4G2 = MyYes4G.instance
            PrefUtils.saveString(myYes4G1, "ekyc_id_verfy_cache_data", myYes4G2.gson.toJson(uploadResponseMyKadOrPassportImage.element))
        }
    }
}

