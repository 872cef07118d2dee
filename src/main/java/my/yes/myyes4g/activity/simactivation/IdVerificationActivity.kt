/*
 * Runs the ID-capture step of SIM registration. It reads the registration data from the launching
 * intent and shows instructions for a MyKad-style ID or a passport. After the permission check it
 * gets an image from the overlay camera, the system camera or the photo picker, sometimes through
 * the cropper. The image goes to IdVerificationViewModel for upload, and LiveData observers route
 * each response to the personal details screen, an error display or a blocking exit.
 * simRegistrationData is the shared state: the dialogs and responses change it, and it is passed
 * forward, while results return through onActivityResult keyed by the private request codes.
 */
package my.yes.myyes4g.activity.simactivation

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.FileProvider
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.google.firebase.remoteconfig.FirebaseRemoteConfig

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import java.io.File
import java.io.IOException
import java.net.SocketTimeoutException

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.imagecropper.CropImage
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import unnamed.EkycUtils as GeneralUtils
import my.yes.myyes4g.utils.KeyboardVisibilityHelper
import unnamed.ViewUtils
import my.yes.myyes4g.viewmodel.IdVerificationViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.customervalidation.ResponseCustomerValidation
import my.yes.myyes4g.webservices.response.ytlservice.uploadmykadorpassportimage.ResponseUploadMyKadOrPassportImage

import unnamed.ActivityIdVerificationBinding
import unnamed.AlertDialogBuilder
import unnamed.AppCallbackHub as PermissionHelper
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.DialogCountrySelectionBinding
import unnamed.DialogIdTypeBinding
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorInfo
import unnamed.UiUtils

class IdVerificationActivity : BaseActivity(), View.OnClickListener {

    /*constants and variables*/
    private val PASSPORT_COUNTRY_REQUEST_CODE = 457
    /**
     * Both launches of PersonalDetailsActivity use this code: the OCR-completed shortcut and the
     * launch after a successful upload. One onActivityResult branch therefore handles both.
     */
    private val PERSONAL_DETAILS_REQUEST_CODE = 247
    /**
     * Links requestCameraPermissions to the matching branch in onRequestPermissionsResult.
     */
    private val CAMERA_PERMISSIONS_REQUEST = 964
    /**
     * The overlay camera and the system camera share this code, so one result branch handles both.
     * In both cases createImageFile has already stored the target file in photoFile.
     */
    private val ID_CAPTURE_REQUEST_CODE = 284
    /**
     * showUploadResult writes SUCCESS_STATUS or FAILED_STATUS into idVerificationStatus, depending
     * on its showRedirection argument.
     */
    private val SUCCESS_STATUS = "success"
    private val FAILED_STATUS = "failed"
    private var idVerificationStatus = ""
    /**
     * Assigned only in createImageFile. Reading it before any capture has created a file throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var currentPhotoPath: String
    /**
     * Holds the last temp file created for a capture, and the ID_CAPTURE result branch reads it.
     * The launch methods declare locals with the same name, so this field is set only inside
     * createImageFile.
     */
    private var photoFile: File? = null
    /**
     * Mirrors keyboard visibility through setCaptureFlag, which the listener registered in
     * onCreate calls.
     */
    private var isCaptureFlagged = false
    /**
     * Set to true only in the success branch of showUploadResult. Once true, onBackPressed reports
     * RESULT_OK to the caller.
     */
    private var isPhotoAccepted = false
    private val FEATURE_ID_OVERLAY = "feature_id_overlay"
    /**
     * Set by checkOverlayRollout, possibly later when the Remote Config fetch completes, and
     * forced to false when the persisted fallback preference is on. It takes effect only together
     * with isOverlaySupportedForIdType.
     */
    private var isOverlayEnabled = false
    /**
     * Set to true when the personal details screen asks for a retake, and then sent with every
     * later upload. Nothing in this class sets it back to false.
     */
    private var isRetakeRequested = false
    /**
     * Starts as a default instance and is replaced by the parcel from the intent when one can be
     * read. The ID-type and country dialogs and the upload response all change this object.
     */
    private var simRegistrationData = SIMRegistrationData()
    /**
     * An empty value means no country has been chosen yet. The confirm button is then dimmed and
     * confirming shakes the picker.
     */
    private var passportOriginCountry: String = ""
    /**
     * Created on the first showCountrySelectionDialog call and reused after that. Its content view
     * is replaced on every call.
     */
    private var countryDialog: Dialog? = null
    /**
     * The picker coroutine runs on a standalone CoroutineScope that is not tied to the lifecycle.
     * The cancel in onDestroy is the only place it is stopped.
     */
    private var photoPickerJob: Job? = null

    /*views and layouts*/
    private lateinit var binding: ActivityIdVerificationBinding

    /*Model*/
    private lateinit var idVerificationViewModel: IdVerificationViewModel

    /*helpers and listeners*/
    private lateinit var marshMallowHelper: PermissionHelper

