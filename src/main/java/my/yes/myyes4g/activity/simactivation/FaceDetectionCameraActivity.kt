/*
 * Runs a guided face-liveness capture: a circular camera preview, an ML Kit face detector, and a
 * step sequence that records a video snapshot. The sequence goes from facing the camera to turning
 * the head right, then left, then smiling. The current step lives in instructionManager, and its
 * observer in onCreate updates the prompt and launches a coroutine that waits and then advances to
 * the next step. The camera listener and frame processor both receive this activity.
 * awaitVideoRecordingStart, showGreenMask, showRedMask and updateFaceState are public and are not
 * called inside this class. A changed face state after the first step rolls everything back to
 * FACE_CAMERA and stops recording.
 */
package my.yes.myyes4g.activity.simactivation

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.lifecycleScope

import androidx.appcompat.app.AlertDialog
import com.google.android.gms.common.internal.Preconditions
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.otaliastudios.cameraview.CameraLogger
import com.otaliastudios.cameraview.CameraView
import com.otaliastudios.cameraview.size.Size

import java.io.File

import kotlin.math.roundToInt

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import my.yes.myyes4g.R
import my.yes.myyes4g.type.FaceDetectionState
import my.yes.myyes4g.type.InstructionSteps
import my.yes.myyes4g.utils.CircleCameraMaskPreview

import unnamed.ActivityDeviceExtraAccessoriesBinding
import unnamed.AlertDialogBuilder
import unnamed.AppConfig
import my.yes.myyes4g.utils.AppUtils
import unnamed.BaseActivity
import unnamed.DispatchingFunction
import unnamed.ErrorConfig
import unnamed.FaceDetectionResultAction
import unnamed.FrameProcessor
import unnamed.ItemViewBinding
import unnamed.MutableStateHolder
import unnamed.ViewFinder

class FaceDetectionCameraActivity : BaseActivity(), View.OnClickListener {
    val logTag = "FACE_RECOGNITION"
    var dialogBuilder: AlertDialogBuilder? = null
    var errorDialog: AlertDialog? = null
    lateinit var binding: ActivityDeviceExtraAccessoriesBinding
    lateinit var faceDetector: FaceDetector
    /**
     * Holds the current InstructionSteps value; each setValue triggers the observer registered in
     * onCreate, so the step order is defined by which step each observer branch schedules next.
     */
    val instructionManager = MutableStateHolder()
    var faceRect: Rect? = null
    val frameProcessor = FrameProcessor(this)
    var previewSize: Size? = null
    /**
     * Last face state accepted by updateFaceState; only a change from this value can reset the
     * sequence.
     */
    var faceState: FaceDetectionState = FaceDetectionState.FACE_NOT_DETECTED
    var isRecordingFinished: Boolean = false
    var isActive: Boolean = false
    var faceScore: Float = 0f
    var lastStepIndex: Int = 0
    var timeoutCount: Int = 0
    /**
     * Cancellation flag for the one-second step coroutines: each check clears it, waits, and
     * advances only if nothing set it in between. updateFaceState sets it so that a step scheduled
     * before a reset does not fire after it.
     */
    var isTurnHeadPending: Boolean = false

