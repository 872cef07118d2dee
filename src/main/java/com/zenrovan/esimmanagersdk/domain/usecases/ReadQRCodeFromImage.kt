/*
 * Decodes a QR code from an Android bitmap with ZXing. The pixels are copied into an ARGB int
 * array, turned into a luminance source, binarized with HybridBinarizer and read by QRCodeReader.
 * Any decode exception becomes an ERROR_SCAN_QR_CODE response.
 */
package com.zenrovan.esimmanagersdk.domain.usecases

import android.graphics.Bitmap
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerError
import com.zenrovan.esimmanagersdk.domain.models.ESimManagerErrors
import com.zenrovan.esimmanagersdk.domain.models.Response
import com.google.zxing.BinaryBitmap
import com.google.zxing.RGBLuminanceSource
import com.google.zxing.common.HybridBinarizer
import com.google.zxing.qrcode.QRCodeReader

internal class ReadQRCodeFromImage() {

    fun execute(bitmap: Bitmap): Response<String> {

        val width = bitmap.width
        val height = bitmap.height
        val pixels = IntArray(width * height)
        // Stride equals width, so rows are packed with no padding, the layout RGBLuminanceSource
        // reads.
        bitmap.getPixels(pixels, 0, width, 0, 0, width, height)

        val source = RGBLuminanceSource(width, height, pixels)
        val binaryBitmap = BinaryBitmap(HybridBinarizer(source))

        val reader = QRCodeReader()
        return try {
            val result = reader.decode(binaryBitmap)
            // On success the value is the decoded text and the error is null.
            Response(result.text as String, null)
        } catch (e: Exception) {
            Response(null, ESimManagerError(error = ESimManagerErrors.ERROR_SCAN_QR_CODE.error))
        }
    }
}
