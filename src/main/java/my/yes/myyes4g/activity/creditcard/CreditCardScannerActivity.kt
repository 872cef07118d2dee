/*
 * Shows a full-screen camera preview with an overlay window for scanning a payment card, plus a
 * top bar with close and torch buttons. onCreate inflates the layout and checks each required
 * child view. It then builds binding, wires the buttons, requests the CameraX provider and
 * observes scanResult and scanStatus on CreditCardScanViewModel. Camera frames handled by
 * resultCallback are cropped to the overlay and passed to the view model's scanCard. torchEnabled
 * tracks the torch state that onClick toggles through camera.
 */
package my.yes.myyes4g.activity.creditcard

import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import android.graphics.BitmapFactory
import android.util.Size
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import my.yes.myyes4g.R
import my.yes.myyes4g.utils.CustomRelativeLayout
import my.yes.myyes4g.utils.GraphicCameraOverlay
import unnamed.CreditCardScanViewModel
import unnamed.Errors
import unnamed.DispatchingFunction
import unnamed.EdgeToEdgeHelper
import unnamed.EtcSummaryContentBinding
import unnamed.FilterListObserver
import unnamed.HostActivity
import unnamed.ProviderListener
import unnamed.RoamingPassListBinding
import unnamed.WideObserverAdapter

class CreditCardScannerActivity : HostActivity(), View.OnClickListener {

    val logTag = "CameraX"

    /**
     * Mirrors the torch state last requested through camera; it starts false to match the
     * ic_torch_off icon that onCreate sets.
     */
    var torchEnabled: Boolean = false
    /**
     * Cleared on every onResume; no other line in this class sets it.
     */
    var resultReturned = false

    /**
     * Assigned in onCreate after the camera provider listener is registered; resultCallback reads
     * it for each frame.
     */
    lateinit var creditCardScanViewModel: CreditCardScanViewModel
    lateinit var binding: RoamingPassListBinding
    /**
     * Read only by the torch branch of onClick; this class never assigns it.
     */
    lateinit var camera: Camera

    // The frames' reader (TaskRunnable(this, 25) in the code; no file holds that analyzer): a frame, cropped to
    // the scan window, is read for a card number; a frame with no preview picture yet is closed unread.
    val resultCallback = ImageAnalysis.Analyzer { image ->
        val bitmap = binding.previewView.bitmap
        // PreviewView.bitmap is null until the preview has rendered a picture; the frame is closed
        // so that CameraX can deliver the next one.
        if (bitmap == null) {
            image.close()
            return@Analyzer
        }
        try {
            // Crops the preview picture to the area the overlay marks and returns it encoded as
            // bytes, which the next line decodes back into a Bitmap.
            val bytes = EdgeToEdgeHelper.cropToPreview(bitmap, binding.previewView, binding.firstChild as GraphicCameraOverlay)
            // On this path the frame goes to scanCard still open. The last argument is true only
            // when Google Play services report SUCCESS, so the view model learns whether that API
            // is usable on this device.
            creditCardScanViewModel.scanCard(image, BitmapFactory.decodeByteArray(bytes, 0, bytes.size),
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS)
        } catch (e: Exception) {
            // A failure in cropping, decoding or scanCard lands here, and the frame is closed so
            // that analysis can continue with later frames.
            e.printStackTrace()
            image.close()
        }
    }

    override fun onClick(view: View) {
        // Views are matched against the binding's close and torch buttons; taps on any other view
        // are ignored.
        when (view) {
            (binding.content as EtcSummaryContentBinding).closeButton as LinearLayout -> {
                finish()
            }
            (binding.content as EtcSummaryContentBinding).torchButton as LinearLayout -> {
                // Fails fast when the camera has not been bound yet
                camera
                // Flips the flag, the icon and the torch together so that the three stay in step;
                // enableTorch works asynchronously and its returned future is not checked.
                if (torchEnabled) {
                    torchEnabled = false
                    ((binding.content as EtcSummaryContentBinding).torchIcon as AppCompatImageView)
                        .setImageResource(R.drawable.ic_torch_off)
                    camera.cameraControl.enableTorch(false)
                } else {
                    torchEnabled = true
                    ((binding.content as EtcSummaryContentBinding).torchIcon as AppCompatImageView)
                        .setImageResource(R.drawable.ic_torch_on)
                    camera.cameraControl.enableTorch(true)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Each required child is looked up in turn, and missingId holds the ID being checked, so
        // the failure message at the end names the first absent view.
        val view = layoutInflater.inflate(2131558456, null, false)
        var missingId = 2131362697
        if (ViewBindings.findChildViewById<AppCompatImageView>(view, 2131362697) != null) {
            missingId = 2131363055
            val cameraOverlay = ViewBindings.findChildViewById<GraphicCameraOverlay>(view, 2131363055)
            if (cameraOverlay != null) {
                missingId = 2131363609
                val toolbarView = ViewBindings.findChildViewById<View>(view, 2131363609)
                if (toolbarView != null) {
                    // The toolbar child gets its own binding, and its buttons, icons and title are
                    // reached through binding.content below.
                    val content = EtcSummaryContentBinding.bind(toolbarView)
                    missingId = 2131364345
                    val cameraPreview = ViewBindings.findChildViewById<PreviewView>(view, 2131364345)
                    if (cameraPreview != null) {
                        val rootLayout = view as CustomRelativeLayout
                        // All four views exist at this point, so the binding is built and the root
                        // is shown; everything after this step relies on binding.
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

                        // The main executor posts the listener instead of running it in place, so
                        // it runs after onCreate returns, by which time creditCardScanViewModel
                        // below has been assigned.
                        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
                        cameraProviderFuture.addListener(
                            ProviderListener(28, cameraProviderFuture, this),
                            ContextCompat.getMainExecutor(this)
                        )

                        // Scoped to this activity, so the same view model instance and its
                        // LiveData values survive configuration changes.
                        creditCardScanViewModel =
                            ViewModelProvider(this)[CreditCardScanViewModel::class.java]

                        // The activity is the lifecycle owner, so scan results and status updates
                        // are delivered only while it is at least started, and the observers are
                        // removed on destroy.
                        creditCardScanViewModel.scanResult.observe(
                            this@CreditCardScannerActivity,
                            WideObserverAdapter(21, DispatchingFunction(this, 12) as (Any?) -> Unit)
                        )

                        creditCardScanViewModel.scanStatus.observe(
                            this@CreditCardScannerActivity,
                            WideObserverAdapter(21, FilterListObserver(17))
                        )
                        return
                    }
                }
            }
        }
        // Reached only when a lookup failed, because the success path returns early; binding is
        // never assigned on this path.
        Errors.nullPointer("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    override fun onResume() {
        super.onResume()
        // Runs each time the activity comes back to the foreground, so any value set while it was
        // paused is dropped.
        resultReturned = false
    }
}
