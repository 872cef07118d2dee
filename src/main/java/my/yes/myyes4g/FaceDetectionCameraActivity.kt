/*
 * Runs a guided face-liveness video capture. Camera frames go to an ML Kit face detector, and each
 * result drives a step sequence held in stepState: face the camera, turn left, turn right, smile.
 * Recording starts when the user taps the instruction icon while the hold-still hint shows. The
 * recording-start callback schedules the first success step, and each success step schedules the
 * next one. If the face leaves the allowed size or position after the first step during recording,
 * the sequence resets and the video stops. onVideoTaken then returns the file URI or asks for a
 * retake, depending on validCapture.
 */
package my.yes.myyes4g

import android.content.Intent
import android.graphics.Color
import android.graphics.PointF
import android.graphics.Rect
import android.media.Image
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import androidx.lifecycle.MutableLiveData
import config.AppConfig
import com.google.android.gms.tasks.Tasks
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceDetection
import com.google.mlkit.vision.face.FaceDetector
import com.google.mlkit.vision.face.FaceDetectorOptions
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraLogger
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import com.otaliastudios.cameraview.frame.FrameProcessor
import com.otaliastudios.cameraview.size.Size
import java.io.File
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import my.yes.myyes4g.preferences.PrefUtils
import my.yes.myyes4g.type.FaceDetectionState
import my.yes.myyes4g.type.InstructionSteps
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import databinding.ActivityFaceDetectionCameraBinding
import dialog.AlertDialogBuilder

@Suppress("DEPRECATION")
class FaceDetectionCameraActivity : BaseActivity(), View.OnClickListener{
    private val tag = "FACE_RECOGNITION"
    /**
     * Current instruction step. The observer in addObservers updates the UI and schedules the next
     * step, and processDetections reads it to pick the pose check that applies.
     */
    private val stepState = MutableLiveData<InstructionSteps>()
    /**
     * Last face state reported to updateFaceState, which ignores a state equal to this one.
     */
    private var faceState = FaceDetectionState.FACE_NOT_DETECTED
    private lateinit var binding: ActivityFaceDetectionCameraBinding
    private var alertDialog: AlertDialogBuilder? = null

    /**
     * Written on the frame thread for every frame and read on the UI thread by the size checks,
     * which measure face width against its height.
     */
    private var previewSize: Size? = null
    /**
     * Center of the camera image's crop rect, refreshed per frame and used by isOutsideCircle as
     * the target position.
     */
    private var cropCenterX = 0
    private var cropCenterY = 0
    private lateinit var detector: FaceDetector
    private var cropRect: Rect? = null
    /**
     * Becomes true only in the SMILE_SUCCESS handler, and is cleared on reset. onVideoTaken uses
     * it to choose between returning the video and asking for a retake.
     */
    private var validCapture = false
    /**
     * True from onVideoRecordingStart until onVideoRecordingEnd or a camera error. It blocks back
     * navigation and gates the reset in updateFaceState.
     */
    private var recording = false
    /**
     * Smile baseline. It is taken on each passing FACE_CAMERA frame, or at a head-turn success if
     * still 0, and is reset to 0 whenever the flow returns to FACE_CAMERA.
     */
    private var initialSmilingProbability = 0.0f

    // Set when the capture was reset while a step transition was pending
    private var stepPending = false

    override fun onBackPressed() {
        // Back is ignored while a video is being recorded, so the capture cannot be left
        // mid-recording.
        if(!recording) super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityFaceDetectionCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialize()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Guards against onCreate having failed before setupCamera assigned the detector.
        if (::detector.isInitialized) detector.close()
    }

    override fun onResume() {
        super.onResume()
        setupWindow()
    }

    private fun initialize() {
        // setupCamera must run before setupListeners: it creates the detector that the frame
        // processor calls, and it sets the first step that processDetections reads.
        setupOverlayViews()
        addObservers()
        setupCamera()
        setupListeners()
        applyPreviewFrameRate()
    }

