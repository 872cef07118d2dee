/*
 * Guides the user through photographing an identity document, either the ID tagged "tag_my_id" or
 * a passport tagged "tag_passport", and uploads the photo through the view model. onCreate binds
 * the views, loads planUpgradeAndConversion from preferences, shows the matching instructions,
 * observes the view model's LiveData and sets useCropper from the server's rollout flag. A tap on
 * the action layout runs checkCameraPermission, then launchCamera, then openIdCamera. That opens
 * either IdVerificationCameraActivity or the system camera, both writing to the file that
 * createImageFile made. onActivityResult then uploads that file directly or sends it through
 * CropImageActivity first. Photos chosen with pickMedia go through handlePickedMedia and a
 * confirmation dialog instead.
 */
package my.yes.myyes4g.activity.planupgrade

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.IOException
import kotlin.jvm.internal.Ref
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.activity.mnp.ActivityHelper
import my.yes.myyes4g.activity.mnp.task
import my.yes.myyes4g.activity.simactivation.IdVerificationCameraActivity
import my.yes.myyes4g.imagecropper.CropImage
import my.yes.myyes4g.imagecropper.CropImageActivity
import my.yes.myyes4g.imagecropper.CropImageOptions
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.viewmodel.DevicePlanIdVerificationViewModel as PlanConversionIdUploadViewModel
import my.yes.myyes4g.webservices.response.ytlservice.serverstatus.YosFeatures
import unnamed.CommonUtils as AccountTypeFormatter
import unnamed.DevicePlanIdVerificationCallback as ActivityCallback
import unnamed.ActivityDialogListener
import unnamed.ErrorDialogAction
import unnamed.AlertDialogBuilder
import unnamed.AppCallbackHub
import unnamed.AppConfig
import my.yes.myyes4g.activity.mnp.TaskListener as Assertions2
import unnamed.ChildViewFinder
import unnamed.DevicePlanIdCallback
import unnamed.EtcSummaryContentBinding
import unnamed.ErrorConfig
import unnamed.ErrorLogger
import androidx.core.content.FileProvider as FileProviderCompat
import unnamed.DevicePlanIdFiles as FileUtils
import unnamed.HostActivity
import unnamed.ObserverAdapter
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia as PickMediaContract
import unnamed.DevicePlanIdVerificationBinding as PypkmPlanVerifyEligibilityBinding
import unnamed.StringFormatter
import unnamed.StringUtils
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as VerificationTask
import androidx.core.view.ViewCompat as ViewHelper

/**
 * A single onClick serves every clickable view. It tells them apart by comparing identity with the
 * bound views.
 */
