package my.yes.myyes4g.activity.creditcard

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import my.yes.myyes4g.R
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.utils.GraphicCameraOverlay
import unnamed.CameraProviderHolder
import unnamed.CreditCardScanViewModel
import unnamed.DispatchingFunction
import unnamed.Errors
import unnamed.EtcSummaryContentBinding
import unnamed.FilterListObserver
import unnamed.HostActivity
import unnamed.ProviderListener
import unnamed.RoamingPassListBinding
import unnamed.ScannerCamera
import unnamed.ScannerCameraControl
import unnamed.TaskRunnable
import unnamed.WideObserverAdapter

/**
 * Card scanning screen with a camera preview, overlay and toolbar. Close finishes it and the torch
 * button toggles the flash; results come from CreditCardScanViewModel.
 */
class CreditCardScannerActivity : HostActivity(), View.OnClickListener {

    val logTag = "CameraX"

    var torchEnabled: Boolean = false
    var scanInProgress = false

    lateinit var creditCardScanViewModel: CreditCardScanViewModel
    lateinit var binding: RoamingPassListBinding
    lateinit var camera: ScannerCamera

    val scannerTask = TaskRunnable(this, 25)

    override fun onClick(view: View) {
        when (view) {
            (binding.content as EtcSummaryContentBinding).closeButton as LinearLayout -> {
                finish()
            }
            (binding.content as EtcSummaryContentBinding).torchButton as LinearLayout -> {
                // Fails fast when the camera has not been bound yet
                camera
                // torchEnabled, the icon and the camera torch are always switched together, so the
                // flag is the only record of the flash state.
                if (torchEnabled) {
                    torchEnabled = false
                    ((binding.content as EtcSummaryContentBinding).torchIcon as AppCompatImageView)
                        .setImageResource(R.drawable.ic_torch_off)
                    (camera.getControl() as ScannerCameraControl).setTorchEnabled(false)
                } else {
                    torchEnabled = true
                    ((binding.content as EtcSummaryContentBinding).torchIcon as AppCompatImageView)
                        .setImageResource(R.drawable.ic_torch_on)
                    (camera.getControl() as ScannerCameraControl).setTorchEnabled(true)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val view = layoutInflater.inflate(2131558456, null, false)
        // missingId always holds the ID being checked, so the failure at the end names the first
        // required view that is absent.
        var missingId = 2131362697
        if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362697) != null) {
            missingId = 2131363055
            val cameraOverlay = ViewBindings.findChildViewById<GraphicCameraOverlay>(view, 2131363055)
            if (cameraOverlay != null) {
                missingId = 2131363609
                val toolbarView = ViewBindings.findChildViewById<View>(view, 2131363609)
                if (toolbarView != null) {
                    val content = EtcSummaryContentBinding.bind(toolbarView)
                    missingId = 2131364345
                    val cameraPreview = ViewBindings.findChildViewById<PreviewView>(view, 2131364345)
                    if (cameraPreview != null) {
                        val rootLayout = view as CustomRelativeLayout
                        // Every later call casts through binding.content, so the toolbar must be
                        // bound as an EtcSummaryContentBinding here.
                        binding = RoamingPassListBinding(rootLayout, cameraOverlay, content, cameraPreview, 3)
                        setContentView(rootLayout)

                        ((binding.content as EtcSummaryContentBinding).rootLayout as LinearLayout).setBackgroundColor(
                            ContextCompat.getColor(
                                this@CreditCardScannerActivity,
                                R.color.blackSemiDark
                            )
                        )

                        ((binding.content as EtcSummaryContentBinding).closeButton as LinearLayout).isVisible = true

                        ((binding.content as EtcSummaryContentBinding).icon as AppCompatImageView).apply {
                            setImageResource(R.drawable.ic_drop_yes_up)
                        }

                        ((binding.content as EtcSummaryContentBinding).torchButton as LinearLayout).isVisible = true

                        ((binding.content as EtcSummaryContentBinding).torchIcon as AppCompatImageView).apply {
                            setImageResource(R.drawable.ic_torch_off)
                        }

                        ((binding.content as EtcSummaryContentBinding).titleText as AppCompatTextView).apply {
                            text = getString(R.string.scan_credit_card)
                        }

                        ((binding.content as EtcSummaryContentBinding).closeButton as LinearLayout)
                            .setOnClickListener(this)
                        ((binding.content as EtcSummaryContentBinding).torchButton as LinearLayout)
                            .setOnClickListener(this)

                        // The listener runs on the main executor, so whatever it does with the
                        // camera provider happens on the UI thread once the future completes.
                        val cameraProviderFuture = CameraProviderHolder.getInstance(this)
                        cameraProviderFuture.addListener(
                            ProviderListener(28, cameraProviderFuture, this),
                            ContextCompat.getMainExecutor(this)
                        )

                        // Scoped to this activity, so the view model and its observed state
                        // survive configuration changes.
                        creditCardScanViewModel =
                            ViewModelProvider(this)[CreditCardScanViewModel::class.java]

                        // Both observers are tied to this activity's lifecycle and receive updates
                        // only while it is at least started.
                        creditCardScanViewModel.scanResult.observe(
                            this@CreditCardScannerActivity,
                            WideObserverAdapter(21, DispatchingFunction(this, 12))
                        )

                        creditCardScanViewModel.scanStatus.observe(
                            this@CreditCardScannerActivity,
                            WideObserverAdapter(21, FilterListObserver(17))
                        )
                        // Success exits here. Falling through means one of the views above was not
                        // found.
                        return
                    }
                }
            }
        }
        Errors.fail("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        // Cleared on every resume, so a flag left set before the activity paused does not carry
        // over.
        scanInProgress = false
    }
}
