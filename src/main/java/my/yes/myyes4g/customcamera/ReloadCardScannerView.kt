/*
 * Camera preview view that samples a preview frame about every two seconds, reads text from it and
 * reports any text that becomes exactly 16 digits once spaces are removed. onPreviewFrame rotates
 * the frame as needed and keeps the camera and itself for re-arming. It then sends the frame to
 * textRecognizer when DeviceHelper reports GMS, otherwise to the HMS local text analyzer when HMS
 * is present, and to textRecognizer when neither is. Each path posts runnableCapturePreview, whose
 * one-shot preview callback brings the next frame back to onPreviewFrame. A match or a recognition
 * failure clears scanning and cancels the pending re-arm.
 */
package my.yes.myyes4g.customcamera

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.ImageFormat
import android.hardware.Camera
import android.os.Handler
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicYuvToRGB
import android.renderscript.Type
import android.text.TextUtils
import android.util.Log
import com.huawei.hms.mlsdk.MLAnalyzerFactory
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.text.MLTextAnalyzer
import D9.DeviceHelper
import my.yes.myyes4g.utils.AppLogger
import v9.BarcodeResult
import v9.CameraPreviewView
import v9.DisplayUtils

class ReloadCardScannerView : CameraPreviewView {
    private var textAnalyzer: MLTextAnalyzer? = null
    private var camera: Camera? = null

    var resultHandler: ResultCallback? = null

    private var previewCallback: Camera.PreviewCallback? = null

    private val handler: Handler = Handler()

    /**
     * Both recognition paths post this with a 2000 ms delay. Exceptions from
     * setOneShotPreviewCallback are swallowed, so a released camera simply ends the loop.
     */
    var runnableCapturePreview: Runnable = Runnable {
        if (previewCallback != null) {
            try {
                camera!!.setOneShotPreviewCallback(previewCallback)
            } catch (e: Exception) {
            }
        }
    }

    val textRecognizer: h6.c_2 =
        h6.b_2.a(j6.a_2.c)
    /**
     * A match or a failure sets this to false, and nothing in the class sets it back. Once it is
     * false, neither path posts another re-arm and the view stops sampling.
     */
    private var scanning: Boolean = true

    constructor(context: Context) : super(context) {
        setBorderColor(Color.WHITE)
    }

    override fun onPreviewFrame(data: ByteArray, camera: Camera) {
        AppLogger.log("------onPreviewFrame------")
        // With no callback attached the frame is dropped and no re-arm is posted.
        if (resultHandler == null) return
        var data = data
        try {
            val s = camera.parameters.previewSize
            var w = s.width
            var h = s.height

            val rotation = DisplayUtils.getRotation(context)
            // For rotation 1 the bytes are rotated, and rotationCount 1 or 3 swaps the size: a
            // 1280x720 preview is passed on as w=720, h=1280.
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

            if (DeviceHelper.isGmsAvailable(context)) {
                // Firebase scan
                AppLogger.log("GMS - True")
                processWithFirebase(camera, data, w, h)
            } else if (DeviceHelper.isHmsAvailable(context)) {
                AppLogger.log("HMS - True")
                // The HMS analyzer is created on the first HMS frame and reused for every later
                // one.
                if (textAnalyzer == null) {
                    textAnalyzer = MLAnalyzerFactory.getInstance().localTextAnalyzer
                }
                processWithHuawei(camera, w, h, data)
            } else {
                AppLogger.log("GMS - True")
                processWithFirebase(camera, data, w, h)
            }

        } catch (e: Exception) {
            Log.e("ReloadCardScannerView", e.toString(), e)
            e.printStackTrace()
        }
    }

    /**
     * Feeds the NV21 bytes, with the possibly swapped size, to textRecognizer. The text of each
     * returned block is normalized and tested as a whole.
     */
    private fun processWithFirebase(camera: Camera, data: ByteArray, w: Int, h: Int) {
        val image: d6.a_2 =
            d6.a_2.b(data, w, h, 0, ImageFormat.NV21)
        AppLogger.log("---- Image Created -----")
        textRecognizer.a(image).addOnSuccessListener { text ->
            AppLogger.log("---- Result -----$text")
            if (text != null && !text.a().isNullOrEmpty()) {
                for (block in text.a()) {
                    val normalizedDate = normalizeText(block.c())
                    // A block counts only when, after spaces are stripped, it is non-empty, all
                    // digits and 16 characters long. "1234 5678 9012 3456" passes;
                    // "1234-5678-9012-3456" fails on the dashes. Every matching block in the frame
                    // calls onSuccess.
                    if (!TextUtils.isEmpty(normalizedDate) && TextUtils.isDigitsOnly(
                            normalizedDate
                        ) && normalizedDate.length == 16
                    ) {
                        scanning = false
                        handler?.let { h ->
                            if (runnableCapturePreview != null) {
                                h.removeCallbacks((runnableCapturePreview)!!)
                            }
                        }
                        val result = BarcodeResult()
                        result.text = normalizedDate
                        resultHandler!!.onSuccess(result)
                    }
                }
            }
        }.addOnFailureListener { e ->
            e.printStackTrace()
            scanning = false
            handler?.let { h ->
                if (runnableCapturePreview != null) {
                    h.removeCallbacks((runnableCapturePreview)!!)
                }
            }
            if (resultHandler != null) resultHandler!!.onFailure(e)
        }
        // This is read right after recognition starts, usually before its listeners run. A match
        // or failure in this frame then removes the runnable posted here, so only later frames are
        // stopped.
        if (scanning) {
            handler?.postDelayed(runnableCapturePreview!!, 2000L)
        }
    }

