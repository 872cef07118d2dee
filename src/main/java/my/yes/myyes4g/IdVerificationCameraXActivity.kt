/*
 * Takes a single ID photo using a CameraX preview and image capture and saves it to the file path
 * the caller supplies in the "id_verification_image" extra. onCreate builds the views and requests
 * the camera provider. When that future completes on the main thread, bindCameraUseCases binds the
 * preview and capture use cases, stores camera and imageCapture, and registers a one-shot focus
 * listener. takePhoto and toggleTorch do nothing until that binding has set these fields. A saved
 * photo returns RESULT_OK. Capture or binding failures show an error dialog whose close button
 * returns RESULT_CANCELED with a fallback flag.
 */
package my.yes.myyes4g

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.camera.core.CameraInfoUnavailableException
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.core.content.ContextCompat
import com.google.common.util.concurrent.ListenableFuture
import databinding.IdVerificationCameraxBinding
import dialog.AlertDialogBuilder
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import y.P_2
import y.d_2
import y.i_2
import y.p_2
import L.g_2

class IdVerificationCameraXActivity : BaseActivity(), View.OnClickListener {

    private val logTag = "CameraX"

    private lateinit var binding: IdVerificationCameraxBinding

    /**
     * Stays null until bindCameraUseCases runs after the provider future completes; takePhoto
     * returns without doing anything while it is null.
     */
    private var imageCapture: ImageCapture? = null

    /**
     * Assigned only when binding succeeds; toggleTorch checks isInitialized because a tap can
     * arrive before that.
     */
    private lateinit var camera: d_2

    private lateinit var cameraExecutor: ExecutorService

    /**
     * Mirrors the value last sent through camera.c().f, so each tap flips the flag, the icon and
     * the camera call together.
     */
    private var torchOn = false

    /**
     * Target file for the capture, read from the "id_verification_image" extra; it stays
     * unassigned if that extra is absent.
     */
    private lateinit var idVerificationImagePath: String

    private var progressDialog: AlertDialogBuilder? = null

    private fun showCustomErrorDialog(errorMessage: String, isDirectClose: Boolean, isFallback: Boolean) {
        // Skips the dialog when the activity is finishing, when setupViews has not created it yet,
        // or when it is already showing, so repeated failures never stack dialogs.
        if (!isFinishing) {
            progressDialog?.let {
                if (!it.isShowing()) {
                    progressDialog?.setTitle(getString(R.string.error))
                    progressDialog?.setMessage(errorMessage)
                    progressDialog?.setCancelable(false)
                    progressDialog?.setNegativeButtonVisible(false)
                    progressDialog?.setPositiveButtonText(getString(R.string.close))
                    progressDialog?.setPositiveButtonListener {
                        handleCloseOrFallback(isDirectClose, this@IdVerificationCameraXActivity, isFallback)
                    }
                    progressDialog?.show()
                }
            }
        }
    }

    private fun handleCloseOrFallback(isDirectClose: Boolean, activity: IdVerificationCameraXActivity, isFallback: Boolean) {
        // With both flags false nothing happens. Both callers in this class pass false and true,
        // so the close button takes the fallback branch: the caller receives RESULT_CANCELED plus
        // the fallback extra set to true.
        when {
            isDirectClose -> activity.finish()
            isFallback -> {
                val result = Intent()
                result.putExtra("is_id_capture_need_to_fallback_on_older_flow", true)
                activity.setResult(Activity.RESULT_CANCELED, result)
                activity.finish()
            }
        }
    }

    private fun readImagePathFromIntent() {
        val intent = this.intent
        if (intent != null && intent.hasExtra("id_verification_image")) {
            idVerificationImagePath = intent.getStringExtra("id_verification_image").toString()
        }
    }

    private fun applyDarkStatusBar() {
        binding.toolbar.toolbarLayout.setBackgroundColor(Color.BLACK)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.BLACK
    }

    /**
     * The viewfinder has no size before its first layout pass, so focus setup waits on a global
     * layout listener instead of running now.
     */
    private fun setupAutoFocus(camera: d_2?) {
        camera ?: return
        val view = binding.viewFinder
        view.viewTreeObserver.addOnGlobalLayoutListener(CameraFocusListener(view, camera, this))
    }

    private fun initCameraProvider() {
        val cameraProviderFuture = g_2.h(this)
        // The listener runs on the main executor, so bindCameraUseCases can touch views and fields
        // directly, and its get() returns at once because the future has already completed.
        cameraProviderFuture.addListener({ bindCameraUseCases(cameraProviderFuture, this) }, ContextCompat.getMainExecutor(this))

        cameraExecutor = Executors.newSingleThreadExecutor()
    }

    private fun setupViews() {
        progressDialog = AlertDialogBuilder(this)
        binding.toolbar.closeButton.visibility = View.VISIBLE
        binding.toolbar.titleText.visibility = View.VISIBLE
        binding.toolbar.titleText.text = getString(R.string.verify_id)
        binding.toolbar.torchIcon.setImageResource(R.drawable.ic_torch_off)

        binding.toolbar.actionButton.setOnClickListener(this)
        binding.captureButton.setOnClickListener(this)
        binding.toolbar.closeButton.setOnClickListener(this)

        readImagePathFromIntent()

        initCameraProvider()
    }