    /**
     * Scans the remote per-device camera configs. Every entry whose deviceModel equals
     * Build.MODEL, ignoring case, and whose frame rate is a non-empty numeric string sets the
     * preview frame rate, so a later match overrides an earlier one. For example, a matching entry
     * with "24" calls setPreviewFrameRate(24f). Any exception is printed and the camera keeps its
     * default rate.
     */
    private fun applyPreviewFrameRate(){
        try {

            if (AppConfig.yosFeatures != null) {
                if (AppConfig.yosFeatures.yosEkycFrCameraConfigAndroid != null &&
                    !AppConfig.yosFeatures.yosEkycFrCameraConfigAndroid.isEmpty()
                ) {
                    for (yosEkycFrCameraConfigAndroid in AppConfig.yosFeatures.yosEkycFrCameraConfigAndroid) {
                        val deviceModel = Build.MODEL
                        AppLogger.log("Device model : (" + deviceModel)
                        if (yosEkycFrCameraConfigAndroid.deviceModel
                                .equals(deviceModel, ignoreCase = true)
                        ) {
                            AppLogger.log("Device model matched")
                            if (!TextUtils.isEmpty(yosEkycFrCameraConfigAndroid.cameraPreviewFrameRate) &&
                                AppUtils.isNumeric(yosEkycFrCameraConfigAndroid.cameraPreviewFrameRate)
                            ) {
                                AppLogger.log("Camera Preview Frame Rate Set")
                                binding.cameraView.setPreviewFrameRate(yosEkycFrCameraConfigAndroid.cameraPreviewFrameRate.toFloat())
                            }
                        }
                    }
                }
            }
        }catch (e : Exception){
            e.printStackTrace()
        }
    }