class DevicePlanIdVerificationActivity : HostActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate only after every required view has been found. Uploads and LiveData
     * observation depend on it.
     */
    lateinit var viewModel: PlanConversionIdUploadViewModel
    lateinit var marshMallowHelper: AppCallbackHub
    /**
     * Set only by createImageFile. It is passed to IdVerificationCameraActivity as the path that
     * activity should write the capture to.
     */
    lateinit var currentPhotoPath: String
    /**
     * Null until createImageFile first runs. onActivityResult acts on a capture result only when
     * this is non-null, because the camera writes into this file rather than returning image data.
     */
    var currentPhotoFile: File? = null
    /**
     * Set to true only by an unrecoverable error in showError. After that, both the close layout
     * and the back button finish with RESULT_OK instead of leaving the result unset.
     */
    var hasResult = false
    /**
     * Set in onCreate from the rollout flag, and forced to false by openIdCamera when the
     * no-overlay fallback preference is on. isRectangleCropperEnabled can only be true while this
     * is true.
     */
    var useCropper = false
    /**
     * Becomes true after the screen behind finishRequestCode returns RESULT_CANCELED with
     * is_retake_photo. From then on it is passed to every upload, and nothing in this class resets
     * it.
     */
    var isRetakePhoto: Boolean = false

    lateinit var binding: PypkmPlanVerifyEligibilityBinding
    /**
     * Results carrying this code either finish with RESULT_OK, finish with no result set on code
     * 350, or restart capture for a retake.
     */
    val finishRequestCode = 247
    /**
     * Used when asking for permissions. onRequestPermissionsResult ignores any other code.
     */
    val permissionRequestCode = 964
    /**
     * Shared by the custom overlay camera and the system camera, so one branch of onActivityResult
     * handles both.
     */
    val captureRequestCode = 284
    val featureIdOverlayKey = "feature_id_overlay"
    /**
     * Replaced in onCreate from PrefUtils. Its selectedPersonalIdType.idTag chooses between
     * passport and ID for instructions, uploads and the crop tip, while idType is matched against
     * the cropper support list.
     */
    var planUpgradeAndConversion = PlanUpgradeAndConversion()
    /**
     * Registered as a property initializer so registration happens while the activity is being
     * created. The Activity Result API requires launchers to be registered before the activity is
     * started.
     */
    val pickMedia = this@DevicePlanIdVerificationActivity.registerForActivityResult(
        PickMediaContract()
    ) { uri: Uri? ->
        // DevicePlanIdPickMediaCallback's work in source form: a null result launches nothing.
        if (uri != null) {
            // Running in lifecycleScope cancels the copy and the dialog if the activity is
            // destroyed while the file is still being prepared.
            lifecycleScope.launch { handlePickedMedia(uri) }
        }
    }

    /**
     * Without a connection this shows an alert and drops the file, and the user must capture
     * again. The cropper flag is read at call time, so it reflects useCropper and the server list
     * as they are now.
     */
    fun submitIdPhoto(image: File) {
        if (AccountTypeFormatter.isNetworkConnected(this@DevicePlanIdVerificationActivity)) {
            viewModel.uploadMyKadImage(
                planUpgradeAndConversion, image, isRectangleCropperEnabled, isRetakePhoto
            )
        } else {
            AccountTypeFormatter.showAlertDialog(this@DevicePlanIdVerificationActivity, false)
        }
    }

    /**
     * Passport counterpart of submitIdPhoto. Only the view model upload call differs.
     */
    fun submitPassportPhoto(image: File) {
        if (AccountTypeFormatter.isNetworkConnected(this@DevicePlanIdVerificationActivity)) {
            viewModel.uploadPassportImage(
                planUpgradeAndConversion, image, isRectangleCropperEnabled, isRetakePhoto
            )
        } else {
            AccountTypeFormatter.showAlertDialog(this@DevicePlanIdVerificationActivity, false)
        }
    }

    /**
     * Check camera permission
     */
    fun checkCameraPermission() {
        // On Android 13 and later only CAMERA is requested; older versions also request both
        // external storage permissions.
        if (AccountTypeFormatter.isAndroid13OrLater()) {
            val permList = arrayOf(
                Manifest.permission.CAMERA
            )
            // The camera opens at once only when requestPermissions returns true. Otherwise
            // control continues in onRequestPermissionsResult with permissionRequestCode.
            if (marshMallowHelper.requestPermissions(this, permissionRequestCode, *permList)) {
                launchCamera()
            }
        } else {
            val permList = arrayOf(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
            )
            if (marshMallowHelper.requestPermissions(this, permissionRequestCode, *permList)) {
                launchCamera()
            }
        }
    }

    /**
     * Create external storage file to write to.
     */
    @Throws(IOException::class)
    fun createImageFile(): File? {
        // File.createTempFile puts a generated number between the prefix and ".jpg", so every call
        // yields a new file. If getExternalFilesDir returns null, createTempFile falls back to the
        // default temp directory.
        val string: String =
            Environment.DIRECTORY_PICTURES
        val file = getExternalFilesDir(string)
        val file2 = File.createTempFile(
            "MyYes4G_Photo_Id", ".jpg", file
        )
        // Both the file and its path are stored so that onActivityResult and
        // IdVerificationCameraActivity refer to the same capture. Each call replaces the previous
        // values.
        currentPhotoFile = file2
        val photoPath = currentPhotoFile?.absolutePath.toString()
        currentPhotoPath = photoPath
        return currentPhotoFile
    }

    fun showCropTip() {
        try {
            // A passport uses the localized passport label. Any other tag uses identityType, and a
            // null identityType would be formatted as the text "null" by toString.
            var idTypeName = if (StringUtils.equals(
                    planUpgradeAndConversion.selectedPersonalIdType?.idTag, "tag_passport", true
                )
            ) {
                this@DevicePlanIdVerificationActivity.getString(R.string.passport)
            } else {
                planUpgradeAndConversion.identityType
            }
            val string = this@DevicePlanIdVerificationActivity.getString(R.string.crop_pro_tip_message)
            val format = String.format(string, idTypeName.toString())
            // The formatted tip is stored in preferences under crop_pro_tip_message just before
            // CropImageActivity is launched. Any exception, such as a format mismatch, is printed
            // and the tip is skipped.
            PrefUtils.saveString(MyYes4G.instance, "crop_pro_tip_message", format)
        } catch (th: Exception) {
            th.printStackTrace()
        }
    }

    /**
     * This is true only when useCropper is on and any configured cropper entry, trimmed,
     * matches the selected ID type. A null or empty list gives false. It is recomputed on every
     * read, so uploads use the value current at upload time.
     */
    val isRectangleCropperEnabled: Boolean
        get() {
            if (useCropper) {
                val features: YosFeatures? = AppConfig.serverStatus.yosFeatures
                var isSupported = false
                // Worked example: an entry of " passport " trims to "passport" and, compared
                // ignoring case, matches an idType of "PASSPORT", which stops the loop with a true
                // result.
                if (!features?.yosEkycIdRectangleCropperSupport.isNullOrEmpty()) {
                    val yosFeatures = AppConfig.serverStatus.yosFeatures
                    val supportIterator = yosFeatures?.yosEkycIdRectangleCropperSupport?.iterator()
                    // Each configured ID type is compared until one matches
                    while (supportIterator != null && supportIterator.hasNext() && !isSupported) {
                        val next = supportIterator.next()
                        val text = next.trim().toString()
                        isSupported = StringUtils.equals(
                            text, planUpgradeAndConversion.selectedPersonalIdType?.idType, true
                        )
                    }
                }
                if (isSupported) {
                    return true
                }
            }
            return false
        }

    fun showTipList(list: ArrayList<CharSequence>) {
        // The container is cleared first because showIdInstructions runs again on retake and on
        // the fallback flow, and without clearing the tips would stack up.
        this@DevicePlanIdVerificationActivity.binding.tipContainer.removeAllViews()
        val systemService = this@DevicePlanIdVerificationActivity.getSystemService("layout_inflater")
        val inflater = systemService as LayoutInflater
        val size = list.size
        var i = 0
        while (i < size) {
            // Inflating with a null parent ignores the layout params of the tip layout's root.
            // Each tip is added in list order.
            val tipView = inflater.inflate(R.layout.simple_tip_layout, null)
            // requireViewById throws if the tip layout has no simple_tip_textview, so that view
            // must stay in the layout.
            val textView = ViewHelper.requireViewById(tipView, R.id.simple_tip_textview) as AppCompatTextView
            textView.setText(list[i])
            this@DevicePlanIdVerificationActivity.binding.tipContainer.addView(tipView)
            i++
        }
    }

    fun showIdInstructions() {
        // Only the two known tags change the screen. Any other tag, or a null
        // selectedPersonalIdType, leaves the title, icon, tips and instruction text as they were.
        if (StringUtils.equals(planUpgradeAndConversion.selectedPersonalIdType?.idTag, "tag_my_id", true)) {
            ((this@DevicePlanIdVerificationActivity.binding.includedCard as EtcSummaryContentBinding).titleText as AppCompatTextView).text = this@DevicePlanIdVerificationActivity.getString(R.string.myid_title)
            (this@DevicePlanIdVerificationActivity.binding.subtitleText as AppCompatTextView).text = this@DevicePlanIdVerificationActivity.getString(R.string.subtitle_instruction)
            (this@DevicePlanIdVerificationActivity.binding.iconImage as AppCompatImageView).setImageResource(R.drawable.ic_planupgrade_myid)
            // The ID tips are always three items, in this order: touch up edges, excess light,
            // protect the ID. Each is built with a bold title and a regular description.
            val arrayList = ArrayList<CharSequence>()
            val touchUpTitle = this@DevicePlanIdVerificationActivity.getString(R.string.touch_up_edges)
            val touchUpDescription = this@DevicePlanIdVerificationActivity.getString(R.string.touch_up_edges_resume)
            arrayList.add(
                FileUtils.buildTipItem(
                    this,
                    touchUpTitle,
                    R.font.bold,
                    R.font.regular,
                    touchUpDescription
                )
            )
            val excessLightTitle =
                this@DevicePlanIdVerificationActivity.getString(R.string.check_excess_light)
            val excessLightDescription =
                this@DevicePlanIdVerificationActivity.getString(R.string.check_excess_light_resume)
            arrayList.add(
                FileUtils.buildTipItem(
                    this,
                    excessLightTitle,
                    R.font.bold,
                    R.font.regular,
                    excessLightDescription
                )
            )
            val protectIdTitle = this@DevicePlanIdVerificationActivity.getString(R.string.protect_id)
            val protectIdDescription =
                this@DevicePlanIdVerificationActivity.getString(R.string.protect_id_resume)
            arrayList.add(
                FileUtils.buildTipItem(
                    this,
                    protectIdTitle,
                    R.font.bold,
                    R.font.regular,
                    protectIdDescription
                )
            )
            // The tips are shown before the step one instruction text is set. Both replace
            // whatever the previous call displayed.
            this@DevicePlanIdVerificationActivity.showTipList(arrayList)
            (this@DevicePlanIdVerificationActivity.binding.instructionText).setText(
                this@DevicePlanIdVerificationActivity.getString(
                    R.string.pypkm_step1_instruction
                )
            )
        } else if (StringUtils.equals(planUpgradeAndConversion.selectedPersonalIdType?.idTag, "tag_passport", true)) {
            ((this@DevicePlanIdVerificationActivity.binding.includedCard as EtcSummaryContentBinding).titleText as AppCompatTextView).text = this@DevicePlanIdVerificationActivity.getString(R.string.passport_title)
            (this@DevicePlanIdVerificationActivity.binding.subtitleText as AppCompatTextView).text = this@DevicePlanIdVerificationActivity.getString(R.string.subtitle_instruction_passport)
            (this@DevicePlanIdVerificationActivity.binding.iconImage as AppCompatImageView).setImageResource(R.drawable.ic_planupgrade_passport)
            // The passport list uses passport titles 3, 2 and 1 in that order. It reuses the ID
            // screen's excess light and protect ID descriptions for the last two items.
            val arrayList2 = ArrayList<CharSequence>()
            arrayList2.add(
                FileUtils.buildTipItem(
                    this,
                    this@DevicePlanIdVerificationActivity.getString(R.string.check_passport_tip_title_3),
                    R.font.bold,
                    R.font.regular,
                    this@DevicePlanIdVerificationActivity.getString(R.string.check_passport_tip_desc_3)
                )
            )
            arrayList2.add(
                FileUtils.buildTipItem(
                    this,
                    this@DevicePlanIdVerificationActivity.getString(R.string.check_passport_tip_title_2),
                    R.font.bold,
                    R.font.regular,
                    this@DevicePlanIdVerificationActivity.getString(R.string.check_excess_light_resume)
                )
            )
            arrayList2.add(
                FileUtils.buildTipItem(
                    this,
                    this@DevicePlanIdVerificationActivity.getString(R.string.check_passport_tip_title_1),
                    R.font.bold,
                    R.font.regular,
                    this@DevicePlanIdVerificationActivity.getString(R.string.protect_id_resume)
                )
            )
            // Passport screens show the step two instruction instead of step one.
            this@DevicePlanIdVerificationActivity.showTipList(arrayList2)
            (this@DevicePlanIdVerificationActivity.binding.instructionText).setText(
                this@DevicePlanIdVerificationActivity.getString(
                    R.string.pypkm_step2_instruction
                )
            )
        }
    }

    /**
     * The title switches to the error text in every case. Only an unrecoverable error replaces the
     * instructions with the inline error layout, so later captures cannot start from this screen.
     */
    fun showError(msg: String, code: String?, unrecoverable: Boolean) {
        ((this@DevicePlanIdVerificationActivity.binding.includedCard as EtcSummaryContentBinding).titleText as AppCompatTextView).text = this@DevicePlanIdVerificationActivity.getString(R.string.error_msg)
        if (unrecoverable) {
            // Set before the layout changes so that closing after this error reports RESULT_OK to
            // the caller.
            hasResult = true
            ((this@DevicePlanIdVerificationActivity.binding.includedCard as EtcSummaryContentBinding).backLayout as LinearLayout).visibility = View.INVISIBLE
            (this@DevicePlanIdVerificationActivity.binding.instructionsLayout as LinearLayout).visibility = View.GONE
            this@DevicePlanIdVerificationActivity.binding.statusImage.setImageResource(R.drawable.pypkm_illustration_failed)
            (this@DevicePlanIdVerificationActivity.binding.errorLayout as LinearLayout).visibility = View.VISIBLE
            (this@DevicePlanIdVerificationActivity.binding.errorText as AppCompatTextView).text =
                (msg)
            return
        }
        // Code MSCARE314, compared ignoring case, gets its own dialog. Every other recoverable
        // error gets a generic OK dialog.
        if (StringUtils.equals(code, "MSCARE314", true)) {
            showMscareErrorDialog(msg)
        } else {
            val errorDialog = AlertDialogBuilder(this@DevicePlanIdVerificationActivity)
            errorDialog.title = (this@DevicePlanIdVerificationActivity.getString(R.string.alert_dialog_title))
            errorDialog.message = (msg)
            // The dialog cannot be dismissed by back or by an outside touch, so
            // ActivityDialogListener kind 1 is the only way out.
            errorDialog.cancelable = false
            errorDialog.cancelOnTouchOutside = false
            errorDialog.positiveText = (this@DevicePlanIdVerificationActivity.getString(R.string.okay))
            errorDialog.positiveListener =
                (ActivityDialogListener(this@DevicePlanIdVerificationActivity, 1))
            errorDialog.show()
        }
    }

    fun launchCamera() {
        // The choice dialog appears only when ytlServiceUrl differs, ignoring case, from this
        // address. When it matches, openIdCamera runs directly.
        if (!MyYes4G.ytlServiceUrl.equals("https://openapi.example/mobileapp", ignoreCase = true)) {
            val scanDialog = AlertDialogBuilder(this@DevicePlanIdVerificationActivity)
            scanDialog.title = (this@DevicePlanIdVerificationActivity.getString(R.string.alert_dialog_title))
            scanDialog.message = (this@DevicePlanIdVerificationActivity.getString(R.string.need_id_scanning))
            // The dialog can be cancelled, and cancelling it launches neither the camera nor the
            // picker.
            scanDialog.cancelable = true
            scanDialog.cancelOnTouchOutside = true
            // The negative choice opens the photo picker (ActivityDialogListener's kind 4), as on the SIM
            // activation's ID screen: its label is that screen's.
            scanDialog.negativeText = (this@DevicePlanIdVerificationActivity.getString(R.string.action_text_image_capture_selection_photo_picker))
            scanDialog.positiveText = (this@DevicePlanIdVerificationActivity.getString(R.string.open_camera))
            // The positive choice goes through ActivityDialogListener kind 0.
            scanDialog.positiveListener =
                (ActivityDialogListener(this@DevicePlanIdVerificationActivity, 0))
            scanDialog.negativeListener =
                (ActivityDialogListener(this@DevicePlanIdVerificationActivity, 4))
            scanDialog.show()
            return
        }
        openIdCamera()
    }

    fun openIdCamera() {
        val file: String? =
            Environment.DIRECTORY_PICTURES
        // The Pictures directory under the app's external files is created first, so
        // createImageFile has a place to write.
        FileUtils.createDirIfMissing(this@DevicePlanIdVerificationActivity.getExternalFilesDir(file))
        val config = MyYes4G.instance
        // The fallback preference is checked before the cropper flag. Once it is saved, every
        // later capture uses the system camera, and useCropper is turned off so uploads also
        // report the cropper as off.
        if (config.getSharedPreferences("MyYes", Context.MODE_PRIVATE)
                .getBoolean("is_id_capture_without_overlay_only_applicable", false)
        ) {
            useCropper = false
            openSystemCamera()
            return
        }
        // The overlay camera is used only when the rectangle cropper applies to the selected ID
        // type. Otherwise the system camera opens.
        if (isRectangleCropperEnabled) {
            try {
                var file3: File? = null
                try {
                    // If the file cannot be created, file3 stays null and nothing is launched or
                    // shown.
                    file3 = createImageFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                if (file3 != null) {
                    val intent = Intent(
                        this@DevicePlanIdVerificationActivity,
                        IdVerificationCameraActivity::class.java
                    )
                    intent.putExtra("id_verification_image", currentPhotoPath)
                    // The overlay camera receives the ID tag so it can adapt to passport or ID.
                    intent.putExtra(
                        "selected_id_type",
                        planUpgradeAndConversion.selectedPersonalIdType?.idTag
                    )
                    this@DevicePlanIdVerificationActivity.startActivityForResult(
                        intent,
                        captureRequestCode
                    )
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return
        }
        openSystemCamera()
    }

    /**
     * Opens the system camera, if available, and saves
     * the picture to external storage.
     */
    fun openSystemCamera() {
        try {
            // If no app can handle the capture intent, the method ends without launching anything
            // and without telling the user.
            val intent = Intent("android.media.action.IMAGE_CAPTURE")
            if (intent.resolveActivity(this@DevicePlanIdVerificationActivity.packageManager) != null) {
                var file: File? = null
                try {
                    file = createImageFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                if (file != null) {
                    // The authority must equal the package name plus ".provider" as declared for
                    // the FileProvider. A mismatch throws IllegalArgumentException, which the
                    // outer catch only prints.
                    val uriForFile = FileProviderCompat.getUriForFile(
                        this@DevicePlanIdVerificationActivity,
                        "${this@DevicePlanIdVerificationActivity.applicationContext.packageName}.provider",
                        file
                    )
                    uriForFile.toString()
                    // "output" is the MediaStore.EXTRA_OUTPUT key. The camera writes the full
                    // image into the given file, which is why onActivityResult reads
                    // currentPhotoFile rather than the returned intent.
                    intent.putExtra("output", uriForFile)
                    this@DevicePlanIdVerificationActivity.startActivityForResult(
                        intent,
                        captureRequestCode
                    )
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The picked URI is copied and resolved to a file on the IO dispatcher. The dialog is shown
     * only after withContext returns on the main dispatcher.
     */
    suspend fun handlePickedMedia(uri: Uri) {
        val io =
            Dispatchers.IO
        // The file is held in a Ref so that the negative button's DevicePlanIdCallback receives
        // the same holder.
        val objectRef = Ref.ObjectRef<File?>()
        val pickedFile: File? = withContext(io) {
            FileUtils.resolveFile(
                this@DevicePlanIdVerificationActivity,
                FileUtils.copyUriToCache(
                    this@DevicePlanIdVerificationActivity, uri
                )
            )
        }
        objectRef.element = pickedFile
        // A null file, meaning the copy or the resolve gave nothing, shows the picked media error
        // in the snackbar layout and opens no dialog.
        if (objectRef.element != null) {
            val confirmDialog = AlertDialogBuilder(this@DevicePlanIdVerificationActivity)
            confirmDialog.title = (this@DevicePlanIdVerificationActivity.getString(R.string.alert_dialog_title))
            confirmDialog.message =
                (this@DevicePlanIdVerificationActivity.getString(R.string.do_you_want_to_use_photo))
            confirmDialog.cancelable = true
            confirmDialog.cancelOnTouchOutside = false
            confirmDialog.negativeText =
                (this@DevicePlanIdVerificationActivity.getString(R.string.manage_insurance_reason_other))
            confirmDialog.positiveText =
                (this@DevicePlanIdVerificationActivity.getString(R.string.ok))
            confirmDialog.positiveListener =
                (ErrorDialogAction(12, this, uri))
            confirmDialog.negativeListener =
                (DevicePlanIdCallback(this, objectRef))
            confirmDialog.show()
        } else {
            AccountTypeFormatter.showLimitedSnackbar(
                this@DevicePlanIdVerificationActivity.binding.snackbarLayout as LinearLayout,
                this@DevicePlanIdVerificationActivity.getString(R.string.picked_media_error_msg)
            )
        }
    }

    /**
     * Three request codes are handled: capture, the follow-up screen and the cropper. Results with
     * any other code only reach super.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == captureRequestCode) {
            // The photo file was created just before the camera launched. Without
            // it there is nothing to submit, so the branch is skipped.
            if (resultCode == Activity.RESULT_OK && currentPhotoFile != null) {
                // Only an explicit true for yosEkycIdCroppedEnabledAndroid routes through the
                // cropper. Worked example: if yosFeatures is null, the expression is null, which
                // is not true, so the capture is uploaded directly.
                if (AppConfig.serverStatus.yosFeatures?.yosEkycIdCroppedEnabledAndroid != true) {
                    if (StringUtils.equals(
                            planUpgradeAndConversion.selectedPersonalIdType?.idTag,
                            "tag_passport",
                            true
                        )
                    ) {
                        submitPassportPhoto(currentPhotoFile as File)
                    } else {
                        submitIdPhoto(currentPhotoFile as File)
                    }
                } else {
                    val fromFile = Uri.fromFile(currentPhotoFile)
                    if (fromFile != null) {
                        // The tip is saved before CropImageActivity starts, so the cropper can
                        // read the current ID type's message.
                        showCropTip()
                        val cropImageOptions = CropImageOptions()
                        cropImageOptions.validate()
                        cropImageOptions.validate()
                        val intent = Intent()
                        intent.setClass(
                            this@DevicePlanIdVerificationActivity,
                            CropImageActivity::class.java
                        )
                        val extras = Bundle()
                        // The source URI and the options travel inside a nested bundle under
                        // CROP_IMAGE_EXTRA_BUNDLE, not as top-level extras.
                        extras.putParcelable("CROP_IMAGE_EXTRA_SOURCE", fromFile)
                        extras.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", cropImageOptions)
                        intent.putExtra("CROP_IMAGE_EXTRA_BUNDLE", extras)
                        // This request code must match the crop branch below, which reads the crop
                        // result.
                        startActivityForResult(intent, CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE)
                        return
                    }
                    return
                }
            }
            // The overlay camera can cancel with is_id_capture_need_to_fallback_on_older_flow set,
            // which asks for the plain camera flow.
            if (resultCode == Activity.RESULT_CANCELED && data != null && data.hasExtra("is_id_capture_need_to_fallback_on_older_flow") && data.getBooleanExtra(
                    "is_id_capture_need_to_fallback_on_older_flow", false
                )
            ) {
                val config = MyYes4G.instance
                // The preference is saved before checkCameraPermission so that openIdCamera sees
                // it on this very attempt and picks the system camera.
                PrefUtils.saveBoolean(
                    config,
                    "is_id_capture_without_overlay_only_applicable",
                    true
                )
                showIdInstructions()
                checkCameraPermission()
                return
            }
        } else if (requestCode == finishRequestCode) {
            // Success is passed through to this activity's caller.
            if (resultCode == Activity.RESULT_OK) {
                setResult(Activity.RESULT_OK)
                finish()
            } else if (resultCode == 350) {
                // Code 350 closes without setting a result, so the caller receives the default
                // RESULT_CANCELED.
                finish()
            } else if (resultCode == Activity.RESULT_CANCELED && data != null && data.hasExtra(
                    "is_retake_photo"
                ) && data.getBooleanExtra("is_retake_photo", false)
            ) {
                // The retake flag is set before capture restarts, so the next upload carries it.
                this@DevicePlanIdVerificationActivity.isRetakePhoto = true
                showIdInstructions()
                checkCameraPermission()
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // CropImageActivity returns its ActivityResult under CROP_IMAGE_EXTRA_RESULT. A
            // missing intent gives a null result.
            val result =
                if (data != null) data.getParcelableExtra<CropImage.ActivityResult>("CROP_IMAGE_EXTRA_RESULT") else null
            // The result, its URI and the URI's path must all be present. The path is turned
            // straight into a File, which only works for file-scheme URIs.
            if (resultCode == Activity.RESULT_OK && result != null && result.uri != null && result.uri.path != null) {
                if (StringUtils.equals(
                        planUpgradeAndConversion.selectedPersonalIdType?.idTag,
                        "tag_passport",
                        true
                    )
                ) {
                    submitPassportPhoto(File(result.uri.path!!))
                } else {
                    submitIdPhoto(File(result.uri.path!!))
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                // Only the cropper's error code shows a message. Any other outcome, such as the
                // user cancelling the crop, is ignored.
                AccountTypeFormatter.showLimitedSnackbar(
                    this@DevicePlanIdVerificationActivity.binding.coordinatorLayout as CoordinatorLayout,
                    this@DevicePlanIdVerificationActivity.getString(R.string.picked_media_error_msg)
                )
            }
        }
    }

    override fun onClick(view: View?) {
        // The close icon in the included card and the back button behave the same way. Each
        // reports RESULT_OK only after an unrecoverable error has set hasResult.
        if (view == (this@DevicePlanIdVerificationActivity.binding.includedCard as EtcSummaryContentBinding).backLayout as LinearLayout) {
            if (hasResult) {
                setResult(Activity.RESULT_OK)
            }
            finish()
        } else if (view != this@DevicePlanIdVerificationActivity.binding.retakeLayout as LinearLayout) {
            if (view == this@DevicePlanIdVerificationActivity.binding.backButton) {
                if (hasResult) {
                    setResult(Activity.RESULT_OK)
                }
                finish()
                return
            }
            // The action layout starts the whole capture flow with the permission check.
            if (view == this@DevicePlanIdVerificationActivity.binding.actionLayout as LinearLayout) {
                checkCameraPermission()
                return
            }
            return
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val layoutInflater = layoutInflater
        // The layout is inflated without a parent. Views are then looked up one by one, rather
        // than through a generated binding.
        val view = layoutInflater.inflate(R.layout.activity_device_plan_id_verification, null, false)
        // Id of the view being looked up, reported when it is missing
        var missingId = R.id.back_btn
        val inflatedBinding = run {
            val backButton = ChildViewFinder.findChildViewById(view, missingId) as LinearLayout?
                ?: return@run null
            missingId = R.id.coordinator_layout
            val coordinatorLayout = ChildViewFinder.findChildViewById(view, missingId) as CoordinatorLayout?
                ?: return@run null
            missingId = R.id.error_layout
            val errorLayout = ChildViewFinder.findChildViewById(view, missingId) as LinearLayout?
                ?: return@run null
            missingId = R.id.instructions_layout
            val instructionsLayout = ChildViewFinder.findChildViewById(view, missingId) as LinearLayout?
                ?: return@run null
            missingId = R.id.icon_image
            val iconImage = ChildViewFinder.findChildViewById(view, missingId) as AppCompatImageView?
                ?: return@run null
            missingId = R.id.card_view
            val cardView = ChildViewFinder.findChildViewById(view, missingId) as CardView?
                ?: return@run null
            missingId = R.id.status_image
            val statusImage = ChildViewFinder.findChildViewById(view, missingId) as AppCompatImageView?
                ?: return@run null
            missingId = R.id.action_layout
            val actionLayout = ChildViewFinder.findChildViewById(view, missingId) as LinearLayout?
                ?: return@run null
            // The root itself must be a LinearLayout, or this cast throws instead of taking the
            // null path. It fills two slots of the binding.
            val rootLayout = view as LinearLayout
            missingId = R.id.tip_container
            val tipContainer = ChildViewFinder.findChildViewById(view, missingId) as LinearLayout?
                ?: return@run null
            missingId = R.id.retake_layout
            val retakeLayout = ChildViewFinder.findChildViewById(view, missingId) as LinearLayout?
                ?: return@run null
            missingId = R.id.included_card
            val includedCardView = ChildViewFinder.findChildViewById(view, missingId)
                ?: return@run null
            // The included card gets its own binding, whose title, back and header views are used
            // throughout the class.
            val includedCard = EtcSummaryContentBinding.bind(includedCardView)
            missingId = R.id.error_text
            val errorText = ChildViewFinder.findChildViewById(view, missingId) as AppCompatTextView?
                ?: return@run null
            missingId = R.id.instruction_text
            val instructionText = ChildViewFinder.findChildViewById(view, missingId) as AppCompatTextView?
                ?: return@run null
            missingId = R.id.subtitle_text
            val subtitleText = ChildViewFinder.findChildViewById(view, missingId) as AppCompatTextView?
                ?: return@run null
            PypkmPlanVerifyEligibilityBinding(
                rootLayout, backButton, coordinatorLayout, errorLayout, instructionsLayout, iconImage,
                cardView, statusImage, actionLayout, rootLayout, tipContainer, retakeLayout, includedCard,
                errorText, instructionText, subtitleText
            )
        }
        // When a view is missing, its resource name is logged and onCreate returns before
        // setContentView, so none of the setup below runs.
        if (inflatedBinding == null) {
            val strR: String? =
                view.resources.getResourceName(missingId)
            ErrorLogger.logError("Missing required view with ID: $strR")
            return
        }
        binding = inflatedBinding
        setContentView(view)
        ((this@DevicePlanIdVerificationActivity.binding.includedCard as EtcSummaryContentBinding).titleText as AppCompatTextView).text =
            this@DevicePlanIdVerificationActivity.getString(R.string.verification_success)
        ((this@DevicePlanIdVerificationActivity.binding.includedCard as EtcSummaryContentBinding).backLayout as LinearLayout).visibility =
            View.VISIBLE
        ((this@DevicePlanIdVerificationActivity.binding.includedCard as EtcSummaryContentBinding).backImage as AppCompatImageView)
            .setImageResource(R.drawable.ic_close)
        ((this@DevicePlanIdVerificationActivity.binding.includedCard as EtcSummaryContentBinding).backLayout as LinearLayout).setOnClickListener(
            this@DevicePlanIdVerificationActivity
        )
        (this@DevicePlanIdVerificationActivity.binding.includedCard as EtcSummaryContentBinding).headerImage.visibility =
            View.VISIBLE
        (this@DevicePlanIdVerificationActivity.binding.retakeLayout as LinearLayout).setOnClickListener(
            this@DevicePlanIdVerificationActivity
        )
        this@DevicePlanIdVerificationActivity.binding.backButton.setOnClickListener(
            this@DevicePlanIdVerificationActivity
        )
        (this@DevicePlanIdVerificationActivity.binding.actionLayout as LinearLayout).setOnClickListener(
            this@DevicePlanIdVerificationActivity
        )
        // The plan must be loaded before showIdInstructions, which chooses its content from the
        // selected ID type.
        planUpgradeAndConversion = PrefUtils.getPlanUpgradeAndConversion(MyYes4G.instance)
        showIdInstructions()
        // Worked example: a mobile device with a screen height of 640 dp is under 700, so the card
        // and the header image are hidden to save space. A tablet keeps them at any height.
        if (AccountTypeFormatter.deviceType(this@DevicePlanIdVerificationActivity)
                .equals("mobile", ignoreCase = true) && AccountTypeFormatter.getScreenHeightDp(
                this@DevicePlanIdVerificationActivity
            ) < 700
        ) {
            (this@DevicePlanIdVerificationActivity.binding.cardView as CardView).visibility = View.GONE
            (this@DevicePlanIdVerificationActivity.binding.includedCard as EtcSummaryContentBinding).headerImage.visibility =
                View.GONE
        }
        // Created here, so checkCameraPermission and onRequestPermissionsResult depend on onCreate
        // having finished.
        marshMallowHelper = AppCallbackHub()
        // ViewModelProvider returns the same view model after a configuration change, so an upload
        // in progress is not restarted.
        viewModel = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )[PlanConversionIdUploadViewModel::class]
        // Each LiveData is routed to a numbered ActivityCallback kind through ObserverAdapter.
        // Observing with this activity as owner delivers values only while it is at least started.
        viewModel.resultLiveData.observe(
            this@DevicePlanIdVerificationActivity,
            ObserverAdapter(
                0, ActivityCallback(this@DevicePlanIdVerificationActivity, 4)
            )
        )
        viewModel.errorLiveData.observe(
            this@DevicePlanIdVerificationActivity, ObserverAdapter(
                0, ActivityCallback(this@DevicePlanIdVerificationActivity, 5)
            )
        )
        viewModel.loadingLiveData.observe(
            this@DevicePlanIdVerificationActivity, ObserverAdapter(
                0, ActivityCallback(this@DevicePlanIdVerificationActivity, 6)
            )
        )
        viewModel.progressLiveData.observe(
            this@DevicePlanIdVerificationActivity,
            ObserverAdapter(0, ActivityCallback(this@DevicePlanIdVerificationActivity, 7))
        )
        viewModel.navigationLiveData.observe(
            this@DevicePlanIdVerificationActivity, ObserverAdapter(
                0, ActivityCallback(this@DevicePlanIdVerificationActivity, 8)
            )
        )
        viewModel.messageLiveData.observe(
            this@DevicePlanIdVerificationActivity, ObserverAdapter(
                0, ActivityCallback(this@DevicePlanIdVerificationActivity, 0)
            )
        )
        viewModel.myKadLiveData.observe(
            this@DevicePlanIdVerificationActivity, ObserverAdapter(
                0, ActivityCallback(this@DevicePlanIdVerificationActivity, 1)
            )
        )
        viewModel.passportLiveData.observe(
            this@DevicePlanIdVerificationActivity, ObserverAdapter(
                0, ActivityCallback(this@DevicePlanIdVerificationActivity, 2)
            )
        )
        AppConfig.serverStatus.yosFeatures?.yosEkycIdRectangleCropperRollout
        // Comparisons ignore case, so "FULL_ROLLOUT" also enables the cropper. An empty value and
        // no_rollout disable it. Any unrecognised value leaves useCropper at its initial false.
        if (TextUtils.isEmpty(AppConfig.serverStatus.yosFeatures?.yosEkycIdRectangleCropperRollout)) {
            useCropper = false
        } else if (StringUtils.equals(
                AppConfig.serverStatus.yosFeatures?.yosEkycIdRectangleCropperRollout,
                "no_rollout",
                true
            )
        ) {
            useCropper = false
        } else if (StringUtils.equals(
                AppConfig.serverStatus.yosFeatures?.yosEkycIdRectangleCropperRollout,
                "full_rollout",
                true
            )
        ) {
            useCropper = true
        } else if (StringUtils.equals(
                AppConfig.serverStatus.yosFeatures?.yosEkycIdRectangleCropperRollout,
                "partial_rollout",
                true
            )
        ) {
            // For partial_rollout, onCreate does not set useCropper itself. Completion goes to
            // DevicePlanIdCallback with the holder and this activity, and failure goes to
            // Assertions2(25).
            val objectRef = Ref.ObjectRef<VerificationTask>()
            val verificationTask = VerificationTask.getInstance()
            objectRef.element = verificationTask
            verificationTask.prepare()
            val task = (objectRef.element as VerificationTask).task
            task.addOnCompleteListener(
                this@DevicePlanIdVerificationActivity,
                DevicePlanIdCallback(objectRef, this)
            ).addOnFailureListener(Assertions2(25))
        }
        ActivityHelper.attach(
            this@DevicePlanIdVerificationActivity,
            Assertions2(this, 0)
        )
        // System back presses go through ActivityCallback kind 3 on the back dispatcher, not
        // through onClick.
        ErrorConfig.registerBackHandler(
            onBackPressedDispatcher, this@DevicePlanIdVerificationActivity, ActivityCallback(
                this@DevicePlanIdVerificationActivity, 3
            )
        )
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == permissionRequestCode) {
            // When allZero holds for the grant results, the capture flow continues immediately and
            // no message is built.
            if (marshMallowHelper.allZero(grantResults)) {
                launchCamera()
                return
            }
            val arrayList = ArrayList<String>()
            val length = permissions.size
            var i = 0
            while (i < length) {
                // Denials are checked again through hasPermission rather than read from
                // grantResults, so a permission granted elsewhere in the meantime adds no message.
                // READ_EXTERNAL_STORAGE never adds one.
                if (StringUtils.equals(permissions[i], "android.permission.CAMERA", true)) {
                    if (!marshMallowHelper.hasPermission(
                            this@DevicePlanIdVerificationActivity,
                            "android.permission.CAMERA"
                        )
                    ) {
                        arrayList.add(
                            this@DevicePlanIdVerificationActivity.getString(R.string.cancel_info_camera_access)
                        )
                    }
                }
                if (StringUtils.equals(
                        permissions[i],
                        "android.permission.WRITE_EXTERNAL_STORAGE",
                        true
                    ) && !marshMallowHelper.hasPermission(
                        this@DevicePlanIdVerificationActivity,
                        "android.permission.WRITE_EXTERNAL_STORAGE"
                    )
                ) {
                    arrayList.add(
                        this@DevicePlanIdVerificationActivity.getString(R.string.cancel_info_storage_access)
                    )
                }
                i += 1
            }
            // Worked example: messages "camera" and "storage" join to "camera,storage". The comma
            // at index 6 is then replaced by the joined text around R.string.and. Only the first
            // comma is replaced.
            var replace: String? = TextUtils.join(",", arrayList)
            if (replace != null && replace.length > 0 && replace.contains(",")) {
                val commaIndex =
                    replace.indexOf(",")
                replace = StringBuilder(replace).replace(
                    commaIndex,
                    commaIndex + 1,
                    StringFormatter.join(
                        " ",
                        this@DevicePlanIdVerificationActivity.getString(R.string.and),
                        " "
                    )
                ).toString()
            }
            val permissionMsg =
                replace
            // If no message was collected, the dialog receives an empty string.
            showConfirmDialog(permissionMsg)
        }
    }

    override fun onResume() {
        super.onResume()
        // Insets are applied to the header layout on every resume.
        FileUtils.applyInsetsToView(
            this@DevicePlanIdVerificationActivity,
            (this@DevicePlanIdVerificationActivity.binding.includedCard as EtcSummaryContentBinding).headerLayout as View
        )
    }

    companion object {
        const val defaultCode: Int = 0
    }
}
