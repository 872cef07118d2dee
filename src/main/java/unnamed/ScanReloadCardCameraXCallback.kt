/*
 * Analyzes CameraX preview frames for a reload-card scanning screen and hands each cropped image
 * to the activity's view model. Each frame takes the preview view's current bitmap and crops it to
 * the preview and overlay through EdgeToEdgeHelper. When Google Play services report SUCCESS, the
 * decoded image goes to the view model's scanCard. Otherwise, if the Huawei check returns SUCCESS,
 * an on-device text analyzer kept on the view model recognizes the text. If neither check
 * succeeds, scanCard is still used. The same object is also the click listener that ends the
 * activity after a failed scan.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.mlsdk.MLAnalyzerFactory
import com.huawei.hms.mlsdk.common.MLFrame
import my.yes.myyes4g.activity.reload.ScanReloadCardCameraXActivity

class ScanReloadCardCameraXCallback(
    val activity: ScanReloadCardCameraXActivity
) : ImageAnalysis.Analyzer, View.OnClickListener {

    /** The scan-failed dialog's OK. */
    override fun onClick(v: View?) = finishWithFailure()

    /**
     * The result is RESULT_CANCELED with is_scanned_failed set to true, so the launching screen
     * gets the flag together with the cancelled result.
     */
    fun finishWithFailure() {
        activity.run {
            Intent().apply {
                putExtra("is_scanned_failed", true)
            }.let { intent ->
                setResult(Activity.RESULT_CANCELED, intent)
            }
            finish()
        }
    }

    override fun analyze(callback: ImageProxy) {
        val bitmap = activity.binding.previewView.bitmap
        // A preview that has no bitmap yet gives nothing to scan, so the frame is closed and
        // skipped.
        if (bitmap == null) {
            callback.close()
            return
        }
        try {
            val resizedImage: ByteArray = activity.binding.run {
                EdgeToEdgeHelper.cropToPreview(bitmap, previewView, graphicOverlay)
            }
            // This check runs on every frame. On the paths that reach the view model, the
            // ImageProxy is passed along and is not closed here.
            val googleAvailability = GoogleApiAvailability.getInstance()
                .isGooglePlayServicesAvailable(activity)
            if (googleAvailability == ConnectionResult.SUCCESS) {
                activity.scanReloadCardViewModel.scanCard(
                    callback,
                    BitmapFactory.decodeByteArray(resizedImage, 0, resizedImage.size),
                )
            } else {
                val huaweiAvailability = HuaweiApiAvailability
                    .getInstance()
                    .isHuaweiMobileServicesAvailable(activity)
                val viewModel = activity.scanReloadCardViewModel
                if (huaweiAvailability == ConnectionResult.SUCCESS) {
                    // The cropped bytes are decoded again on each of the three paths, so every
                    // path receives its own Bitmap built from the same bytes.
                    val image: Bitmap = BitmapFactory.decodeByteArray(
                        resizedImage,
                        0,
                        resizedImage.size
                    )
                    // the on-device text analyzer is created once and reused
                    if (viewModel.textAnalyzer == null) {
                        viewModel.textAnalyzer = MLAnalyzerFactory.getInstance().localTextAnalyzer
                    }
                    // Recognition is asynchronous. Both listeners hand the original ImageProxy to
                    // the view model, together with the recognized text or the error.
                    MLFrame.fromBitmap(image)?.let { frame ->
                        viewModel.textAnalyzer?.asyncAnalyseFrame(frame)
                            ?.addOnSuccessListener { text ->
                                viewModel.onTextRecognized(callback, text)
                            }
                            ?.addOnFailureListener { error ->
                                viewModel.onRecognitionFailed(callback, error)
                            }
                    }
                } else {
                    // Neither service check returned SUCCESS, but the frame still goes to scanCard
                    // rather than being dropped.
                    viewModel.scanCard(
                        callback,
                        BitmapFactory.decodeByteArray(
                            resizedImage,
                            0,
                            resizedImage.size
                        ),
                    )
                }
            }
        } catch (e: Exception) {
            // Failures in cropping, decoding or the availability checks are only printed. The
            // frame is closed, as CameraX delivers no new frame until the current one is closed.
            e.printStackTrace()
            callback.close()
        }
    }
}
