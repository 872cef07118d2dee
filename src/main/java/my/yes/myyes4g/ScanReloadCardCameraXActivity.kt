/*
 * Scans a reload card with CameraX and returns the decoded code to the caller as an activity
 * result. setupViews starts the camera asynchronously, then creates the view model and observes
 * its reloadResult and errorResult. Once the camera provider is ready, a back-camera preview and a
 * frame analyzer are bound to this activity's lifecycle. Each analyzed frame reads the preview's
 * bitmap, crops it to the overlay and passes it to the view model. A code from the view model
 * finishes with RESULT_OK and a "scanned_code" extra, and an error shows a dialog that finishes
 * with RESULT_CANCELED and "is_scanned_failed".
 */
package my.yes.myyes4g

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.util.Size
import android.view.View
import android.view.ViewTreeObserver
import androidx.camera.core.Camera
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceOrientedMeteringPointFactory
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.TimeUnit
import databinding.ActivityScanReloadCardCameraXBinding
import dialog.AlertDialogBuilder
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.viewmodel.ScanReloadCardViewModel
import services.DeviceHelper

class ScanReloadCardCameraXActivity : BaseActivity(), View.OnClickListener {
    private lateinit var binding: ActivityScanReloadCardCameraXBinding
    /**
     * Set only when binding succeeds, which is why onClick checks isInitialized before toggling
     * the torch.
     */
    private lateinit var camera: Camera
    private var flashOn: Boolean = false
    // Makes sure only the first scanned code is returned
    private var resultDelivered = false
    private lateinit var viewModel: ScanReloadCardViewModel
    /**
     * Created at construction but used only once bindCamera attaches it to the analysis use case.
     */
    private var imageAnalyzer: ImageAnalysis.Analyzer = ImageAnalyzer(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityScanReloadCardCameraXBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }


    private fun setupViews() {
        binding.toolbar.backLayout.visibility = View.VISIBLE
        binding.toolbar.backIcon.setImageResource(R.drawable.ic_close_white)
        binding.toolbar.flashLayout.visibility = View.VISIBLE
        binding.toolbar.flashIcon.setImageResource(R.drawable.ic_flash_off_white)
        binding.toolbar.titleText.text = getString(R.string.scan_reload_card_text_05)
        binding.toolbar.backLayout.setOnClickListener(this)
        binding.toolbar.flashLayout.setOnClickListener(this)
        startCamera()
        viewModel = createViewModel()
        observeViewModel()

    }

    private fun observeViewModel() {
        // Each emitted code goes through handleScannedCode, which finishes on the first one only.
        viewModel.reloadResult.observe(this) { code ->
            handleScannedCode(code)
        }

        // A scanning error is logged as a failure event and as an exception, and then ends the
        // screen through the failure dialog.
        viewModel.errorResult.observe(this) {  e->
            e.printStackTrace()
            if (isLoggedIn()) {
                logUserEvent(getString(R.string.view_scan_2_reload_card_failed), userSession.currentUser.yesId)
            } else {
                logEvent(getString(R.string.firebase_2_view_scan_reload_card_failed))
            }
            logException(e, ScanReloadCardCameraXActivity::class.java.simpleName, "")
            showScanFailedDialog(getString(R.string.alert_reload_scan_failed))
        }
    }

    private fun createViewModel(): ScanReloadCardViewModel {
        return ViewModelProvider(this)[ScanReloadCardViewModel::class.java]

    }

    class ImageAnalyzer(
        private val activity: ScanReloadCardCameraXActivity
    ) : ImageAnalysis.Analyzer {
        override fun analyze(image: ImageProxy) {
            activity.analyzeImage(image)
        }
    }

    /**
     * Runs on the main thread, because the analyzer's executor is the main executor. It decodes
     * the preview's current bitmap, which is what the user sees, not the ImageProxy pixels. The
     * crop keeps the area under overlayLayout, and the bytes are decoded back into a Bitmap. On
     * success the ImageProxy goes to the view model unclosed, so closing it is left to that call.
     * CameraX delivers no further frame until the current one is closed.
     */
    private fun analyzeImage(image: ImageProxy) {
        AppLogger.log("Image Analysis ---- Height -- (" + image.height + ") -- Width -- (" + image.width)

        val bitmap: Bitmap? = binding.viewFinder.bitmap

        if (bitmap != null) {
            try {
                val imageBytes: ByteArray = GeneralUtils.cropBitmapToOverlay(bitmap, binding.viewFinder, binding.overlayLayout)
                // Picks the recognizer by available services: scanCard for GMS, analyzeFrame for
                // HMS, and scanCard when neither is present.
                if (DeviceHelper.isGmsAvailable(this)) {
                    AppLogger.log("GMS - True")
                    val mlKitBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                    viewModel.scanCard(image, mlKitBitmap)
                } else if (DeviceHelper.isHmsAvailable(this)) {
                    AppLogger.log("HMS - True")
                    val mlKitBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                    viewModel.analyzeFrame(image, mlKitBitmap)
                } else {
                    AppLogger.log("GMS - True")
                    val mlKitBitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.size)
                    viewModel.scanCard(image, mlKitBitmap)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                image.close()
            }

        } else {
            // The preview can have no bitmap yet, for example before its first frame is drawn. The
            // frame is closed here so that analysis keeps receiving new ones.
            image.close()
        }
    }

