/*
 * Collects a user's name and MyKad number, asks the view model to check eligibility, and when a
 * non-empty university list comes back, shows a form for picking a university and attaching a
 * cropped photo. Button taps go through onClick, and validateForm runs again on every relevant
 * edit to grey out or colour the Next button. Photos come from the system picker or from the
 * camera through a FileProvider file, and both paths pass through CropImage, whose result sets
 * selectedPhotoFile. The shared registrationData is filled in stage by stage, uploaded with the
 * photo and passed to the next screen. A RESULT_OK from that screen finishes this one with
 * RESULT_OK too.
 */
package my.yes.myyes4g

import adapter.UniversitySuggestionAdapter
import android.Manifest
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Gravity
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.lifecycle.ViewModelProvider
import databinding.PhotoSourceDialogBinding
import databinding.PypkmPlanVerifyEligibilityBinding
import events.SingleActionEvent
import java.io.File
import java.io.IOException
import java.util.Locale
import my.yes.myyes4g.imagecropper.CropImage
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.PypkmPlanVerifyEligibilityViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getuniversitylist.University
import permission.PermissionHelper

/**
 * Acts as its own click listener for the toolbar and form buttons, and as the TextWatcher for the
 * two university fields, so edits there re-validate the form without showing messages.
 */
class PypkmPlanVerifyEligibilityActivity : BaseActivity(), View.OnClickListener, TextWatcher {

