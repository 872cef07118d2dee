package unnamed

import android.util.Log
import android.util.Size
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import com.google.common.util.concurrent.ListenableFuture
import my.yes.myyes4g.activity.creditcard.CreditCardScannerActivity
import my.yes.myyes4g.activity.creditcard.content
import my.yes.myyes4g.activity.creditcard.previewView
import my.yes.myyes4g.activity.creditcard.torchButton

/**
 * The camera provider's listener, run on the main executor once [future] completes. Kind 28: the card scanner's
 * preview and the frames' reader are bound to the back camera.
 */
class ProviderListener(
    val kind: Int,
    val future: ListenableFuture<ProcessCameraProvider>,
    val activity: CreditCardScannerActivity
) : Runnable {
    override fun run() {
        when (kind) {
            28 -> {
                val binding = activity.binding
                val preview = Preview.Builder().build()
                preview.surfaceProvider = binding.previewView.surfaceProvider
                // The analysis resolution comes from the preview view's current size.
                val imageAnalysis = ImageAnalysis.Builder().setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                    .setTargetResolution(Size(binding.previewView.width, binding.previewView.height)).build()
                imageAnalysis.setAnalyzer(ContextCompat.getMainExecutor(activity), activity.resultCallback)
                try {
                    val cameraBinder = future.get()
                    cameraBinder.unbindAll()
                    activity.camera = cameraBinder.bindToLifecycle(activity, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageAnalysis)
                    // A camera with no flash unit gets no torch button.
                    if (!activity.camera.cameraInfo.hasFlashUnit()) {
                        (binding.content as EtcSummaryContentBinding).torchButton.visibility = View.GONE
                    }
                } catch (exception: Exception) {
                    Log.e(activity.logTag, "Use case binding failed", exception)
                    exception.printStackTrace()
                }
            }
        }
    }
}