    /**
     * Runs on the camera library's frame thread and handles only frames backed by
     * android.media.Image, skipping other frame data types. Tasks.await blocks this thread until
     * ML Kit finishes with the frame, and the result is handed to the UI thread.
     */
    private val frameProcessor = FrameProcessor {frame ->
        val rotation = frame.rotationToUser
        previewSize = frame.size

        if (frame.dataClass == Image::class.java) {
            val image = frame.getData<Image>()
            cropRect = image.cropRect
            cropRect?.let {
                cropCenterX = it.centerX()
                cropCenterY = it.centerY()
            }
            try {
                // Passing rotationToUser lets the detector see the face upright whatever the
                // sensor orientation is.
                val inputImage: InputImage = InputImage.fromMediaImage(image, rotation)
                val faces: List<Face> = Tasks.await<List<Face>>(detector.process(inputImage))
                runOnUiThread {
                    processDetections(faces)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                runOnUiThread {
                    val message = getString(R.string.alert_fr_ml_exception)
                    // Because resultOk is true and finishActivity false, dismissing this alert
                    // logs the exception, stores the preference flag and finishes with RESULT_OK
                    // and no video.
                    showAlert(message, false, true, e)
                }
            }
        }
    }

    private fun addObservers() {
        // Each step sets the instruction text and icon. Every success step except SMILE_SUCCESS
        // waits one second on the main thread and then advances to the next step. SMILE_SUCCESS
        // waits 500 ms and then ends the video.
        stepState.observe(this) {
            when (it) {
                InstructionSteps.FACE_CAMERA -> {
                    binding.instructionText.text = getString(R.string.fr_hold_mobile_instruction)
                    binding.instructionIcon.setImageResource(R.drawable.ic_phone_hold)
                    initialSmilingProbability = 0F
                }

                InstructionSteps.FACE_CAMERA_SUCCESS -> {
                    binding.instructionText.text = getString(R.string.while_taking_photo)
                    binding.instructionIcon.setImageResource(R.drawable.ic_tick)
                    // The wait gives the tick icon time to show. If updateFaceState resets the
                    // flow meanwhile, stepPending makes this coroutine skip the advance and clear
                    // the flag for the next transition.
                    GlobalScope.launch(Dispatchers.Main) {
                        stepPending = false
                        delay(1000)
                        if(!stepPending) stepState.value = InstructionSteps.TURN_HEAD_LEFT
                        else stepPending = false
                    }
                }

                InstructionSteps.TURN_HEAD_LEFT -> {
                    binding.instructionText.text = getString(R.string.fr_turn_head_left)
                    binding.instructionIcon.setImageResource(R.drawable.ic_turn_head_left)
                }

                InstructionSteps.TURN_HEAD_LEFT_SUCCESS -> {
                    binding.instructionText.text = getString(R.string.while_taking_photo)
                    binding.instructionIcon.setImageResource(R.drawable.ic_tick)
                    GlobalScope.launch(Dispatchers.Main) {
                        stepPending = false
                        delay(1000)
                        if(!stepPending) stepState.value = InstructionSteps.TURN_HEAD_RIGHT
                        else stepPending = false
                    }
                }

                InstructionSteps.TURN_HEAD_RIGHT -> {
                    binding.instructionText.text = getString(R.string.fr_turn_head_right)
                    binding.instructionIcon.setImageResource(R.drawable.ic_turn_head_right)
                }

                InstructionSteps.TURN_HEAD_RIGHT_SUCCESS -> {
                    binding.instructionText.text = getString(R.string.while_taking_photo)
                    binding.instructionIcon.setImageResource(R.drawable.ic_tick)
                    GlobalScope.launch(Dispatchers.Main) {
                        stepPending = false
                        delay(1000)
                        if(!stepPending) stepState.value = InstructionSteps.SMILE
                        else stepPending = false
                    }
                }

                InstructionSteps.SMILE -> {
                    binding.instructionText.text = getString(R.string.fr_smile_please)
                    binding.instructionIcon.setImageResource(R.drawable.ic_smile)
                }

                InstructionSteps.SMILE_SUCCESS -> {
                    binding.instructionText.text = getString(R.string.fr_smile_success)
                    binding.instructionIcon.setImageResource(R.drawable.ic_tick)
                    // validCapture is set before the video stops, so the onVideoTaken call that
                    // follows sees a finished sequence.
                    GlobalScope.launch(Dispatchers.Main) {
                        delay(500)
                        validCapture = true
                        stopVideoIfRecording()
                    }
                }
            }
        }
    }

    private fun processDetections(faces: List<Face>) {
        // With no face, the state change can trigger a reset during recording, and the overlay
        // shows the not-detected hint.
        if (faces.isEmpty()) {
            updateFaceState(FaceDetectionState.FACE_NOT_DETECTED)
            showFaceNotDetectedHint()
            return
        }

        // Only the first detected face is used. Checks run in order: size, then position, then the
        // pose check for the current step. For example, with a preview height of 480 the face box
        // width must lie between 216 and 360 px inclusive to reach the position check.
        val face = faces.first()
        val headEulerAngleX = face.headEulerAngleX
        val headEulerAngleY = face.headEulerAngleY
        val headEulerAngleZ = face.headEulerAngleZ
        val boundingBox = face.boundingBox
        val smilingProbability = face.smilingProbability

        // Set before the checks, so a failing check below always differs from this state and is
        // not dropped by updateFaceState's equality test.
        faceState = FaceDetectionState.FACE_DETECTED

        if (isFaceTooFar(boundingBox)) {
            updateFaceState(FaceDetectionState.FACE_TOO_CLOSE)
            showFaceNotDetectedHint()
        }
        else if(isFaceTooClose(boundingBox)) {
            updateFaceState(FaceDetectionState.FACE_TOO_CLOSE)
            showFaceNotDetectedHint()
        }
        else if (isOutsideCircle(boundingBox)) {
            updateFaceState(FaceDetectionState.FACE_NOT_IN_CIRCLE)
            showFaceNotDetectedHint()
        }
        else {
            when (stepState.value) {
                InstructionSteps.FACE_CAMERA -> {
                    // A roll beyond 20 degrees either way keeps the not-ready hint. Otherwise the
                    // hold-still hint appears, and its text is what onClick requires before
                    // recording starts.
                    if(isHeadTurnedTooFar(headEulerAngleZ)){
                        showFaceNotDetectedHint()
                    } else {
                        initialSmilingProbability = smilingProbability ?: 0f
                        showHoldStillHint()
                    }
                }

                InstructionSteps.TURN_HEAD_LEFT -> {
                    // A yaw above 15 degrees counts as a left turn, for example 18. The hold-still
                    // hint is shown whether or not the turn was reached.
                    if (isTurnedLeft(headEulerAngleY)) {
                         if(initialSmilingProbability == 0F)
                            initialSmilingProbability = smilingProbability ?: 0f

                        // Leaving TURN_HEAD_LEFT means frames arriving during the one-second wait
                        // fall into the empty branch and cannot fire this step again.
                        stepState.value = InstructionSteps.TURN_HEAD_LEFT_SUCCESS
                    }

                    showHoldStillHint()
                }

                InstructionSteps.TURN_HEAD_RIGHT -> {
                    // A yaw below -15 degrees counts as a right turn, for example -18.
                    if (isTurnedRight(headEulerAngleY)) {
                        if(initialSmilingProbability == 0F)
                            initialSmilingProbability = smilingProbability ?: 0f

                        stepState.value = InstructionSteps.TURN_HEAD_RIGHT_SUCCESS
                    }

                    showHoldStillHint()
                }

                InstructionSteps.SMILE -> {
                    // The smile step stays active until a frame's smiling probability exceeds 0.6.
                    // A null probability counts as 0.
                    if (isSmiling(smilingProbability)) {
                        stepState.value = InstructionSteps.SMILE_SUCCESS
                    } else {
                        showHoldStillHint()
                    }
                }

                else -> {}
            }
        }

        Log.d(
            "sdfsdf",
            "processBitmap: \nUPWARD: " + headEulerAngleX +
                    " \nDOWNWARD: " + headEulerAngleY +
                    " \nROTATE: " + headEulerAngleZ +
                    " \nLEFT: " + boundingBox.left +
                    " \nTOP: " + boundingBox.top +
                    " \nRIGHT: " + boundingBox.right +
                    " \nBOTTOm: " + boundingBox.bottom +
                    " \nCENTERX: " + boundingBox.centerX() +
                    "\nCENTERY: " + boundingBox.centerY() +
                    "\n" + smilingProbability
        )
    }

    /**
     * Marks the overlay as not detected. The instruction is reset only in FACE_CAMERA, so later
     * steps keep their own instruction while the face is out of bounds.
     */
    private fun showFaceNotDetectedHint() {
        binding.faceOverlay.showFaceNotDetected()
        if (stepState.value == InstructionSteps.FACE_CAMERA) {
            binding.instructionIcon.setImageResource(R.drawable.ic_phone_hold)
            binding.instructionText.text = getString(R.string.fr_hold_mobile_instruction)
        }
    }

    /**
     * In FACE_CAMERA this sets the keep-still text that onClick compares against before it starts
     * recording.
     */
    private fun showHoldStillHint() {
        binding.faceOverlay.showFaceDetected()
        if (stepState.value == InstructionSteps.FACE_CAMERA) {
            binding.instructionIcon.setImageResource(R.drawable.ic_hold_still)
            binding.instructionText.text = getString(R.string.fr_keep_face_still_instruction)
        }
    }

    private fun isSmiling(smiling: Float?): Boolean {
        return (smiling ?: 0f) > 0.6
    }

    private fun isTurnedRight(yaw: Float): Boolean {
        return yaw < -15
    }

    private fun isTurnedLeft(yaw: Float): Boolean {
        return yaw > 15
    }

    private fun isHeadTurnedTooFar(roll:Float): Boolean {
        // Exactly 20 or -20 degrees still passes.
        return roll > 20 || roll < -20
    }

    // The face center is checked against the crop center with its axes swapped
    private fun isOutsideCircle(boundingBox: Rect): Boolean {
        // Tolerance is 20% of the center value, using integer division. For example, cropCenterX
        // 320 gives 64, so centerY must stay within 256 to 384. After FACE_CAMERA only this
        // vertical bound is checked.
        if(stepState.value == InstructionSteps.FACE_CAMERA) {
            if (boundingBox.centerX() > cropCenterY + cropCenterY * 20 / 100) return true
            if (boundingBox.centerX() < cropCenterY - cropCenterY * 20 / 100) return true
            if (boundingBox.centerY() > cropCenterX + cropCenterX * 20 / 100) return true
            if (boundingBox.centerY() < cropCenterX - cropCenterX * 20 / 100) return true
        } else{
            if (boundingBox.centerY() > cropCenterX + cropCenterX * 20 / 100) return true
            if (boundingBox.centerY() < cropCenterX - cropCenterX * 20 / 100) return true
        }

        return false
    }

    private fun isFaceTooFar(boundingBox: Rect): Boolean {
        // If no frame has set previewSize yet, the threshold is 0 and no face counts as too far.
        return boundingBox.width() < ((previewSize?.height ?: 0) * 45) / 100
    }

    private fun isFaceTooClose(boundingBox: Rect): Boolean {
        return boundingBox.width() > ((previewSize?.height ?: 0) * 75) / 100
    }

    /**
     * Acts only during recording and after FACE_CAMERA; otherwise the call changes nothing, not
     * even faceState. When it acts, it cancels any pending step advance, shows an alert that just
     * closes, and returns to FACE_CAMERA. It then clears validCapture, hides the overlay and stops
     * the video, so onVideoTaken asks for a retake.
     */
    private fun updateFaceState(state: FaceDetectionState) {
        if (faceState == state) return
        if (stepState.value != InstructionSteps.FACE_CAMERA && recording) {
            stepPending = true
            faceState = state
            val message = getString(R.string.alert_head_within_frame)
            showAlert(message, false, false, null)
            stepState.value = InstructionSteps.FACE_CAMERA
            initialSmilingProbability = 0F
            validCapture = false
            binding.overlay.overlayGroup.visibility = View.GONE
            stopVideoIfRecording()
        }
    }

    private fun setupWindow() {
        // Runs on every resume, giving the status bar and the overlay background a black color.
        binding.overlay.overlayBackground.setBackgroundColor(Color.BLACK)
        val window = window

        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.statusBarColor = Color.BLACK
    }

    private fun setupOverlayViews() {
        // The overlay stays invisible until recording starts, when showOverlayAnimation reveals
        // it. The single dialog built here is reused by every showAlert call.
        binding.overlay.overlayGroup.visibility = View.INVISIBLE
        binding.overlay.backButton.visibility = View.VISIBLE
        binding.overlay.overlayTitle.visibility = View.VISIBLE
        binding.overlay.overlayTitle.text = getString(R.string.facial_recognition)
        binding.overlay.overlayImage.setImageResource(R.drawable.ic_scene_one)

        alertDialog = AlertDialogBuilder(this)
    }

    private fun showOverlayAnimation() {
        binding.overlay.overlayGroup.visibility = View.VISIBLE
        // Fades the overlay image in over 600 ms, then fades it out in reverse, and repeats until
        // the overlay is hidden or the activity ends.
        val animation = AlphaAnimation(0f, 1f)
        animation.duration = 600
        animation.startOffset = 20
        animation.repeatMode = Animation.REVERSE
        animation.repeatCount = Animation.INFINITE
        binding.overlay.overlayImage.startAnimation(animation)
    }

    private fun showAlert(
        message: String, finishActivity: Boolean, resultOk: Boolean,
        e: Exception?
    ) {
        // An alert is dropped if the activity is finishing or the dialog is already showing, so
        // overlapping errors are not queued.
        if (isFinishing) return
        if (alertDialog != null && !alertDialog!!.isShowing) {
            alertDialog!!.setTitle(getString(R.string.error))
            alertDialog!!.setMessage(message)
            alertDialog!!.setCancelable(false)
            alertDialog!!.setCanceledOnTouchOutside(false)
            alertDialog!!.setPositiveButtonText(getString(R.string.dialog_ok))
            alertDialog!!.setPositiveAction { onAlertDismissed(finishActivity, resultOk, e) }
            alertDialog!!.show()
        }
    }

    private fun onAlertDismissed(finishActivity: Boolean, resultOk: Boolean, e: Exception?) {
        // There are three outcomes. A finishing alert, such as insufficient space, closes the
        // activity with no result. A resultOk alert, such as a detector failure, logs the
        // exception, returns RESULT_OK without a video and stores the preference flag. Any other
        // alert just closes and leaves the user on the camera.
        if (finishActivity) finish()
        else if(resultOk){
            if (e != null) logException(e, FaceDetectionCameraActivity::class.java.simpleName, "")
            setResult(RESULT_OK)
            PrefUtils.setBoolean(MyYes4G.getInstance(), "is_fr_without_overlay_only_applicable", true)
            finish()
        }
    }

    private fun recordFacialVideo() {
        try {
            val file = createVideoFile()
            // The snapshot is capped at 15000 ms. A recording that ends before SMILE_SUCCESS
            // reaches onVideoTaken with validCapture false and is treated as a retake.
            if (file != null) binding.cameraView.takeVideoSnapshot(file, 15000)
        } catch (e: Exception) {
            Log.e(tag, "----Video Storage Path Not Created----")
            e.printStackTrace()
            val message = getString(R.string.alert_insuff_space)
            // Any failure while creating the file or starting the snapshot ends the activity once
            // the user dismisses the alert.
            showAlert(message, true, false, null)
        }
    }

    private fun stopVideoIfRecording() {
        // Used both by the smile success path and by the reset path, and only stops a video the
        // camera reports as in progress.
        if (binding.cameraView.isTakingVideo) binding.cameraView.stopVideo()
    }

    private fun setupCamera() {
        CameraLogger.setLogLevel(CameraLogger.LEVEL_VERBOSE)
        // Binding to the activity lifecycle lets the camera follow the activity's lifecycle.
        binding.cameraView.setLifecycleOwner(this)
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)

        // Size the camera preview container
        val width = displayMetrics.widthPixels
        // The preview container is made square. If half the screen height exceeds the width, the
        // side equals the width, so 1080x2340 gives 1080x1080. Otherwise the side is half the
        // height minus dimen_300.
        val height = displayMetrics.heightPixels / 2
        val previewHeight = (height - resources.getDimension(R.dimen.dimen_300)).toFloat()
        val params = binding.previewContainer.layoutParams
        if (height > width
        ) {
            params.width = width
            params.height = width
        } else {
            params.width = previewHeight.roundToInt()
            params.height = previewHeight.roundToInt()
        }

        binding.previewContainer.layoutParams = params

        val options = FaceDetectorOptions.Builder()
            .d(2)
            .setMinFaceSize(1.0f)
            .b(2)
            .build()

        detector = FaceDetection.getClient(options)
        // Setting the first step here triggers the observer to show the hold-phone instruction and
        // clear the smile baseline.
        stepState.value = InstructionSteps.FACE_CAMERA
    }