    /**
     * binding must be inflated and set before initViews, because initViews reads binding views and
     * the id-type UI.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIdVerificationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initViews()
        // Each keyboard visibility change is stored through setCaptureFlag.
        KeyboardVisibilityHelper.setKeyboardVisibilityListener(this) { setCaptureFlag(it) }
    }

    override fun onDestroy() {
        // Cancels any picker decoding still running before the activity is torn down.
        photoPickerJob?.cancel()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        // The header view is refreshed on every resume, including the return from capture, cropper
        // or picker screens.
        GeneralUtils.refreshHeaderView(this@IdVerificationActivity, binding.toolbar.layoutHeaderAction)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onBackPressed() {
        /*report success to the caller once the photo has been accepted*/
        if (isPhotoAccepted) {
            // setResult has to come before super.onBackPressed, because super finishes the
            // activity and a result set after that would not reach the caller.
            setResult(Activity.RESULT_OK)
        }
        super.onBackPressed()
        logScreenViewEvent(getString(R.string.screen_id_verification))
    }

    /**
     * Matches by reference against the bound views. Both the toolbar back area and backButton lead
     * to onBackPressed, so either one reports an accepted photo.
     */
    override fun onClick(view: View?) {
        if (view === binding.toolbar.layoutBack) {
            onBackPressed()
        } else if (view === binding.storeLocatorView) {
            // Opens the store locator URL that the server status provides in a custom tab.
            openCustomTab(AppConfig.serverStatus.storeLocatorUrl, getString(R.string.title_reminder), false)
        } else if (view === binding.backButton) {
            onBackPressed()
        } else if (view === binding.changeIdTypeView) {
            showIdTypeDialog()
        } else if (view === binding.changeCountryView) {
            showCountrySelectionDialog()
        }
    }

    /**
     * Routes every child-screen result: camera capture, personal details, cropper, and passport
     * country picker.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            ID_CAPTURE_REQUEST_CODE -> {
                if (resultCode == RESULT_OK) {
                    // Nothing happens if photoFile is null. The raw file is uploaded only when
                    // yosEkycIdCroppedEnabledAndroid is exactly false. A null or true flag, or a
                    // missing yosFeatures, sends the file to the cropper, whose result returns to
                    // the CROP branch.
                    photoFile?.let { file ->
                        if (AppConfig.serverStatus.yosFeatures?.yosEkycIdCroppedEnabledAndroid == false) {
                            /*upload the image to the server*/
                            if(simRegistrationData.selectedPersonalIdType?.idTag.equals("tag_passport", ignoreCase = true)) {
                                uploadPassportPhoto(file)
                            }
                            else {
                                // Any tag other than tag_passport, including a null
                                // selectedPersonalIdType, is uploaded as MyKad.
                                uploadMyKadPhoto(file)
                            }
                        } else {
                            /*open the cropper*/
                            val imageUri = Uri.fromFile(file)
                            if (imageUri != null) {
                                // The tip text is stored before the cropper starts, so it already
                                // reflects the current ID type.
                                saveCropProTip()
                                CropImage.activity(imageUri).start(this)
                            }
                        }
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    /*the overlay capture asked to fall back to the system camera, so turn the overlay off from now on*/
                    if (data != null && data.hasExtra("is_id_capture_need_to_fallback_on_older_flow") && data.getBooleanExtra("is_id_capture_need_to_fallback_on_older_flow", false)) {
                        // This preference persists, so from now on startCapture goes to the system
                        // camera whatever the rollout says.
                        PrefUtils.saveBoolean(MyYes4G.instance, "is_id_capture_without_overlay_only_applicable", true)
                        // Refreshes the instructions and then restarts the permission-to-capture
                        // chain, this time without the overlay.
                        updateIdTypeUi()
                        requestCameraPermissions()
                    }
                }
            }
            PERSONAL_DETAILS_REQUEST_CODE -> {
                if (resultCode == RESULT_OK) {
                    // Personal details finished, so OK is passed up and this screen closes.
                    setResult(Activity.RESULT_OK)
                    finish()
                } else if (resultCode == FaceRecognitionActivity.getResultCode()) {
                    finish()
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    if (data != null && data.hasExtra("is_retake_photo") && data.getBooleanExtra("is_retake_photo", false)) {
                        // The retake flag is kept for the next upload, and the UI and capture
                        // chain restart as on first entry.
                        isRetakeRequested = true
                        /*refresh the ui for the selected id type*/
                        updateIdTypeUi()
                        requestCameraPermissions()
                    }
                }
            }
            // crop image activity request code
            CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                // getActivityResult may return null. The check below requires an OK result and a
                // non-null uri path before an upload.
                val result = CropImage.getActivityResult(data)
                if (resultCode == Activity.RESULT_OK && result != null && result.uri != null && result.uri.path != null) {
                    if (simRegistrationData.selectedPersonalIdType?.idTag.equals("tag_passport", ignoreCase = true)) {
                        uploadPassportPhoto(File(result.uri.path))
                    } else {
                        uploadMyKadPhoto(File(result.uri.path))
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    // crop image activity error result code
                    UiUtils.showSnackbar(binding.mainLayout, getString(R.string.validation_message_common_techinal_issue))
                }
            }
            PASSPORT_COUNTRY_REQUEST_CODE -> {
                // The stored country is replaced only by a non-empty pick. The dialog reopens
                // either way, so cancelling the picker returns to it with the previous choice.
                if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("passport_selected_country") && !TextUtils.isEmpty(data.getStringExtra(
                        "passport_selected_country"))) {
                    passportOriginCountry = data.getStringExtra("passport_selected_country")!!
                }
                showCountrySelectionDialog()
            }
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            // The helper's allZero check on grantResults decides whether capture goes ahead.
            // Otherwise a denial message is built.
            CAMERA_PERMISSIONS_REQUEST -> if (marshMallowHelper.allZero(grantResults)) {
                checkCaptureAvailability()
            } else {
                // A message is added only for CAMERA or WRITE_EXTERNAL_STORAGE when
                // shouldShowRequestPermissionRationale returns false. Right after a denial, that
                // means the system prompt will no longer appear.
                val deniedPermissions = ArrayList<String>()
                for (i in permissions.indices) {
                    val permission = permissions[i]
                    if (permission.equals(Manifest.permission.CAMERA, ignoreCase = true)) {
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                            deniedPermissions.add(getString(R.string.dialog_permission_message_camera_required))
                        }
                    }
                    if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE, ignoreCase = true)) {
                        if (!shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            deniedPermissions.add(getString(R.string.dialog_permission_message_camera_write_storage_required))
                        }
                    }
                }
                // For example, ["Camera needed", "Storage needed"] is joined to "Camera
                // needed,Storage needed", and the first comma then becomes the localized
                // separator.
                showInfoDialog(formatMessageWithSeparator(TextUtils.join(",", deniedPermissions)))
            }
        }
    }

    /**
     * Creates a uniquely named temp .jpg in the app-specific pictures directory. If
     * getExternalFilesDir returns null, File.createTempFile uses the default temp directory. Both
     * photoFile and currentPhotoPath are set here, and the overlay extra and the result branch
     * rely on them. An IOException goes to the callers, which catch it.
     */
    private fun createImageFile(): File? {
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        val image = File.createTempFile("SelfCare_Photo_Id", ".jpg", storageDir)
        photoFile = image
        currentPhotoPath = image.absolutePath
        return image
    }

    /**
     * ViewModelProvider scopes the view model to this activity, so it outlives configuration
     * changes.
     */
    private fun createViewModel(): IdVerificationViewModel {
        return ViewModelProvider(this).get(IdVerificationViewModel::class.java)
    }

    private fun uploadMyKadPhoto(photoFile: File) {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            // Sends the current overlay state and the retake flag with the image. Results arrive
            // through the observers set up in observeViewModel.
            idVerificationViewModel.uploadMyKadImage(simRegistrationData, photoFile, isOverlayEnabledForId(), isRetakeRequested)
        } else {
            showNoInternetDialog()
        }
    }

    private fun uploadPassportPhoto(photoFile: File) {
        if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
            // Same as the MyKad upload, but the view model's passport endpoint is used.
            idVerificationViewModel.uploadPassportImage(simRegistrationData, photoFile, isOverlayEnabledForId(), isRetakeRequested)
        } else {
            showNoInternetDialog()
        }
    }

    /**
     * Order matters here. The registration data must be read before updateIdTypeUi, which branches
     * on its id tag. The view model must exist before observeViewModel. The OCR shortcut runs last
     * so it forwards the data read at the start.
     */
    private fun initViews() {
        binding.toolbar.tvTitle.text = getString(R.string.title_id_verification)
        binding.toolbar.layoutBack.setVisibility(View.VISIBLE)
        binding.toolbar.ivBack.setImageResource(R.drawable.ic_close)
        binding.toolbar.layoutBack.setOnClickListener(this)
        binding.toolbar.layoutEndIcon.setVisibility(View.VISIBLE)
        binding.storeLocatorView.setOnClickListener(this)
        binding.backButton.setOnClickListener(this)
        binding.changeIdTypeView.setOnClickListener(this)
        binding.changeCountryView.setOnClickListener(this)

        /*read input from the previous activity*/
        readSimRegistrationData()

        /*update the id verification ui according to the id type*/
        updateIdTypeUi()

        /*hide the optional views on small mobile screens*/
        hideUnsupportedViews()

        /*initialize the permission handlers*/marshMallowHelper = PermissionHelper()

        /*model*/
        idVerificationViewModel = createViewModel()

        /*observers*/
        observeViewModel()

        /*check rollout for the overlay*/
        checkOverlayRollout()

        /*check if the ocr is completed for the flows*/
        openPersonalDetailsIfOcrCompleted()
    }

    /**
     * When the launcher passes is_ocr_completed=true, capture is skipped and personal details
     * opens at once. Its result comes back to the PERSONAL_DETAILS branch.
     */
    private fun openPersonalDetailsIfOcrCompleted() {
        val intent = intent
        if (intent != null) {
            val isOcrCompleted = intent.hasExtra("is_ocr_completed") && intent
                .getBooleanExtra("is_ocr_completed", false)
            if (isOcrCompleted) {
                startActivityForResult(Intent(this, PersonalDetailsActivity::class.java).putExtra("sim_registration_data", simRegistrationData),
                    PERSONAL_DETAILS_REQUEST_CODE)
            }
        }
    }

    /**
     * If the extra is missing, nothing happens. If it holds null, the !! throws and the catch
     * keeps the default SIMRegistrationData.
     */
    private fun readSimRegistrationData() {
        val intent = intent
        if (intent != null && intent.hasExtra("sim_registration_data")) {
            try {
                simRegistrationData = intent.getParcelableExtra("sim_registration_data")!!
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /*show the Id type selection dialog and handle the ui*/
    private fun showIdTypeDialog() {
        // A new dialog and binding are created on every call, so no selection state carries over
        // between openings.
        val dialog = Dialog(this, R.style.MyDialogTheme)
        val dialogBinding = DialogIdTypeBinding.inflate(layoutInflater)
        dialog.setContentView(dialogBinding.root)
        val window = dialog.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        dialogBinding.optionMyKad.setOnClickListener(
            View.OnClickListener { view: View -> selectMyKad(view) }
        )

        dialogBinding.optionMyKas.setOnClickListener(
            View.OnClickListener { view: View -> selectMyKAS(view) }
        )

        dialogBinding.optionMyPr.setOnClickListener(
            View.OnClickListener { view: View -> selectMyPR(view) }
        )

        dialogBinding.optionMyTentera.setOnClickListener(
            View.OnClickListener { view: View -> selectMyTenteraType(view) }
        )

        dialogBinding.btnConfirm.setOnClickListener(
            View.OnClickListener { view: View -> confirmIdTypeSelection(dialog, view) }
        )

        dialogBinding.btnCancel.setOnClickListener(
            View.OnClickListener { view: View -> dismissIdTypeDialog(dialog, view) }
        )

        // Opening the dialog resets the type to MyKad, so confirming without tapping an option
        // keeps MyKad.
        simRegistrationData.identityType = "MyKad"

        dialog.show()
    }

    private fun selectMyKad(view: View) {
        // Each option only overwrites identityType. Tapping several options leaves the last one
        // tapped.
        simRegistrationData.identityType = "MyKad"
        AppLogger.debug("----${simRegistrationData.identityType}----")
    }

    private fun selectMyKAS(view: View) {
        simRegistrationData.identityType = "MyKAS"
        AppLogger.debug("----${simRegistrationData.identityType}----")
    }

    private fun selectMyPR(view: View) {
        simRegistrationData.identityType = "MyPR"
        AppLogger.debug("----${simRegistrationData.identityType}----")
    }

    private fun selectMyTenteraType(view: View) {
        simRegistrationData.identityType = "MyTentera"
        AppLogger.debug("----${simRegistrationData.identityType}----")
    }

    private fun confirmIdTypeSelection(dialog: Dialog, view: View) {
        AppLogger.debug("----" + "Confirm" + "----")
        // Confirming dismisses the dialog and continues to permissions and capture with the chosen
        // identityType.
        dialog.dismiss()
        requestCameraPermissions()
    }

    private fun dismissIdTypeDialog(dialog: Dialog, view: View) {
        dialog.dismiss()
    }

    private fun showCountrySelectionDialog() {
        // The dialog object is reused, but a fresh binding is inflated below. Its listeners and
        // its text then reflect the current passportOriginCountry.
        countryDialog = countryDialog ?: Dialog(this, R.style.MyDialogTheme)
        val countryBinding = DialogCountrySelectionBinding.inflate(layoutInflater)
        countryDialog?.setContentView(countryBinding.root)
        val window = countryDialog?.window
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

        // The dimmed 0.5 alpha is only visual. The button still responds, and
        // confirmCountrySelection rejects an empty choice.
        if (!TextUtils.isEmpty(passportOriginCountry)) {
            countryBinding.tvSelectedCountry.text = passportOriginCountry
            countryBinding.btnConfirm.alpha = 1f
        } else {
            countryBinding.btnConfirm.alpha = 0.5f
        }

        countryBinding.btnConfirm.setOnClickListener(
            View.OnClickListener { view: View -> confirmCountrySelection(countryBinding, view) }
        )

        countryBinding.btnClose.setOnClickListener(
            View.OnClickListener { view: View -> dismissCountryDialog(view) }
        )

        countryBinding.countryPicker.setOnClickListener(
            View.OnClickListener { view: View -> openPassportCountryPicker(view) }
        )

        // It shows only if not already visible. After the picker returns, the dialog was dismissed
        // earlier, so it shows again.
        if (countryDialog?.isShowing == false)
            countryDialog?.show()
    }

    private fun confirmCountrySelection(countryBinding: DialogCountrySelectionBinding, view: View) {
        AppLogger.debug("----" + "Confirm" + "----")
        // With no country, the picker shakes and the dialog stays open. Otherwise the country is
        // copied into simRegistrationData before the capture chain starts.
        if (TextUtils.isEmpty(passportOriginCountry)) {
            ViewUtils.shake(countryBinding.countryPicker)
        } else {
            countryDialog?.dismiss()
            simRegistrationData.passportOriginCountry = passportOriginCountry
            requestCameraPermissions()
        }
    }

    private fun dismissCountryDialog(view: View) {
        countryDialog?.dismiss()
    }

    private fun openPassportCountryPicker(view: View) {
        // The dialog is dismissed before the picker opens. The PASSPORT_COUNTRY result branch
        // reopens it.
        countryDialog?.dismiss()
        startActivityForResult(Intent(this, PassportCountryActivity::class.java), PASSPORT_COUNTRY_REQUEST_CODE)
    }

    private fun showInstructions(list: java.util.ArrayList<Any>) {
        // Existing rows are cleared first, so repeated updateIdTypeUi calls do not stack
        // instructions.
        binding.instructionsContainer.removeAllViews()
        val layoutInflater = getSystemService(LAYOUT_INFLATER_SERVICE) as LayoutInflater
        for (i in 0 until list.size) {
            val view = layoutInflater.inflate(R.layout.item_ocr_instruction, null)
            val appCompatTextView = view.findViewById<AppCompatTextView>(R.id.upload_guide_text)!!
            // Each list item is cast to CharSequence, and an item of any other type would throw
            // ClassCastException.
            appCompatTextView.text = list[i] as CharSequence
            binding.instructionsContainer.addView(view)
        }
    }

    private fun updateIdTypeUi() {
        // Only tag_my_id and tag_passport change the title, sample image and instructions. For any
        // other tag, the views keep what the layout set.
        if (simRegistrationData.selectedPersonalIdType?.idTag.equals("tag_my_id", ignoreCase = true)) {
            binding.toolbar.tvTitle.text = getString(R.string.screen_id_verification_title_id_verification_ui)
            binding.tvInstructionTitle.text = getString(R.string.msg_take_a_photo_of_your_id)
            binding.ivIdSample.setImageResource(R.drawable.mykad_front_ic)
            showInstructions(buildMyKadInstructions())
        } else if (simRegistrationData.selectedPersonalIdType?.idTag.equals("tag_passport", ignoreCase = true)) {
            binding.toolbar.tvTitle.text = getString(R.string.label_passport_ui)
            binding.tvInstructionTitle.text = getString(R.string.msg_take_a_photo_of_your_passport)
            binding.ivIdSample.setImageResource(R.drawable.passport_ic)
            showInstructions(buildPassportInstructions())
        }
        updateTabVisibility()
    }

    private fun startCapture() {
        // Clear cached images just before starting new capture flow
        GeneralUtils.clearDirectory(getExternalFilesDir(Environment.DIRECTORY_PICTURES))
        // The persisted fallback takes priority. Without it, the overlay is used only when it is
        // both enabled and supported for this ID type.
        if (PrefUtils.readBoolean(MyYes4G.instance, "is_id_capture_without_overlay_only_applicable")) {
            isOverlayEnabled = false
            launchSystemCamera()
        } else if (isOverlayEnabledForId()) {
            launchOverlayCapture()
        } else {
            launchSystemCamera()
        }
    }

    private fun showUploadResult(isSuccess: Boolean, showRedirection: Boolean, message: String?) {
        // The failure title is set first and replaced by the success title only when
        // showRedirection is true. handleUploadError, the only caller here, passes false.
        binding.toolbar.tvTitle.text = getString(R.string.id_ver_result_title_failed)
        if (isSuccess) {
            // On success the back control is hidden, the capture area is swapped for the result
            // panel, and back navigation will report RESULT_OK. On failure the message appears in
            // a dialog instead.
            isPhotoAccepted = true
            binding.toolbar.layoutBack.visibility = View.INVISIBLE
            binding.captureLayout.visibility = View.GONE
            binding.ivResultIcon.setImageResource(R.drawable.ic_success_mark)
            binding.resultLayout.visibility = View.VISIBLE
            binding.tvResultMessage.text = message
        } else {
            showInfoDialog(message)
        }

        if (showRedirection) {
            binding.toolbar.tvTitle.text = getString(R.string.id_ver_result_title_success)
            idVerificationStatus = SUCCESS_STATUS
        } else {
            idVerificationStatus = FAILED_STATUS
        }
    }

    /**
     * Reads the rollout mode from the server status. An empty or null value or "no_rollout" gives
     * false, and "full_rollout" gives true. "partial_rollout" defers to Remote Config, and any
     * other value leaves isOverlayEnabled unchanged.
     */
    private fun checkOverlayRollout() {
        AppLogger.debug("ID Overlay Rollout----(" + AppConfig.serverStatus.yosFeatures?.yosEkycIdRectangleCropperRollout)
        if (TextUtils.isEmpty(AppConfig.serverStatus.yosFeatures?.yosEkycIdRectangleCropperRollout)) {
            isOverlayEnabled = false
        } else if (AppConfig.serverStatus.yosFeatures?.yosEkycIdRectangleCropperRollout
                .equals("no_rollout", ignoreCase = true)) {
            isOverlayEnabled = false
        } else if (AppConfig.serverStatus.yosFeatures?.yosEkycIdRectangleCropperRollout
                .equals("full_rollout", ignoreCase = true)) {
            isOverlayEnabled = true
        } else {
            val isAPIOverlayRollout = AppConfig.serverStatus.yosFeatures?.yosEkycIdRectangleCropperRollout
                .equals("partial_rollout", ignoreCase = true)
            if (isAPIOverlayRollout) {
                val mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
                AppLogger.debug("ID Overlay Is Debug Build----(" + false)
                // The XML defaults mean getBoolean still returns a value if the fetch fails. The
                // complete listener runs on success and on failure. It is bound to this activity,
                // so it is not called after the activity stops.
                mFirebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config_defaults)
                mFirebaseRemoteConfig.fetchAndActivate()
                    .addOnCompleteListener(this) { _ ->
                        AppLogger.debug("Remote Config parameter feature_id_overlay value --- (" + mFirebaseRemoteConfig.getBoolean(FEATURE_ID_OVERLAY))
                        // This is set asynchronously, so a capture started before the fetch
                        // completes still sees the previous value, false at first.
                        isOverlayEnabled = mFirebaseRemoteConfig.getBoolean(FEATURE_ID_OVERLAY)
                    }
                    .addOnFailureListener { }
            }
        }
    }

    private fun updateTabVisibility() {
        // The MyKad tag shows only the change-ID-type tab, and passport shows only the
        // change-country tab. Other tags leave both tabs as they are.
        if (simRegistrationData.selectedPersonalIdType?.idTag.equals("tag_my_id", ignoreCase = true)) {
            binding.changeIdTypeView.visibility = View.VISIBLE
            binding.changeCountryView.visibility = View.GONE
        } else if (simRegistrationData.selectedPersonalIdType?.idTag.equals("tag_passport", ignoreCase = true)) {
            binding.changeCountryView.visibility = View.VISIBLE
            binding.changeIdTypeView.visibility = View.GONE
        }
    }

    private fun buildMyKadInstructions(): java.util.ArrayList<Any> {
        // Builds the three MyKad entries for showInstructions. Each one is made from a sentence, a
        // shorter phrase, and regular and bold font resources.
        val list = java.util.ArrayList<Any>()
        list.add(GeneralUtils.buildHighlightedText(this, getString(R.string.str_take_a_photo_of_the_entire_mykad),
            getString(R.string.str_entire_mykad),
            R.font.font_regular, R.font.font_bold))

        list.add(GeneralUtils.buildHighlightedText(this, getString(R.string.str_capture_clearly_for_identity_number),
            getString(R.string.str_capture_clearly),
            R.font.font_regular, R.font.font_bold))

        list.add(GeneralUtils.buildHighlightedText(this, getString(R.string.str_drag_the_frame_to_capture),
            getString(R.string.str_drag_the_frame),
            R.font.font_regular, R.font.font_bold))

        return list
    }

    private fun buildPassportInstructions(): java.util.ArrayList<Any> {
        // The passport version follows the same three-entry pattern with passport wording.
        val list = java.util.ArrayList<Any>()
        list.add(GeneralUtils.buildHighlightedText(this, getString(R.string.str_take_a_photo_of_the_entire_passport),
            getString(R.string.str_entire_passport),
            R.font.font_regular, R.font.font_bold))

        list.add(GeneralUtils.buildHighlightedText(this, getString(R.string.str_capture_clearly_for_passport_number),
            getString(R.string.str_capture_clearly),
            R.font.font_regular, R.font.font_bold))

        list.add(GeneralUtils.buildHighlightedText(this, getString(R.string.str_drag_the_frame_to_capture_the_entire_passport),
            getString(R.string.str_drag_the_frame),
            R.font.font_regular, R.font.font_bold))

        return list
    }

    private fun setCaptureFlag(isShowing: Boolean) {
        // Records whether the keyboard is visible, as reported by the listener from onCreate.
        isCaptureFlagged = isShowing
    }

    /*open personal details screen*/
    private fun openPersonalDetails() {
        // The OCR flag is set before the parcel is attached, so it travels to the personal details
        // screen.
        simRegistrationData.performedOcrInThisSession = true
        startActivityForResult(Intent(this, PersonalDetailsActivity::class.java)
            .putExtra("sim_registration_data", simRegistrationData), PERSONAL_DETAILS_REQUEST_CODE)
    }

    /*ask for the permissions needed to capture the id*/
    private fun requestCameraPermissions() {
        // When AppUtils says camera alone is needed, only CAMERA is requested. Otherwise storage
        // permissions are added on API 23 and up. Below API 23 no runtime request is made and
        // capture goes ahead at once.
        val shouldUseNewPermission = AppUtils.shouldRequestCameraPermissionOnly()
        if (shouldUseNewPermission) {
            val permission = arrayOf(Manifest.permission.CAMERA)
            // A true return goes straight to checkCaptureAvailability. Otherwise the flow
            // continues only through onRequestPermissionsResult with the same request code.
            if (marshMallowHelper.requestPermissions(this, CAMERA_PERMISSIONS_REQUEST, *permission)) {
                checkCaptureAvailability()
            }
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                val permissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                if (marshMallowHelper.requestPermissions(this, CAMERA_PERMISSIONS_REQUEST, *permissions)) {
                    checkCaptureAvailability()
                }
            } else {
                checkCaptureAvailability()
            }
        }
    }

    /**
     * Only the first comma is replaced. "A,B" becomes "A <separator> B", and in "A,B,C" the second
     * comma stays. A null, empty or comma-free message comes back unchanged.
     */
    fun formatMessageWithSeparator(message: String?): String? {
        var message = message
        if (message != null && message.length > 0 && message.contains(",")) {
            val commaPosition = message.indexOf(",")
            val sb = StringBuilder(message)
            message = sb
                .replace(commaPosition, commaPosition + 1, " " + getString(R.string.dialog_permission_message_separator) + " ")
                .toString()
        }
        return message
    }

    // launches the in-app camera with the id overlay
    private fun launchOverlayCapture() {
        // The in-app camera receives the temp file path as an extra. Its result goes to the
        // ID_CAPTURE branch, which reads the photoFile field set by createImageFile.
        try {
            // Create the File where the photo should go
            var photoFile: File? = null
            try {
                photoFile = createImageFile()
            } catch (ex: IOException) {
                // Error occurred while creating the File
                ex.printStackTrace()
            }
            //launch the new instance of activity with the filepath
            // Continue only if the File was successfully created
            if (photoFile != null) {
                val intent = Intent(this, IdVerificationCameraActivity::class.java)
                intent.putExtra("id_verification_image", currentPhotoPath)
                startActivityForResult(intent, ID_CAPTURE_REQUEST_CODE)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Passports use the passport label, and other types use identityType. The formatted tip is
     * written to preferences before each cropper launch.
     */
    internal fun saveCropProTip() {
        try {
            val idType = if (simRegistrationData.selectedPersonalIdType?.idTag.equals("tag_passport",
                    ignoreCase = true)) {
                getString(R.string.label_passport)
            } else {
                simRegistrationData.identityType
            }
            val cropperProTipMessage = String.format(getString(R.string.ekyc_cropper_pro_tip_text), idType.toString())
            PrefUtils.saveString(MyYes4G.instance, "crop_pro_tip_message", cropperProTipMessage)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun observeViewModel() {
        // Each observer is bound to this activity's lifecycle. A true loading state shows the
        // loading dialog and false dismisses it.
        idVerificationViewModel.loadingState().observe(this, Observer<Boolean> { isBusy: Boolean -> if (isBusy) showLoadingDialog() else dismissLoadingDialog() })

        // A progress message only shows the loading dialog, and its text is not used.
        idVerificationViewModel.progressMessage().observe(this, Observer<String>
        { s: String -> showLoadingDialog() })

        idVerificationViewModel.apiFailure().observe(this, Observer { error: Throwable ->
            if (error is SocketTimeoutException) {
                logScreenViewEvent(getString(R.string.toast_message_request_timeout))
            }
            handleNetworkError(error)
        })

        // View-model errors go to exception reporting along with this class name.
        idVerificationViewModel.errorEvent().observe(this, Observer<ErrorInfo>
        { event: ErrorInfo -> reportException(event.exception, IdVerificationActivity::class.java.simpleName, event.message.toString()) })

        // Any non-null value, true or false, triggers logout.
        idVerificationViewModel.forceLogout().observe(this, Observer<Boolean?>
        { triggerLogout: Boolean? -> if (triggerLogout != null) logout() })

        // A true status opens personal details. Otherwise the server's display message appears in
        // a dialog.
        idVerificationViewModel.customerValidationResponse().observe(this, Observer<ResponseCustomerValidation>
        { responseCustomerValidation: ResponseCustomerValidation ->
            if (responseCustomerValidation.status) {
                openPersonalDetails()
            } else {
                showInfoDialog(responseCustomerValidation.displayResponseMessage)
            }
        })

        idVerificationViewModel.uploadImageResponse().observe(this, Observer<ResponseUploadMyKadOrPassportImage>
        { responseUploadMyKadOrPassportImage: ResponseUploadMyKadOrPassportImage ->
            PrefUtils.saveCachedString(MyYes4G.instance, "ekyc_id_verfy_cache_data", MyYes4G.instance.gson.toJson(responseUploadMyKadOrPassportImage))
            simRegistrationData.userIDNumber = responseUploadMyKadOrPassportImage.crestelId.toString()
            simRegistrationData.userIDName = responseUploadMyKadOrPassportImage.name.toString()

            /*a response code of -1 is handled as an upload error*/
            if (responseUploadMyKadOrPassportImage.responseCode.equals("-1", ignoreCase = true)) {
                handleUploadError(responseUploadMyKadOrPassportImage.errorCode, responseUploadMyKadOrPassportImage.displayResponseMessage, true)
            } else {
                logScreenViewEvent(getString(R.string.toast_message_image_read_success))
                // Otherwise the flow moves on only when the name or ID is editable or the user
                // chose eSIM. If not, this observer takes no further action.
                if (responseUploadMyKadOrPassportImage.nameEditable || responseUploadMyKadOrPassportImage.idEditable || simRegistrationData.isESimSelectedByUser) {
                    openPersonalDetails()
                }
            }
        })

        idVerificationViewModel.errorBody().observe(this, Observer<ResponseErrorBody>
        { responseErrorBody: ResponseErrorBody ->
            /*these error codes end the flow with a blocking dialog*/
            if (responseErrorBody.errorCode.equals("EKYC0004", ignoreCase = true) || GeneralUtils.isBlockingErrorCode(responseErrorBody.errorCode)) {
                if (responseErrorBody.errorCode.equals("EKYC0004", ignoreCase = true)) {
                    if (simRegistrationData.selectedPersonalIdType?.idTag.equals("tag_passport", ignoreCase = true)) {
                        logScreenViewEvent(getString(R.string.toast_message_image_unrecognizable_passport_always))
                    } else {
                        logScreenViewEvent(getString(R.string.toast_message_image_unrecognizable_id_always))
                    }
                }
                val builder = AlertDialogBuilder(this)
                builder.title = getString(R.string.title_reminder)
                builder.message = responseErrorBody.displayErrorMessage
                builder.showNegativeButton = false
                builder.cancelable = false
                builder.positiveText = getString(R.string.action_text_common_ok)
                builder.positiveListener = View.OnClickListener {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
                builder.show()
            } else {
                // Every other code goes through handleUploadError, and the response's own flag
                // decides whether an event is logged.
                handleUploadError(responseErrorBody.errorCode, responseErrorBody.displayErrorMessage, responseErrorBody.isYosVerifyIdFailed)
            }
        })
    }

    /**
     * When isSuccessError is true, the code maps to one analytics event, with separate passport
     * and ID wording for several codes and a generic event for unknown ones. A null errorCode
     * never matches, so it logs the generic event. Only EKYC0017 then shows the result panel, and
     * every other code shows the message in a dialog.
     */
    private fun handleUploadError(errorCode: String?, message: String?, isSuccessError: Boolean) {

        /*event handling for all the error codes*/
        if (isSuccessError) {
            if (errorCode.equals("EKYC0011", ignoreCase = true)) {
                logScreenViewEvent(getString(R.string.toast_message_image_brightness_unaccept))
            } else if (errorCode.equals("EKYC0013", ignoreCase = true)) {
                logScreenViewEvent(getString(R.string.toast_message_cropping_image_failed))
            } else if (errorCode.equals("EKYC0019", ignoreCase = true)) {
                logScreenViewEvent(getString(R.string.toast_message_image_sim_comparison_failed))
            } else if (errorCode.equals("EKYC0017", ignoreCase = true)) {
                if (simRegistrationData.selectedPersonalIdType?.idTag.equals("tag_passport", ignoreCase = true)) {
                    logScreenViewEvent(getString(R.string.toast_message_image_unexpired_passport))
                } else {
                    logScreenViewEvent(getString(R.string.toast_message_image_unsupported_id))
                }
            } else if (errorCode.equals("EKYC0008", ignoreCase = true)) {
                if (simRegistrationData.selectedPersonalIdType?.idTag.equals("tag_passport", ignoreCase = true)) {
                    logScreenViewEvent(getString(R.string.toast_message_image_nonexpired_passport))
                } else {
                    logScreenViewEvent(getString(R.string.toast_message_id_either_not_nonexpired))
                }
            } else if (errorCode.equals("EKYC0002", ignoreCase = true)) {
                if (simRegistrationData.selectedPersonalIdType?.idTag.equals("tag_passport", ignoreCase = true)) {
                    logScreenViewEvent(getString(R.string.toast_message_image_unclear_passport))
                } else {
                    logScreenViewEvent(getString(R.string.toast_message_image_unclear_id))
                }
            } else if (errorCode.equals("EKYC0003", ignoreCase = true)) {
                if (simRegistrationData.selectedPersonalIdType?.idTag.equals("tag_passport", ignoreCase = true)) {
                    logScreenViewEvent(getString(R.string.toast_message_image_unglared_passport))
                } else {
                    logScreenViewEvent(getString(R.string.toast_message_image_unglared_id))
                }
            } else if (errorCode.equals("EKYC0010", ignoreCase = true)) {
                if (simRegistrationData.selectedPersonalIdType?.idTag.equals("tag_passport", ignoreCase = true)) {
                    logScreenViewEvent(getString(R.string.toast_message_image_other_than_passport))
                } else {
                    logScreenViewEvent(getString(R.string.toast_message_image_other_than_ic))
                }
            } else if (errorCode.equals("EKYC0015", ignoreCase = true)) {
                if (simRegistrationData.selectedPersonalIdType?.idTag.equals("tag_passport", ignoreCase = true)) {
                    logScreenViewEvent(getString(R.string.toast_message_image_hidden_passport))
                } else {
                    logScreenViewEvent(getString(R.string.toast_message_image_hidden_id))
                }
            } else if (errorCode.equals("EKYC0018", ignoreCase = true)) {
                if (simRegistrationData.selectedPersonalIdType?.idTag.equals("tag_passport", ignoreCase = true)) {
                    logScreenViewEvent(getString(R.string.toast_message_image_large_blur_passport))
                } else {
                    logScreenViewEvent(getString(R.string.toast_message_large_blur_id_image))
                }
            } else if (errorCode.equals("EKYC0012", ignoreCase = true)) {
                logScreenViewEvent(getString(R.string.toast_message_low_resolution_image))
            } else {
                logScreenViewEvent(getString(R.string.toast_message_something_wrong_operation))
            }
        }
        val shouldContinue = errorCode.equals("EKYC0017", ignoreCase = true)
        /*UI handler*/showUploadResult(shouldContinue, false, message)
    }


    private fun isOverlayEnabledForId(): Boolean {
        // Both conditions must hold: the rollout has to enable the overlay and the server list has
        // to support the current ID type.
        return isOverlayEnabled && isOverlaySupportedForIdType()
    }

    /**
     * Each server entry is trimmed and compared case-insensitively with
     * selectedPersonalIdType.idType, so " Passport" matches "passport". A null or empty list, or a
     * null ID type, gives false.
     */
    private fun isOverlaySupportedForIdType(): Boolean {
        if (!AppConfig.serverStatus.yosFeatures?.yosEkycIdRectangleCropperSupport
                .isNullOrEmpty()) {
            for (idType in AppConfig.serverStatus.yosFeatures?.yosEkycIdRectangleCropperSupport.orEmpty()) {
                if (idType.trim().equals(simRegistrationData.selectedPersonalIdType?.idType, ignoreCase = true)) {
                    return true
                }
            }
        }
        return false
    }

    // hides the optional views on small mobile screens
    private fun hideUnsupportedViews() {
        // Applies only when the device type is "mobile" and getScreenHeight returns less than 700.
        // In that case the header image and the toolbar end icon are hidden.
        if (AppUtils.getDeviceType(this).equals("mobile", ignoreCase = true)
            && AppUtils.getScreenHeight(this) < 700) {
            binding.ivHeaderImage.visibility = View.GONE
            binding.toolbar.layoutEndIcon.visibility = View.GONE
        }
    }

    // launches the system camera app
    private fun launchSystemCamera() {
        try {
            // Create an intent to open the system camera activity
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            // Nothing happens when no activity can handle ACTION_IMAGE_CAPTURE.
            if (takePictureIntent.resolveActivity(packageManager) != null) {
                // Create the File where the photo should go
                var photoFile: File? = null
                try {
                    photoFile = createImageFile()
                } catch (ex: IOException) {
                    // Error occurred while creating the File
                    ex.printStackTrace()
                }

                //launch the new instance of activity with the filepath
                // Continue only if the File was successfully created
                if (photoFile != null) {
                    // The authority packageName + ".provider" must match a FileProvider declared
                    // in the manifest, or getUriForFile throws IllegalArgumentException, which the
                    // outer catch swallows.
                    val photoURI: Uri = FileProvider.getUriForFile(this,
                        applicationContext.packageName + ".provider",
                        photoFile)
                    AppLogger.debug("Photo Uri-----($photoURI")
                    AppLogger.debug("Current Photo Path----($currentPhotoPath")
                    // EXTRA_OUTPUT makes the camera write the full image into the temp file. The
                    // result branch then uploads photoFile rather than a thumbnail from the
                    // intent.
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    startActivityForResult(takePictureIntent, ID_CAPTURE_REQUEST_CODE)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    private fun checkCaptureAvailability() {
        // When the service URL equals the one value compared here, the choice is skipped and
        // capture starts at once. Any other URL offers camera as the positive button and photo
        // picker as the negative one.
        if (!MyYes4G.ytlServiceUrl.equals("https://mobileservices.example/mobileselfcare", ignoreCase = true)) {
            val builder = AlertDialogBuilder(this)
            builder.title = getString(R.string.title_reminder)
            builder.message = getString(R.string.dialog_content_image_capture_selection)
            builder.showNegativeButton = true
            builder.cancelable = true
            builder.negativeText = getString(R.string.action_text_image_capture_selection_photo_picker)
            builder.positiveText = getString(R.string.action_text_image_capture_selection_camera)
            builder.positiveListener = View.OnClickListener { startCapture() }
            builder.negativeListener = View.OnClickListener {
                launchPhotoPicker()
            }
            builder.show()
        } else {
            startCapture()
        }
    }

    /**
     * To Trigger Photo Picker
     */
    private fun launchPhotoPicker() {
        // Asks only for images. The chosen uri arrives in photoPickerLauncher's callback.
        photoPickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    // handles the image picked from the photo picker
    private val photoPickerLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
        if (uri != null) {
            // The launcher is registered in a property initializer during construction, as the
            // Activity Result API requires registration before the activity starts. A null uri
            // means the user picked nothing, and then nothing happens.
            AppLogger.debug("PhotoPicker Selected URI: $uri")
            // The image is decoded and saved on the IO dispatcher, and the dialog is shown back on
            // Main. The job is kept so onDestroy can cancel it.
            photoPickerJob = CoroutineScope(Dispatchers.Main).launch {
                val imageFile = withContext(Dispatchers.IO) {
                    GeneralUtils.saveImageToFile(this@IdVerificationActivity, GeneralUtils.getImageFromUri(this@IdVerificationActivity, uri))
                }
                // A null file from saving leaves only the generic technical-issue snackbar.
                if (imageFile != null) {
                    val builder = AlertDialogBuilder(this@IdVerificationActivity)
                    builder.title = getString(R.string.title_reminder)
                    builder.message = getString(R.string.dialog_content_image_capture_preffered)
                    builder.showNegativeButton = true
                    builder.cancelable = false
                    builder.negativeText = getString(R.string.action_text_common_no)
                    builder.positiveText = getString(R.string.action_text_common_yes)
                    // Yes crops from the original picker uri, and the result returns through the
                    // CROP branch of onActivityResult.
                    builder.positiveListener = View.OnClickListener {
                        saveCropProTip()
                        CropImage.activity(uri).start(this@IdVerificationActivity)
                    }
                    // No uploads the saved copy directly. The passport tag selects the passport
                    // upload and any other tag selects MyKad.
                    builder.negativeListener = View.OnClickListener {
                        if (simRegistrationData.selectedPersonalIdType?.idTag.equals("tag_passport", ignoreCase = true)) {
                            uploadPassportPhoto(imageFile)
                        } else {
                            uploadMyKadPhoto(imageFile)
                        }
                    }
                    builder.show()
                } else {
                    UiUtils.showSnackbar(binding.mainLayout, getString(R.string.validation_message_common_techinal_issue))
                }
            }
        }
    }

}