    // Huawei text recognition
    private fun processWithHuawei(camera: Camera, w: Int, h: Int, data: ByteArray?) {
        // The Huawei analyzer is given a bitmap, so the NV21 bytes are first converted to an
        // ARGB_8888 image of w by h.
        val bitmap = data?.let { byteData ->
            convertYuvToBitmap(w, h, byteData) // Convert YUV byte array to Bitmap
        }
        val mlFrame = MLFrame.fromBitmap(bitmap)
        // When no frame or no analyzer is available, the one-shot callback is re-armed at once,
        // without the two-second delay, so the very next preview frame is tried.
        if (mlFrame == null || textAnalyzer == null) {
            camera.setOneShotPreviewCallback(this)
            return
        }
        AppLogger.log("---- Frame Created -----")
        textAnalyzer?.asyncAnalyseFrame(mlFrame)?.addOnSuccessListener { text ->
            AppLogger.log("---- Result -----${text.blocks.size}")
            if (text.blocks != null && text.blocks.isNotEmpty()) {
                for (block in text.blocks) {
                    if (block.contents != null && block.contents.isNotEmpty()) {
                        // Here each line of a block is tested on its own, unlike the GMS path. A
                        // number printed on its own line can therefore match even when its block
                        // holds other text.
                        for (line in block.contents) {
                            val normalizedDate = normalizeText(line.getStringValue())
                            if (!TextUtils.isEmpty(normalizedDate) && TextUtils.isDigitsOnly(
                                    normalizedDate
                                ) && normalizedDate.length == 16
                            ) {
                                scanning = false
                                handler?.let { h ->
                                    if (runnableCapturePreview != null) {
                                        h.removeCallbacks((runnableCapturePreview)!!)
                                    }
                                }
                                val result = BarcodeResult()
                                result.text = normalizedDate
                                resultHandler!!.onSuccess(result)
                            }
                        }
                    }
                }
            }
        }?.addOnFailureListener { e ->
            e.printStackTrace()
            scanning = false
            handler?.let { h ->
                if (runnableCapturePreview != null) {
                    h.removeCallbacks((runnableCapturePreview)!!)
                }
            }
            if (resultHandler != null) resultHandler!!.onFailure(e)
        }
        if (scanning) {
            handler?.postDelayed(runnableCapturePreview!!, 2000L)
        }

    }

    /**
     * Removes only plain space characters, so tabs and other whitespace stay and such text then
     * fails the digit test. Empty text, or text without spaces, is returned as it is.
     */
    private fun normalizeText(text: String): String {
        return if (!TextUtils.isEmpty(text) && text.contains(" ")) {
            text.replace(Regex(" "), "") // Remove blanks
        } else {
            text
        }
    }

    /**
     * Converts NV21 preview bytes to an RGBA bitmap with the RenderScript YUV-to-RGB intrinsic. A
     * new RenderScript context and new allocations are created on every call.
     */
    private fun convertYuvToBitmap(width: Int, height: Int, data: ByteArray): Bitmap {
        val rs = RenderScript.create(context)
        val yuvToRgbIntrinsic = ScriptIntrinsicYuvToRGB.create(rs, Element.U8_4(rs))

        // Allocate buffers for YUV input and RGBA output
        val yuvType = Type.Builder(rs, Element.U8(rs)).setX(data.size)
        // The input is one flat byte buffer sized to the whole frame: a 720x1280 NV21 frame gives
        // 720*1280*3/2 = 1,382,400 bytes. The output allocation holds width by height RGBA pixels.
        val inAllocation = Allocation.createTyped(rs, yuvType.create(), Allocation.USAGE_SCRIPT)

        val rgbaType = Type.Builder(rs, Element.RGBA_8888(rs)).setX(width).setY(height)
        val outAllocation = Allocation.createTyped(rs, rgbaType.create(), Allocation.USAGE_SCRIPT)

        // Copy YUV data into input allocation
        inAllocation.copyFrom(data)

        // Process the YUV data
        yuvToRgbIntrinsic.setInput(inAllocation)
        yuvToRgbIntrinsic.forEach(outAllocation)

        // Copy the output allocation into a Bitmap
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        outAllocation.copyTo(bitmap)

        return bitmap
    }

    /**
     * Only removes a pending re-arm and leaves scanning as it is, so a frame that is already being
     * recognized can still post a new one.
     */
    fun stopCapturing() {
        handler?.let { h ->
            if (runnableCapturePreview != null) {
                h.removeCallbacks((runnableCapturePreview)!!)
            }
        }
    }

    interface ResultCallback {
        fun onSuccess(result: BarcodeResult)

        fun onFailure(e: Exception)
    }

    companion object
}
