/*
 * Runs the face-verification step of SIM activation. The user records a face video on one of two
 * camera screens or picks an image, FaceRecognitionViewModel verifies it, and the observers in
 * observeViewModel drive every later step from its LiveData outputs. The main path is: submit,
 * then an optional OCR/FR status check, then runtime permissions, then a capture-or-upload choice,
 * then the verification upload. The flow then branches to family plans or password creation; after
 * the password screen it goes to a payment screen or straight to SIM activation, which opens a
 * success screen. simRegistrationData is read once from the intent and carried into every
 * ViewModel call and every next screen. Each screen launched for a result gets a request code that
 * selects its branch in onActivityResult.
 */
package my.yes.myyes4g.activity.simactivation

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import unnamed.ActivityFaceRecognitionBinding
import unnamed.AlertDialogBuilder
import unnamed.AppCallbackHub as PermissionHelper
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.UiUtils
import java.net.SocketTimeoutException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.buyplan.YesFamilyPlansActivity
import my.yes.myyes4g.activity.buyplan.SingleLinePaymentSelectionActivity
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.FileUtils
import unnamed.EkycUtils as GeneralUtils
import my.yes.myyes4g.viewmodel.FaceRecognitionViewModel
import my.yes.myyes4g.webservices.response.ytlservice.uploadmykadorpassportimage.ResponseUploadMyKadOrPassportImage

class FaceRecognitionActivity : BaseActivity(), View.OnClickListener {
    /**
     * Request codes that pair each launched screen or permission prompt with its branch in
     * onActivityResult or onRequestPermissionsResult. REQUEST_SUCCESS is shared by every success,
     * family-plan and payment screen, so a RESULT_OK from any of them ends this activity with
     * RESULT_OK.
     */
    private val REQUEST_PERMISSIONS = 964
    private val REQUEST_CAMERA = 1066
    private val REQUEST_SUCCESS = 354
    private val REQUEST_PASSWORD = 360
    private lateinit var binding: ActivityFaceRecognitionBinding
    private lateinit var permissionHelper: PermissionHelper
    private lateinit var faceRecognitionViewModel: FaceRecognitionViewModel

    /**
     * Set only by updateFaceResultView(true, …); onBackPressed uses it to decide whether to return
     * RESULT_OK.
     */
    private var faceVerified = false
    /**
     * Starts false and is written only by fetchRemoteConfigOverlay. openFaceCamera reads it to
     * choose between FaceDetectionCameraActivity and FaceRecognitionCameraActivity, unless the
     * without-overlay preference overrides it.
     */
    internal var overlayEnabled = false
    /**
     * This default instance stays in place when the intent has no registration extra or the cast
     * in readIntentExtras fails.
     */
    private var simRegistrationData = SIMRegistrationData()

    companion object {
        private const val FAILURE_RESULT_CODE = 350
        private const val REMOTE_CONFIG_OVERLAY_KEY = "feature_fr_overlay"
        // Lets the caller recognise the failure result set after the EKYC0021 dialog is confirmed.
        fun getResultCode(): Int = FAILURE_RESULT_CODE
    }

    /**
     * Registered as a property initialiser so the launcher exists before the activity starts,
     * which the Activity Result API requires. A null uri means the picker was dismissed, and
     * nothing happens.
     */
    private val photoPickerLauncher =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                AppLogger.debug("PhotoPicker Selected URI: $uri")
                val fileUtils = FileUtils(this)
                // The URI is copied to a file on the IO dispatcher; the coroutine then resumes on
                // the main thread to call the ViewModel and touch views.
                lifecycleScope.launch {
                    val file = withContext(Dispatchers.IO) {
                        fileUtils.getFile(this@FaceRecognitionActivity, uri)
                    }
                    if (file != null && fileUtils.getUri(file) != null) {
                        val fileUri = fileUtils.getUri(file)
                        // A picked image has no movement to check, so the movement constraint is
                        // passed as false.
                        startVideoVerification(fileUri, false)
                    } else {
                        // Reached when the copy fails or no URI can be built for the file; the
                        // flow stays on this screen.
                        UiUtils.showSnackbar(binding.rootLayout, getString(R.string.mris_error))
                    }
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFaceRecognitionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        UiUtils.showToast(this, getString(R.string.prompt_neutralverifyface))

        // setupViews must run after setContentView, because every step in it reads binding.
        setupViews()
    }

