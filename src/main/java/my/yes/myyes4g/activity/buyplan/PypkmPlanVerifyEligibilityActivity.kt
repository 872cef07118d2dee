/*
 * Collects a student's name and ID number, checks with the registration repository whether a
 * supporting document is needed, then takes a university choice and a cropped ID photo and uploads
 * them through the view model. Clicks drive the flow: the verify card fills simRegistrationData
 * and calls the repository, and the upload area asks for permissions and opens a bottom sheet.
 * Camera and gallery images pass through the cropper in onActivityResult, which stores
 * croppedPhotoIdFile. validateForm runs silently on text and photo changes to recolour the submit
 * button, and with snackbars on submit. simRegistrationData, selectedUniversity and
 * croppedPhotoIdFile carry state across these steps, and a RESULT_OK from the next screen closes
 * this one with RESULT_OK.
 */
package my.yes.myyes4g.activity.buyplan

import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.AppCompatAutoCompleteTextView
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings

import com.google.android.material.textfield.TextInputLayout

import java.io.File

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.mnp.cancelLogoutTimer
import my.yes.myyes4g.activity.simactivation.NumberSelectionActivity
import my.yes.myyes4g.imagecropper.CropImage
import my.yes.myyes4g.imagecropper.CropImageActivity
import my.yes.myyes4g.imagecropper.CropImageOptions
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.viewmodel.SupportingDocumentViewModel
import my.yes.myyes4g.webservices.response.ytlservice.getuniversitylist.University

import unnamed.AppCallbackHub
import unnamed.PhotoCaptureCallback
import unnamed.CommonUtils
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.EditTextUtils
import unnamed.ErrorLogger
import unnamed.FieldWatcher
import unnamed.FunctionObserverAdapter
import unnamed.PypkmPlanVerifyEligibilityBinding
import unnamed.PypkmVerifyCallback
import unnamed.TextJoiner
import unnamed.UiUtils
import unnamed.ToolbarBinding
import unnamed.UniversityAdapter
import unnamed.ViewModelCallback

/**
 * The activity is its own click listener for the toolbar back area, verify card, edit icon, submit
 * button, upload area and remove icon, and its own TextWatcher for the university and
 * other-university fields only.
 */
