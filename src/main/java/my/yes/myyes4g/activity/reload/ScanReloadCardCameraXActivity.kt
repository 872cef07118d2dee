package my.yes.myyes4g.activity.reload

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.view.PreviewView
import my.yes.myyes4g.R
import my.yes.myyes4g.utils.GraphicCameraOverlay
import unnamed.AlertDialogBuilder
import unnamed.AppUtils
import unnamed.BaseActivity
import unnamed.CameraHandle
import unnamed.CameraProviderHolder
import unnamed.CameraTorchControl
import unnamed.Checks
import unnamed.ContextUtils
import unnamed.Errors
import unnamed.FileUtils
import unnamed.FunctionObserverAdapter
import unnamed.RowViewBinding
import unnamed.ScanReloadCardBinding
import unnamed.ScanReloadCardCallback
import unnamed.ScanReloadCardCameraXCallback
import unnamed.ScanReloadCardViewModel
import unnamed.SwitchRunnable
import unnamed.ViewFinder
import unnamed.ViewModelRegistry

/**
 * Activity that scans a reload card with the camera.
 */
class ScanReloadCardCameraXActivity : BaseActivity(), View.OnClickListener {
    lateinit var binding: ScanReloadCardBinding
    lateinit var scanReloadCardViewModel: ScanReloadCardViewModel
    /**
     * Local record of the torch state. It starts false and changes only when the torch button is
     * tapped; it is never read back from the camera.
     */
    var isTorchOn: Boolean = false
    /**
     * Reset to false on every resume.
     */
    var resumeHandled = false

    /**
     * Not assigned in onCreate. The torch button checks isInitialized first, so taps before the
     * camera is bound do nothing.
     */
    lateinit var camera: CameraHandle
    val scanCallback = ScanReloadCardCameraXCallback(this)

    /**
     * Show message in dialog
     *
     * @param message to be shown
     */
    fun showMessageDialog(message: String) {
        // The dialog cannot be closed by an outside tap or dismissed automatically, so the user
        // must press OK, which runs a new ScanReloadCardCameraXCallback.
        val dialog = AlertDialogBuilder(this)
        dialog.title = getString(R.string.scan_our_reload_card_title)
        dialog.message = message
        dialog.canceledOnTouchOutside = false
        dialog.autoCancel = false
        dialog.positiveText = getString(R.string.ok_txt)
        dialog.positiveListener = ScanReloadCardCameraXCallback(this)
        dialog.show()
    }

    override fun onClick(view: View) {
        when (view) {
            binding.rowView.rowRoot as LinearLayout -> {
                logScreenViewEvent(getString(R.string.eventlbl_scan_our_reload_card))
                finish()
            }

            // Torch taps are ignored until the camera handle exists.
            binding.rowView.actionButton as LinearLayout -> if (::camera.isInitialized) {
                // Toggle the torch (flashlight) state
                if (isTorchOn) {
                    // The icon shows what the next tap will do: flash-on while the torch is off,
                    // flash-off while it is on.
                    this.isTorchOn = false
                    (binding.rowView.actionIcon as AppCompatImageView).setImageResource(R.drawable.ic_flash_on)
                    (camera.getCameraControl() as CameraTorchControl).enableTorch(false)
                } else {
                    this.isTorchOn = true
                    (binding.rowView.actionIcon as AppCompatImageView).setImageResource(R.drawable.ic_flash_off)
                    (camera.getCameraControl() as CameraTorchControl).enableTorch(true)
                }
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558567, null, false)
        // missingViewId is set to each id just before that id is looked up. If a lookup returns
        // null, the error at the end names the first view that was missing.
        var missingViewId = 2131363055
        val cameraOverlay = ViewFinder.findChildViewById(view, 2131363055) as GraphicCameraOverlay?
        if (cameraOverlay != null) {
            missingViewId = 2131363609
            val rowViewRoot = ViewFinder.findChildViewById(view, 2131363609)
            if (rowViewRoot != null) {
                val rowView = RowViewBinding.bind(rowViewRoot)
                missingViewId = 2131364345
                val previewView = ViewFinder.findChildViewById(view, 2131364345) as PreviewView?
                if (previewView != null) {
                    val root = view as LinearLayout
                    binding = ScanReloadCardBinding(root, cameraOverlay, rowView, previewView, 1)
                    setContentView(root)

                    (binding.rowView.rowRoot as LinearLayout).visibility = View.VISIBLE
                    (binding.rowView.backIcon as AppCompatImageView).setImageResource(R.drawable.svg_arrow_back)

                    (binding.rowView.actionButton as LinearLayout).visibility = View.VISIBLE
                    (binding.rowView.actionIcon as AppCompatImageView).setImageResource(R.drawable.ic_flash_on)

                    (binding.rowView.titleText as AppCompatTextView).text = getString(R.string.scan_our_reload_card)
                    (binding.rowView.rowRoot as LinearLayout).setOnClickListener(this)
                    (binding.rowView.actionButton as LinearLayout).setOnClickListener(this)

                    // Bind the camera once its provider is ready
                    val cameraProviderFuture = CameraProviderHolder.getInstance(this)
                    // The listener runs on the main executor once the provider future completes,
                    // so onCreate does not wait for the camera.
                    cameraProviderFuture.addListener(
                        SwitchRunnable(15, cameraProviderFuture, this),
                        ContextUtils.getMainExecutor(this)
                    )

                    // Callback when receiving responses
                    val viewModelProvider = ViewModelRegistry(
                        viewModelStore,
                        defaultViewModelProviderFactory,
                        defaultViewModelCreationExtras
                    )
                    val modelClass = ScanReloadCardViewModel::class
                    val canonicalName = modelClass.qualifiedName
                    // qualifiedName is null for local and anonymous classes, and those are
                    // rejected.
                    if (canonicalName != null) {
                        // This key matches the default key used by the no-key
                        // ViewModelProvider.get, so callers that use the default get receive the
                        // same instance.
                        scanReloadCardViewModel = viewModelProvider.get(
                            modelClass,
                            "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName"
                        ) as ScanReloadCardViewModel
                        scanReloadCardViewModel.messageData.observe(
                            this,
                            FunctionObserverAdapter(18, ScanReloadCardCallback(this, 1))
                        )
                        scanReloadCardViewModel.refillData.observe(
                            this,
                            FunctionObserverAdapter(18, ScanReloadCardCallback(this, 2))
                        )

                        AppUtils.registerBackHandler(
                            onBackPressedDispatcher,
                            this,
                            ScanReloadCardCallback(this, 0)
                        )
                        return
                    }
                    Checks.illegalArgument("Local and anonymous classes can not be ViewModels")
                    return
                }
            }
        }
        // Reached only when one of the required views was not found in the inflated layout.
        Errors.nullPointer("Missing required view with ID: " + view.resources.getResourceName(missingViewId))
    }

    public override fun onResume() {
        super.onResume()
        // The header insets are applied again on every resume.
        resumeHandled = false
        FileUtils.applyHeaderInsets(
            this,
            binding.rowView.cardRoot as View
        )
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
