/*
 * Shows a camera preview with a card-shaped frame over it, takes a snapshot and saves only the
 * part of the picture under that frame as a PNG at the path given in the launch intent. onCreate
 * calls initialize, which reads the extras, sizes the frame from the screen width, observes the
 * flash choice and wires the click and camera listeners. A capture click calls
 * takePictureSnapshot, the library answers in onPictureTaken, and cropAndSaveImage maps the
 * frame's view coordinates into picture pixels, writes the file, sets RESULT_OK and finishes. A
 * camera error shows a dialog that returns RESULT_CANCELED with a fallback flag.
 */
package my.yes.myyes4g.activity.simactivation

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
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.MutableLiveData

import com.otaliastudios.cameraview.CameraException
import com.otaliastudios.cameraview.CameraListener
import com.otaliastudios.cameraview.CameraOptions
import com.otaliastudios.cameraview.PictureResult
import com.otaliastudios.cameraview.controls.Flash
import com.otaliastudios.cameraview.gesture.Gesture
import com.otaliastudios.cameraview.gesture.GestureAction
import com.otaliastudios.cameraview.size.SizeSelectors


import java.io.File
import java.io.FileOutputStream
import java.io.IOException

import kotlin.math.roundToInt

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import my.yes.myyes4g.R
import unnamed.ActivityIdVerificationCameraBinding
import unnamed.AlertDialogBuilder
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper

class IdVerificationCameraActivity : BaseActivity(), View.OnClickListener {
    /**
     * Assigned in onCreate before initialize runs, so every helper below can rely on it.
     */
    internal lateinit var binding: ActivityIdVerificationCameraBinding
    private var launchIntent: Intent? = null
    /**
     * Destination file for the cropped PNG, taken from the "id_verification_image" extra.
     */
    private lateinit var imagePath: String

    enum class FlashMode {
        OFF, ON
    }

    /**
     * Holds only the user's choice. The icon observes it, and the camera sees it only at capture
     * time, as a torch.
     */
    private val flashMode = MutableLiveData<FlashMode>()
    /**
     * Set by CameraEventListener around tap-to-focus: true from onAutoFocusStart until
     * onAutoFocusEnd.
     */
    private var focusing = false
    private var autoFocusRunning = false
    /**
     * Created once in initialize. showAlert does nothing while it is null.
     */
    private var dialog: AlertDialogBuilder? = null
    /**
     * Kept so that showAlert can tell whether a dialog is already on screen, so repeated errors do
     * not stack dialogs.
     */
    private var shownDialog: AlertDialog? = null

    private fun observeFlashMode() {
        flashMode.observe(this) { mode -> updateFlashIcon(mode) }
    }

    private fun updateFlashIcon(mode: FlashMode) {
        when (mode) {
            FlashMode.OFF -> binding.toolbar.flashIcon.setImageResource(R.drawable.ic_flash_off)
            FlashMode.ON -> binding.toolbar.flashIcon.setImageResource(R.drawable.ic_flash_on)
        }
    }

    /**
     * Skips when the activity is finishing or a dialog is showing. On OK, isFinish takes priority
     * and just finishes with the current result. Otherwise isForFallbackVerification returns
     * RESULT_CANCELED with the fallback extra set to true.
     */
    private fun showAlert(message: String, isFinish: Boolean, isForFallbackVerification : Boolean) {
        if (!isFinishing) if (dialog != null && shownDialog?.isShowing != true) {
            dialog!!.title = getString(R.string.app_name)
            dialog!!.message = message
            dialog!!.cancelable = false
            dialog!!.cancelOnTouchOutside = false
            dialog!!.positiveText = getString(R.string.str_ok)
            dialog!!.positiveListener = View.OnClickListener {
                if (isFinish)
                    finish()
                else if (isForFallbackVerification){
                    val intent = Intent()
                    intent.putExtra("is_id_capture_need_to_fallback_on_older_flow", true)
                    setResult(RESULT_CANCELED, intent)
                    finish()
                }

            }
            shownDialog = dialog!!.show()
        }
    }

