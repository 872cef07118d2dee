/*
 * Scans SIM card barcodes from camera preview frames, one frame about every two seconds. Each
 * frame that reaches onPreviewFrame is rotated in portrait, wrapped as an NV21 InputImage and sent
 * to the ML Kit scanner, and then a delayed runnable asks the camera for one more frame, which
 * closes the loop. The camera and callback saved from the latest frame are shared with that
 * runnable. A failed scan stops further rescheduling and reports to the ResultHandler, which must
 * be set before frames do anything.
 */
package my.yes.myyes4g.customcamera

import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.hardware.Camera
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import my.yes.myyes4g.utils.AppLogger
import scanner.BarcodeResult
import scanner.CameraPreviewView
import scanner.DisplayUtils

/**
 * Preview view that runs the scan loop and reports accepted values to its ResultHandler.
 */
class SIMBarcodeScannerView(context: Context) : CameraPreviewView(context) {

    private var camera: Camera? = null
    private var previewCallback: Camera.PreviewCallback? = null
    private var resultHandler: ResultHandler? = null

    /**
     * Every format is requested here, so filtering happens only by the length and digit checks on
     * each result.
     */
    val options: BarcodeScannerOptions = BarcodeScannerOptions.Builder()
        .setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS)
        .build()

    val barcodeDetector: BarcodeScanner = BarcodeScanning.getClient(options)
    private var scanning=true

    /**
     * The no-argument Handler binds to the looper of the thread that builds this view, so the
     * runnable runs there.
     */
    private val handler: Handler? = Handler()
    var runnableCapturePreview: Runnable = Runnable {
         requestOneShotPreview()
    }

    companion object

    /**
     * Exceptions are swallowed, so a camera that is already released just ends the loop without an
     * error.
     */
    private fun requestOneShotPreview() {
        if (previewCallback != null) {
            try {
                camera!!.setOneShotPreviewCallback(previewCallback)
            } catch (e: Exception) {
            }
        }
    }

    /**
     * This only removes a frame request that is still waiting; a frame already being processed
     * still reports its results.
     */
    fun cancelPendingCapture() {
        handler?.let { handler ->
            runnableCapturePreview?.let { runnable ->
                handler.removeCallbacks(runnable)
            }
        }
    }

    init {
        setBorderColor(Color.WHITE)
    }

    interface ResultHandler {
        fun onFailure(e: Exception?)
        fun onSuccess2(rawResult: BarcodeResult?)
    }

    /**
     * Returns at once when no handler is set, and in that case no next frame is requested.
     */
    override fun onPreviewFrame(sdata: ByteArray, camera: Camera) {
        AppLogger.log("------onPreviewFrame------")
        if (resultHandler == null) {
            return
        }
        try {
            val parameters: Camera.Parameters = camera.getParameters()
            val size: Camera.Size = parameters.getPreviewSize()
            var data: ByteArray = sdata
            var width: Int = size.width
            var height: Int = size.height
            if (DisplayUtils.getScreenOrientation(this.context) == Configuration.ORIENTATION_PORTRAIT) {
                val rotationCount: Int = getRotationCount()
                if (rotationCount == 1 || rotationCount == 3) {
                    // An odd rotation count swaps width and height so they describe the rotated
                    // buffer.
                    height = width.also { width = height }
                }
                data = getRotatedData(sdata, camera)
            }
            // Remember the camera so the delayed runnable can request the next frame
            this.camera = camera
            this.previewCallback = this

            // Rotation is 0 because portrait data has already been rotated above.
            val image = InputImage.fromByteArray(data, width, height, 0, InputImage.IMAGE_FORMAT_NV21)
            AppLogger.log("---- Image Created -----")
            barcodeDetector
                .process(image)
                .addOnSuccessListener { barcodes ->
                    AppLogger.log("Result ---- (" + barcodes.size);
                    if (barcodes.isNotEmpty()) {
                        for (barcode in barcodes) {
                            // b() is called on each barcode, so one frame can trigger onSuccess2
                            // once for every matching code. For example, a 12-digit value or a
                            // 19-character value with a letter is skipped.
                            val value:String?=barcode.b()
                            AppLogger.log("Barcode Scan Success --- ("+value)
                            // Only 19-digit numeric values are accepted as SIM serial numbers
                            if(!TextUtils.isEmpty(value)){
                                if(TextUtils.isDigitsOnly(value)){
                                    if(value!=null){
                                        if(value.length==19){
                                            AppLogger.log("Barcode Scan Success Final Result --- ("+value)
                                            val rawResult=BarcodeResult()
                                            rawResult.setValue(value)
                                            resultHandler!!.onSuccess2(rawResult)
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                .addOnFailureListener { e ->
                    // Task failed with an exception
                    e.printStackTrace();
                    // Once this is false, it is never set back to true here, so later frames no
                    // longer schedule the next capture.
                    scanning=false;
                    handler?.let { handler1 ->
                        runnableCapturePreview?.let { runnable ->
                            handler1.removeCallbacks(runnable)
                        }
                    }
                    if (resultHandler != null) {
                        resultHandler!!.onFailure(e)
                    }
                }

            if (scanning){
                // After two seconds this asks for one more frame, which brings control back into
                // onPreviewFrame.
                handler!!.postDelayed(runnableCapturePreview, 2000)
            }

        } catch (e: Exception) {
            // Errors here are only logged, and no next capture is posted, so the loop stops
            // quietly.
            Log.e("SIMBarcodeScannerView", e.toString(), e)
            e.printStackTrace();
        }
    }

    fun setResultHandler(resultHandler: ResultHandler?) {
        this.resultHandler = resultHandler
    }

}
