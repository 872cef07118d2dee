/*
 * Shows a camera screen for taking a photo and saves the shot to a file path given in the intent.
 * onCreate binds the views, reads that path, requests the process camera provider and creates a
 * single-thread executor. onClick then drives three controls: a torch toggle that needs camera, a
 * capture button that needs snapHelper, and a close button. Neither camera nor snapHelper is
 * assigned in this class, so each click handler checks its field before using it.
 */
package my.yes.myyes4g.activity.simactivation

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.core.Camera
import androidx.camera.core.ImageCapture
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import java.io.File
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import unnamed.ActivityCrmBinding
import unnamed.AlertDialogBuilder
import unnamed.BaseActivity
import unnamed.DialogActionListener
import unnamed.ErrorLogger
import unnamed.ItemViewBinding
import unnamed.ResponseDispatcher
import unnamed.TaskDispatchRunnable
import unnamed.ViewFinder

class IdVerificationCameraXActivity : BaseActivity(), View.OnClickListener {
    lateinit var binding: ActivityCrmBinding

    // Executor for threading operations
    lateinit var cameraExecutor: ExecutorService
    /**
     * Set from the id_verification_image extra, and the capture button writes the photo to this
     * path.
     */
    lateinit var idVerificationImagePath: String

    // CameraX components
    var snapHelper: ImageCapture? = null
    lateinit var camera: Camera

    // Dialog builder for showing alerts: BaseActivity's alertDialogBuilder

    val logTag = "CameraX"
    /**
     * Mirrors the torch state so each tap flips it; it starts off, matching the icon onCreate
     * sets.
     */
    var torchEnabled = false

    fun showErrorDialog(message: String) {
        // isShowing == false is false when the builder is null, so no dialog appears then, and an
        // open dialog is never replaced. The check on isFinishing stops a dialog from opening on a
        // closing activity.
        if (!isFinishing && alertDialogBuilder?.isShowing == false) {
            alertDialogBuilder?.title = getString(2131886460)
            alertDialogBuilder?.message = message
            alertDialogBuilder?.showNegativeButton = false
            alertDialogBuilder?.cancelable = false
            alertDialogBuilder?.positiveText = getString(2131888173)
            alertDialogBuilder?.positiveListener = DialogActionListener(this, 10)
            alertDialogBuilder?.show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Inflate the layout for the activity
        val inflate = layoutInflater.inflate(2131558491, null, false)
        // missingId always holds the ID of the lookup in progress, so a null result makes the log
        // below name that view. For example, a missing controls view leaves it at the second ID.
        var missingId: Int
        missingId = 2131362673
        val captureButton = ViewFinder.findChildViewById(inflate, missingId) as AppCompatImageView?
        if (captureButton != null) {
            missingId = 2131363609
            val controls = ViewFinder.findChildViewById<View>(inflate, missingId)
            if (controls != null) {
                val controlsBinding = ItemViewBinding.bind(controls)
                missingId = 2131364345
                val viewFinder = ViewFinder.findChildViewById<View>(inflate, missingId)
                if (viewFinder != null) {
                    binding = ActivityCrmBinding(
                        inflate as LinearLayout,
                        captureButton,
                        controlsBinding,
                        viewFinder as PreviewView,
                        6
                    )
                    setContentView(inflate)
                    alertDialogBuilder = AlertDialogBuilder(this)
                    // Set up the close button in the UI
                    binding.controls.viewFour.visibility = View.VISIBLE
                    binding.controls.viewThree.visibility = View.VISIBLE
                    (binding.controls.viewThree as AppCompatTextView).text = getString(2131887996)
                    (binding.controls.viewTwo as AppCompatImageView).setImageResource(2131231168)
                    (binding.controls.viewFive as View).setOnClickListener(this)
                    binding.captureButton.setOnClickListener(this)
                    binding.controls.viewFour.setOnClickListener(this)

                    val data = intent
                    if (data != null) {
                        if (data.hasExtra("id_verification_image")) {
                            // The string template turns a null extra into the text "null", so the
                            // field is always initialised when the key exists.
                            idVerificationImagePath = "${data.getStringExtra("id_verification_image")}"
                        }
                    }

                    // Initialize CameraX
                    val instance = ProcessCameraProvider.getInstance(this)
                    // addListener runs the task on the main thread once the provider future
                    // completes, not right away, so the camera is not ready when onCreate returns.
                    instance.addListener(TaskDispatchRunnable(21, instance, this), ContextCompat.getMainExecutor(this))
                    val newSingleThreadExecutor = Executors.newSingleThreadExecutor()
                    cameraExecutor = newSingleThreadExecutor
                    return
                }
            }
        }
        // Reached only when a lookup returned null, and the layout is then never set as content.
        ErrorLogger.logError("Missing required view with ID: ".plus(inflate.resources.getResourceName(missingId)))
    }

    override fun onClick(view: View) {
        if (view == binding.controls.viewFive) {
            // Fails early when the camera has not been bound yet
            if (::camera.isInitialized) {
                // Each branch sets the flag, swaps the icon and calls enableTorch together, so all
                // three stay in step.
                if (torchEnabled) {
                    torchEnabled = false
                    (binding.controls.viewTwo as AppCompatImageView).setImageResource(2131231168)
                    val cameraControl = camera.cameraControl
                    cameraControl.enableTorch(false)
                } else {
                    torchEnabled = true
                    (binding.controls.viewTwo as AppCompatImageView).setImageResource(2131231169)
                    val cameraControl = camera.cameraControl
                    cameraControl.enableTorch(true)
                }
            }
        } else if (view == binding.captureButton) {
            val myHandler = snapHelper
            // Taps before snapHelper is set do nothing.
            if (myHandler != null) {
                val uploadFile =
                    File(idVerificationImagePath)
                val outputFileOptions = ImageCapture.OutputFileOptions.Builder(uploadFile).build()
                val mainExecutor = ContextCompat.getMainExecutor(this)
                // The outcome goes to ResponseDispatcher on the main executor, so its handling
                // runs on the UI thread.
                myHandler.takePicture(outputFileOptions, mainExecutor, ResponseDispatcher(this, 29))
            }
        } else if (view == binding.controls.viewFour) {
            finish()
        }

    }

    // Clean up the executor when the activity is destroyed
    override fun onDestroy() {
        super.onDestroy()
        // shutdown stops the executor from accepting new tasks but does not wait for running ones.
        cameraExecutor.shutdown()
    }

    override fun onResume() {
        super.onResume()
        (binding.controls.viewOne as View).setBackgroundColor(Color.BLACK)
        val window = window
        // statusBarColor only takes effect when the window draws the system bar backgrounds, so
        // the flag is added before the color is set.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.BLACK
    }
}