    private lateinit var viewModel: PypkmPlanVerifyEligibilityViewModel
    /**
     * Inflated on first access, which happens when onCreate calls setContentView, so every later
     * view lookup uses that same tree.
     */
    private val binding by lazy { PypkmPlanVerifyEligibilityBinding.inflate(layoutInflater) }
    /**
     * Set only when a non-empty university list arrives and cleared by resetForm; validateForm
     * skips its no-match check while this is null.
     */
    private var universityAdapter: UniversitySuggestionAdapter?=null
    /**
     * Set only by tapping a suggestion. Typing in the field does not clear it, so validateForm
     * also asks the adapter whether the current text has no match.
     */
    private var selectedUniversity: University?=null
    private lateinit var permissionHelper: PermissionHelper
    /**
     * These request codes are matched in onActivityResult and onRequestPermissionsResult. They
     * must stay distinct from each other and from 203, which onActivityResult handles as the
     * cropper's result.
     */
    private val nextScreenRequestCode = 151
    private val permissionRequestCode = 1
    private val captureRequestCode = 2
    /**
     * Starts empty and is replaced by the launching intent's parcel if there is one. Later steps
     * write the identity, university and document id into it before it is passed on.
     */
    private var registrationData=SIMRegistrationData()
    /**
     * Both this and cameraPhotoFile are set by createImageFile. After a capture, onActivityResult
     * turns cameraPhotoFile into the URI given to the cropper, while this path is only logged.
     */
    private var currentPhotoPath: String? = null
    private var cameraPhotoFile: File?=null
    /**
     * The cropped image. validateForm needs it to be non-null, and uploadSupportingDocument does
     * nothing while it is null.
     */
    private var selectedPhotoFile: File?=null
    /**
     * Registered in a property initializer so that registration happens before the activity
     * starts, as the Activity Result API requires. A null URI means nothing was picked, and it is
     * ignored.
     */
    private val photoPickerLauncher: ActivityResultLauncher<PickVisualMediaRequest> = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri: Uri? ->
        if (uri != null) {
            AppLogger.log("PhotoPicker Selected URI: $uri")
            // A picked image goes straight to the cropper, whose result comes back through
            // onActivityResult.
            CropImage.activity(uri).start(this)
        }
    }

    private fun setupViews() {
        binding.includedToolbar.layoutBack.visibility= VISIBLE
        binding.includedToolbar.ivBack.setImageResource(R.drawable.back_icon_green)
        binding.includedToolbar.layoutBack.setOnClickListener(this)
        binding.includedToolbar.titleContainer.visibility= VISIBLE
        binding.includedToolbar.tvTitle.text=getString(R.string.check_eligibility)
        binding.btnCheckEligibility.setOnClickListener(this)
        binding.btnResetForm.setOnClickListener(this)
        binding.btnNext.setOnClickListener(this)
        binding.layoutUploadPhoto.setOnClickListener(this)
        binding.ivRemovePhoto.setOnClickListener(this)
        // Both university fields feed this activity's TextWatcher, so any change there re-runs
        // validateForm(false). That includes the setText calls in resetForm and in the suggestion
        // click handler.
        binding.edtOtherUniversity.addTextChangedListener(this)
        binding.actvUniversity.addTextChangedListener(this)
        permissionHelper= PermissionHelper()
        hideFieldForSmallMobile()
        readIntentExtras()
        // Next starts greyed out; only a full pass of validateForm colours it.
        setNextButtonDisabled()
        // Must come before observeViewModel, which reads the lateinit viewModel and would throw if
        // it were still unset.
        viewModel = createViewModel()
        observeViewModel()
    }

    private fun observeViewModel() {
        // Touches stay blocked for as long as a request is running, so the form cannot be edited
        // or tapped again midway.
        viewModel.loading().observe(this) { isLoading: Boolean ->
            if (isLoading) {
                showProgress()
                disableTouch()
            } else {
                hideProgress()
                enableTouch()
            }
        }
        viewModel.errorResponse()
            .observe(this) { errorResponse: ResponseErrorBody -> showError(errorResponse.displayErrorMessage) }
        viewModel.throwable().observe(this) { throwable: Throwable -> showException(throwable) }
        viewModel.errorEvent()
            .observe(this) { event: SingleActionEvent ->
                showErrorEvent(
                    event.title, PypkmPlanVerifyEligibilityActivity::class.java.simpleName,
                    event.message
                )
            }
        // This result moves on without changing registrationData. The upload result below first
        // stores the returned document id.
        viewModel.getSupportingDocValidation().observe(this){
            navigateToNextScreen()
        }

        // The id is copied before navigating so that the next screen receives it inside the
        // parcel.
        viewModel.getSupportingDocUpload().observe(this,{ response ->
            registrationData.txnSupporingDocUniqueId=response.txnSupporingDocUniqueId
            navigateToNextScreen()
        })

        // A non-empty list swaps the check button for the university form and builds a new
        // adapter. A null or empty list leaves the screen as it is.
        viewModel.universityList.observe(this){response->
            if(response.universityList!=null&&response.universityList!!.isNotEmpty()){
                showFormFields()
                universityAdapter=UniversitySuggestionAdapter(this,R.layout.university_item_layout,
                    R.id.tv_university,response.universityList!!)

                binding.actvUniversity.setAdapter(universityAdapter)
                // A threshold of 1 shows suggestions after a single typed character.
                binding.actvUniversity.threshold=1
                // Picking an item records the University and writes its name into the field, which
                // triggers the TextWatcher. It then moves the cursor to the end and shows the
                // free-text field only for the Other or Others entry.
                binding.actvUniversity.setOnItemClickListener { adapterView, v, i, l ->
                    selectedUniversity= adapterView.adapter.getItem(i) as University
                    binding.actvUniversity.setText(selectedUniversity?.universityName)
                    if(!TextUtils.isEmpty(selectedUniversity?.universityName)){
                        binding.actvUniversity.setSelection(selectedUniversity?.universityName!!.length)
                    }
                    if(isOtherUniversity()){
                        binding.layoutOtherUniversity.visibility=VISIBLE
                    }else{
                        binding.layoutOtherUniversity.visibility=GONE
                    }

                    AppLogger.log("Selected Uni. --- (" + selectedUniversity?.universityName)
                    // Runs again now that selectedUniversity is set, because the TextWatcher call
                    // above ran before the assignment took effect for this selection.
                    validateForm(false)
                }
            }
        }

        viewModel.submitted().observe(this,{response->
            if(response!=null){
                onSubmitSuccess()
            }
        })
    }

    /**
     * Callers reach this only after validateForm(true), which requires a photo, so the null case
     * does not upload anything.
     */
    private fun uploadSupportingDocument(){
        if(AppUtils.isNetworkAvailable(this)){
            selectedPhotoFile?.let {
                viewModel.uploadSupportingDoc(photoDocFile = it,
                    simRegistrationData = registrationData)
            }
        }else AppUtils.showConnectionError(this,false)
    }

    private fun submitEligibilityCheck(){
        if(AppUtils.isNetworkAvailable(this)){
            viewModel.checkEligibility(registrationData)
        }else AppUtils.showConnectionError(this,false)
    }

    /**
     * When AppUtils.isAndroid11OrLater is true, only the camera permission is requested. From
     * Android 6.0 up to that point, the storage permissions are requested too, and below 6.0 there
     * are no runtime permissions, so the dialog opens directly. When checkAndRequestPermissions
     * returns false, onRequestPermissionsResult opens the dialog later if every permission is
     * granted.
     */
    private fun checkCameraPermission(){
        if(AppUtils.isAndroid11OrLater()) {
            if (permissionHelper.checkAndRequestPermissions(
                    this, permissionRequestCode,
                    Manifest.permission.CAMERA)
            ) {
                showPhotoSourceDialog()
            }
        }else{
            if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M){
                if (permissionHelper.checkAndRequestPermissions(
                        this, permissionRequestCode,
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE)
                ) {
                    showPhotoSourceDialog()
                }
            }else{
                showPhotoSourceDialog()
            }
        }

    }

    /**
     * createTempFile puts a random number between the prefix and the ".jpg" suffix, so each
     * capture gets a new file. If getExternalFilesDir returns null, Java falls back to the default
     * temp directory. The file is kept in cameraPhotoFile so that onActivityResult can find it
     * after the camera returns.
     */
    @Throws(IOException::class)
    private fun createImageFile(): File {
        val imageFileName = "MyYes4G_Photo_Id"
        val storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES)

        return File.createTempFile(imageFileName,  /* prefix */
            ".jpg",  /* suffix */
            storageDir /* directory */
        ).apply {
            cameraPhotoFile=this
            currentPhotoPath = absolutePath
        }
    }

    private fun createViewModel(): PypkmPlanVerifyEligibilityViewModel {
        return ViewModelProvider(this).get(PypkmPlanVerifyEligibilityViewModel::class.java)
    }

    private fun setNextButtonDisabled() {
        binding.btnNext.setBackgroundResource(R.drawable.round_btn_grey)
        binding.btnNext.setTextColor(ContextCompat.getColor(this, R.color.haze_grey))
    }

    private fun setNextButtonEnabled() {
        binding.btnNext.setBackgroundResource(R.drawable.round_btn_orange)
        binding.btnNext.setTextColor(Color.WHITE)
    }

    /**
     * A missing extra keeps the empty SIMRegistrationData. A null parcel throws on the !! and is
     * caught, which also keeps the default.
     */
    private fun readIntentExtras() {
        val intent =intent
        if (intent != null) {
            if (intent.hasExtra("sim_registration_data")) {
                try {
                    registrationData = intent.getParcelableExtra(
                        "sim_registration_data")!!
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Returns the screen to its state before the check. Clearing the two university fields fires
     * the TextWatcher, so validateForm(false) runs and greys out Next. registrationData keeps any
     * identity values already written.
     */
    private fun resetForm(){
        binding.btnResetForm.visibility=GONE
        binding.layoutUniversityDetails.visibility=GONE
        binding.btnNext.visibility=GONE
        binding.btnCheckEligibility.visibility= VISIBLE
        binding.layoutOtherUniversity.visibility= GONE
        binding.layoutSelectedPhoto.visibility= GONE
        binding.layoutUploadPhoto.visibility= VISIBLE
        universityAdapter=null
        selectedUniversity=null
        selectedPhotoFile=null
        binding.actvUniversity.setText("")
        binding.edtOtherUniversity.setText("")
    }

    /**
     * Case-insensitive, so "OTHERS" matches. With no selection, uniName is null, and a null
     * String? compares as unequal to both words, so this returns false.
     */
    private fun isOtherUniversity():Boolean{
        val uniName=selectedUniversity?.universityName
        return uniName.equals("other",true)||uniName.equals("others",true)
    }

    /**
     * Hides the header only for a "mobile" device shorter than 700dp. For example, a 640dp screen
     * loses the header and a 700dp screen keeps it.
     */
    private fun hideFieldForSmallMobile(){
        if(AppUtils.getDeviceType(this).equals("mobile",true)){
            if(AppUtils.getScreenHeightDp(this)<700){
                binding.headerView.visibility= GONE
            }
        }
    }

    /**
     * Both destinations use the same request code, so onActivityResult handles a RESULT_OK from
     * either one the same way.
     */
    private fun navigateToNextScreen() {
        if (registrationData.isESimSelectedByUser) {
            startActivityForResult(
                Intent(this, NumberSelectionActivity::class.java).putExtra(
                    "sim_registration_data", registrationData
                ), nextScreenRequestCode
            )
        } else {
            startActivityForResult(
                Intent(this, DeliveryAddressActivity::class.java).putExtra(
                    "sim_registration_data", registrationData
                ), nextScreenRequestCode
            )
        }
    }

    /**
     * A plain Dialog, pinned to the bottom at full width, serves as a bottom sheet. Each option
     * dismisses it before launching its photo source.
     */
    private fun showPhotoSourceDialog() {
        val dialog = Dialog(this,R.style.MyDialogTheme)
        val bottomSheetBinding: PhotoSourceDialogBinding =PhotoSourceDialogBinding.inflate(layoutInflater)
        dialog.setContentView(bottomSheetBinding.root)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val layoutParams=dialog.window?.attributes
        layoutParams?.gravity= Gravity.BOTTOM
        dialog.window?.attributes=layoutParams

        bottomSheetBinding.layoutGallery.setOnClickListener{
            dialog.dismiss()
            openGallery()
        }

        bottomSheetBinding.layoutCamera.setOnClickListener{
            dialog.dismiss()
            openCamera()
        }

        dialog.show()
    }

    private fun showFormFields(){
        binding.btnResetForm.visibility= VISIBLE
        binding.layoutUniversityDetails.visibility= VISIBLE
        binding.btnNext.visibility= VISIBLE
        binding.btnCheckEligibility.visibility=GONE
        // Puts the cursor in the university search field.
        binding.actvUniversity.requestFocus()
    }

    private fun openGallery(){
        photoPickerLauncher.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
    }

    /**
     * Does nothing if no app can handle the capture intent or if the file cannot be created. The
     * authority is the package name plus ".provider" and must match the FileProvider the app
     * declares. The camera writes the full image to that URI, and onActivityResult picks it up
     * from cameraPhotoFile.
     */
    private fun openCamera() {
        try {
            val intent=Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if(intent.resolveActivity(packageManager)!=null){
                var photoFile: File? =null
                try {
                    photoFile = createImageFile()
                } catch (ex: IOException) {
                    ex.printStackTrace()
                    // Error occurred while creating the File
                }
                if(photoFile!=null){
                    val photoFileUri = FileProvider.getUriForFile(this,
                        applicationContext.packageName +
                                ".provider", photoFile)
                    AppLogger.log("Photo Uri-----($photoFileUri")
                    AppLogger.log("Current Photo Path----($currentPhotoPath")
                    intent.putExtra(MediaStore.EXTRA_OUTPUT, photoFileUri)
                    startActivityForResult(intent, captureRequestCode)
                }
            }
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    /**
     * Runs its checks in this order: identity fields, university text and selection, adapter
     * match, the Other name, then the photo. The first failure greys out Next, and a snackbar
     * appears only when isValidationMode is true. Edits and selections call it with false so the
     * button tracks the form silently; the Next tap calls it with true.
     */
    private fun validateForm(isValidationMode: Boolean):Boolean{
        if(!validateIdentityFields(isValidationMode)){
            setNextButtonDisabled()
            return false
        }

        // Both typed text and a tapped suggestion are needed, so typed text alone fails.
        if (TextUtils.isEmpty(binding.actvUniversity.text.toString().trim()) || selectedUniversity == null) {
            setNextButtonDisabled()
            if (isValidationMode) AppUtils.showSnackbar(binding.layoutMain, getString(R.string.please_search_your_university))
            return false
        } else if (universityAdapter != null && universityAdapter!!.hasNoMatch()) {
            setNextButtonDisabled()
            if (isValidationMode) AppUtils.showSnackbar(binding.layoutMain, getString(R.string.please_search_your_university))
            return false
        } else if(isOtherUniversity()){
            if(TextUtils.isEmpty(binding.edtOtherUniversity.text.toString().trim())){
                setNextButtonDisabled()
                if (isValidationMode) AppUtils.showSnackbar(binding.layoutMain, getString(R.string.please_enter_your_university))
                return false
            }
        }
        if(selectedPhotoFile==null){
            setNextButtonDisabled()
            if (isValidationMode) AppUtils.showSnackbar(binding.layoutMain, getString(R.string.msg_select_photo))
            return false
        }
        setNextButtonEnabled()
        return true
    }

    /**
     * Text that is only whitespace counts as empty. The length test is a minimum after trimming
     * and does not check for digits. An 11-character value fails, and anything with 12 or more
     * characters passes.
     */
    private fun validateIdentityFields(isValidationMode:Boolean):Boolean{
        if (TextUtils.isEmpty(binding.edtName.text.toString().trim())) {
            if(isValidationMode) AppUtils.showSnackbar(binding.layoutMain, getString(R.string.msg_name_as_per_nric_job))
            return false
        }else if(TextUtils.isEmpty(binding.edtMyKadNumber.text.toString().trim())){
            if(isValidationMode) AppUtils.showSnackbar(binding.layoutMain, getString(R.string.msg_your_nric_passport))
            return false
        } else if (binding.edtMyKadNumber.text.toString().trim().length < 12) {
            if(isValidationMode) AppUtils.showSnackbar(binding.layoutMain, getString(R.string.please_enter_12_digits_nric))
            return false
        }
        return true
    }

    /**
     * Replaces only the first comma with the localized "and" label, padded with spaces. A joined
     * list "A,B" becomes "A <and> B". Null input, empty input or input without a comma comes back
     * unchanged.
     */
    fun formatPermissionMessage(message: String?): String? {
        var message = message
        val comma = if (message != null && message.length > 0 && message.contains(",")) message.indexOf(",") else -1
        if (comma != -1) {
            val builder = StringBuilder(message)
            builder.replace(comma, comma + 1, " " + getString(R.string.permission_dialog_and_label) + " ")
            message = builder.toString()
        }
        return message
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Other results from the next screen leave this screen open and the form intact.
        if (requestCode == nextScreenRequestCode) {
            if (resultCode == RESULT_OK) {
                hideProgress()
                enableTouch()
                setResult(RESULT_OK)
                finish()
            }
        }else if(requestCode==captureRequestCode){
            // Sends the file made in createImageFile to the cropper as a file URI. Nothing happens
            // if cameraPhotoFile is null.
            if (resultCode == RESULT_OK) {
                var fileUri: Uri?=null
                if(cameraPhotoFile!=null){
                    fileUri= Uri.fromFile(cameraPhotoFile)
                }
                if(fileUri!=null){
                    CropImage.activity(fileUri).start(this)
                }
            }
        }else if(requestCode==203){
            // Result of the image cropper
            val result = CropImage.getActivityResult(data)
            // The result or its uri may be null; then finalPath is null and the current photo is
            // left unchanged.
            val resultUri = result?.uri
            val finalPath = resultUri?.path
            // Only a successful crop with a path sets the photo. It swaps the upload area for the
            // preview and re-validates silently.
            if (resultCode == RESULT_OK&&finalPath!=null) {
                AppLogger.log("Final Path ---- $finalPath")
                selectedPhotoFile=File(finalPath)
                binding.layoutSelectedPhoto.visibility= VISIBLE
                binding.layoutUploadPhoto.visibility=GONE
                validateForm(false)
            }else if(resultCode==204){
                AppUtils.showSnackbar(binding.layoutMain, getString(R.string.msg_cant_select_photo))
            }
        }
    }

    override fun onClick(view: View) {
        if (view === binding.includedToolbar.layoutBack) {
            onBackPressed()
        } else if (view ===binding.btnCheckEligibility) {
            // The identity is validated with messages first and then stored. The name is trimmed
            // and uppercased with Locale.ROOT, so the result does not depend on the device
            // language, and the ID type is fixed to NRIC.
            if(validateIdentityFields(true)) {
                registrationData.userIDName=binding.edtName.text.toString().trim().uppercase(Locale.ROOT)
                registrationData.userIDType="NRIC"
                registrationData.userIDNumber=binding.edtMyKadNumber.text.toString().trim()
                submitEligibilityCheck()
            }
        }else if (view === binding.btnResetForm) {
            resetForm()
        }else if (view === binding.btnNext) {
            // The university name comes from the free-text field for Other or Others, and from the
            // tapped suggestion otherwise. The upload then carries registrationData.
            if(validateForm(true)){
                 if(isOtherUniversity()){
                     registrationData.universityName=binding.edtOtherUniversity.text.toString().trim()
                 }else{
                     registrationData.universityName=selectedUniversity?.universityName
                 }
                uploadSupportingDocument()
            }
        }else if (view === binding.layoutUploadPhoto) {
            checkCameraPermission()
        }else if (view === binding.ivRemovePhoto) {
            // Dropping the photo restores the upload area and greys out Next through the quiet
            // validation.
            selectedPhotoFile=null
            binding.layoutSelectedPhoto.visibility= GONE
            binding.layoutUploadPhoto.visibility= VISIBLE
            validateForm(false)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setupViews()
        // Editing the identity fields sends the user back to the eligibility check
        binding.edtName.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            // Fires on every keystroke, so any edit after a check hides the university form and
            // drops the chosen university and photo.
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                resetForm()
            }
            override fun afterTextChanged(editable: Editable) {}
        })

        binding.edtMyKadNumber.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
                resetForm()
            }
            override fun afterTextChanged(editable: Editable) {}
        })
    }

    /**
     * When every permission is granted, the photo dialog opens. Otherwise a label is collected for
     * the camera and write-storage permissions for which shouldShowRationale returns false. The
     * labels are joined with commas and turned into an "A and B" message by
     * formatPermissionMessage.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            if (permissionHelper.isAllGranted(grantResults)) {
                showPhotoSourceDialog()
            } else {
                val deniedPermissions = ArrayList<String>()
                for (i in permissions.indices) {
                    if (permissions[i].equals(Manifest.permission.CAMERA, ignoreCase = true)) {
                        if (!permissionHelper.shouldShowRationale(this, Manifest.permission.CAMERA)) {
                            deniedPermissions.add(getString(R.string.permission_dialog_camera))
                        }
                    }
                    if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE, ignoreCase = true)) {
                        if (!permissionHelper.shouldShowRationale(this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        ) {
                            deniedPermissions.add(getString(R.string.permission_dialog_storage_label))
                        }
                    }
                }
                val msg =formatPermissionMessage(TextUtils.join(",", deniedPermissions))
                showMessage(msg)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Status bar padding is applied again on every resume.
        GeneralUtils.applyStatusBarPadding(this,binding.includedToolbar.layoutStatusBar)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    /**
     * Shared by both university fields; runs validation without snackbars after each change.
     */
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        validateForm(false)
    }

    override fun afterTextChanged(s: Editable?) {}
}
