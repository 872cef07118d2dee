/*
 * Shows a camera preview, records a short video snapshot when the capture button is tapped, and
 * hands the file's URI back to the calling activity. setupViews binds the CameraView to the
 * activity lifecycle and registers CameraEventListener, whose callbacks drive the rest of the
 * flow. A tap runs recordVideo, which writes into a new temp file. The listener then sets
 * isRecording, starts the pulsing guide overlay, and on completion returns RESULT_OK and finishes.
 * A camera error resets the recording flag and re-enables the button so the user can try again.
 */
package my.yes.myyes4g

import android.content.Intent
import android.graphics.PointF
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import config.AppConfig
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraLogger
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.VideoResult
import java.io.File
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import my.yes.myyes4g.utils.GeneralUtils
import databinding.FaceRecognitionBinding
import dialogs.AlertDialogBuilder

class FaceRecognitionCameraActivity : BaseActivity(), View.OnClickListener {
    private var logTag = "FACE_RECOG"
    private lateinit var binding: FaceRecognitionBinding
    /**
     * Set to true in onVideoRecordingStart and back to false only in onCameraError. onVideoTaken
     * finishes the activity, so it needs no reset; while the flag is true, onBackPressed ignores
     * back presses.
     */
    private var isRecording = false

    // Applies a device-specific preview frame rate from the remote feature config, if one matches this model
    private fun applyPreviewFrameRate() {
        // A parse failure inside the loop, such as toFloat on a bad string, is caught here. The
        // preview then keeps the camera library's default frame rate.
        try {
            if (AppConfig.yosFeatures != null &&
                !AppConfig.yosFeatures!!.yosEkycFrCameraConfigAndroid.isNullOrEmpty()
            ) {
                // The loop never breaks, so if several entries match Build.MODEL, the last valid
                // frame rate wins.
                for (cam in AppConfig.yosFeatures!!.yosEkycFrCameraConfigAndroid!!) {
                    AppLogger.log("Device model : (" + Build.MODEL)
                    if (cam.deviceModel.equals(Build.MODEL, ignoreCase = true)) {
                        AppLogger.log("Device model matched")
                        if (!TextUtils.isEmpty(cam.cameraPreviewFrameRate) && AppUtils.isValidFrameRate(cam.cameraPreviewFrameRate)) {
                            AppLogger.log("Camera Preview Frame Rate Set")
                            // For example, a config value of "24" becomes 24.0f frames per second.
                            binding.cameraView.previewFrameRate = cam.cameraPreviewFrameRate!!.toFloat()
                        }
                    }

                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun startBlinkAnimation() {
        binding.layout.guideOverlay.visibility = View.VISIBLE

        // Fades alpha from 0 to 1 over 600 ms, then reverses, without end. The guide image pulses
        // with a 1.2 s cycle until the activity finishes.
        val anim = AlphaAnimation(0.0f, 1.0f).apply {
            duration = 600
            startOffset = 20
            repeatMode = Animation.REVERSE
            repeatCount = Animation.INFINITE
        }
        binding.layout.guideImage.startAnimation(anim)
    }

    private fun setupViews() {
        binding.layout.titleText.text = getString(R.string.facial_heading)
        binding.layout.backButton.visibility = View.VISIBLE
        binding.layout.topImage.setImageResource(R.drawable.screen_logo)
        binding.layout.backButton.setOnClickListener(this)
        binding.layout.guideImage.setImageResource(R.drawable.face_recognition_guide)
        binding.captureButton.setOnClickListener(this)

        CameraLogger.setLogLevel(CameraLogger.LEVEL_VERBOSE)
        // Binding to the lifecycle makes the CameraView open and close the camera with the
        // activity, so no manual open or close calls are needed.
        binding.cameraView.setLifecycleOwner(this)
        binding.cameraView.addCameraListener(CameraEventListener())
        // Must run after binding is inflated, because it writes to binding.cameraView.
        applyPreviewFrameRate()
    }

    override fun onClick(v: View?) {
        if (v == binding.layout.backButton) {
            onBackPressed()

        } else if (v == binding.captureButton) {
            // If hasCameraPermission returns false, the tap does nothing. Otherwise the progress
            // dialog stays up until a camera error hides it or the activity finishes.
            if (hasCameraPermission()) {
                showProgressDialog(getString(R.string.hFaceRecognition))
                recordVideo()
            }
        }
    }

    override fun onBackPressed() {
        if (!isRecording) {
            super.onBackPressed()
        }
    }

    /**
     * If file creation throws, for example because storage is unavailable, the catch shows the
     * insufficient-space dialog. Closing that dialog finishes the activity.
     */
    private fun recordVideo() {
        try {
            val video = createVideoFile()
            video?.let {
                // Disabled before recording so a second tap cannot start another snapshot. Only
                // onCameraError enables it again.
                binding.captureButton.isEnabled = false

                AppUtils.showToast(this@FaceRecognitionCameraActivity, getString(R.string.lblRecordingWait))

                // The 5000 ms limit makes the library stop on its own after five seconds and
                // deliver the file through onVideoTaken.
                binding.cameraView.takeVideoSnapshot(it, 5000)
            }
        } catch (ex: Exception) {
            Log.e(logTag, "----Video Storage Path Not Created----")
            ex.printStackTrace()
            val message = getString(R.string.alert_insuff_space)
            showErrorDialog(message)
        }
    }

    private fun createVideoFile(): File? {
        return File.createTempFile(
            "MyYes4G_Facial_Video", ".mp4", getExternalFilesDir(
                Environment.DIRECTORY_PICTURES
            )
        )
    }

    private fun showErrorDialog(errMessage: String) {
        val dialogBuilder = AlertDialogBuilder(this@FaceRecognitionCameraActivity)
        dialogBuilder.setTitle(getString(R.string.alert_error))
        dialogBuilder.setMessage(errMessage)
        dialogBuilder.setCancelable(false)
        dialogBuilder.setShowNegativeButton(false)
        dialogBuilder.setPositiveButtonText(getString(R.string.btnOK))
        // Confirming the error closes the screen without calling setResult, so the caller gets the
        // default RESULT_CANCELED.
        dialogBuilder.setPositiveButtonListener { finishOnDismiss() }
        dialogBuilder.show()
    }

    private fun finishOnDismiss() {
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = FaceRecognitionBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    /**
     * Declared inner so the callbacks can reach binding, isRecording and the activity's dialog and
     * result methods.
     */
    private inner class CameraEventListener : CameraListener() {
        override fun onCameraOpened(options: CameraOptions) {
            Log.e(logTag, "---onCameraOpened---")
            Log.e(logTag, "--- Preview Frame Rate Min Value ---(" + options.previewFrameRateMinValue)
            Log.e(logTag, "--- Preview Frame Rate Max Value ---(" + options.previewFrameRateMaxValue)
        }

        override fun onCameraError(exception: CameraException) {
            super.onCameraError(exception)
            Log.e(logTag, "---onCameraOpened---" + exception.reason)
            hideProgressDialog()
            // Clearing the flag here lets back navigation work again after a failed attempt.
            isRecording = false

            binding.captureButton.isEnabled = true
        }

        override fun onPictureTaken(result: PictureResult) {
            super.onPictureTaken(result)
            Log.e(logTag, "---onPictureTaken---")
        }

        override fun onVideoTaken(result: VideoResult) {
            super.onVideoTaken(result)
            Log.e(logTag, "---onVideoTaken---")
            Log.e(logTag, "---videoFrameRate---(" + result.videoFrameRate)
            Log.e(logTag, "---videoBitRate---(" + result.videoBitRate)
            Log.e(logTag, "---videoCodec---(" + result.videoCodec)
            Log.e(logTag, "---audio---(" + result.audio)
            Log.e(logTag, "---facing---(" + result.facing)
            Log.e(logTag, "---file---(" + result.file)
            Log.e(logTag, "---isSnapshot---(" + result.isSnapshot)
            Log.e(logTag, "---Size---(" + result.size)
            Log.e(logTag, "---Size Height---(" + result.size.height)
            Log.e(logTag, "---Size Width---(" + result.size.width)
            Log.e(logTag, "---maxDuration---(" + result.maxDuration)

            val faceRecogReturnIntent = Intent()
            // Fills the "facial_video_uri" extra with the URI string built by Uri.fromFile, which
            // has the file scheme.
            faceRecogReturnIntent.putExtra("facial_video_uri", "" + Uri.fromFile(result.file))
            setResult(RESULT_OK, faceRecogReturnIntent)
            finish()
        }

        override fun onVideoRecordingStart() {
            super.onVideoRecordingStart()
            Log.e(logTag, "---onVideoRecordingStart---")
            // The flag is set when recording actually begins, not when the button is tapped. Back
            // presses are still honoured in the gap between the tap and this callback.
            isRecording = true
            startBlinkAnimation()
        }

        override fun onVideoRecordingEnd() {
            super.onVideoRecordingEnd()
            Log.e(logTag, "---onVideoRecordingEnd---")
        }

        override fun onExposureCorrectionChanged(newValue: Float, bounds: FloatArray, fingers: Array<PointF>?) {
            super.onExposureCorrectionChanged(newValue, bounds, fingers)
            Log.e(logTag, "---onExposureCorrectionChanged---(" + newValue)
        }

        override fun onZoomChanged(newValue: Float, bounds: FloatArray, fingers: Array<PointF>?) {
            super.onZoomChanged(newValue, bounds, fingers)
            Log.e(logTag, "---onZoomChanged---(" + newValue)
        }
    }
    override fun onResume() {
        super.onResume()
        // Called on every resume, so the toolbar is configured again each time the activity comes
        // back to the foreground.
        GeneralUtils.setupToolbar(this@FaceRecognitionCameraActivity, binding.layout.toolbar)
    }
}
