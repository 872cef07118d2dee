/*
 * Shows a camera preview for scanning a reload card, under a header row whose root closes the
 * screen and whose action button toggles the torch. onCreate builds the screen from the inflated
 * layout once the overlay, header row and preview views are all found. It then asks CameraX for
 * its provider, whose listener runs later on the main thread. Torch taps are ignored until camera
 * has been assigned, which none of this class's own methods do. The view model's error and reload
 * results, and the back button, are all handed to ScanReloadCardCallback objects built around this
 * activity.
 */
package my.yes.myyes4g.activity.reload

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.activity.addCallback
import androidx.camera.core.Camera
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import my.yes.myyes4g.R
import my.yes.myyes4g.utils.GraphicCameraOverlay
import my.yes.myyes4g.viewmodel.ScanReloadCardViewModel
import unnamed.AlertDialogBuilder
import unnamed.ArgumentChecks
import unnamed.BaseActivity
import unnamed.EdgeToEdgeHelper
import unnamed.ErrorLogger
import unnamed.FunctionObserverAdapter
import unnamed.RowViewBinding
import unnamed.SwitchRunnable
import unnamed.ScanReloadCardBinding
import unnamed.ScanReloadCardCallback
import unnamed.ScanReloadCardCameraXCallback
import unnamed.ViewFinder

/**
 * Activity that scans a reload card with the camera.
 */
class ScanReloadCardCameraXActivity : BaseActivity(), View.OnClickListener {
    /**
     * Set only in onCreate, after every required child view is found; onResume and onClick read
     * it, so both rely on onCreate having got that far.
     */
    lateinit var binding: ScanReloadCardBinding
    lateinit var scanReloadCardViewModel: ScanReloadCardViewModel
    /**
     * Tracks the torch state last requested through cameraControl. It starts false to match the
     * ic_flash_on icon set in onCreate, and each handled tap flips it together with the icon and
     * the torch.
     */
    var isTorchOn: Boolean = false
    var resumeHandled = false

    lateinit var camera: Camera
    val scanCallback = ScanReloadCardCameraXCallback(this)

    /**
     * Show message in dialog
     *
     * @param message to be shown
     */
    fun showMessageDialog(message: String) {
        val dialog = AlertDialogBuilder(this)
        dialog.title = getString(R.string.scan_our_reload_card_title)
        dialog.message = message
        // With outside touches and cancel both off, the dialog can only be closed through its OK
        // button, whose click goes to a new ScanReloadCardCameraXCallback bound to this activity.
        dialog.cancelOnTouchOutside = false
        dialog.cancelable = false
        dialog.positiveText = getString(R.string.ok_txt)
        dialog.positiveListener = ScanReloadCardCameraXCallback(this)
        dialog.show()
    }