    private fun showScanFailedDialog(message: String) {
        val dialogBuilder = AlertDialogBuilder(this)
        dialogBuilder.setTitle(getString(R.string.error_general_2))
        dialogBuilder.setMessage(message)
        dialogBuilder.setCancelable(false)
        dialogBuilder.setTouchOutsideCancelable(false)
        dialogBuilder.setPositiveButtonText(getString(R.string.ok_2))
        dialogBuilder.setPositiveButtonListener {
            finishWithFailure()
        }
        dialogBuilder.show()
    }

    private fun finishWithFailure() {
        val resultIntent = Intent()
        resultIntent.putExtra("is_scanned_failed", true)
        setResult(RESULT_CANCELED, resultIntent)
        finish()
    }

    private fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)

        // The listener runs on the main thread once the provider future completes, so bindCamera
        // can touch views and the later get() returns without waiting.
        cameraProviderFuture.addListener(
            { bindCamera(cameraProviderFuture, this@ScanReloadCardCameraXActivity) },
            ContextCompat.getMainExecutor(this@ScanReloadCardCameraXActivity)
        )
    }

    private fun bindCamera(
        cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
        activity: ScanReloadCardCameraXActivity
    ) {
        val cameraProvider = cameraProviderFuture.get()
        val preview =
            Preview.Builder().build()
        preview.setSurfaceProvider(binding.viewFinder.surfaceProvider)
        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA
        // KEEP_ONLY_LATEST drops frames that arrive while one is still being analyzed. The target
        // resolution asks for the view finder's size in pixels at the moment of binding.
        val imageAnalysis =
            ImageAnalysis.Builder().setBackpressureStrategy(
                ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST
            )
                .setTargetResolution(
                    Size(
                        binding.viewFinder.width,
                        binding.viewFinder.height
                    )
                )
                .build()

        imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(activity), activity.imageAnalyzer)

        try {
            // Clears earlier bindings first, so binding the same use cases again doesn't fail.
            cameraProvider.unbindAll()

            // Binding to the activity lifecycle starts and stops the camera with it, so there is
            // no onPause handling here.
            camera = cameraProvider.bindToLifecycle(activity, cameraSelector, preview, imageAnalysis)

            // Hides the flash button on cameras without a flash unit, so toggleFlash is never
            // reached on them.
            if (!camera.cameraInfo.hasFlashUnit()) {
                binding.toolbar.flashLayout.visibility = View.GONE
            }

            attachAutoFocus(camera)

        } catch (e: Exception) {
            e.printStackTrace()
            showScanFailedDialog(getString(R.string.alert_scan_failed))
        }
    }

    private fun attachAutoFocus(camera: Camera) {
        val previewView = binding.viewFinder
        previewView.viewTreeObserver.addOnGlobalLayoutListener(
            AutoFocusListener(
                previewView,
                camera,
            )
        )
    }

    // Once the preview has a size, focuses on its centre
    class AutoFocusListener(
        private val view: View,
        private val camera: Camera
    ) : ViewTreeObserver.OnGlobalLayoutListener {

        /**
         * Waits for a measured size and then unregisters itself, so focusing runs once. The
         * factory's 1×1 normalized space makes (0.5, 0.5) the centre of the surface. The autofocus
         * request cancels itself after 2 seconds.
         */
        override fun onGlobalLayout() {
            if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                try {
                    val factory = SurfaceOrientedMeteringPointFactory(1f, 1f)
                    val centerPoint = factory.createPoint(0.5f, 0.5f)

                    val actionBuilder = FocusMeteringAction.Builder(
                        centerPoint,
                        FocusMeteringAction.FLAG_AF
                    )
                    actionBuilder.setAutoCancelDuration(2, TimeUnit.SECONDS)
                    val action = actionBuilder.build()

                    camera.cameraControl.startFocusAndMetering(action)
                } catch (e: CameraInfoUnavailableException) {
                    e.printStackTrace()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * Updates the flag and the icon before asking the camera to change the torch; the torch
     * request isn't checked for success.
     */
    private fun toggleFlash() {
        if (flashOn) {
            flashOn = false
            binding.toolbar.flashIcon.setImageResource(R.drawable.ic_flash_off_white)
            camera.cameraControl.enableTorch(false)
        } else {
            flashOn = true
            binding.toolbar.flashIcon.setImageResource(R.drawable.ic_flash_on_white)
            camera.cameraControl.enableTorch(true)
        }
    }

    private fun handleScannedCode(code: String) {
        // The view model may emit more than one code before finish() takes effect.
        if (resultDelivered) return
        resultDelivered = true

        if (isLoggedIn()) {
            logUserEvent(getString(R.string.view_scan_2_reload_card_success), userSession.currentUser.yesId)
        } else {
            logEvent(getString(R.string.firebase_2_view_scan_reload_card_success))
        }
        val resultIntent = Intent()
        resultIntent.putExtra("scanned_code", code)
        setResult(RESULT_OK, resultIntent)
        finish()
    }

    override fun onResume() {
        super.onResume()
        // Re-arms delivery whenever the screen comes back to the foreground.
        resultDelivered = false
        GeneralUtils.setupToolbar(this, binding.toolbar.toolbarLayout)
    }

    override fun onBackPressed() {
        super.onBackPressed()
        logEvent(getString(R.string.firebase_2_onclick_scan_reload_card))
    }

    override fun onClick(v: View?) {
        if (v == binding.toolbar.backLayout) {
            onBackPressed()
        } else if (v == binding.toolbar.flashLayout && ::camera.isInitialized) {
            toggleFlash()
        }
    }
}
