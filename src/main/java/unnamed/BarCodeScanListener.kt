package unnamed

import android.view.View
import androidx.camera.core.ExperimentalGetImage
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import my.yes.myyes4g.activity.kyn.KynScanBarCodeActivity
import my.yes.myyes4g.activity.simactivation.ScanBarCodeActivity

/**
 * The SIM scan screens' frame analyser: ML Kit reads the barcodes of each camera frame and the
 * first one's value goes to the screen's view model as the scanned serial (a failed read as an
 * exception). As a dialog's button it closes the screen.
 */
class BarCodeScanListener(private val activity: BaseActivity) : ImageAnalysis.Analyzer, View.OnClickListener {
    private val scanner by lazy { BarcodeScanning.getClient() }

    @ExperimentalGetImage
    override fun analyze(imageProxy: ImageProxy) {
        val image = imageProxy.image
        if (image == null) {
            imageProxy.close()
            return
        }
        scanner.process(InputImage.fromMediaImage(image, imageProxy.imageInfo.rotationDegrees))
            .addOnSuccessListener { barcodes -> barcodes.firstNotNullOfOrNull { it.rawValue?.takeIf(String::isNotEmpty) }?.let(::onScanned) }
            .addOnFailureListener(::onFailed)
            .addOnCompleteListener { imageProxy.close() }
    }

    fun onScanned(value: String) {
        when (activity) {
            is ScanBarCodeActivity -> activity.verifySimViewModel.simStatus.value = value
            is KynScanBarCodeActivity -> activity.kynViewModel.torchLiveData.value = value
        }
    }

    private fun onFailed(e: Exception) {
        when (activity) {
            is ScanBarCodeActivity -> activity.verifySimViewModel.simRegistration.value = e
            is KynScanBarCodeActivity -> activity.kynViewModel.previewLiveData.value = e
        }
    }

    override fun onClick(v: View?) {
        activity.finish()
    }
}
