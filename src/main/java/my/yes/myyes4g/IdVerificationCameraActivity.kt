/*
 * Runs a full-screen camera that captures an ID document inside an on-screen frame and writes the
 * cropped image as a PNG to a file path given by the caller. onCreate inflates the layout, then
 * initialize sets up the toolbar, reads the required path extra, observes flash state, sizes the
 * frame overlay and registers listeners. Tapping capture may switch the torch on, wait, and
 * request a snapshot. The CameraListener's onPictureTaken then rotates the image, maps the frame's
 * on-screen rectangle into image pixels, crops, saves and finishes with RESULT_OK, while camera
 * errors show an alert that can return RESULT_CANCELED with a fallback flag.
 */
package my.yes.myyes4g

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.PointF
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.lifecycle.MutableLiveData
import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction
import com.otaliastudios.cameraview.size.SizeSelectors
import databinding.ActivityIdVerificationCameraBinding
import dialog.AlertDialogBuilder
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import kotlin.math.roundToInt
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import my.yes.myyes4g.utils.GeneralUtils

class IdVerificationCameraActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityIdVerificationCameraBinding
    /**
     * Filled from the "id_verification_image" extra in readIntentExtras, and read by
     * saveCapturedPhoto when writing the cropped image.
     */
    private lateinit var idVerificationImagePath: String

    /**
     * Both flags are set true on auto-focus start; only isAutoFocusing goes back to false when
     * focusing ends.
     */
    private var isAutoFocusing = false
    private var isAutoFocusStarted = false
    private var alertDialog: AlertDialogBuilder? = null

    /**
     * Drives only the toolbar icon through the observer in addObservers; the camera's own flash
     * changes only in onClick and onPictureTaken.
     */
    private val flashMode: MutableLiveData<FlashMode> = MutableLiveData<FlashMode>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityIdVerificationCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialize()
    }

    override fun onResume() {
        super.onResume()
        GeneralUtils.updateToolbar(this, binding.layoutToolbar.toolbarLayout)
    }

    /**
     * alertDialog is built first so that showAlert, reached from camera errors, finds it non-null;
     * binding the camera to the lifecycle in setupListeners comes after the frame and picture size
     * are configured.
     */
    private fun initialize() {
        alertDialog = AlertDialogBuilder(this)
        setupInitialViews()
        readIntentExtras()
        addObservers()
        setupCamera()
        setupListeners()
    }

    private fun setupInitialViews() {
        binding.layoutToolbar.backButton.visibility = View.VISIBLE
        binding.layoutToolbar.flashButton.visibility = View.VISIBLE
        binding.layoutToolbar.logoImage.setImageResource(R.drawable.icon_checkout_green)
        binding.layoutToolbar.flashImage.setImageResource(R.drawable.icon_flash_off)
        binding.layoutToolbar.titleText.text = getString(R.string.id_verification)
    }

    private fun addObservers() {
        // Runs on each flashMode change while this activity is active, swapping the toolbar icon
        // to match.
        this.flashMode.observe(this) { mode ->
            if (mode == FlashMode.OFF) {
                binding.layoutToolbar.flashImage.setImageResource(R.drawable.icon_flash_off)
            } else if (mode == FlashMode.ON) {
                binding.layoutToolbar.flashImage.setImageResource(R.drawable.icon_flash_on)
            }
        }
    }

    private fun setupCamera() {
        flashMode.o(FlashMode.OFF)
        // Tapping the preview starts auto-focus, which fires onAutoFocusStart and onAutoFocusEnd
        // in CameraEventListener.
        binding.cameraView.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS)
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // Frame width is the screen width minus the horizontal spacing, and its height is 63
        // percent of that width using integer math, e.g. 1080 - 48 = 1032 wide and 1032 * 63 / 100
        // = 650 high.
        val borderImageWidth = displayMetrics.widthPixels -
            resources.getDimension(R.dimen.spacing_fragment_horizontal).roundToInt()
        val layoutParam = binding.frameImage.layoutParams
        layoutParam.width = borderImageWidth
        layoutParam.height = borderImageWidth * 63 / 100
        val imageHeight = layoutParam.height
        binding.frameImage.setLayoutParams(layoutParam)
        val borderDrawable = ContextCompat.getDrawable(this, R.drawable.place_cameraframe_vector)
        val borderBitmap = borderDrawable?.toBitmap()
        // The drawable is scaled to exactly the layout size so the overlay border lines up with
        // the frame; the !! throws if the drawable cannot be loaded.
        val borderImage = Bitmap.createScaledBitmap(borderBitmap!!, borderImageWidth, imageHeight, true)
        binding.frameImage.setImageDrawable(BitmapDrawable(resources, borderImage))
        // Device orientation is ignored, and the rotation reported with each result is applied
        // later in saveCapturedPhoto.
        binding.cameraView.setUseDeviceOrientation(false)
        binding.cameraView.setPictureSize(SizeSelectors.smallest())
    }

    private fun setupListeners() {
        binding.layoutToolbar.backButton.setOnClickListener(this)
        binding.layoutToolbar.flashButton.setOnClickListener(this)
        binding.cameraView.setLifecycleOwner(this)
        binding.cameraView.addCameraListener(CameraEventListener())
        binding.captureButton.setOnClickListener(this)
    }

    private fun readIntentExtras() {
        // The !! makes a missing extra throw at startup, so callers must always pass the output
        // path.
        idVerificationImagePath = intent.getStringExtra("id_verification_image")!!
    }

    private fun toggleFlash() {
        // Any value other than OFF, including null, takes the OFF branch.
        val mode = flashMode.value
        if (mode == FlashMode.OFF) {
            flashMode.o(FlashMode.ON)
        } else {
            flashMode.o(FlashMode.OFF)
        }
    }

    override fun onClick(view: View) {
        if (view == binding.layoutToolbar.backButton) {
            onBackPressed()
        } else if (view == binding.layoutToolbar.flashButton) {
            toggleFlash()
        } else if (view == binding.captureButton && isClickAllowed()) {
            GlobalScope.launch {
                if (flashMode.value == FlashMode.ON) {
                    binding.cameraView.setFlash(Flash.TORCH)
                    delay(500)
                }
                showToast(getString(R.string.preparing_photo))
                binding.cameraView.takePictureSnapshot()
            }
        }
    }

    /**
     * Inner so that its callbacks can reach the activity's binding, toasts, alert and save logic.
     */
    private inner class CameraEventListener : CameraListener() {
        override fun onAutoFocusStart(point: PointF) {
            super.onAutoFocusStart(point)
            isAutoFocusStarted = true
            isAutoFocusing = true
        }

        override fun onAutoFocusEnd(successful: Boolean, point: PointF) {
            super.onAutoFocusEnd(successful, point)
            Log.d("MainActivity", "onAutoFocusEnd() called with: successful = $successful, point = $point")
            isAutoFocusing = false
        }

        override fun onZoomChanged(value: Float, bounds: FloatArray, fingers: Array<PointF>?) {
            super.onZoomChanged(value, bounds, fingers)
            Log.e("MainActivity", "---onZoomChanged---" + value)
        }

        override fun onExposureCorrectionChanged(value: Float, bounds: FloatArray, fingers: Array<PointF>?) {
            super.onExposureCorrectionChanged(value, bounds, fingers)
            Log.e("MainActivity", "---onExposureCorrectionChanged---" + value)
        }

        override fun onCameraOpened(options: CameraOptions) {
            Log.e("MainActivity", "---onCameraOpened---")
            Log.e("MainActivity", "--- Preview Frame Rate Min Value ---" + "(" + options.previewFrameRateMinValue)
            Log.e("MainActivity", "--- Preview Frame Rate Max Value ---" + "(" + options.previewFrameRateMaxValue)
        }

        override fun onCameraError(exception: CameraException) {
            super.onCameraError(exception)
            Log.e("MainActivity", "---onCameraOpened---" + exception.getReason())
            showToast(getString(R.string.camera_error_message) + " (" + exception.getReason() + ")")
            // Not exiting but falling back, so confirming returns RESULT_CANCELED with the
            // fallback extra set.
            showAlert(getString(R.string.alert_id_photo_camera_failed), false, true)
        }

        override fun onPictureTaken(result: PictureResult) {
            super.onPictureTaken(result)
            Log.e("MainActivity", "---onPictureTaken---")
            // Turns off the torch set for capture whether or not flash was chosen.
            binding.cameraView.setFlash(Flash.OFF)
            saveCapturedPhoto(result)
        }
    }

    private fun saveCapturedPhoto(result: PictureResult) {
        val byteArray = result.data
        // Decodes the snapshot bytes, then rotates them by the result's rotation so the image's
        // width and height match the upright preview.
        val capturedImage = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.size)
        val matrix = Matrix()
        matrix.postRotate(result.rotation.toFloat())
        val rotatedCroppedBitmap = Bitmap.createBitmap(capturedImage, 0, 0, capturedImage.width, capturedImage.height, matrix, true)
        // Ratios convert view pixels into image pixels, e.g. a 720x1280 image from a 1080x1920
        // view gives 0.667 for both.
        val widthRatio = rotatedCroppedBitmap.width / binding.cameraView.width.toFloat()
        val heightRatio = rotatedCroppedBitmap.height / binding.cameraView.height.toFloat()
        val canvas = Canvas()
        binding.frameImage.draw(canvas)
        val canvasBitmap = Bitmap.createBitmap(
            (binding.frameImage.width - resources.getDimension(R.dimen.spacing_id_capture_margin)).roundToInt(),
            (binding.frameImage.height - resources.getDimension(R.dimen.spacing_id_capture_margin)).roundToInt(),
            Bitmap.Config.RGB_565
        )
        canvas.setBitmap(canvasBitmap)
        // Frame position within its parent, scaled by the ratios to find the crop origin.
        val left = binding.frameImage.left
        val top = binding.frameImage.top
        // The capture margin is taken off the frame size, e.g. 1032 x 650 with a 32 px margin
        // gives 1000 x 618.
        val frameWidth =
            (binding.frameImage.width - resources.getDimension(R.dimen.spacing_id_capture_margin)).roundToInt()
        val frameHeight =
            (binding.frameImage.height - resources.getDimension(R.dimen.spacing_id_capture_margin)).roundToInt()
        // Continuing the example with left 24 and top 600 gives origin 16, 400 and size 667 x 412;
        // 16 + 667 = 683 fits 720 and 400 + 412 = 812 fits 1280, so the crop proceeds.
        val shiftFromLeft = (left * widthRatio).roundToInt()
        val shiftFromTop = (top * heightRatio).roundToInt()
        val newWidth = (frameWidth * widthRatio).roundToInt()
        val newHeight = (frameHeight * heightRatio).roundToInt()
        // Crop only when the frame area lies inside the captured image
        val croppedBitmap =
            if (shiftFromLeft + newWidth <= rotatedCroppedBitmap.width && shiftFromTop + newHeight <= rotatedCroppedBitmap.height) {
                Bitmap.createBitmap(
                    rotatedCroppedBitmap,
                    shiftFromLeft, shiftFromTop,
                    newWidth, newHeight
                )
            } else {
                // When the rectangle overruns the image nothing is saved, and the activity stays
                // open with no message.
                null
            }
        if (croppedBitmap != null) {
            Log.d("MainActivity", "decodeResult: $croppedBitmap")
            try {
                val file = File(idVerificationImagePath)
                // use closes the stream even if compress throws; the result is set and the
                // activity finished only after a successful compress.
                FileOutputStream(file).use { out ->
                    croppedBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    showToast(getString(R.string.photo_prepared))
                    /*make this resultcode as RESULT_OK*/
                    setResult(RESULT_OK)
                    finish()
                }
            } catch (e: IOException) {
                e.printStackTrace()
                // Exit is requested, so confirming just finishes, leaving the default
                // RESULT_CANCELED with no fallback extra.
                showAlert(getString(R.string.alert_insuff_space), true, false)
            }
        }
    }

    private fun showAlert(message: String, isToExit: Boolean, fallToOlderFlow: Boolean) {
        // Skipped while finishing or while the single shared dialog is already showing, so at most
        // one alert is visible and later ones are dropped.
        if (isFinishing) return
        if (alertDialog == null || alertDialog!!.isShowing()) return
        val alert = alertDialog
        alert!!.setTitle(getString(R.string.myyes_title))
        alert.setMessage(message)
        alert.setCancelable(false)
        alert.setCanceledOnTouchOutside(false)
        alert.setPositiveButtonText(getString(R.string.txt_ok))
        // Captures the flags now so the button acts on this alert's choice.
        alert.setOnPositiveClick { onAlertConfirmed(isToExit, this, fallToOlderFlow) }
        alert.show()
    }

    private fun onAlertConfirmed(
        isToQuit: Boolean,
        activity: IdVerificationCameraActivity,
        fallToOlderFlow: Boolean
    ) {
        // Exit wins over fallback; when both flags are false, confirming leaves the activity open.
        if (isToQuit) {
            activity.finish()
            return
        }
        if (fallToOlderFlow) {
            val intent = Intent()
            intent.putExtra("is_id_capture_need_to_fallback_on_older_flow", true)
            activity.setResult(RESULT_CANCELED, intent)
            activity.finish()
        }
    }

    companion object {}

    /**
     * The two flash choices held in flashMode, mapped to the toolbar icon and to the torch at
     * capture time.
     */
    enum class FlashMode {
        OFF, ON
    }
}
