/*
 * Camera preview view that samples one preview frame about every two seconds, hands it to
 * barcodeDetector and reports each non-empty scanned value that AppUtils.isValid accepts to
 * resultHandler. onPreviewFrame converts the frame, keeps the camera and itself as
 * previewCallback, starts detection and posts runnableCapturePreview. That runnable re-arms a
 * one-shot preview callback, so the next frame comes back to onPreviewFrame. A detection failure
 * clears scanning and cancels the pending re-arm, which ends the loop; stopCapturing cancels it
 * from outside.
 */
package my.yes.myyes4g.customcamera

import android.content.Context
import android.graphics.Color
import android.graphics.ImageFormat
import android.hardware.Camera
import android.os.Handler
import android.text.TextUtils
import android.util.Log
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.utils.AppUtils
import v9.BarcodeResult
import v9.CameraPreviewView
import v9.DisplayUtils

class QRCodeScannerView : CameraPreviewView {
    private var camera: Camera? = null

    private var previewCallback: Camera.PreviewCallback? = null

    var resultHandler: ResultCallback? = null

    private val handler: Handler = Handler()

    /**
     * Runs on handler's looper. It does nothing until onPreviewFrame has set previewCallback, and
     * any exception from the camera, for example from one already released, is swallowed.
     */
    var runnableCapturePreview: Runnable = Runnable {
        if (previewCallback != null) {
            try {
                camera!!.setOneShotPreviewCallback(previewCallback)
            } catch (e: Exception) {
            }
        }
    }

    val options: Z5.b_2 = Z5.b_2.a_2().b(0).a()
    val barcodeDetector: Z5.a_2 = Z5.c_2.a(options)
    private var scanning: Boolean = true

    constructor(context: Context) : super(context) {
        setBorderColor(Color.WHITE)
    }

    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        AppLogger.log("------onPreviewFrame------")
        // With no callback attached the frame is dropped and no re-arm is posted, so sampling
        // stops there.
        if (resultHandler == null) return
        var data = data
        try {
            val s = camera.parameters.previewSize
            var w = s.width
            var h = s.height

            val rotation = DisplayUtils.getRotation(context)
            // When DisplayUtils reports rotation 1, the frame bytes are rotated. For a
            // rotationCount of 1 or 3, width and height also swap, so a 1280x720 preview becomes
            // w=720, h=1280 to match the rotated NV21 data.
            if (rotation == 1) {
                val rotationCount = rotationCount

                if (rotationCount == 1 || rotationCount == 3) {
                    w = s.height
                    h = s.width
                }
                data = getRotatedData(data, camera)
            }
            this.camera = camera
            previewCallback = this
            val image: d6.a_2 =
                d6.a_2.b(data, w, h, 0, ImageFormat.NV21)
            AppLogger.log("---- Image Created -----")
            // A successful detection does not touch scanning, so later frames keep being sampled
            // and every valid value in every frame reaches onSuccess.
            barcodeDetector.a(image).addOnSuccessListener { barcodes ->
                AppLogger.log("Result ---- (" + barcodes.size)
                if (barcodes.isNotEmpty()) {
                    for (barcode in barcodes) {
                        val scanResult = barcode.b()
                        AppLogger.log("QR Scan Success --- ($scanResult")
                        if (!TextUtils.isEmpty(scanResult)) {
                            if (AppUtils.isValid(scanResult)) {
                                AppLogger.log("QR Scan Success Final Result --- ($scanResult")
                                val result = BarcodeResult()
                                result.text = scanResult
                                resultHandler!!.onSuccess(result)
                            }
                        }
                    }
                }
            }.addOnFailureListener { e ->
                e.printStackTrace()
                scanning = false
                handler?.let { h ->
                    if (runnableCapturePreview != null) {
                        h.removeCallbacks(runnableCapturePreview!!)
                    }
                }
                if (resultHandler != null) resultHandler!!.onFailure(e)
            }
            // This is read as soon as detection starts, usually before its listeners have run; a
            // failure reported later removes the runnable posted here.
            if (scanning) {
                handler?.postDelayed(runnableCapturePreview!!, 2000L)
            }
        } catch (e: Exception) {
            Log.e("QRCodeScannerView", e.toString(), e)
            e.printStackTrace()
        }
    }

    fun stopCapturing() {
        handler?.let { h ->
            if (runnableCapturePreview != null) {
                h.removeCallbacks(runnableCapturePreview!!)
            }
        }
    }

    interface ResultCallback {
        fun onSuccess(result: BarcodeResult)

        fun onFailure(e: Exception)
    }

    companion object
}