    override fun onClick(view: View) {
        // Views are matched by equality with the header views. A tap on the row root logs a
        // screen-view event and closes the screen, and a tap on the action button toggles the
        // torch.
        when (view) {
            binding.summaryRow.rowRoot as LinearLayout -> {
                logScreenViewEvent(getString(R.string.eventlbl_scan_our_reload_card))
                finish()
            }

            // If camera is not yet assigned, the tap does nothing at all: the icon, isTorchOn and
            // the torch stay as they were, so the flag cannot drift from the real torch.
            binding.summaryRow.actionButton as LinearLayout -> if (::camera.isInitialized) {
                // Toggle the torch (flashlight) state
                if (isTorchOn) {
                    this.isTorchOn = false
                    (binding.summaryRow.actionIcon as AppCompatImageView).setImageResource(R.drawable.ic_flash_on)
                    camera.cameraControl.enableTorch(false)
                } else {
                    this.isTorchOn = true
                    (binding.summaryRow.actionIcon as AppCompatImageView).setImageResource(R.drawable.ic_flash_off)
                    camera.cameraControl.enableTorch(true)
                }
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout is inflated without a parent. missingViewId is moved to each id just before
        // that id is looked up, so if the chain stops, the message at the end names the first view
        // that was not found.
        val view = layoutInflater.inflate(2131558567, null, false)
        var missingViewId = 2131363055
        val cameraOverlay = ViewFinder.findChildViewById<GraphicCameraOverlay>(view, 2131363055)
        if (cameraOverlay != null) {
            missingViewId = 2131363609
            val rowViewRoot = ViewFinder.findChildViewById<View>(view, 2131363609)
            if (rowViewRoot != null) {
                val rowView = RowViewBinding.bind(rowViewRoot)
                missingViewId = 2131364345
                val previewView = ViewFinder.findChildViewById<PreviewView>(view, 2131364345)
                if (previewView != null) {
                    val root = view as LinearLayout
                    binding = ScanReloadCardBinding(root, cameraOverlay, rowView, previewView, 1)
                    setContentView(root)

                    (binding.summaryRow.rowRoot as LinearLayout).visibility = View.VISIBLE
                    (binding.summaryRow.backIcon as AppCompatImageView).setImageResource(R.drawable.svg_arrow_back)

                    (binding.summaryRow.actionButton as LinearLayout).visibility = View.VISIBLE
                    (binding.summaryRow.actionIcon as AppCompatImageView).setImageResource(R.drawable.ic_flash_on)

                    (binding.summaryRow.titleText as AppCompatTextView).text = getString(R.string.scan_our_reload_card)
                    (binding.summaryRow.rowRoot as LinearLayout).setOnClickListener(this)
                    (binding.summaryRow.actionButton as LinearLayout).setOnClickListener(this)

                    // Bind the camera once its provider is ready
                    val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
                    // The provider future can complete after onCreate has returned. Its listener
                    // is run on the main executor, so whatever it does with the camera or views
                    // happens on the main thread.
                    cameraProviderFuture.addListener(
                        SwitchRunnable(15, cameraProviderFuture, this),
                        ContextCompat.getMainExecutor(this)
                    )

                    // Callback when receiving responses
                    val viewModelProvider = ViewModelProvider(
                        viewModelStore,
                        defaultViewModelProviderFactory,
                        defaultViewModelCreationExtras
                    )
                    // The key matches the form ViewModelProvider uses for its default key, so get
                    // returns the same view model instance for as long as this activity's
                    // viewModelStore lives, including across configuration changes.
                    val modelClass = ScanReloadCardViewModel::class
                    val canonicalName = modelClass.qualifiedName
                    // A class without a qualified name is local or anonymous and cannot serve as a
                    // view model. That path reports an illegal argument and skips the observers
                    // and the back callback.
                    if (canonicalName != null) {
                        scanReloadCardViewModel = viewModelProvider.get(
                            "androidx.lifecycle.ViewModelProvider.DefaultKey:$canonicalName",
                            modelClass.java
                        )
                        // Both observers use this activity as lifecycle owner. They only receive
                        // values while it is at least started, and they are removed when it is
                        // destroyed.
                        scanReloadCardViewModel.errorResult.observe(
                            this,
                            FunctionObserverAdapter(18, ScanReloadCardCallback(this, 1))
                        )
                        scanReloadCardViewModel.reloadResult.observe(
                            this,
                            FunctionObserverAdapter(18, ScanReloadCardCallback(this, 2))
                        )

                        // Back presses go to ScanReloadCardCallback with index 0 instead of the
                        // default handling, for as long as this activity's lifecycle allows the
                        // callback.
                        onBackPressedDispatcher.addCallback(this, onBackPressed = ScanReloadCardCallback(this, 0))
                        return
                    }
                    ArgumentChecks.illegalArgument("Local and anonymous classes can not be ViewModels")
                    return
                }
            }
        }
        // Reached only when one of the three lookups returned null. getResourceName turns the
        // numeric id into its resource name for the failure message.
        ErrorLogger.fail("Missing required view with ID: " + view.resources.getResourceName(missingViewId))
    }

    public override fun onResume() {
        super.onResume()
        resumeHandled = false
        // Insets are applied to the header's card root again on every resume, so binding must
        // already have been set by onCreate.
        EdgeToEdgeHelper.applyInsets(this, binding.summaryRow.cardRoot)
    }

    companion object {
        const val INITIAL_STATE = 0
    }
}
