/*
 * Shows a camera preview and records a five-second video snapshot for face recognition when the
 * capture button is tapped. onCreate binds the camera, capture button, root and toolbar into
 * PlaceholderBinding and styles the toolbar with a close control. It also ties the camera to the
 * activity lifecycle and applies a per-device preview frame rate from server config. onClick
 * handles both controls: close finishes the screen unless isRecording is set, and capture writes
 * the video to a temp file, showing an error dialog if that file can't be created. Camera events
 * go to CameraEventListener.
 */
package my.yes.myyes4g.activity.simactivation

import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat as ColorCompat

import com.otaliastudios.cameraview.CameraLogger
import com.otaliastudios.cameraview.CameraView

import java.io.File

import my.yes.myyes4g.R

import unnamed.AlertDialogBuilder
import unnamed.AppConfig
import unnamed.BaseActivity
import unnamed.CameraEventListener
import unnamed.DialogActionHandler
import unnamed.DispatchingFunction
import unnamed.ErrorConfig
import unnamed.ErrorLogger
import unnamed.PlaceholderBinding
import unnamed.RowViewBinding
import unnamed.UiUtils
import my.yes.myyes4g.utils.AppUtils
import unnamed.UtilityHub
import unnamed.ViewFinder

class FaceRecognitionCameraActivity : BaseActivity(), View.OnClickListener {
    /**
     * While this is true, taps on the close control are ignored, so the screen isn't closed
     * mid-recording.
     */
    var isRecording = false
    val logTag = "FACE_RECOG"
    lateinit var binding: PlaceholderBinding

    override fun onClick(view: View?) {
        // The close control is the toolbar's textC container, registered as a click target in
        // onCreate.
        if (view == (binding.fourthView as RowViewBinding).textC as LinearLayout) {
            if (isRecording) {
                return
            }
            finish()
        } else if (view == binding.secondView as AppCompatImageView && isClickAllowed()) {
            trackScreenView(getString(R.string.ct_take_selfie))
            try {
                // createTempFile puts a random part between the prefix and the suffix, so each tap
                // gets a new .mp4. When getExternalFilesDir returns null, the system temp
                // directory is used.
                val videoFile = File.createTempFile(
                    "SampleApp_Facial_Video",
                    ".mp4",
                    getExternalFilesDir(Environment.DIRECTORY_PICTURES)
                )
                if (videoFile != null) {
                    (binding.secondView as AppCompatImageView).isEnabled = false
                    // The capture button is disabled just before this, so a second tap can't start
                    // another recording while this one runs.
                    UiUtils.showToast(this, getString(R.string.msg_video_playing))
                    (binding.firstView as CameraView).takeVideoSnapshot(videoFile, 5000)
                }
            } catch (e: Exception) {
                // Reached when the temp file can't be created, in which case no recording starts.
                // The dialog ignores back and outside taps, so only its OK action closes it.
                Log.e(logTag, "----Video Storage Path Not Created----")
                e.printStackTrace()
                val message = getString(R.string.msg_something_went_wrong_try_later)
                val builder = AlertDialogBuilder(this)
                builder.title = getString(R.string.txt_error)
                builder.message = message
                builder.cancelable = false
                builder.cancelOnTouchOutside = false
                builder.positiveText = getString(R.string.text_ok)
                builder.positiveListener = DialogActionHandler(this, 5)

                builder.show()
            }
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )
        val inflater = layoutInflater
        val view = inflater.inflate(R.layout.record_verification_video_new, null, false)
        // Stops at the first required view that is missing and reports its id below
        var id = 2131362053
        run lookup@{
            val cameraView = ViewFinder.findChildViewById<View>(view, id) as CameraView? ?: return@lookup
            id = 2131362673
            val captureButton = ViewFinder.findChildViewById<View>(view, id) as AppCompatImageView? ?: return@lookup
            val root = view as LinearLayout
            id = 2131363609
            val toolbarView = ViewFinder.findChildViewById<View>(view, id) ?: return@lookup
            val toolbarBinding = RowViewBinding.bind(toolbarView)
            // By use below, firstView is the camera, secondView the capture button, thirdView the
            // root and fourthView the toolbar binding; root is passed twice.
            binding = PlaceholderBinding(root, cameraView, captureButton, root, toolbarBinding, 4)
            setContentView(root)
            UtilityHub.applyEdgeToEdge(this, binding.thirdView as LinearLayout, null, 8)
            ((binding.fourthView as RowViewBinding).textE as AppCompatTextView).text = this.getString(R.string.txt_face_detection)
            ((binding.fourthView as RowViewBinding).subtitleA as LinearLayout).setBackgroundColor(ColorCompat.getColor(this, R.color.yes_color_secondary_disabled))
            ((binding.fourthView as RowViewBinding).cardB as AppCompatImageView).setImageResource(R.drawable.ch_close)
            ((binding.fourthView as RowViewBinding).textE as AppCompatTextView).setTextColor(ColorCompat.getColor(this, R.color.yes_color_ui_neutral_black_inverse))
            ((binding.fourthView as RowViewBinding).textC as LinearLayout).visibility = View.VISIBLE
            ((binding.fourthView as RowViewBinding).textC as LinearLayout).setOnClickListener(this)
            ((binding.fourthView as RowViewBinding).radio as AppCompatImageView).setImageResource(R.drawable.loader_progress_dark_with_border)
            (binding.secondView as AppCompatImageView).setOnClickListener(this)
            CameraLogger.setLogLevel(0)
            (binding.firstView as CameraView).setLifecycleOwner(this)
            (binding.firstView as CameraView).addCameraListener(CameraEventListener(this, 0))
            // Any failure while reading this config leaves the camera at its default preview frame
            // rate.
            try {
                if (AppConfig.serverStatus.yosFeatures != null) {
                    val cameraConfigAndroid = AppConfig.serverStatus.yosFeatures?.yosEkycFrCameraConfigAndroid
                    if (!cameraConfigAndroid.isNullOrEmpty()) {
                        // Every entry whose deviceModel equals Build.MODEL ignoring case and whose
                        // rate is numeric is applied, so among duplicates the last one wins. For
                        // example, a matching entry with rate "30" sets 30.0f.
                        AppConfig.serverStatus.yosFeatures?.yosEkycFrCameraConfigAndroid?.forEach { item ->
                            val deviceModel = item.deviceModel
                            val currentModel = Build.MODEL
                            if (deviceModel.equals(currentModel, true)) {
                                val frameRate = item.cameraPreviewFrameRate
                                if (!TextUtils.isEmpty(frameRate) && AppUtils.isNumeric(item.cameraPreviewFrameRate)) {
                                    val rate = item.cameraPreviewFrameRate
                                    (binding.firstView as CameraView).setPreviewFrameRate(rate!!.toFloat())
                                }
                            }
                        }
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
            // Back presses go through DispatchingFunction instead of finishing this screen
            // directly.
            ErrorConfig.registerBackHandler(onBackPressedDispatcher, this, DispatchingFunction(this, 19) as (Any?) -> Unit)
            return
        }
        // Reports the first missing view by its resource name, with ErrorLogger.fail rather than
        // log.
        ErrorLogger.fail("Missing required view with ID: " + view.resources.getResourceName(id))
    }
}