class PypkmPlanVerifyEligibilityActivity : BaseActivity(), View.OnClickListener, TextWatcher {
    lateinit var binding: PypkmPlanVerifyEligibilityBinding
    /**
     * Used for both possible next screens; onActivityResult finishes this activity when this code
     * returns with RESULT_OK.
     */
    val simRegistrationRequestCode: Int = 151
    /**
     * Passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    val permissionRequestCode: Int = 1
    /**
     * Request code for the camera capture intent; a RESULT_OK under this code starts the cropper
     * on tempPhotoIdFile.
     */
    val imageRequestCode: Int = 2
    lateinit var pypkmPlanVerifyEligibilityViewModel: SupportingDocumentViewModel
    /**
     * validateForm rejects the form when this adapter exists but has no items; while it is null,
     * that check passes, because null compared to true is false.
     */
    var universitySuggestions: UniversityAdapter? = null
    /**
     * Must be non-null for validateForm to pass; its universityName also decides whether the
     * free-text university field is used.
     */
    var selectedUniversity: University? = null
    /**
     * Starts as an empty instance and is replaced by the intent extra when one can be read; name,
     * ID, university and the eSIM flag are then read from or written to it.
     */
    var simRegistrationData: SIMRegistrationData = SIMRegistrationData()
    /**
     * Assigned in onCreate, so it is ready before any click can reach requestPermissions.
     */
    lateinit var marshMallowHelper: AppCallbackHub
    var photoIdPath: String? = null
    /**
     * The camera writes into this file through a FileProvider URI, and onActivityResult reads it
     * back as the crop source; each new capture replaces it.
     */
    var tempPhotoIdFile: File? = null
    /**
     * Null means no photo is attached: validateForm fails and submit uploads nothing. It is set
     * only from a successful crop and cleared by remove and resetForm.
     */
    var croppedPhotoIdFile: File? = null
    /**
     * Registered in a property initializer so that registration happens before the activity is
     * started, as the Activity Result API requires.
     */
    val imagePickerLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia(), PhotoCaptureCallback(this, 2))

    companion object {
        const val initialZero: Int = 0
    }

    /**
     * If any required view is missing, it logs the missing id and returns before setContentView,
     * and no listeners or observers are attached.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view: View = layoutInflater.inflate(2131558550, null, false)

        // Each lookup records its id first, so a missing view can be reported by id
        var missingId: Int = 2131361943
        val inflatedBinding: PypkmPlanVerifyEligibilityBinding? = run {
            val universityInput = ViewBindings.findChildViewById<AppCompatAutoCompleteTextView>(view, missingId) ?: return@run null
            missingId = 2131362061
            val verifyIdCard = ViewBindings.findChildViewById<CardView>(view, missingId) ?: return@run null
            missingId = 2131362079
            val bannerCard = ViewBindings.findChildViewById<CardView>(view, missingId) ?: return@run null
            missingId = 2131362204
            // Some lookups keep no reference, but a missing view still ends the block with null.
            ViewBindings.findChildViewById<CustomRelativeLayout>(view, missingId) ?: return@run null
            missingId = 2131362210
            val coordinatorLayout = ViewBindings.findChildViewById<CoordinatorLayout>(view, missingId) ?: return@run null
            missingId = 2131362262
            ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run null
            missingId = 2131362368
            val idNumberInput = ViewBindings.findChildViewById<AppCompatEditText>(view, missingId) ?: return@run null
            missingId = 2131362370
            val nameInput = ViewBindings.findChildViewById<AppCompatEditText>(view, missingId) ?: return@run null
            missingId = 2131362389
            val otherUniversityInput = ViewBindings.findChildViewById<AppCompatEditText>(view, missingId) ?: return@run null
            missingId = 2131362505
            ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run null
            missingId = 2131362654
            val removePhotoIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run null
            missingId = 2131362682
            val editIdIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run null
            missingId = 2131362765
            val photoPreviewIcon = ViewBindings.findChildViewById<AppCompatImageView>(view, missingId) ?: return@run null
            // The root is cast rather than looked up, so it never updates missingId.
            val rootLayout = view as LinearLayout
            missingId = 2131363097
            val uploadPhotoLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run null
            missingId = 2131363340
            ViewBindings.findChildViewById<NestedScrollView>(view, missingId) ?: return@run null
            missingId = 2131363589
            ViewBindings.findChildViewById<TextInputLayout>(view, missingId) ?: return@run null
            missingId = 2131363590
            val otherUniversityLayout = ViewBindings.findChildViewById<TextInputLayout>(view, missingId) ?: return@run null
            missingId = 2131363609
            val toolbarView = ViewBindings.findChildViewById<View>(view, missingId) ?: return@run null
            // The included toolbar layout gets its own binding, which supplies the back and title
            // views used below.
            val toolbar: ToolbarBinding = ToolbarBinding.bind(toolbarView)
            missingId = 2131363741
            val submitButton = ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run null
            missingId = 2131363945
            ViewBindings.findChildViewById<AppCompatTextView>(view, missingId) ?: return@run null
            missingId = 2131364309
            val universityLayout = ViewBindings.findChildViewById<LinearLayout>(view, missingId) ?: return@run null
            PypkmPlanVerifyEligibilityBinding(
                rootLayout, universityInput, verifyIdCard, bannerCard, coordinatorLayout,
                idNumberInput, nameInput, otherUniversityInput, removePhotoIcon, editIdIcon, photoPreviewIcon,
                uploadPhotoLayout, otherUniversityLayout, toolbar, submitButton, universityLayout
            )
        }
        if (inflatedBinding == null) {
            // missingId still holds the id of the first lookup that returned null, so the log
            // names that exact view.
            ErrorLogger.reportError("Missing required view with ID: " + view.resources.getResourceName(missingId))
            return
        }
        binding = inflatedBinding
        // The content view is set only after every required view was found.
        setContentView(view)

        binding.toolbar.backLayout.visibility = View.VISIBLE
        binding.toolbar.backIcon.setImageResource(R.drawable.ic_nav_buy_plan)
        binding.toolbar.backLayout.setOnClickListener(this)
        binding.toolbar.titleLayout.visibility = View.VISIBLE
        binding.toolbar.titleText.text = getString(R.string.pypkm_plan)

        binding.verifyIdCard.setOnClickListener(this)
        binding.editIdIcon.setOnClickListener(this)
        binding.submitButton.setOnClickListener(this)
        binding.uploadPhotoLayout.setOnClickListener(this)
        binding.removePhotoIcon.setOnClickListener(this)
        binding.otherUniversityInput.addTextChangedListener(this)
        binding.universityInput.addTextChangedListener(this)

        // Must exist before the upload area can be clicked, since onClick and
        // onRequestPermissionsResult both use it.
        marshMallowHelper = AppCallbackHub()

        // Example: a mobile device 640dp tall hides the banner, an 800dp one keeps it, and a
        // device type other than mobile always keeps it.
        if (CommonUtils.deviceType(this).equals("mobile", ignoreCase = true) && CommonUtils.getScreenHeightDp(this) < 700) {
            binding.bannerCard.visibility = View.GONE
        }

        intent?.let { intent ->
            if (intent.hasExtra("sim_registration_data")) {
                // If the extra is null or of another type, the cast throws. The exception is only
                // printed, and the empty default instance stays in use.
                try {
                    val parcelable: Parcelable? = intent.getParcelableExtra("sim_registration_data")
                    simRegistrationData = parcelable as SIMRegistrationData
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        // The button starts with the greyed look until validateForm passes.
        resetSubmitButton()

        // The view model is scoped to this activity, so it outlives configuration changes while
        // the activity stays.
        this.pypkmPlanVerifyEligibilityViewModel = ViewModelProvider(this)[SupportingDocumentViewModel::class.java]

        // The LiveData observers are tied to this lifecycle, so they get updates only while the
        // activity is at least started, and they are removed on destroy.
        this.pypkmPlanVerifyEligibilityViewModel.loading.observe(this, FunctionObserverAdapter(0, PypkmVerifyCallback(this, 2)))
        this.pypkmPlanVerifyEligibilityViewModel.errorBody.observe(this, FunctionObserverAdapter(0, PypkmVerifyCallback(this, 3)))
        this.pypkmPlanVerifyEligibilityViewModel.exception.observe(this, FunctionObserverAdapter(0, PypkmVerifyCallback(this, 4)))
        this.pypkmPlanVerifyEligibilityViewModel.errorInfo.observe(this, FunctionObserverAdapter(0, PypkmVerifyCallback(this, 5)))
        this.pypkmPlanVerifyEligibilityViewModel.supportingDocumentState.observe(this, FunctionObserverAdapter(0, PypkmVerifyCallback(this, 6)))
        this.pypkmPlanVerifyEligibilityViewModel.supportingDocumentResult.observe(this, FunctionObserverAdapter(0, PypkmVerifyCallback(this, 7)))
        this.pypkmPlanVerifyEligibilityViewModel.supportingDocumentError.observe(this, FunctionObserverAdapter(0, PypkmVerifyCallback(this, 0)))
        this.pypkmPlanVerifyEligibilityViewModel.completed.observe(this, FunctionObserverAdapter(0, PypkmVerifyCallback(this, 1)))

        // Name and ID fields get their own watchers, not this activity, so typing in them does not
        // call onTextChanged here.
        binding.nameInput.addTextChangedListener(FieldWatcher(this, 0))
        binding.idNumberInput.addTextChangedListener(FieldWatcher(this, 1))
    }

    override fun onResume() {
        super.onResume()
        // Insets are applied again on every resume, not just once in onCreate.
        EdgeToEdgeHelper.applyInsets(this, binding.toolbar.toolbarLayout)
    }

    /**
     * Views are matched by identity against the binding, so only the listed views do anything.
     */
    override fun onClick(v: View?) {
        when {
            v === binding.toolbar.backLayout -> {
                finish()
            }

            v === binding.verifyIdCard -> {
                // Only name and ID are checked here; university and photo are checked later on
                // submit.
                if (validateIdNumber(showErrors = true)) {
                    // The name is stored upper-cased, for example "student name" becomes "STUDENT
                    // NAME"; the ID type is always set to NRIC and the number is trimmed.
                    simRegistrationData.userIDName = EditTextUtils.getText(binding.nameInput).uppercase()
                    simRegistrationData.userIDType = "NRIC"
                    simRegistrationData.userIDNumber = binding.idNumberInput.text.toString().trim()

                    if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                        // Loading is raised before the request; the reply goes to the view model
                        // through ViewModelCallback.
                        pypkmPlanVerifyEligibilityViewModel.loading.value = true

                        MyYes4G.instance.yosRegistrationRepository.validateSupportingDocRequired(simRegistrationData, ViewModelCallback(pypkmPlanVerifyEligibilityViewModel, 1))
                    } else {
                        showNoInternetDialog()
                    }
                }
            }

            v === binding.editIdIcon -> {
                resetForm()
            }

            v === binding.submitButton -> {
                // With showErrors true, the first failing check shows its snackbar and nothing is
                // sent.
                if (validateForm(showErrors = true)) {
                    // For a selection named other or others, the typed name is used; otherwise the
                    // selected university's name is used, which validateForm has already required
                    // to be set.
                    if (isUniversityOther()) {
                        simRegistrationData.universityName = binding.otherUniversityInput.text.toString().trim()
                    } else {
                        simRegistrationData.universityName = selectedUniversity?.universityName
                    }

                    if (EdgeToEdgeHelper.isNetworkAvailable(this)) {
                        // validateForm has already required a photo, so this branch uploads
                        // whenever the network is up.
                        if (croppedPhotoIdFile != null) {
                            pypkmPlanVerifyEligibilityViewModel.uploadSupportingDocument(croppedPhotoIdFile!!, simRegistrationData)
                        }
                    } else {
                        showNoInternetDialog()
                    }
                }
            }

            v === binding.uploadPhotoLayout -> {
                // On Android 13 and later only the camera permission is requested; older versions
                // also request both storage permissions. The picker opens at once only when
                // requestPermissions returns true; otherwise onRequestPermissionsResult decides.
                if ((android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU)) {
                    if (marshMallowHelper.requestPermissions(this, permissionRequestCode, android.Manifest.permission.CAMERA)) {
                        showImagePickerDialog()
                    }
                } else {
                    if (marshMallowHelper.requestPermissions(this, permissionRequestCode, android.Manifest.permission.CAMERA, android.Manifest.permission.WRITE_EXTERNAL_STORAGE, android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        showImagePickerDialog()
                    }
                }
            }

            v === binding.removePhotoIcon -> {
                // After the photo is removed, the silent validateForm call greys the submit button
                // again.
                croppedPhotoIdFile = null
                binding.photoPreview.visibility = View.GONE
                binding.uploadPhotoLayout.visibility = View.VISIBLE

                validateForm(showErrors = false)
            }
        }
    }

    /**
     * An eSIM choice goes to number selection, any other to delivery address; both use the same
     * request code and carry simRegistrationData.
     */
    fun navigateToNextStep() {
        if (simRegistrationData.isESimSelectedByUser) {
            startActivityForResult(Intent(this, NumberSelectionActivity::class.java).putExtra("sim_registration_data", simRegistrationData), simRegistrationRequestCode)
        } else {
            startActivityForResult(Intent(this, DeliveryAddressActivity::class.java).putExtra("sim_registration_data", simRegistrationData), simRegistrationRequestCode)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (requestCode == permissionRequestCode) {
            // A granted permission has the value 0, so all zeros means every requested permission
            // was granted.
            if (marshMallowHelper.allZero(grantResults)) {
                showImagePickerDialog()
            } else {
                // Only the camera and write-storage entries add a message, and only if that
                // permission is still not held; read storage never adds one.
                val deniedPermissions: ArrayList<String> = arrayListOf()
                for (i: Int in permissions.indices) {
                    if (permissions[i].equals(android.Manifest.permission.CAMERA, ignoreCase = true)) {
                        if (!marshMallowHelper.hasPermission(this, android.Manifest.permission.CAMERA)) {
                            deniedPermissions.add(getString(R.string.msg_perm_camera))
                        }
                    }

                    if (permissions[i].equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE, ignoreCase = true)) {
                        if (!marshMallowHelper.hasPermission(this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                            deniedPermissions.add(getString(R.string.msg_perm_storage))
                        }
                    }
                }

                // The messages are joined with commas, and only the first comma is swapped for the
                // needed text padded with spaces. Example: "A,B" becomes "A <needed> B". A single
                // message stays as it is, and if none was added the dialog gets an empty string.
                var message: String = TextUtils.join(",", deniedPermissions)
                if (message.isNotEmpty() && message.contains(",")) {
                    val index: Int = message.indexOf(",")
                    message = StringBuilder(message).replace(index, index + 1, TextJoiner.joinWith(" ", getString(R.string.msg_perm_needed), " ")).toString()
                }

                showConfirmDialog(message)
            }
        }
    }

    /**
     * Builds a bottom-sheet dialog with the same missing-view reporting as onCreate; the middle
     * view is only checked to be present.
     */
    fun showImagePickerDialog() {
        val imagePickerDialog = Dialog(this, R.style.bottomDialogLayoutStyle)
        val dialogView: View = layoutInflater.inflate(2131558645, null, false)
        var missingId: Int = 2131362052
        val galleryOption: LinearLayout? = ViewBindings.findChildViewById(dialogView, missingId)
        if (galleryOption != null) {
            missingId = 2131362304
            if (ViewBindings.findChildViewById<View>(dialogView, missingId) != null) {
                missingId = 2131362488
                val cameraOption: LinearLayout? = ViewBindings.findChildViewById(dialogView, missingId)
                if (cameraOption != null) {
                    imagePickerDialog.setContentView(dialogView)
                    // The dialog spans the full width, wraps its height and sits at the bottom of
                    // the screen.
                    imagePickerDialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)

                    val layoutParams: WindowManager.LayoutParams? = imagePickerDialog.window?.attributes
                    layoutParams?.gravity = Gravity.BOTTOM
                    imagePickerDialog.window?.attributes = layoutParams

                    cameraOption.setOnClickListener {
                        imagePickerDialog.dismiss()
                        val capture = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                            .putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(this, "$packageName.provider", createTempPhotoIdFile()))
                        startActivityForResult(capture, imageRequestCode)
                    }
                    galleryOption.setOnClickListener {
                        imagePickerDialog.dismiss()
                        // The system photo picker is limited to images; its result goes to the
                        // launcher's callback, not to onActivityResult.
                        imagePickerLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
                    }

                    imagePickerDialog.show()
                    return
                }
            }
        }
        // Reached only when one of the three views is missing; the dialog is then never shown.
        ErrorLogger.reportError("Missing required view with ID: " + dialogView.resources.getResourceName(missingId))
    }

    /**
     * Checks in a fixed order (name and ID, then university, then the other-university text, then
     * the photo) and stops at the first failure, greying the button. Example: a valid ID with
     * "Others" selected and an empty other field fails at the third check. Only a full pass turns
     * the button blue with white text.
     */
    fun validateForm(showErrors: Boolean): Boolean {
        if (!validateIdNumber(showErrors)) {
            resetSubmitButton()
            return false
        }

        val universityText: String = binding.universityInput.text.toString().trim()
        // Typed text alone is not enough: a university must have been picked, and a suggestion
        // list that exists but is empty also fails.
        if (universityText.isEmpty() || selectedUniversity == null || universitySuggestions?.items?.isEmpty() == true) {
            resetSubmitButton()
            if (showErrors) {
                UiUtils.showSnackbar(binding.coordinatorLayout, getString(R.string.select_university))
            }
            return false
        }

        if (isUniversityOther() && EditTextUtils.isEmpty(binding.otherUniversityInput)) {
            resetSubmitButton()
            if (showErrors) {
                UiUtils.showSnackbar(binding.coordinatorLayout, getString(R.string.update_correct_student_id))
            }
            return false
        }

        if (croppedPhotoIdFile == null) {
            resetSubmitButton()
            if (showErrors) {
                UiUtils.showSnackbar(binding.coordinatorLayout, getString(R.string.pypkm_photo_id_msg))
            }
            return false
        }

        binding.submitButton.setBackgroundResource(R.drawable.blue_rounded_button)
        binding.submitButton.setTextColor(Color.WHITE)
        return true
    }

    /**
     * Has no effect on the button. The ID must be at least 12 characters: 11 fails and 12 passes.
     * Name is checked before ID, so only the first problem is reported.
     */
    fun validateIdNumber(showErrors: Boolean): Boolean {
        if (EditTextUtils.isEmpty(binding.nameInput)) {
            if (showErrors) {
                UiUtils.showSnackbar(binding.coordinatorLayout, getString(R.string.reg_msg_name))
            }
            return false
        }

        if (EditTextUtils.isEmpty(binding.idNumberInput)) {
            if (showErrors) {
                UiUtils.showSnackbar(binding.coordinatorLayout, getString(R.string.reg_msg_nric_no))
            }
            return false
        }

        if (EditTextUtils.getLength(binding.idNumberInput) < 12) {
            if (showErrors) {
                UiUtils.showSnackbar(binding.coordinatorLayout, getString(R.string.reg_enter_valid_ic_no))
            }
            return false
        }

        return true
    }

    /**
     * Changes only the look; the button stays clickable, and submit runs its own validation.
     */
    fun resetSubmitButton() {
        binding.submitButton.setBackgroundResource(R.drawable.blue_light_rounded_button)
        binding.submitButton.setTextColor(ContextCompat.getColor(this, 2131099886))
    }

    /**
     * Returns the screen to ID entry and clears the selection and photo. Each setText call fires
     * onTextChanged, which re-runs validateForm and leaves the button greyed.
     */
    fun resetForm() {
        binding.editIdIcon.visibility = View.GONE
        binding.universityLayout.visibility = View.GONE
        binding.submitButton.visibility = View.GONE
        binding.verifyIdCard.visibility = View.VISIBLE
        binding.otherUniversityLayout.visibility = View.GONE
        binding.photoPreview.visibility = View.GONE
        binding.uploadPhotoLayout.visibility = View.VISIBLE
        universitySuggestions = null
        selectedUniversity = null
        croppedPhotoIdFile = null
        binding.universityInput.setText("")
        binding.otherUniversityInput.setText("")
    }

    fun isUniversityOther(): Boolean {
        // The check ignores case, so "Other" and "OTHERS" both match. With no selection the name
        // is null, and the comparison is false.
        return selectedUniversity?.universityName.equals("other", ignoreCase = true) || selectedUniversity?.universityName.equals("others", ignoreCase = true)
    }

    fun createTempPhotoIdFile(): File {
        // The file gets a unique name in the app's external Pictures directory. If that directory
        // is unavailable, the default temp directory is used.
        tempPhotoIdFile = File.createTempFile("MyYes4G_Photo_Id", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES))
        photoIdPath = tempPhotoIdFile?.absolutePath.toString()
        return tempPhotoIdFile!!
    }

    /**
     * Handles three results in order: the next screen finishing, a camera capture, and the
     * cropper's result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        when {
            // Success on the next screen is passed back as RESULT_OK and this activity closes.
            requestCode == simRegistrationRequestCode && resultCode == RESULT_OK -> {
                dismissLoadingDialog()
                cancelLogoutTimer()
                setResult(RESULT_OK)
                finish()
            }

            // The captured file is sent to the cropper with default options, checked by validate()
            // before use.
            requestCode == imageRequestCode && resultCode == RESULT_OK -> {
                val photoFile: File? = tempPhotoIdFile
                if (photoFile != null) {
                    val sourceUri: Uri? = Uri.fromFile(photoFile)
                    if (sourceUri != null) {
                        val options: CropImageOptions = CropImageOptions()
                        options.validate()
                        val intent: Intent = Intent()
                        intent.setClass(this@PypkmPlanVerifyEligibilityActivity, CropImageActivity::class.java)

                        val bundle: Bundle = Bundle()
                        bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", sourceUri)
                        bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
                        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", bundle)

                        // The crop branch below matches on this request code.
                        startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
                    }
                }
            }

            // Matched for any result code: a cancel leaves the current photo as it is, and only
            // the cropper's error code shows a message.
            requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE -> {
                var result: CropImage.ActivityResult? = null
                if (data != null) {
                    result = data.getParcelableExtra("CROP_IMAGE_EXTRA_RESULT")
                }
                if ((resultCode == RESULT_OK) && (result != null)) {
                    val uri: Uri? = result.uri
                    if (uri != null && uri.path != null) {
                        val filePath: String? = uri.path
                        // The cropped file comes from the result URI's path; showing the preview
                        // and re-running validateForm silently may turn the submit button blue.
                        this.croppedPhotoIdFile = File(filePath)
                        binding.photoPreview.visibility = View.VISIBLE
                        binding.uploadPhotoLayout.visibility = View.GONE

                        validateForm(showErrors = false)
                    }
                } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                    UiUtils.showSnackbar(binding.coordinatorLayout, getString(R.string.crop_image_failed))
                }
            }
        }
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    /**
     * Runs on every change to the university or other-university field, so the button colour
     * follows the form as the user types.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        validateForm(showErrors = false)
    }

    override fun afterTextChanged(s: Editable?) {

    }
}