    private fun toggleTorch() {
        // The camera is bound asynchronously and may not be available yet
        if (!::camera.isInitialized) return

        if (torchOn) {
            torchOn = false
            binding.toolbar.torchIcon.setImageResource(R.drawable.ic_torch_off)
            camera.c().f(false)
        } else {
            torchOn = true
            binding.toolbar.torchIcon.setImageResource(R.drawable.ic_torch_on)
            camera.c().f(true)
        }
    }

    /**
     * Assigning the field to itself with an elvis return guards against tapping capture before the
     * camera is bound.
     */
    private fun takePhoto() {
        imageCapture = imageCapture ?: return

        val photoFile = File(idVerificationImagePath)

        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile).a()

        imageCapture!!.takePicture(
            outputOptions,
            ContextCompat.getMainExecutor(this),
            object : ImageCapture.OnImageSavedCallback {
                override fun onError(exc: ImageCaptureException) {
                    Log.e(logTag, "Photo capture failed: ${exc.message}", exc)
                    exc.printStackTrace()
                    val msg = getString(R.string.alert_id_photo_camera_failed)
                    // A failed capture offers the fallback result rather than a plain close.
                    showCustomErrorDialog(msg, false, true)
                }

                override fun onImageSaved(output: ImageCapture.OutputFileResults) {
                    val savedUri = output.a()
                    Log.e(logTag, "Saved Uri -- $savedUri")
                    // The caller reads RESULT_OK as the image being written at the path it
                    // supplied; no data intent is attached.
                    setResult(RESULT_OK)
                    finish()
                }
            }
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        super.onBackPressed()
    }

    /**
     * Views are matched by identity against the binding's own instances.
     */
    override fun onClick(view: View?) {
        when (view) {
            binding.toolbar.actionButton -> {
                toggleTorch()
            }

            binding.captureButton -> {
                takePhoto()
            }

            binding.toolbar.closeButton -> {
                // Default back handling finishes without calling setResult, so the caller gets
                // RESULT_CANCELED without the fallback extra, unlike the error dialog's close
                // button.
                onBackPressed()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = IdVerificationCameraxBinding.inflate(layoutInflater)
        setContentView(binding.root)
        setupViews()
    }

    override fun onDestroy() {
        super.onDestroy()
        // shutdown lets queued tasks finish but accepts no new ones.
        cameraExecutor.shutdown()
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, not only once in onCreate.
        applyDarkStatusBar()
    }

    private fun bindCameraUseCases(cameraProviderFuture: ListenableFuture<g_2>, activity: IdVerificationCameraXActivity) {
        val cameraProvider = cameraProviderFuture.get()

        // Preview
        val preview = Preview.Builder()
            .c()
            .also {
                it.setSurfaceProvider(activity.binding.viewFinder.surfaceProvider)
            }

        // Stored on the field that takePhoto checks; the same instance is handed to the bind call
        // below.
        activity.imageCapture = ImageCapture.Builder()
            .f(1)
            .c()

        // Select back camera as a default
        val cameraSelector = i_2.c

        try {
            cameraProvider.p()

            // Bind use cases to camera
            activity.camera = cameraProvider.e(
                activity,
                cameraSelector,
                preview,
                imageCapture
            )
            // When camera.b().e() returns false the torch button is hidden, so toggleTorch can no
            // longer be reached through it.
            if (!activity.camera.b().e()) {
                binding.toolbar.actionButton.visibility = View.INVISIBLE
            }

            setupAutoFocus(camera)
        } catch (exc: Exception) {
            Log.e(logTag, "Use case binding failed", exc)
            exc.printStackTrace()
            val msg = getString(R.string.alert_something_wentwrong)
            showCustomErrorDialog(msg, false, true)
        }
    }

    /**
     * Acts once: on the first layout where the viewfinder has a nonzero width and height it
     * unregisters itself and issues a single focus action. A 0x0 layout leaves it registered for
     * the next pass.
     */
    private class CameraFocusListener(
        private val view: View,
        private val camera: d_2,
        private val activity: IdVerificationCameraXActivity
    ) :
        ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            if (view.measuredWidth > 0 && view.measuredHeight > 0) {
                view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                try {
                    val factory = P_2(1.0f, 1.0f)

                    val centerWidth = 0.5f
                    val centerHeight = 0.5f

                    // The values 0.5 and 0.5 are half of the 1.0 by 1.0 size the factory was
                    // created with.
                    val afPoint = factory.b(centerWidth, centerHeight)
                    val action = p_2.a_2(afPoint, 1).apply {
                        // Adds a 2-second duration to the action before b() builds it.
                        d(2L, TimeUnit.SECONDS)
                    }.b()
                    camera.c().e(action)
                } catch (ex: CameraInfoUnavailableException) {
                    Log.e(activity.logTag, "cannot access camera", ex)
                    ex.printStackTrace()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                    Log.e(activity.logTag, "cannot access camera", ex)
                }
            }
        }
    }
}