    /**
     * Example: a 720-pixel-wide rotated picture over a 1080-pixel-wide cameraView gives a scale of
     * 0.667. A frame left edge of 20 px then maps to x 13, and a cutout 1030 px wide maps to 687
     * px.
     */
    private fun cropAndSaveImage(result: PictureResult) {
        var horizontalScale = 0f
        var verticalScale = 0f
        val bitmap = BitmapFactory.decodeByteArray(result.data, 0, result.data.size)
        val matrix = Matrix()
        // Rotating by result.rotation turns the decoded bitmap upright, so its axes line up with
        // the preview before the view-to-picture scaling is applied.
        matrix.postRotate(result.rotation.toFloat())
        val rotatedBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
        val wScale: Float = rotatedBitmap.width.toFloat() / binding.cameraView.width
        horizontalScale = wScale
        val hScale: Float = rotatedBitmap.height.toFloat() / binding.cameraView.height
        verticalScale = hScale
        val canvas = Canvas()
        binding.cardFrame.draw(canvas)
        val frameWidth: Int = (binding.cardFrame.width - resources.getDimension(R.dimen._2sdp)).roundToInt()
        val frameHeight: Int = (binding.cardFrame.height - resources.getDimension(R.dimen._2sdp)).roundToInt()
        val canvasBitmap = Bitmap.createBitmap(frameWidth, frameHeight, Bitmap.Config.RGB_565)
        canvas.setBitmap(canvasBitmap)

        // Retrieve coordinates and dimensions
        val imageViewCordX: Int = binding.cardFrame.left
        val imageViewCordY: Int = binding.cardFrame.top

        // The cutout is the frame size minus _2sdp, which trims the drawn border from the crop.
        val cutoutWidth: Int = (binding.cardFrame.width - resources.getDimension(R.dimen._2sdp)).roundToInt()

        val cutoutHeight: Int = (binding.cardFrame.height - resources.getDimension(R.dimen._2sdp)).roundToInt()

        //adjust cut out coordinates and dimensions
        val adjCordX = (imageViewCordX * horizontalScale).roundToInt()
        val adjCordY = (imageViewCordY * verticalScale).roundToInt()

        val adjWidth = (cutoutWidth * horizontalScale).roundToInt()
        val adjHeight = (cutoutHeight * verticalScale).roundToInt()

        // Bitmap.createBitmap throws when the region runs past the source bitmap, so the crop runs
        // only when the scaled rectangle fits. When it does not fit, nothing is written and the
        // activity stays open.
        if (adjCordX + adjWidth <= rotatedBitmap.width && adjCordY + adjHeight <= rotatedBitmap.height) {
            val cropBitmap = Bitmap.createBitmap(rotatedBitmap, adjCordX, adjCordY, adjWidth, adjHeight)

            Log.d("MainActivity", "decodeResult: $cropBitmap")
            try {
                // use closes the stream even if compress throws. RESULT_OK is set and the activity
                // finishes only after compress returns.
                FileOutputStream(File(imagePath)).use { out ->
                    cropBitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
                    logScreenViewEvent(getString(R.string.ekyc_id_overlay_capture_success))
                    setResult(RESULT_OK)
                    finish()

                }
            } catch (e: IOException) {
                e.printStackTrace()
                showAlert(getString(R.string.alert_insuff_space), true, false)
            }
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // FLAG_SECURE blocks screenshots and screen recording, and blanks this window in the
        // recent-apps view.
        window.setFlags(
            WindowManager.LayoutParams.FLAG_SECURE,
            WindowManager.LayoutParams.FLAG_SECURE
        )

        binding = ActivityIdVerificationCameraBinding.inflate(layoutInflater)
        setContentView(binding.root)
        initialize()
    }

    private fun readIntentExtras() {
        if (launchIntent != null) {
            // The !! throws if the path extra is absent, so callers must always supply it.
            imagePath = launchIntent!!.getStringExtra("id_verification_image")!!
            if (launchIntent!!.hasExtra("selected_id_type")) {
                // Kotlin's String?.equals returns false for a null receiver. Unknown or missing ID
                // types keep the generic title that initViews set.
                if (launchIntent!!.getStringExtra("selected_id_type").equals("tag_my_id", ignoreCase = true)) {
                    binding.toolbar.titleText.text = getString(R.string.str_scan_nric)
                } else if (launchIntent!!.getStringExtra("selected_id_type").equals("tag_passport", ignoreCase = true)) {
                    binding.toolbar.titleText.text = getString(R.string.str_scan_passport)
               }
            }
        }
    }

    private fun setupCamera() {
        // The observer is already registered by this point, so this first value also sets the
        // icon.
        flashMode.value = FlashMode.OFF
        // A tap starts autofocus, which drives onAutoFocusStart and onAutoFocusEnd below.
        binding.cameraView.mapGesture(Gesture.TAP, GestureAction.AUTO_FOCUS)

        val size: Int
        val metrics = DisplayMetrics()

        windowManager.defaultDisplay.getMetrics(metrics)

        // The frame spans the screen width minus a _16sdp margin, and its height is 63% of that,
        // close to the ID-1 card ratio of 54/85.6. Example: 1080 − 42 = 1038 wide, and 1038 × 63 /
        // 100 = 653 high with integer division.
        size = metrics.widthPixels - resources.getDimension(R.dimen._16sdp).roundToInt()
        val layoutParams = binding.cardFrame.layoutParams
        layoutParams.width = size
        layoutParams.height = size * 63 / 100
        binding.cardFrame.layoutParams = layoutParams
        val src = ContextCompat.getDrawable(this, R.drawable.my_kad_border)
        val bitmap = src?.toBitmap()
        // The border drawable is scaled to exactly the frame's size so the view shows it without
        // stretching. The !! throws if the drawable cannot be loaded.
        val res = Bitmap.createScaledBitmap(bitmap!!, size, size * 63 / 100, true)
        val itemCapImgFrameBitmap = BitmapDrawable(resources, res)
        binding.cardFrame.setImageDrawable(itemCapImgFrameBitmap)
        binding.cameraView.setUseDeviceOrientation(false)
        binding.cameraView.setPictureSize(SizeSelectors.smallest())
    }

    private fun setupListeners() {
        binding.toolbar.backButton.setOnClickListener(this)
        binding.toolbar.flashButton.setOnClickListener(this)
        // Binding the view to this lifecycle lets it open and close the camera as the activity
        // resumes and pauses.
        binding.cameraView.setLifecycleOwner(this)
        binding.cameraView.addCameraListener(CameraEventListener())
        binding.captureButton.setOnClickListener(this)
    }

    private fun initViews() {
        binding.toolbar.backButton.setVisibility(View.VISIBLE)
        binding.toolbar.flashButton.setVisibility(View.VISIBLE)
        binding.toolbar.backIcon.setImageResource(R.drawable.ic_back)
        binding.toolbar.flashIcon.setImageResource(R.drawable.ic_flash_off)
        binding.toolbar.titleText.text = getString(R.string.str_id_verification)
    }

    override fun onClick(view: View) {
        if (view == binding.toolbar.backButton) {
            finish()
        } else if (view == binding.toolbar.flashButton) {
            toggleFlash()
        } else if (view == binding.captureButton) {
            if (isClickAllowed())
                // A snapshot does not fire the flash, so when the user chose ON the torch is lit
                // 500 ms before the snapshot. onPictureTaken turns it off again.
                CoroutineScope(Dispatchers.Main).launch {
                    // Turn the torch on briefly so the flash is lit for the snapshot
                    if (flashMode.value == FlashMode.ON) {
                        binding.cameraView.setFlash(Flash.TORCH)
                        delay(500)
                    }
                    logScreenViewEvent(getString(R.string.ekyc_id_overlay_start))
                    binding.cameraView.takePictureSnapshot()

                }
        }
    }

    private fun toggleFlash() {
        // Any value other than OFF, including an unset one, switches to OFF.
        if (flashMode.value == FlashMode.OFF) flashMode.value = FlashMode.ON else flashMode.value = FlashMode.OFF
    }


    private fun initialize() {
        // initViews runs before readIntentExtras, so a known ID type's title replaces the generic
        // one.
        launchIntent = getIntent()
        dialog = AlertDialogBuilder(this)
        initViews()
        readIntentExtras()
        observeFlashMode()
        setupCamera()
        setupListeners()
    }

    override fun onResume() {
        super.onResume()
        // Insets are applied again on every resume so the toolbar clears the system bars after
        // returning to this screen.
        EdgeToEdgeHelper.applyInsets(this, binding.toolbar.toolbarContainer)
    }

    /**
     * Declared inner so its callbacks can reach binding, the focus flags, showAlert and
     * cropAndSaveImage.
     */
    private inner class CameraEventListener : CameraListener() {
        override fun onAutoFocusEnd(successful: Boolean, point: PointF) {
            super.onAutoFocusEnd(successful, point)
            Log.d("MainActivity", "onAutoFocusEnd() called with: successful = $successful, point = $point")
            focusing = false
        }

        override fun onAutoFocusStart(point: PointF) {
            super.onAutoFocusStart(point)
            autoFocusRunning = true
            focusing = true
        }

        override fun onCameraOpened(options: CameraOptions) {
            Log.e("MainActivity", "---onCameraOpened---")
            Log.e(
                "MainActivity",
                "--- Preview Frame Rate Min Value ---" + "(" + options.getPreviewFrameRateMinValue()
            )
            Log.e(
                "MainActivity",
                "--- Preview Frame Rate Max Value ---" + "(" + options.getPreviewFrameRateMaxValue()
            )
        }

        /**
         * Logs and reports the library's reason code. The dialog is shown with isFinish false and
         * isForFallbackVerification true, so on OK the caller receives the fallback flag.
         */
        override fun onCameraError(exception: CameraException) {
            super.onCameraError(exception)
            Log.e("MainActivity", "---onCameraOpened---" + exception.reason)
            logScreenViewEvent(getString(R.string.ekyc_id_overlay_capture_failed) + " (" + exception.reason +")")
            showAlert(getString(R.string.alert_id_photo_camera_failed), false, true)
        }

        override fun onExposureCorrectionChanged(newValue: Float, bounds: FloatArray, fingers: Array<PointF>?) {
            super.onExposureCorrectionChanged(newValue, bounds, fingers)
            Log.e("MainActivity", "---onExposureCorrectionChanged---$newValue")
        }

        override fun onZoomChanged(newValue: Float, bounds: FloatArray, fingers: Array<PointF>?) {
            super.onZoomChanged(newValue, bounds, fingers)
            Log.e("MainActivity", "---onZoomChanged---$newValue")
        }

        override fun onPictureTaken(result: PictureResult) {
            super.onPictureTaken(result)
            Log.e("MainActivity", "---onPictureTaken---")
            // The torch is switched off before cropping, whatever mode was chosen, so it never
            // stays lit after a capture.
            binding.cameraView.setFlash(Flash.OFF)
            cropAndSaveImage(result)
        }
    }

    companion object
}