    private fun setupViews() {
        binding.toolbar.titleText.text = getString(R.string.label_face_recognition)
        binding.toolbar.backButton.visibility = View.VISIBLE
        binding.toolbar.iconContainer.visibility = View.VISIBLE
        binding.toolbar.icon.setImageResource(R.drawable.ic_shield)

        binding.toolbar.backButton.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
        binding.storeLocatorButton.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
        // Must run before anything reads simRegistrationData, including the ViewModel calls
        // triggered from the observers.
        readIntentExtras()

        permissionHelper = PermissionHelper()

        // The ViewModel must exist before observeViewModel attaches observers to its LiveData.
        faceRecognitionViewModel = createViewModel()

        observeViewModel()
        // May disable the submit button until a remote flag arrives, so it runs after the click
        // listeners are attached.
        fetchRemoteConfigOverlay()
        setupInstructionViews()
    }


    private fun observeViewModel() {
        faceRecognitionViewModel.isLoading.observe(this) {
            if (it)
                showLoadingDialog()
            else
                dismissLoadingDialog()
        }

        // While the server processes the upload, a message dialog stays open; it is dismissed when
        // the flag turns false.
        faceRecognitionViewModel.isProcessing.observe(this) {
            if (it) {
                showMessageDialog(
                    getString(R.string.label_face_recognition),
                    getString(R.string.mris_id_verification)
                )
            } else
                dismissMessageDialog()
        }

        // The emitted value is ignored; every processing error shows the same generic dialog text.
        faceRecognitionViewModel.errorMessage.observe(this) {
            showMessageDialog(
                getString(R.string.label_face_recognition),
                getString(R.string.error_processing_image)
            )
        }

        // Handled in two stages. The category flags pick a toast, then the error code alone picks
        // the follow-up. For example, EKYC0004 on an ID-verification failure shows the
        // unsupported-file toast and then an alert whose OK finishes with RESULT_OK.
        faceRecognitionViewModel.responseError.observe(this) { error ->
            if (error.isYosVerifyIdFailed) {
                when {
                    error.errorCode.equals("EKYC0017", true) -> {
                        UiUtils.showToast(this, getString(R.string.msg_extracted_id_info))
                    }

                    error.errorCode.equals("EKYC0008", true) -> {
                        UiUtils.showToast(this, getString(R.string.msg_id_expired_valid))
                    }

                    error.errorCode.equals("EKYC0020", true) -> {
                        UiUtils.showToast(this, getString(R.string.msg_id_not_from_malaysia))
                    }

                    error.errorCode.equals("EKYC0002", true) -> {
                        UiUtils.showToast(this, getString(R.string.msg_front_id_not_valid))
                    }

                    error.errorCode.equals("EKYC0003", true) -> {
                        UiUtils.showToast(this, getString(R.string.msg_back_id_not_valid))
                    }

                    error.errorCode.equals("EKYC0004", true) -> {
                        UiUtils.showToast(this, getString(R.string.msg_file_not_supported))
                    }

                    error.errorCode.equals("EKYC0021", true) -> {
                        UiUtils.showToast(this, getString(R.string.msg_user_registration_limit_exceeded))
                    }

                    // Any other code except "-1" gets the generic failure toast with the code
                    // appended in parentheses; "-1" gets no toast in this branch.
                    !error.errorCode.equals("-1", true) -> {
                        UiUtils.showToast(this, getString(R.string.msg_id_verification_failed) + " (${error.errorCode})")
                    }
                }
            }

            else if (error.isSimActivationFailed) {
                // For SIM activation failures, the code is appended to the toast unless it is
                // "-1".
                if (!error.errorCode.equals("-1", true)) {
                    UiUtils.showToast(this, getString(R.string.msg_sim_activation_failed) + " (${error.errorCode})")
                } else {
                    UiUtils.showToast(this, getString(R.string.msg_sim_activation_failed))
                }
            }

            // This second stage runs whatever the category flags are. EKYC0004 or a suppressed
            // code finishes with RESULT_OK; EKYC0021 finishes with the failure code; EKYC0017
            // shows the result layout; every other code opens an info dialog.
            if (error.errorCode.equals("EKYC0004", true) || GeneralUtils.isSuppressedErrorCode(error.errorCode)) {
                AlertDialogBuilder(this).apply {
                    title = getString(R.string.app_alert)
                    message = error.displayErrorMessage
                    cancelable = false
                    cancelOnTouchOutside = false
                    positiveText = getString(R.string.label_ok)
                    positiveListener = View.OnClickListener {
                        setResult(RESULT_OK)
                        finish()
                    }
                }.show()
            } else if (error.errorCode.equals("EKYC0021", true)) {
                AlertDialogBuilder(this).apply {
                    title = getString(R.string.app_alert)
                    message = error.displayErrorMessage
                    cancelable = false
                    cancelOnTouchOutside = false
                    positiveText = getString(R.string.label_ok)
                    positiveListener = View.OnClickListener {
                        setResult(getResultCode())
                        finish()
                    }
                }.show()
            } else if (error.errorCode.equals("EKYC0017", true)) {
                // EKYC0017 is passed as true, so faceVerified becomes true and a later back press
                // returns RESULT_OK.
                updateFaceResultView(true, error.displayErrorMessage)
            } else {
                updateFaceResultView(false, error.displayErrorMessage)
            }
        }

        // Only socket timeouts carrying APP102 or APP103 get an extra toast. handleNetworkError
        // runs for every API error, including those.
        faceRecognitionViewModel.apiError.observe(this) { error ->
            if (error.throwable is SocketTimeoutException) {
                if (error.code.equals("APP102", true)) {
                    UiUtils.showToast(this, getString(R.string.message_id_verify_file_size_limit))
                } else if (error.code.equals("APP103", true)) {
                    UiUtils.showToast(this, getString(R.string.msg_timeout))
                }
            }

            handleNetworkError(error.throwable)
        }

        faceRecognitionViewModel.errorEvent.observe(this) { event ->
            reportException(event.exception, FaceRecognitionActivity::class.java.simpleName, event.message.toString())
            showInfoDialog(getString(R.string.error_internal_occurred))
        }

        faceRecognitionViewModel.sessionExpired.observe(this) {
            // Any non-null emission logs the user out, whatever its content.
            if (it != null) {
                logout()
            }
        }

        faceRecognitionViewModel.verifyResult.observe(this) { result ->
            if (result.similarityAcceptable) {
                UiUtils.showToast(this, getString(R.string.label_msg_face_recognition_qualified))
            }
        }

        faceRecognitionViewModel.activateSimResult.observe(this) { response ->
            UiUtils.showToast(this, getString(R.string.msg_sim_activation_success))
            // Captured images are deleted once activation succeeds, so none remain in the app's
            // pictures directory.
            GeneralUtils.clearDirectory(getExternalFilesDir(Environment.DIRECTORY_PICTURES))
            PrefUtils.saveString(
                MyYes4G.instance,
                "display_pre_entered_login_id",
                simRegistrationData.autoAssignedYesMobileNumber
            )
            // The server-issued password is stored under its own key, separately from the login id
            // saved above.
            PrefUtils.saveString(this, "sim_act_psw", response.password)
            simRegistrationData.apply {
                // Null entries are dropped before the list is stored in the registration data
                // passed to the next screen.
                portInResponseMsgList = response.portInResponseMsgList?.filterNotNull()
            }

            // As FaceRecognitionCallback (another version's; it stays out) does: a multi-line order's
            // success lists its lines, before the porting checks.
            if (simRegistrationData.multiLineOrder) {
                startActivityForResult(
                    Intent(this, my.yes.myyes4g.activity.buyplan.MultipleLineActivationSuccessActivity::class.java)
                        .putExtra("sim_registration_data", simRegistrationData), REQUEST_SUCCESS
                )
            } else if (hasMnpTemporaryNumber() || !simRegistrationData.isUserSelectedMnp) {
                startActivityForResult(
                    Intent(this, SimActivationSuccessActivity::class.java).putExtra(
                        "sim_registration_data",
                        simRegistrationData
                    ), REQUEST_SUCCESS
                )
            } else {
                startActivityForResult(
                    Intent(this, PortingActivationSuccessActivity::class.java).putExtra(
                        "sim_registration_data",
                        simRegistrationData
                    ), REQUEST_SUCCESS
                )
            }
        }

        // The cached ID-upload response is parsed from JSON, given the new imageSessionId and
        // written back. If the cache does not parse to an object, the update is skipped and only
        // the routing below runs.
        faceRecognitionViewModel.ocrFrStatus.observe(this) { response ->
            val oldIdUpload = MyYes4G.instance.gson.fromJson(
                PrefUtils.readCachedString(
                    MyYes4G.instance,
                    "ekyc_id_verfy_cache_data"
                ), ResponseUploadMyKadOrPassportImage::class.java
            )
            if (oldIdUpload != null) {
                oldIdUpload.imageSessionId = response.imageSessionId
                PrefUtils.saveCachedString(
                    MyYes4G.instance,
                    "ekyc_id_verfy_cache_data",
                    MyYes4G.instance.gson.toJson(oldIdUpload)
                )
            }
            // Both statuses must equal "Y", ignoring case. Any other pair, such as "Y" and "N",
            // sends the user back through permissions to capture a face again.
            if (response.ocrStatus.equals("Y", true) && response.frStatus.equals("Y", true)) {
                AppLogger.debug("---- (FROM FR) OCR & FR 'Y' ---- ")

                val supplementaryInfoList =
                    simRegistrationData.verifySimDetails?.supplementaryInfoList

                // Family plans need a fiber bundle and a non-empty supplementary list; a null
                // verifySimDetails or an empty list leads to password creation.
                if (simRegistrationData.verifySimDetails?.fiberBundle == true && !supplementaryInfoList.isNullOrEmpty()) {
                    openFamilyPlans()
                } else {
                    openPasswordSettings()
                }
            } else {
                AppLogger.debug("---- (FROM FR) Else OCR & FR 'N' ---- ")
                checkCameraPermissions()
            }
        }

        // These navigation events reuse the same helpers as the OCR/FR branch, so directory
        // clearing and login-id saving happen the same way.
        faceRecognitionViewModel.familyPlansNavigation.observe(this) {
            openFamilyPlans()
        }

        faceRecognitionViewModel.passwordNavigation.observe(this) {
            openPasswordSettings()
        }
    }