    /**
     * Camera callbacks that keep recording in sync and turn the recording result into an activity
     * result or a retake.
     */
    private inner class Listener : CameraListener() {
        override fun onCameraOpened(options: CameraOptions) {
            Log.e(tag, "---onCameraOpened---")
            Log.e(tag, "--- Preview Frame Rate Min Value ---(" + options.previewFrameRateMinValue)
            Log.e(tag, "--- Preview Frame Rate Max Value ---(" + options.previewFrameRateMaxValue)
        }

        override fun onCameraError(exception: CameraException) {
            super.onCameraError(exception)
            Log.e(tag, "---onCameraOpened---" + exception.reason)
            // Clearing recording after a camera error lets back navigation work again.
            recording = false
            val message =
                getString(R.string.failed_to_initialize_camera) + " (" + exception.reason + ")"
            showToast(message)
        }

        override fun onExposureCorrectionChanged(
            newValue: Float,
            bounds: FloatArray,
            fingers: Array<PointF>?
        ) {
            super.onExposureCorrectionChanged(newValue, bounds, fingers)
            Log.e(tag, "---onExposureCorrectionChanged---$newValue")
        }

        override fun onPictureTaken(result: PictureResult) {
            super.onPictureTaken(result)
            Log.e(tag, "---onPictureTaken---")
        }

        override fun onVideoTaken(result: VideoResult) {
            super.onVideoTaken(result)

            // An incomplete sequence resets to FACE_CAMERA and hides the overlay. Recording
            // restarts only when the user taps again after the hold-still hint returns.
            if(!validCapture){
                val message = getString(R.string.alert_retake_selfie)
                showAlert(message, false, false, null)
                stepState.value = InstructionSteps.FACE_CAMERA
                initialSmilingProbability = 0F
                binding.overlay.overlayGroup.visibility = View.GONE
            }
            else {
                Log.e(tag, "---onVideoTaken---")
                Log.e(tag, "---videoFrameRate---(" + result.videoFrameRate)
                Log.e(tag, "---videoBitRate---(" + result.videoBitRate)
                Log.e(tag, "---videoCodec---(" + result.videoCodec)
                Log.e(tag, "---audio---(" + result.audio)
                Log.e(tag, "---facing---(" + result.facing)
                Log.e(tag, "---file---(" + result.file)
                Log.e(tag, "---isSnapshot---(" + result.isSnapshot)
                Log.e(tag, "---Size---(" + result.size)
                Log.e(tag, "---Size Height---(" + result.size.height)
                Log.e(tag, "---Size Width---(" + result.size.width)
                Log.e(tag, "---maxDuration---(" + result.maxDuration)

                val message = getString(R.string.capture_success)
                showToast(message)

                // The file URI is sent as a string, together with a flag saying the overlay flow
                // was used.
                setResult(RESULT_OK, Intent().putExtra("facial_video_uri", "" + Uri.fromFile(result.file))
                    .putExtra("is_fr_overlay_used", true))
                finish()
            }
        }

        override fun onVideoRecordingStart() {
            super.onVideoRecordingStart()
            Log.e(tag, "---onVideoRecordingStart---")
            // The FACE_CAMERA_SUCCESS advance is scheduled only if recording was not already
            // marked as in progress. It fires one second later, and it is not cancelled by
            // stepPending.
            if(!recording) {
                GlobalScope.launch(Dispatchers.Main) {
                    delay(1000)
                    stepState.value = InstructionSteps.FACE_CAMERA_SUCCESS
                }
            }
            recording = true
            showOverlayAnimation()
        }

        override fun onVideoRecordingEnd() {
            super.onVideoRecordingEnd()
            Log.e(tag, "---onVideoRecordingEnd---")
            // Clearing this re-enables back navigation and stops updateFaceState from resetting
            // the flow.
            recording = false
        }

        override fun onZoomChanged(newValue: Float, bounds: FloatArray, fingers: Array<PointF>?) {
            super.onZoomChanged(newValue, bounds, fingers)
            Log.e(tag, "---onZoomChanged---$newValue")
        }
    }