    @SuppressLint("InflateParams")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Flag Secure
        window.setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE)

        // Inflated without a parent so the root LinearLayout becomes the content view itself,
        // which is why InflateParams is suppressed.
        val view = layoutInflater.inflate(R.layout.activity_face_detection_camera, null, false)

        // Fails with the resource name of a required view that the layout lacks
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val cameraView = ViewFinder.findChildViewById(view, R.id.camera_view) as CameraView?
            ?: missingView(R.id.camera_view)
        val maskPreview = ViewFinder.findChildViewById(view, R.id.circle_mask) as CircleCameraMaskPreview?
            ?: missingView(R.id.circle_mask)
        val previewFrame = ViewFinder.findChildViewById(view, R.id.frame_preview) as FrameLayout?
            ?: missingView(R.id.frame_preview)
        val captureButton = ViewFinder.findChildViewById(view, R.id.iv_capture) as AppCompatImageView?
            ?: missingView(R.id.iv_capture)
        val toolbarView = ViewFinder.findChildViewById<View>(view, R.id.toolbar_layout)
            ?: missingView(R.id.toolbar_layout)
        val includedBinding = ItemViewBinding.bind(toolbarView)
        val hintText = ViewFinder.findChildViewById(view, R.id.tv_hint) as AppCompatTextView?
            ?: missingView(R.id.tv_hint)
        val instructionText = ViewFinder.findChildViewById(view, R.id.tv_instruction) as AppCompatTextView?
            ?: missingView(R.id.tv_instruction)
        val root = view as LinearLayout
        // Binding assembled by hand from the views located above; a missing view has already
        // thrown, so every property passed here is non-null.
        binding = ActivityDeviceExtraAccessoriesBinding(
            root,
            cameraView,
            maskPreview,
            previewFrame,
            captureButton,
            includedBinding,
            hintText,
            instructionText
        )
        setContentView(root)

        (binding.includedBinding.viewOne as View).visibility = View.INVISIBLE
        // Toolbar setup: viewOne is hidden, viewThree gets the end label and viewFour is shown
        // because onClick treats viewFour as the exit control.
        binding.includedBinding.viewFour.visibility = View.VISIBLE
        binding.includedBinding.viewThree.visibility = View.VISIBLE
        (binding.includedBinding.viewThree as AppCompatTextView).text = getString(R.string.lbl_end)
        (binding.includedBinding.viewTwo as AppCompatImageView).setImageResource(R.drawable.ic_white_close)

        dialogBuilder = AlertDialogBuilder(this)

        // Step chain: FACE_CAMERA_SUCCESS schedules TURN_HEAD_RIGHT, TURN_HEAD_RIGHT schedules
        // TURN_HEAD_LEFT, TURN_HEAD_LEFT schedules SMILE, and SMILE ends recording after half a
        // second. FACE_CAMERA does nothing here; leaving it depends on awaitVideoRecordingStart.
        instructionManager.observe(this) {
            when (it) {
                InstructionSteps.FACE_CAMERA -> {
                }
                InstructionSteps.FACE_CAMERA_SUCCESS -> {
                    lifecycleScope.launch {
                        checkTurnHeadRight()
                    }
                }
                InstructionSteps.TURN_HEAD_RIGHT -> {
                    binding.instructionText.text = getString(R.string.lbl_turn_head_right)
                    binding.captureButton.setImageResource(R.drawable.ic_camera_misaligned_red)
                    lifecycleScope.launch {
                        checkTurnHeadLeft()
                    }

                }
                InstructionSteps.SMILE -> {
                    binding.instructionText.text = getString(R.string.lbl_smile)
                    binding.captureButton.setImageResource(R.drawable.ic_camera_misaligned_red)
                    lifecycleScope.launch {
                        markRecordingFinished()
                    }
                }
                InstructionSteps.TURN_HEAD_LEFT -> {
                    lifecycleScope.launch {
                        // lifecycleScope runs on the main dispatcher immediately up to the first
                        // delay, so the pending flag is already cleared before the prompt below
                        // changes; the coroutine is cancelled when the lifecycle is destroyed.
                        checkSmile()
                    }
                    binding.instructionText.text = getString(R.string.lbl_turn_head_left)
                    binding.captureButton.setImageResource(R.drawable.ic_camera_misaligned_red)

                }
            }
        }

        // Set Log Level
        CameraLogger.setLogLevel(CameraLogger.LEVEL_VERBOSE)

        // Setup Lifecycle
        binding.cameraView.setLifecycleOwner(this)

        // Mask - Dynamic Height & Width
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val screenWidth = displayMetrics.widthPixels
        val screenHeight = displayMetrics.heightPixels
        val h = screenHeight / 2
        val size: Float = h - resources.getDimension(R.dimen.video_margin)
        val params = binding.previewFrame.layoutParams
        // Square preview sized from half the screen height. Example: 1080 x 2340 gives h = 1170,
        // larger than 1080, so the frame is 1080 x 1080; 1200 x 1600 gives h = 800, so width and
        // height are both 800 minus the video_margin dimension.
        if (h > screenWidth) {
            params.width = screenWidth
            params.height = screenWidth
        } else {
            params.width = size.roundToInt()
            params.height = size.roundToInt()
        }
        binding.previewFrame.layoutParams = params

        // Default options; the detector is created once here and closed in onDestroy.
        val options = FaceDetectorOptions.Builder().build()
        Preconditions.checkNotNull(options, "You must provide a valid FaceDetectorOptions.")
        faceDetector = FaceDetection.getClient(options)

        // Init Instruction Manager
        instructionManager.setValue(InstructionSteps.FACE_CAMERA)

        // Init Camera View Listener
        binding.cameraView.addCameraListener(FaceDetectionCameraListener(this))

        // Setup Click Listeners
        binding.includedBinding.viewFour.setOnClickListener(this)
        binding.captureButton.setOnClickListener(this)

        binding.cameraView.addFrameProcessor(frameProcessor)

        // Per-device frame-rate override from server config: every entry whose deviceModel matches
        // Build.MODEL ignoring case and whose rate is a non-empty numeric string sets the preview
        // frame rate, so the last matching entry wins. Any exception is only printed, leaving the
        // camera's default rate.
        try {
            if (AppConfig.serverStatus.yosFeatures != null
                && !AppConfig.serverStatus.yosFeatures?.yosEkycFrCameraConfigAndroid.isNullOrEmpty()
            ) {
            for (value in AppConfig.serverStatus.yosFeatures?.yosEkycFrCameraConfigAndroid!!) {
                if (value.deviceModel.equals(Build.MODEL, true)) {
                    if (!TextUtils.isEmpty(value.cameraPreviewFrameRate) && AppUtils.isNumeric(value.cameraPreviewFrameRate)) {
                        binding.cameraView.setPreviewFrameRate(value.cameraPreviewFrameRate!!.toFloat());
                    }
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace();
        }

        // Register on back pressed custom function
        ErrorConfig.registerBackHandler(
            onBackPressedDispatcher,
            this,
            DispatchingFunction(
                this,
                18
            ) as (Any?) -> Unit
        )
    }

    /**
     * Shows at most one error dialog at a time. Calls are dropped while the activity is finishing,
     * before dialogBuilder exists, or while errorDialog is still showing, so a second error's
     * message is lost. Both cancel options are off, so only the OK button closes it, handing
     * finishActivity, uploadStatus and model to FaceDetectionResultAction.
     */
    fun showErrorDialog(message: String?, finishActivity: Boolean, uploadStatus: Boolean, model: Exception?) {
        if (!isFinishing && dialogBuilder != null && errorDialog?.isShowing != true) {
            dialogBuilder!!.title = getString(R.string.title_sorry)
            dialogBuilder!!.message = message
            dialogBuilder!!.cancelable = false
            dialogBuilder!!.cancelOnTouchOutside = false
            dialogBuilder!!.positiveText = getString(R.string.btn_ok)
            val action = FaceDetectionResultAction(
                finishActivity,
                this,
                uploadStatus,
                model
            )
            dialogBuilder!!.positiveListener = View.OnClickListener { action.onActionTriggered() }
            errorDialog = dialogBuilder!!.show()
        }
    }

    /**
     * Moves to SMILE one second after TURN_HEAD_LEFT unless updateFaceState set the pending flag
     * meanwhile; in that case the flag is cleared and nothing advances.
     */
    private suspend fun checkSmile() {
        isTurnHeadPending = false
        delay(1000)
        if (!isTurnHeadPending) {
            instructionManager.setValue(InstructionSteps.SMILE)
        } else {
            isTurnHeadPending = false
        }
    }

    /**
     * Same one-second guard as checkSmile, advancing from TURN_HEAD_RIGHT to TURN_HEAD_LEFT.
     */
    private suspend fun checkTurnHeadLeft() {
        isTurnHeadPending = false
        delay(1000)
        if (!isTurnHeadPending) {
            instructionManager.setValue(InstructionSteps.TURN_HEAD_LEFT)
        } else {
            isTurnHeadPending = false
        }
    }

    /**
     * Same guard, advancing from FACE_CAMERA_SUCCESS to TURN_HEAD_RIGHT.
     */
    private suspend fun checkTurnHeadRight() {
        isTurnHeadPending = false
        delay(1000)
        if (!isTurnHeadPending) {
            instructionManager.setValue(InstructionSteps.TURN_HEAD_RIGHT)
        } else {
            isTurnHeadPending = false
        }
    }

    /**
     * Has no pending-flag check, so after one second it always moves to FACE_CAMERA_SUCCESS and
     * starts the step chain.
     */
    suspend fun awaitVideoRecordingStart() {
        delay(1000)
        instructionManager.setValue(InstructionSteps.FACE_CAMERA_SUCCESS)
    }

    /**
     * Final step: half a second after SMILE, isRecordingFinished is set first and then any running
     * video is stopped.
     */
    private suspend fun markRecordingFinished() {
        delay(500)
        isRecordingFinished = true
        stopRecordingIfActive()
    }

    /**
     * Green mask for an aligned face. The prompt changes only during FACE_CAMERA, and the
     * lbl_ellipse_face_now text set here is exactly what onClick checks before starting a capture.
     */
    fun showGreenMask() {
        binding.maskPreview.setGradient(
            android.R.color.holo_green_dark, android.R.color.holo_green_dark)
        if (instructionManager.getValue() == InstructionSteps.FACE_CAMERA) {
            binding.captureButton.setImageResource(R.drawable.ic_camera_aligned)
            binding.instructionText.text = getString(R.string.lbl_ellipse_face_now)
        }
    }

    /**
     * Red counterpart; its prompt text differs from lbl_ellipse_face_now, so capture taps are
     * ignored while it is shown.
     */
    fun showRedMask() {
        binding.maskPreview.setGradient(
            android.R.color.holo_red_light, android.R.color.holo_red_light)
        if (instructionManager.getValue() == InstructionSteps.FACE_CAMERA) {
            binding.captureButton.setImageResource(R.drawable.ic_camera_misaligned)
            binding.instructionText.text = getString(R.string.lbl_ellipse_face_now_text)
        }
    }

    /**
     * Checked first so that calling it when no video is being taken is a no-op.
     */
    fun stopRecordingIfActive() {
        if (binding.cameraView.isTakingVideo) {
            binding.cameraView.stopVideo()
        }
    }

    /**
     * Resets the sequence when the face state changes after the first step while isActive is true.
     * It sets the pending flag so a waiting step coroutine does not advance, and shows the
     * head-facing error without finishing. It then returns to FACE_CAMERA, clears faceScore and
     * isRecordingFinished, and stops the video. During FACE_CAMERA, or with an unchanged state,
     * nothing happens and faceState keeps its old value.
     */
    fun updateFaceState(faceDetectionState: FaceDetectionState) {
        if (faceState != faceDetectionState && instructionManager.getValue() != InstructionSteps.FACE_CAMERA && isActive) {
            isTurnHeadPending = true
            faceState = faceDetectionState
            showErrorDialog(getString(R.string.lbl_head_facing_cam), false, false, null)
            instructionManager.setValue(InstructionSteps.FACE_CAMERA)
            faceScore = 0f
            isRecordingFinished = false
            (binding.includedBinding.viewOne as View).visibility = View.GONE
            stopRecordingIfActive()
        }
    }

    override fun onClick(view: View) {
        var captureInterval: Int
        when (view) {
            binding.includedBinding.viewFour -> {
                // The exit control closes the screen only while isActive is false.
                if (!isActive) {
                    finish()
                }
            }
            binding.captureButton -> {
                if (isClickAllowed()) {
                    // Capture starts only when the prompt equals the green-mask text, so a tap
                    // counts only after showGreenMask ran during FACE_CAMERA.
                    if (binding.instructionText.text == getString(R.string.lbl_ellipse_face_now)) {
                        trackScreenView(getString(R.string.screen_face_camera_success))
                        binding.hintText.visibility = View.INVISIBLE
                        // Duration in milliseconds, so the snapshot video is limited to 15
                        // seconds.
                        captureInterval = 15000
                        try {
                            // Unique temp file in the app-specific external pictures folder; if
                            // getExternalFilesDir returns null, createTempFile falls back to the
                            // default temp directory. Any failure shows an error dialog that asks
                            // to finish the activity.
                            val filePath = File.createTempFile("MyYes4G_Facial_Video", ".mp4", getExternalFilesDir(Environment.DIRECTORY_PICTURES))
                            if (filePath != null) {
                                binding.cameraView.takeVideoSnapshot(filePath, captureInterval)
                            }
                        } catch (e: Exception) {
                            Log.e(logTag, "----Video Storage Path Not Created----")
                            e.printStackTrace()
                            showErrorDialog(getString(R.string.lbl_error_msg), true, false, null)
                        }
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        (binding.includedBinding.viewFive as View).setBackgroundColor(Color.BLACK)
        // The black status bar is reapplied on every resume.
        val window = this.window
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.BLACK
    }

    override fun onDestroy() {
        super.onDestroy()
        // Needed because onCreate can throw on a missing view before faceDetector is assigned, and
        // reading an unassigned lateinit would throw again here.
        if (::faceDetector.isInitialized) {
            faceDetector.close()
        }
    }

    companion object {
        const val DEFAULT_FLAG: Int = 0
    }
}