    /**
     * When the restriction flag is true, the OCR/FR status is fetched first and its observer
     * decides whether a capture is needed. A null yosFeatures counts as disabled and goes straight
     * to permissions.
     */
    private fun startFaceRecognition() {
        if (AppConfig.serverStatus.yosFeatures?.yosEkycOcrFrRestrictionEnabled == true) {
            if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                faceRecognitionViewModel.fetchOcrStatus(simRegistrationData)
            } else showNoInternetDialog()
        } else {
            checkCameraPermissions()
        }
    }

    /**
     * Called only after password creation, for flows that are neither eSIM nor kopi SIM.
     */
    private fun activateSim() {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            faceRecognitionViewModel.activateSim(simRegistrationData, true)
        } else showNoInternetDialog()
    }

    /**
     * Every verification upload, whether from a camera or a picked image, passes through this
     * network check first.
     */
    private fun startVideoVerification(uri: Uri, isMovementConstraintEnabled: Boolean) {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            faceRecognitionViewModel.callVerifyImageWithVideoAPI(
                simRegistrationData,
                uri,
                isMovementConstraintEnabled
            )
        } else showNoInternetDialog()
    }

    /**
     * On Q and later only CAMERA is requested; from M up to Q the storage permissions are
     * requested too. Below M there are no runtime permissions, so the dialog opens directly.
     */
    private fun checkCameraPermissions() {
        val isAndroidQOrLater = AppUtils.isAndroidQOrLater()
        val isMarshmallowOrLater = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M

        if (isAndroidQOrLater) {
            // Only CAMERA
            if (permissionHelper.requestPermissions(
                    this, REQUEST_PERMISSIONS,
                    Manifest.permission.CAMERA
                )
            ) {
                // When requestPermissions returns true, the dialog opens here; otherwise the
                // outcome comes back in onRequestPermissionsResult under REQUEST_PERMISSIONS.
                showCameraDialog()
            }

        } else if (isMarshmallowOrLater) {
            // CAMERA + WRITE + READ
            if (permissionHelper.requestPermissions(
                    this, REQUEST_PERMISSIONS,
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
            ) {
                showCameraDialog()
            }

        } else {
            // No permissions needed
            showCameraDialog()
        }
    }

    private fun createViewModel(): FaceRecognitionViewModel {
        // Scoped to this activity, so the same ViewModel and its LiveData survive configuration
        // changes.
        return ViewModelProvider(this)[FaceRecognitionViewModel::class.java]
    }

    private fun disableSubmitButton() {
        // The half alpha shows the disabled state, because isEnabled alone does not change the
        // look.
        binding.submitButton.alpha = 0.5f
        binding.submitButton.isEnabled = false
    }

    /**
     * internal so it can be called outside this class; the remote-config listeners here also call
     * it.
     */
    internal fun enableSubmitButton() {
        binding.submitButton.alpha = 1f
        binding.submitButton.isEnabled = true
    }

    private fun readIntentExtras() {
        val intent = intent
        if (intent != null && intent.hasExtra("sim_registration_data")) {
            // Any exception, including a failed cast when the extra holds another type or null, is
            // printed and leaves the default instance.
            try {
                simRegistrationData =
                    intent.getParcelableExtra<Parcelable>(
                        "sim_registration_data"
                    ) as SIMRegistrationData
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * A null verifySimDetails or null flag counts as not allowed.
     */
    private fun hasMnpTemporaryNumber() = simRegistrationData.verifySimDetails?.isMnpTemporaryNumberAllowed == true

    private fun setupInstructionViews() {
        // Each entry is built from a full instruction string, a shorter phrase from the same text
        // and two fonts, and is shown as one row.
        val instructionList = listOf(
            GeneralUtils.buildHighlightedText(
                this,
                getString(R.string.str_in_sufficient_light_amount),
                getString(R.string.str_sufficient_light),
                R.font.font_regular,
                R.font.font_semibold
            ),
            GeneralUtils.buildHighlightedText(
                this,
                getString(R.string.str_keep_your_face_within_the_frame),
                getString(R.string.str_within_the_frame),
                R.font.font_regular,
                R.font.font_semibold
            ),
            GeneralUtils.buildHighlightedText(
                this,
                getString(R.string.str_keep_your_eyes_open),
                getString(R.string.str_eyes_open),
                R.font.font_regular,
                R.font.font_semibold
            ),
            GeneralUtils.buildHighlightedText(
                this,
                getString(R.string.str_no_covering_nose_eyes_or_mouth),
                getString(R.string.str_no_covering),
                R.font.font_regular,
                R.font.font_semibold
            )
        )

        // The container is emptied first, so a repeated call does not duplicate rows.
        binding.instructionContainer.removeAllViews()

        val inflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        for (msg in instructionList.indices) {
            val view = inflater.inflate(R.layout.item_ocr_instruction, null)
            // The non-null assertion throws if the row layout lacks upload_guide_text.
            val textView = view.findViewById<AppCompatTextView>(R.id.upload_guide_text)!!
            textView.text = instructionList[msg]
            binding.instructionContainer.addView(view)
        }
    }

    private fun fetchRemoteConfigOverlay() {
        // When the feature check fails, overlayEnabled keeps its current value, false by default.
        if (AppUtils.isFrOverlayFeatureEnabled()) {
            AppLogger.debug("FR Overlay Rollout----(" + AppConfig.serverStatus.yosFeatures?.yosFrOverlayRollout)
            // An empty or null rollout value sets overlayEnabled to false. A non-empty value
            // matching none of the three known strings leaves it unchanged.
            if (!TextUtils.isEmpty(AppConfig.serverStatus.yosFeatures?.yosFrOverlayRollout)) {
                if (AppConfig.serverStatus.yosFeatures?.yosFrOverlayRollout.equals(
                        "no_rollout",
                        true
                    )
                ) {
                    overlayEnabled = false
                } else if (AppConfig.serverStatus.yosFeatures?.yosFrOverlayRollout.equals(
                        "full_rollout",
                        true
                    )
                ) {
                    overlayEnabled = true
                } else if (AppConfig.serverStatus.yosFeatures?.yosFrOverlayRollout.equals(
                        "partial_rollout",
                        true
                    )
                ) {
                    // The submit button stays disabled until the rollout flag has been fetched
                    disableSubmitButton()
                    // Defaults are set before fetchAndActivate, so getBoolean has a value to
                    // return even when the fetch does not bring one.
                    val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
                    AppLogger.debug("FR Overlay Is Debug Build----(" + false)
                    if (false) mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults_dev)
                    else mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults_prod)
                    // The complete listener fires on success and on failure, and the failure
                    // listener also re-enables the button, so the button does not stay disabled
                    // after the fetch ends.
                    mFirebaseRemoteConfig.fetchAndActivate().addOnCompleteListener { task ->
                        AppLogger.debug("Remote Config parameter feature_fr_overlay value --- (" + mFirebaseRemoteConfig.getBoolean(
                            REMOTE_CONFIG_OVERLAY_KEY
                        ))
                        overlayEnabled = mFirebaseRemoteConfig.getBoolean(REMOTE_CONFIG_OVERLAY_KEY)
                        enableSubmitButton()
                    }.addOnFailureListener { enableSubmitButton() }
                }
            } else overlayEnabled = false
        }
    }

    private fun updateFaceResultView(status: Boolean, displayErrorMessage: String?) {
        // The button label changes in both outcomes, even when only an error dialog is shown.
        binding.submitButton.text = getString(R.string.label_index_finished)
        if (status) {
            faceVerified = true
            // Hiding the back button leaves the close and submit buttons as the ways out of the
            // result view.
            binding.toolbar.backButton.visibility = View.INVISIBLE
            binding.rootLayout.setBackgroundColor(Color.WHITE)
            binding.verificationLayout.visibility = View.GONE
            binding.resultLayout.visibility = View.VISIBLE
            binding.resultMessageText.text = displayErrorMessage
        } else {
            // On failure, faceVerified stays as it was and the verification layout stays visible
            // for another attempt.
            showInfoDialog(displayErrorMessage)
        }
    }

    private fun openPasswordSettings() {
        // Clears old captures and saves the login id before leaving; openFamilyPlans does the
        // same.
        GeneralUtils.clearDirectory(getExternalFilesDir(Environment.DIRECTORY_PICTURES))
        PrefUtils.saveString(
            MyYes4G.instance,
            "display_pre_entered_login_id",
            simRegistrationData.autoAssignedYesMobileNumber
        )
        // The password chosen here comes back under REQUEST_PASSWORD and decides between payment
        // and direct activation.
        startActivityForResult(
            Intent(this, CreatePasswordActivity::class.java).putExtra(
                "selected_msisdn",
                simRegistrationData.autoAssignedYesMobileNumber
            ), REQUEST_PASSWORD
        )
    }

    private fun openFamilyPlans() {
        GeneralUtils.clearDirectory(getExternalFilesDir(Environment.DIRECTORY_PICTURES))
        PrefUtils.saveString(
            MyYes4G.instance,
            "display_pre_entered_login_id",
            simRegistrationData.autoAssignedYesMobileNumber
        )
        // Uses REQUEST_SUCCESS, so a RESULT_OK from the family plans screen finishes this activity
        // with RESULT_OK.
        startActivityForResult(
            Intent(this, YesFamilyPlansActivity::class.java).putExtra(
                "sim_registration_data",
                simRegistrationData
            ), REQUEST_SUCCESS
        )
    }

    /**
     * Replaces only the first comma with the prompt_and text padded by spaces. For example, two
     * denied items "A,B" become "A and B", while three items "A,B,C" become "A and B,C". A null or
     * empty string is returned as it is.
     */
    fun formatPermissionMessage(msg: String?): String? {
        var msg = msg
        if (msg != null && msg.isNotEmpty() && msg.contains(",")) {
            val pos = msg.indexOf(",")
            msg = (StringBuilder(msg)
                .replace(pos, pos + 1, " " + getString(R.string.prompt_and) + " ")).toString()
        }
        return msg
    }

    private fun openFaceCamera() {
        // Earlier captures are deleted before a new one starts, so the camera screen begins with
        // an empty pictures directory.
        GeneralUtils.clearDirectory(getExternalFilesDir(Environment.DIRECTORY_PICTURES))
        // When the without-overlay preference is set, FaceRecognitionCameraActivity is used no
        // matter what overlayEnabled holds.
        if (PrefUtils.readBoolean(
                MyYes4G.instance,
                "is_fr_without_overlay_only_applicable"
            )
        ) {
            startActivityForResult(
                Intent(this, FaceRecognitionCameraActivity::class.java),
                REQUEST_CAMERA
            )
        } else {
            if (overlayEnabled) {
                startActivityForResult(
                    Intent(this, FaceDetectionCameraActivity::class.java),
                    REQUEST_CAMERA
                )
            } else {
                startActivityForResult(
                    Intent(this, FaceRecognitionCameraActivity::class.java),
                    REQUEST_CAMERA
                )
            }
        }
    }

    private fun launchPermissionRequest() {
        // Opens the system photo picker limited to images; the chosen URI arrives in
        // photoPickerLauncher.
        val request = PickVisualMediaRequest(
            ActivityResultContracts.PickVisualMedia.ImageOnly
        )
        photoPickerLauncher.launch(request)
    }

    private fun showCameraDialog() {
        // The capture-or-upload choice is shown only when the service URL differs from this one
        // fixed value; otherwise the camera opens with no choice.
        if (!MyYes4G.ytlServiceUrl.equals("https://mobileservices.example/mobileselfcare", true)) {
            AlertDialogBuilder(this).apply {
                title = getString(R.string.app_alert)
                message = getString(R.string.facial_verification_options)
                cancelable = true
                cancelOnTouchOutside = true
                negativeText = getString(R.string.string_upload_media)
                positiveText = getString(R.string.label_facial_recognition)
                positiveListener = View.OnClickListener { openFaceCamera() }
                negativeListener = View.OnClickListener { launchPermissionRequest() }
            }.show()
        } else {
            openFaceCamera()
        }
    }

    /**
     * Each result is matched by request code and by RESULT_OK; any other result code is ignored
     * here.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK) {
            if (data != null && data.hasExtra("facial_video_uri")) {
                // The video URI comes back as a string. The overlay-used flag becomes the movement
                // constraint, defaulting to false when absent.
                val uri = Uri.parse(data.getStringExtra("facial_video_uri"))
                startVideoVerification(
                    uri,
                    data.getBooleanExtra("is_fr_overlay_used", false)
                )
            } else if (PrefUtils.readBoolean(
                    MyYes4G.instance,
                    "is_fr_without_overlay_only_applicable"
                )
            ) {
                checkCameraPermissions()
            }
        } else if (requestCode == REQUEST_SUCCESS && resultCode == RESULT_OK) {
            // Any success screen that ends with RESULT_OK closes this activity too and passes
            // RESULT_OK upward.
            setResult(RESULT_OK)
            finish()
        } else if (requestCode == REQUEST_PASSWORD && resultCode == RESULT_OK) {
            // Without the extra, simRegistrationData keeps whatever password it already held.
            if (data != null && data.hasExtra("user_selected_password_from_sim_activation")) {
                simRegistrationData.password =
                    data.getStringExtra("user_selected_password_from_sim_activation")
            }
            AppLogger.debug("Selected Password --- (***")
            // eSIM takes priority over kopi SIM. Both go to a payment screen under
            // REQUEST_SUCCESS, and only the remaining case activates the SIM directly.
            if (simRegistrationData.isESimSelectedByUser) {
                startActivityForResult(
                    Intent(
                        this,
                        SingleLinePaymentSelectionActivity::class.java
                    ).putExtra(
                        "sim_registration_data",
                        simRegistrationData
                    ),
                    REQUEST_SUCCESS
                )
            } else if (simRegistrationData.isKopiSimFlow) {
                startActivityForResult(
                    Intent(this, KopiSimPlanPaymentActivity::class.java).putExtra(
                        "sim_registration_data",
                        simRegistrationData
                    ), REQUEST_SUCCESS
                )
            } else activateSim()
        }
    }

    override fun onBackPressed() {
        // An unverified user gets a toast, and the activity still closes with no result set here.
        if (faceVerified) setResult(RESULT_OK)
        else UiUtils.showToast(this, getString(R.string.msg_verify_face))
        super.onBackPressed()
    }

    override fun onClick(v: View) {
        if (v === binding.toolbar.backButton) onBackPressed()
        else if (v === binding.submitButton) {
            // eSIM orders skip the OCR/FR status check and go straight to permissions.
            if (simRegistrationData.isESimSelectedByUser)
                checkCameraPermissions()
            else
                startFaceRecognition()
        } else if (v === binding.storeLocatorButton) openCustomTab(
            AppConfig.serverStatus.storeLocatorUrl,
            getString(R.string.app_alert),
            false
        )
        else if (v === binding.closeButton) {
            // The close button, shown on the result view, behaves exactly like back, so a verified
            // face returns RESULT_OK.
            onBackPressed()
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == REQUEST_PERMISSIONS) {
            // When allZero holds for the grant results, the flow continues to the capture choice.
            if (permissionHelper.allZero(grantResults)) {
                showCameraDialog()
            } else {
                // Only camera and write-storage denials are listed; read storage is requested but
                // never named. Each entry is checked against the current permission state rather
                // than its grantResults value.
                val deniedPermissions: MutableList<String> = ArrayList()
                for (n in permissions.indices) {
                    if (permissions[n].equals(Manifest.permission.CAMERA, true)) {
                        if (!permissionHelper.hasPermission(this, Manifest.permission.CAMERA)) {
                            deniedPermissions.add(getString(R.string.camera_permission))
                        }
                    }
                    if (permissions[n].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE, true)) {
                        if (!permissionHelper.hasPermission(
                                this, Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                        ) {
                            deniedPermissions.add(getString(R.string.storage_permission))
                        }
                    }
                }
                // For example, camera and storage both denied give "camera,storage" labels, which
                // formatPermissionMessage turns into one "and" phrase for the dialog.
                val combinedPermissions = TextUtils.join(",", deniedPermissions)
                showInfoDialog(formatPermissionMessage(combinedPermissions))
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Insets are applied again on every resume, not just once in onCreate.
        EdgeToEdgeHelper.applyInsets(this, binding.toolbar.container)
    }
}