    override fun onClick(v: View) {
        if(v == binding.overlay.backButton) onBackPressed()
        else if(v == binding.instructionIcon && isClickAllowed()) {
            // Recording starts only if the latest frame left the keep-still instruction showing,
            // meaning the face passed the FACE_CAMERA checks, and isClickAllowed permits the
            // click.
            if(binding.instructionText.text == getString(R.string.fr_keep_face_still_instruction)) {
                showToast(getString(R.string.waiting))
                binding.captureButton.visibility = View.INVISIBLE
                recordFacialVideo()
            }
        }
    }

    private fun setupListeners() {
        // The frame processor is attached last because it calls the detector and reads stepState,
        // both set up in setupCamera.
        binding.cameraView.addCameraListener(Listener())
        binding.overlay.backButton.setOnClickListener(this)
        binding.instructionIcon.setOnClickListener(this)
        binding.cameraView.addFrameProcessor(frameProcessor)
    }

    private fun createVideoFile(): File? {
        // Each call creates a new uniquely named .mp4 file in the app's external pictures folder.
        // If that folder is unavailable and getExternalFilesDir returns null, createTempFile falls
        // back to the system temp directory. An IOException is caught by recordFacialVideo.
        return File.createTempFile(
            "MyYes4G_Facial_Video", ".mp4", getExternalFilesDir(
                Environment.DIRECTORY_PICTURES)
        )
    }
}
