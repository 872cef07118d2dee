/*
 * Guides the user through photographing an ID card or passport for number porting, then uploads
 * the image through MnpIdVerificationViewModel. Whether the card or passport path is used depends
 * on the idTag of simRegistrationData. The capture button leads to requestCameraPermission and
 * then startCameraFlow and startOverlayCapture, which open either IdVerificationCameraActivity or
 * the system camera; both write into photoFile. onActivityResult then either sends that file
 * through CropImageActivity or uploads it directly, and uploads the cropped file when it returns.
 * ViewModel results come back through the LiveData observers set in onCreate. simRegistrationData,
 * photoFile, useRectangleCropper and showingError are shared across these steps.
 */
package my.yes.myyes4g.activity.mnp

import android.app.Activity
import android.content.Context
import android.content.Intent
import my.yes.myyes4g.activity.simactivation.IdVerificationCameraActivity
import android.net.Uri
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.provider.MediaStore
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.cardview.widget.CardView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.imagecropper.CropImage
import my.yes.myyes4g.imagecropper.CropImageActivity
import my.yes.myyes4g.imagecropper.CropImageOptions
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.viewmodel.MnpIdVerificationViewModel
import java.io.File
import java.io.IOException
import unnamed.AlertDialogBuilder
import unnamed.AppCallbackHub
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.FunctionObserverAdapter as ChangeListenerAdapter
import unnamed.CommonUtils
import unnamed.DialogClickListener
import unnamed.EdgeToEdgeHelper
import androidx.core.content.FileProvider as FileProviderCompat
import unnamed.IdVerificationBinding
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia as MediaPickContract
import androidx.activity.addCallback
import unnamed.MessageHelper
import unnamed.MnpIdVerificationCallback
import unnamed.ToolbarBinding
import com.google.firebase.remoteconfig.FirebaseRemoteConfig as VerificationTask
import unnamed.ViewFinder
import androidx.lifecycle.ViewModelProvider
import unnamed.ViewUtils

/**
 * Acts as the single click listener for the toolbar back button, secondaryButton, closeButton and
 * captureButton, and dispatches on view identity in onClick.
 */
class MnpIdVerificationActivityActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned only by createImageFile, which runs before any capture activity starts; because it
     * is lateinit, reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var currentPhotoPath: String
    lateinit var mnpIdVerificationViewModel: MnpIdVerificationViewModel
    lateinit var marshMallowHelper: AppCallbackHub
    lateinit var binding: IdVerificationBinding
    /**
     * Holds the latest temp photo file, and onActivityResult uploads or crops it only when it is
     * non-null; the local photoFile variables in the capture methods shadow it, but
     * createImageFile still assigns this field.
     */
    var photoFile: File? = null
    /**
     * Set to true only when showVerificationStatus shows the final error screen, so that
     * exitVerification then reports RESULT_OK to the caller.
     */
    var showingError: Boolean = false
    /**
     * Only RESULT_OK under this code closes the screen with RESULT_OK; other result codes under it
     * are ignored.
     */
    @JvmField val requestCodeResult = 322
    @JvmField val requestCodePassword = 377
    val requestCodePermissions = 964
    /**
     * Used by both the overlay camera and the system camera, so one onActivityResult branch
     * handles the photo from either.
     */
    val requestCodeCapture = 284
    val featureKey = "feature_id_overlay"
    /**
     * Starts empty and is replaced by the "sim_registration_data" extra in onCreate; if that extra
     * is missing or unreadable, idTag stays null and the id-type checks fall to their non-passport
     * or no-op branches.
     */
    @JvmField var simRegistrationData: SIMRegistrationData = SIMRegistrationData()
    /**
     * Registered when the activity is constructed, because the Activity Result API requires
     * registration before STARTED. A null uri, meaning nothing was picked, is ignored, and
     * lifecycleScope cancels the handling if the activity is destroyed.
     */
    val pickMedia = registerForActivityResult(MediaPickContract()) { uri: Uri? ->
        if (uri != null) {
            lifecycleScope.launch {
                handlePickedMedia(this@MnpIdVerificationActivityActivity, uri)
            }
        }
    }
    /**
     * Stays false unless the rollout flag read in onCreate enables it, either directly or later
     * through the partial-rollout listener; startOverlayCapture forces it back to false once the
     * fallback preference is set.
     */
    var useRectangleCropper: Boolean = false

    companion object {
        const val defaultFlags = 0
    }


    /**
     * Builds the binding by hand: each child view is looked up by id and a NullPointerException
     * naming the resource is thrown if one is missing, so a broken layout fails at once and not at
     * first use.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(2131558507, null, false)

        val itemsContainerView = ViewFinder.findChildViewById<View>(view, 2131362179) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362179))

        val coordinatorLayoutView = ViewFinder.findChildViewById<View>(view, 2131362210) as CoordinatorLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362210))

        val closeButtonLayout = ViewFinder.findChildViewById<View>(view, 2131362425) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362425))

        val captureButtonLayout = ViewFinder.findChildViewById<View>(view, 2131362598) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362598))

        val uploadBannerImageView = ViewFinder.findChildViewById<View>(view, 2131362723) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362723))

        val uploadInstructionsBoxCardView = ViewFinder.findChildViewById<View>(view, 2131362725) as CardView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362725))

        val verifyingStatusIconImageView = ViewFinder.findChildViewById<View>(view, 2131362729) as AppCompatImageView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131362729))

        val verifyingStatusContainerLinearLayout = ViewFinder.findChildViewById<View>(view, 2131363018) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363018))

        val rootViewGroup = view as LinearLayout

        val mainScrollableContentLinearLayout = ViewFinder.findChildViewById<View>(view, 2131363360) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363360))

        val bottomNavigationBarLinearLayout = ViewFinder.findChildViewById<View>(view, 2131363482) as LinearLayout?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363482))

        val toolbarRowBindingView = ViewFinder.findChildViewById<View>(view, 2131363609) as View?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363609))
        val toolbarRowBinding = ToolbarBinding.bind(toolbarRowBindingView)

        val headerMessageTextView = ViewFinder.findChildViewById<View>(view, 2131363867) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131363867))

        val headerSubtitleTextView = ViewFinder.findChildViewById<View>(view, 2131364191) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364191))

        val verificationResultMessageTextView = ViewFinder.findChildViewById<View>(view, 2131364284) as AppCompatTextView?
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(2131364284))

        // Arguments are positional and must stay in the order of the IdVerificationBinding
        // constructor, or views end up bound to the wrong properties.
        binding = IdVerificationBinding(rootViewGroup, itemsContainerView, coordinatorLayoutView, closeButtonLayout, captureButtonLayout, uploadBannerImageView, uploadInstructionsBoxCardView, verifyingStatusIconImageView, verifyingStatusContainerLinearLayout, mainScrollableContentLinearLayout, bottomNavigationBarLinearLayout, toolbarRowBinding, headerMessageTextView, headerSubtitleTextView, verificationResultMessageTextView)

        setContentView(rootViewGroup)

        binding.headerRow.titleText.setText(getString(2131887996))
        binding.headerRow.backButton.visibility = View.VISIBLE
        binding.headerRow.backIcon.setImageResource(2131231038)
        binding.headerRow.backButton.setOnClickListener(this)
        binding.headerRow.extraActionView.visibility = View.VISIBLE
        binding.secondaryButton.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
        binding.captureButton.setOnClickListener(this)
        // A failed cast or read of the extra is only printed, so the screen keeps the empty
        // default data.
        val intentData = intent
        if (intentData != null && intentData.hasExtra("sim_registration_data")) {
            try {
                simRegistrationData = intentData.getParcelableExtra<Parcelable>("sim_registration_data")!! as SIMRegistrationData
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        // Has to run after simRegistrationData is read, because the title, image and instructions
        // all depend on its idTag.
        bindIdInstructions()
        // On devices reported as "mobile" with a screen height under 700dp (for example 640dp),
        // the help card and the extra toolbar action are hidden to save space.
        if (CommonUtils.deviceType(this).equals("mobile", true)) {
            if (CommonUtils.getScreenHeightDp(this) < 700) {
                binding.helpCard.visibility = View.GONE
                binding.headerRow.extraActionView.visibility = View.GONE
            }
        }
        marshMallowHelper = AppCallbackHub()
        // Obtained through ViewModelProvider, so the same instance survives configuration changes
        // and keeps in-flight uploads.
        mnpIdVerificationViewModel = ViewModelProvider(viewModelStore, defaultViewModelProviderFactory, defaultViewModelCreationExtras).get(MnpIdVerificationViewModel::class.java)

        // Each observer is bound to this activity's lifecycle and passes the LiveData value to
        // MnpIdVerificationCallback with its own integer selector, so the numbers must stay
        // distinct and matched to their LiveData.
        mnpIdVerificationViewModel.loadingState.observe(this, ChangeListenerAdapter(1, MnpIdVerificationCallback(this, 7)))
        mnpIdVerificationViewModel.verificationError.observe(this, ChangeListenerAdapter(1, MnpIdVerificationCallback(this, 8)))
        mnpIdVerificationViewModel.verificationStatus.observe(this, ChangeListenerAdapter(1, MnpIdVerificationCallback(this, 0)))
        mnpIdVerificationViewModel.uploadResult.observe(this, ChangeListenerAdapter(1, MnpIdVerificationCallback(this, 1)))
        mnpIdVerificationViewModel.cameraRequest.observe(this, ChangeListenerAdapter(1, MnpIdVerificationCallback(this, 2)))
        mnpIdVerificationViewModel.permissionRequest.observe(this, ChangeListenerAdapter(1, MnpIdVerificationCallback(this, 3)))
        mnpIdVerificationViewModel.mnpMyKadResult.observe(this, ChangeListenerAdapter(1, MnpIdVerificationCallback(this, 4)))
        mnpIdVerificationViewModel.mnpPassportResult.observe(this, ChangeListenerAdapter(1, MnpIdVerificationCallback(this, 5)))


        val rolloutValue = AppConfig.serverStatus.yosFeatures?.yosEkycIdRectangleCropperRollout
        // Values are compared without case: an empty value or "no_rollout" gives false, and
        // "full_rollout" gives true. "partial_rollout" defers the decision to VerificationListener
        // once the remote config task completes, and any other string leaves the field at false.
        if (TextUtils.isEmpty(AppConfig.serverStatus.yosFeatures?.yosEkycIdRectangleCropperRollout)) {
            useRectangleCropper = false
        } else if (AppConfig.serverStatus.yosFeatures?.yosEkycIdRectangleCropperRollout.equals("no_rollout", true)) {
            useRectangleCropper = false
        } else if (AppConfig.serverStatus.yosFeatures?.yosEkycIdRectangleCropperRollout.equals("full_rollout", true)) {
            useRectangleCropper = true
        } else if (AppConfig.serverStatus.yosFeatures?.yosEkycIdRectangleCropperRollout.equals("partial_rollout", true)) {
            val verificationTask = VerificationTask.getInstance()
            verificationTask.initialize()
            // The activity-scoped completion listener is removed when the activity stops, and
            // failures go to a separate TaskListener.
            verificationTask.task.addOnCompleteListener(this, VerificationListener(verificationTask, this)).addOnFailureListener(TaskListener(10))
        }

        ActivityHelper.attach(this, TaskListener(this, 9))
        // The back press runs the same callback, with selector 6, in place of the default finish.
        onBackPressedDispatcher.addCallback(this) { MnpIdVerificationCallback(this@MnpIdVerificationActivityActivity, 6).invoke(null) }

    }


    /**
     * Uploads only when a network is connected; otherwise an alert is shown and the file is left
     * unused. The cropper flag is evaluated at upload time, so a fallback that forced it off is
     * reflected here.
     */
    fun uploadIdCard(idFile: File) {
        if (CommonUtils.isNetworkConnected(this@MnpIdVerificationActivityActivity)) {
            mnpIdVerificationViewModel.uploadMnpMyKad(simRegistrationData, idFile, isRectangleCropperEnabled(), false)
        } else {
            CommonUtils.showAlertDialog(this@MnpIdVerificationActivityActivity, false)
        }
    }

    /**
     * Same as uploadIdCard, but calls the passport upload.
     */
    fun uploadPassport(passportFile: File) {
        if (CommonUtils.isNetworkConnected(this@MnpIdVerificationActivityActivity)) {
            mnpIdVerificationViewModel.uploadMnpPassport(simRegistrationData, passportFile, isRectangleCropperEnabled(), false)
        } else {
            CommonUtils.showAlertDialog(this@MnpIdVerificationActivityActivity, false)
        }
    }

    /**
     * On Android 13 and later only CAMERA is requested; older versions also request both storage
     * permissions. A true return means all are already granted, so the camera starts at once;
     * otherwise the outcome arrives in onRequestPermissionsResult.
     */
    fun requestCameraPermission() {
        if (CommonUtils.isAndroid13OrLater()) {
            if (marshMallowHelper.requestPermissions(this, requestCodePermissions, "android.permission.CAMERA")) {
                startCameraFlow()
            }
        } else {
            if (marshMallowHelper.requestPermissions(this, requestCodePermissions, "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE")) {
                startCameraFlow()
            }
        }
    }

    /**
     * Creates a new uniquely named .jpg in the app's external pictures directory and records it in
     * both photoFile and currentPhotoPath. If getExternalFilesDir returns null,
     * File.createTempFile falls back to the default temp directory. An IOException reaches the
     * caller.
     */
    @Throws(IOException::class)
    fun createImageFile(): File? {
        photoFile = File.createTempFile(
                "MobileApp_Photo_Id", ".jpg", getExternalFilesDir(Environment.DIRECTORY_PICTURES)
        )
        currentPhotoPath = photoFile?.absolutePath.toString()
        return photoFile
    }

    /**
     * Saves a formatted tip under "crop_pro_tip_message" before cropping. Passports use a fixed
     * string, and other types use identityType, where a null value becomes the text "null". Any
     * exception, such as a format mismatch, is only printed.
     */
    fun showCropTip() {
        try {
            val idType = if (simRegistrationData.selectedPersonalIdType?.idTag.equals("tag_passport", true)) {
                getString(2131888209)
            } else {
                simRegistrationData.identityType
            }
            PrefUtils.saveString(MyYes4G.getInstance(), "crop_pro_tip_message", String.format(getString(2131888781), idType.toString()))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Returns true only when the rollout flag is on and the support list contains the selected
     * idType after trimming, ignoring case; for example, the list [" A ", "B"] with idType "a"
     * gives true. An empty or null list, or a null idType, gives false.
     */
    fun isRectangleCropperEnabled(): Boolean {
        if (useRectangleCropper) {
            if (!AppConfig.serverStatus.yosFeatures?.yosEkycIdRectangleCropperSupport.isNullOrEmpty()) {
                // Each supported ID type in the list is compared
                val iterator = AppConfig.serverStatus.yosFeatures?.yosEkycIdRectangleCropperSupport?.iterator()
                while (iterator != null && iterator.hasNext()) {
                    if (iterator.next().trim().equals(simRegistrationData.selectedPersonalIdType?.idType, true)) {
                        return true
                    }
                }
            }
        }
        return false
    }

    /**
     * Clears the container first, so rebinding after the fallback replaces the rows and does not
     * duplicate them; each item is inflated into its own row view.
     */
    fun addInstructionItems(items: ArrayList<CharSequence>) {
        binding.itemsContainer.removeAllViews()
        val layoutInflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE)!! as LayoutInflater
        for (item in items) {
            val view = layoutInflater.inflate(2131558810, null)
            val textView = ViewUtils.requireViewById(view, 2131363873) as AppCompatTextView
            textView.text = item
            binding.itemsContainer.addView(view)
        }
    }

    /**
     * Handles only the "tag_my_id" and "tag_passport" tags; any other or null tag leaves the
     * layout's default title, image and instructions. Each row passes a sentence and a phrase to
     * highlightMatch along with two resource ids.
     */
    fun bindIdInstructions() {
        if (simRegistrationData.selectedPersonalIdType?.idTag.equals("tag_my_id", true)) {
            binding.headerRow.titleText.text = getString(2131888165)
            binding.headerSubtitle.text = getString(2131888481)
            binding.idImage.setImageResource(2131231242)
            val itemsListArrayList = java.util.ArrayList<CharSequence>()
            itemsListArrayList.add(
                    EdgeToEdgeHelper.highlightMatch(
                            this,
                            getString(2131888162),
                            2131296263,
                            2131296267,
                            getString(2131887885)
                    )
            )
            itemsListArrayList.add(
                    EdgeToEdgeHelper.highlightMatch(
                            this,
                            getString(2131888164),
                            2131296263,
                            2131296267,
                            getString(2131887691)
                    )
            )
            itemsListArrayList.add(
                    EdgeToEdgeHelper.highlightMatch(
                            this,
                            getString(2131888163),
                            2131296263,
                            2131296267,
                            getString(2131887558)
                    )
            )
            addInstructionItems(itemsListArrayList)
            binding.instructionsMessage.text = getString(2131888003)
        } else if (simRegistrationData.selectedPersonalIdType?.idTag.equals("tag_passport", true)) {
            binding.headerRow.titleText.text = getString(2131888215)
            binding.headerSubtitle.text = getString(2131888482)
            binding.idImage.setImageResource(2131231267)
            val itemsListArrayList = java.util.ArrayList<CharSequence>()
            itemsListArrayList.add(
                    EdgeToEdgeHelper.highlightMatch(
                            this,
                            getString(2131888212),
                            2131296263,
                            2131296267,
                            getString(2131887886)
                    )
            )
            itemsListArrayList.add(
                    EdgeToEdgeHelper.highlightMatch(
                            this,
                            getString(2131888214),
                            2131296263,
                            2131296267,
                            getString(2131887691)
                    )
            )
            itemsListArrayList.add(
                    EdgeToEdgeHelper.highlightMatch(
                            this,
                            getString(2131888213),
                            2131296263,
                            2131296267,
                            getString(2131887558)
                    )
            )
            addInstructionItems(itemsListArrayList)
            binding.instructionsMessage.text = getString(2131888004)
        }
    }

    /**
     * Maps the error code to a message, ignoring case; several codes pick a passport or a
     * non-passport variant. A null or unknown code gets the generic message, because equals on a
     * null String? returns false. Even when showMessage is false, the status is still shown. Only
     * EKYC0017 leads to the final error screen; every other code gets an info dialog.
     */
    fun handleVerificationError(errorCode: String?, message: String?, showMessage: Boolean) {
        if (showMessage) {
            if (errorCode.equals("EKYC0011", true)) {
                MessageHelper.showMessage(this, 2131886707)
            } else if (errorCode.equals("EKYC0013", true)) {
                MessageHelper.showMessage(this, 2131886719)
            } else if (errorCode.equals("EKYC0019", true)) {
                MessageHelper.showMessage(this, 2131886688)
            } else if (errorCode.equals("EKYC0017", true)) {
                if (simRegistrationData.selectedPersonalIdType?.idTag.equals("tag_passport", true)) {
                    MessageHelper.showMessage(this, 2131886721)
                } else {
                    MessageHelper.showMessage(this, 2131886709)
                }
            } else if (errorCode.equals("EKYC0008", true)) {
                if (simRegistrationData.selectedPersonalIdType?.idTag.equals("tag_passport", true)) {
                    MessageHelper.showMessage(this, 2131886722)
                } else {
                    MessageHelper.showMessage(this, 2131886710)
                }
            } else if (errorCode.equals("EKYC0002", true)) {
                if (simRegistrationData.selectedPersonalIdType?.idTag.equals("tag_passport", true)) {
                    MessageHelper.showMessage(this, 2131886717)
                } else {
                    MessageHelper.showMessage(this, 2131886704)
                }
            } else if (errorCode.equals("EKYC0003", true)) {
                if (simRegistrationData.selectedPersonalIdType?.idTag.equals("tag_passport", true)) {
                    MessageHelper.showMessage(this, 2131886716)
                } else {
                    MessageHelper.showMessage(this, 2131886703)
                }
            } else if (errorCode.equals("EKYC0010", true)) {
                if (simRegistrationData.selectedPersonalIdType?.idTag.equals("tag_passport", true)) {
                    MessageHelper.showMessage(this, 2131886720)
                } else {
                    MessageHelper.showMessage(this, 2131886708)
                }
            } else if (errorCode.equals("EKYC0015", true)) {
                if (simRegistrationData.selectedPersonalIdType?.idTag.equals("tag_passport", true)) {
                    MessageHelper.showMessage(this, 2131886714)
                } else {
                    MessageHelper.showMessage(this, 2131886701)
                }
            } else if (errorCode.equals("EKYC0018", true)) {
                if (simRegistrationData.selectedPersonalIdType?.idTag.equals("tag_passport", true)) {
                    MessageHelper.showMessage(this, 2131886723)
                } else {
                    MessageHelper.showMessage(this, 2131886711)
                }
            } else if (errorCode.equals("EKYC0012", true)) {
                MessageHelper.showMessage(this, 2131886705)
            } else {
                MessageHelper.showMessage(this, 2131886693)
            }
        }
        if (errorCode.equals("EKYC0017", true)) {
            showVerificationStatus(message, true)
        } else {
            showVerificationStatus(message, false)
        }
    }

    /**
     * In the final case, the back button and the form are hidden and showingError is set, so
     * leaving reports RESULT_OK. In the non-final case, only a dialog appears and the form stays
     * usable.
     */
    fun showVerificationStatus(message: String?, isFinal: Boolean) {
        binding.headerRow.titleText.text = getString(2131887995)
        if (isFinal) {
            showingError = true
            binding.headerRow.backButton.visibility = View.INVISIBLE
            binding.formContainer.visibility = View.GONE
            binding.statusIcon.setImageResource(2131231421)
            binding.statusContainer.visibility = View.VISIBLE
            binding.statusMessage.text = message
        } else {
            showInfoDialog(message)
        }

    }


    /**
     * When BASE_URL differs from one fixed address (ignoring case), a dialog is shown whose
     * buttons use DialogClickListener selectors 1 and 2, and capture does not start here.
     * Otherwise capture goes straight to the overlay step.
     */
    fun startCameraFlow() {
        if (!MyYes4G.BASE_URL.equals("https://openapi.carrier.example/app", true)) {
            val dialogBuilder = AlertDialogBuilder(this)
            dialogBuilder.title = getString(2131886460)
            dialogBuilder.message = getString(2131887672)
            dialogBuilder.cancelable = true
            dialogBuilder.cancelOnTouchOutside = true
            dialogBuilder.positiveText = getString(2131887958)
            dialogBuilder.negativeText = getString(2131887636)
            dialogBuilder.positiveListener = DialogClickListener(this, 1)
            dialogBuilder.negativeListener = DialogClickListener(this, 2)
            dialogBuilder.show()
            return
        }


        startOverlayCapture()
    }

    fun startOverlayCapture() {
        // Clears the external pictures directory before a new temp file is created in it, so
        // earlier captures are not left behind.
        EdgeToEdgeHelper.deleteRecursively(getExternalFilesDir(Environment.DIRECTORY_PICTURES))

        // Once the fallback preference is saved, the system camera is always used and the
        // rectangle cropper is turned off, which also changes the flag sent with the upload.
        if (MyYes4G.getInstance().getSharedPreferences("MyYes", Context.MODE_PRIVATE).getBoolean("is_id_capture_without_overlay_only_applicable", false)) {
            useRectangleCropper = false
            startSystemCameraCapture()
            return
        }

        val rectangleCropperEnabled = isRectangleCropperEnabled()

        // Starts the overlay camera with the target path and the idTag. If the temp file cannot be
        // created, nothing starts and no message is shown.
        if (rectangleCropperEnabled) {
            try {
                var photoFile: File? = null
                try {
                    photoFile = createImageFile()
                } catch (e: IOException) {
                    e.printStackTrace()
                }

                if (photoFile != null) {
                    val intent = Intent(this, IdVerificationCameraActivity::class.java)
                    intent.putExtra("id_verification_image", currentPhotoPath)
                    intent.putExtra("selected_id_type", simRegistrationData.selectedPersonalIdType?.idTag)
                    startActivityForResult(intent, requestCodeCapture)
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            return
        } else {
            startSystemCameraCapture()
        }

    }

    /**
     * Reports RESULT_OK only if the final error screen was shown; otherwise the result stays at
     * the default. The screen view is logged before finishing.
     */
    fun exitVerification() {
        if (showingError) {
            setResult(Activity.RESULT_OK)
        }
        trackScreenView(getString(2131886692))
        finish()
    }

    /**
     * Does nothing when no app can handle ACTION_IMAGE_CAPTURE. The camera app writes into the
     * FileProvider uri given in EXTRA_OUTPUT, so the result intent carries no image and
     * onActivityResult reads photoFile. The authority must match a provider declared for the
     * package name plus ".provider".
     */
    fun startSystemCameraCapture() {
        try {
            val takePictureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            if (takePictureIntent.resolveActivity(packageManager) != null) {
                var photoFile: File? = null
                try {
                    photoFile = createImageFile()
                } catch (ex: IOException) {
                    ex.printStackTrace()
                }

                if (photoFile != null) {
                    val authority = applicationContext.packageName + ".provider"
                    val photoURI = FileProviderCompat.getUriForFile(this, authority, photoFile)
                    photoURI.toString()
                    takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI)
                    startActivityForResult(takePictureIntent, requestCodeCapture)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }


    /**
     * Dispatches on the request code: camera capture, crop result, password selection, or the
     * final result screen.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (requestCode == requestCodeCapture) {
            if (resultCode == Activity.RESULT_OK) {
                if (photoFile != null) {
                    // When cropping is enabled, the result is routed through CropImageActivity
                    // under request code 203. Otherwise the raw photo is uploaded by ID type.
                    if (AppConfig.serverStatus.yosFeatures?.yosEkycIdCroppedEnabledAndroid == true) {

                        val uri = android.net.Uri.fromFile(photoFile)
                        if (uri != null) {
                            showCropTip()

                            val options = CropImageOptions()
                            if (options != null) {
                                options.validate()
                            }
                            options.validate()

                            val intent = Intent()
                            intent.setClass(this, CropImageActivity::class.java)
                            val bundle = Bundle()
                            bundle.putParcelable("CROP_IMAGE_EXTRA_SOURCE", uri)
                            bundle.putParcelable("CROP_IMAGE_EXTRA_OPTIONS", options)
                            intent.putExtra(
                                "CROP_IMAGE_EXTRA_BUNDLE",
                                bundle
                            )
                            startActivityForResult(
                                intent,
                                203
                            )
                        }
                    } else {
                        if (simRegistrationData.selectedPersonalIdType?.idTag.equals("tag_passport", true)) {
                            uploadPassport(photoFile!!)
                        } else {
                            uploadIdCard(photoFile!!)
                        }
                    }
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // id verification fallback
                if (intent != null) {
                    if (intent.hasExtra("is_id_capture_need_to_fallback_on_older_flow")) {
                        if (intent.getBooleanExtra("is_id_capture_need_to_fallback_on_older_flow", false)) {
                            PrefUtils.saveBoolean(MyYes4G.getInstance(), "is_id_capture_without_overlay_only_applicable", true)
                            bindIdInstructions()
                            requestCameraPermission()
                        }
                    }
                }
            }
        } else if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            // Uploads the file at the cropped uri's path, choosing the upload by id type. The crop
            // error code shows a snackbar, and a plain cancel does nothing.
            val result = intent?.getParcelableExtra<CropImage.ActivityResult>("CROP_IMAGE_EXTRA_RESULT")
            if (resultCode == Activity.RESULT_OK && result != null && result.uri != null && result.uri!!.path != null) {
                if (simRegistrationData.selectedPersonalIdType?.idTag.equals("tag_passport", true)) {
                    uploadPassport(File(result.uri!!.path!!))
                } else {
                    uploadIdCard(File(result.uri!!.path!!))
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                CommonUtils.showLimitedSnackbar(binding.rootCoordinator, getString(2131886299))
            }
        } else if (requestCode == requestCodePassword && resultCode == Activity.RESULT_OK) {
            // Stores the password chosen on the password screen, if the extra is present, before
            // the port details are submitted.
            if (intent != null && intent.hasExtra("user_selected_password_from_sim_activation")) {
                simRegistrationData.password = intent.getStringExtra("user_selected_password_from_sim_activation")
            }
            if (CommonUtils.isNetworkConnected(this)) {
                // A null numberPortStatusDetailList makes all four port-detail arguments null.
                val portInNumber = simRegistrationData.numberPortStatusDetailList?.portInNumber
                val autoAssignedYesMobileNumber = simRegistrationData.autoAssignedYesMobileNumber
                val referenceId = simRegistrationData.numberPortStatusDetailList?.referenceId
                val numberPortId = simRegistrationData.numberPortStatusDetailList?.numberPortId
                val simSerialNumber = simRegistrationData.numberPortStatusDetailList?.simSerialNumber
                val password = simRegistrationData.password
                // Sets loadingState to true before the request, so the loading observer reacts
                // before the submit starts.
                mnpIdVerificationViewModel.loadingState.value = true
                mnpIdVerificationViewModel.submitGoWithYesNumber(portInNumber, autoAssignedYesMobileNumber, referenceId, numberPortId, simSerialNumber, password)
            } else {
                CommonUtils.showAlertDialog(this, false)
            }
        } else if (requestCode == requestCodeResult && resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK)
            finish()
        }

    }



    /**
     * Back and close both exit through exitVerification, secondaryButton does nothing, and capture
     * starts the permission flow.
     */
    override fun onClick(v: View) {
        if (v == binding.headerRow.backButton) {
            exitVerification()
            return
        }
        if (v == binding.secondaryButton) {
            return
        }
        if (v == binding.closeButton) {
            exitVerification()
            return
        }
        if (v == binding.captureButton) {
            requestCameraPermission()
        }

    }

    override fun onResume() {
        super.onResume()
        // Applied again on every resume, so the transparent status bar is restored after returning
        // from the camera or crop screens.
        EdgeToEdgeHelper.makeStatusBarTransparent(this, binding.headerRow.toolbarRoot)
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)



        if (requestCode == requestCodePermissions) {
            // PackageManager.PERMISSION_GRANTED is 0, so all zeros means every requested
            // permission was granted.
            if (marshMallowHelper.allZero(grantResults)) {
                startCameraFlow()
            } else {
                // Builds the names of missing permissions from the current permission state, not
                // from grantResults; only CAMERA and WRITE_EXTERNAL_STORAGE are named.
                val deniedPermissions = ArrayList<String>()
                for (index in permissions.indices) {
                    if (permissions[index].equals("android.permission.CAMERA", true) && !marshMallowHelper.hasPermission(this, "android.permission.CAMERA")) {
                        deniedPermissions.add(getString(2131888243))
                    }
                    if (permissions[index].equals("android.permission.WRITE_EXTERNAL_STORAGE", ignoreCase = true) && !marshMallowHelper.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        deniedPermissions.add(getString(2131888247))
                    }
                }
                var join = TextUtils.join(",", deniedPermissions)

                // Replaces the last comma with the connector string padded with spaces: ["Camera",
                // "Storage"] gives "Camera,Storage" and then "Camera X Storage", where X is that
                // string. A single name has no comma, and an empty list passes an empty string to
                // the dialog.
                if (join != null && join.length > 0 && join.contains(",", false)) {
                    val indexOf = join.lastIndexOf(",")
                    join = StringBuilder(join).replace(indexOf, indexOf + 1, " " + getString(2131887576) + " ").toString()
                }
                showConfirmDialog(join)
            }
        }


    }
}
