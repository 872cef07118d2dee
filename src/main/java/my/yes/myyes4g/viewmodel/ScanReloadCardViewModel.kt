/*
 * Reads a 16-digit reload number from a cropped camera bitmap with one of two on-device text
 * recognizers and reports it through LiveData. analyzeFrame sends the bitmap to a lazily created
 * HMS local text analyzer, whose callbacks go to onTextRecognized or onRecognitionFailed. scanCard
 * does the same with the ML Kit recognizer. Both paths strip spaces, accept only text of exactly
 * 16 digits, post matches to reloadResult and failures to errorResult, and close the ImageProxy
 * once the task finishes.
 */
package my.yes.myyes4g.viewmodel

import android.graphics.Bitmap
import android.text.TextUtils
import androidx.camera.core.ImageProxy
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.huawei.hms.mlsdk.MLAnalyzerFactory
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.text.MLText
import com.huawei.hms.mlsdk.text.MLTextAnalyzer
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import my.yes.myyes4g.utils.AppLogger

class ScanReloadCardViewModel : ViewModel() {

    // Text recognizer client built with the default recognizer options
    private val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)

    /**
     * Every matching line or block is posted, not just the first; when postValue is called several
     * times before the main thread runs, only the last value may be delivered.
     */
    val reloadResult = MutableLiveData<String>()

    var textAnalyzer: MLTextAnalyzer? = null
    val errorResult = MutableLiveData<Exception>()


    fun analyzeFrame(imageProxy: ImageProxy, croppedBitmap: Bitmap) {
        if (textAnalyzer == null) {
            // Created once on first use and reused for later frames.
            textAnalyzer = MLAnalyzerFactory.getInstance().localTextAnalyzer
        }
        val frame = MLFrame.fromBitmap(croppedBitmap)
        if (frame != null && textAnalyzer != null) {
            AppLogger.log("---- Frame Created -----")
            textAnalyzer?.asyncAnalyseFrame(frame)?.addOnSuccessListener { text ->
                onTextRecognized(imageProxy, text)
            }?.addOnFailureListener { e ->
                onRecognitionFailed(imageProxy, e)
            }
        }
    }

    fun onTextRecognized(imageProxy: ImageProxy, text: MLText) {
        AppLogger.log("---- Result -----" + text.blocks.size)
        if (text.blocks != null && text.blocks.isNotEmpty()) {
            for (block in text.blocks) {
                if (block.contents != null && block.contents?.isNotEmpty() == true) {
                    for (line in block.contents) {
                        val cleaned = removeSpaces(line.stringValue)
                        // For example, the line "1234 5678 9012 3456" becomes "1234567890123456"
                        // and passes; 15 or 17 digits, or any letter, are skipped.
                        if (!TextUtils.isEmpty(cleaned) && TextUtils.isDigitsOnly(cleaned) && cleaned.length == 16) {
                            AppLogger.log("Reload Scan Success Final Result --- ($cleaned")
                            reloadResult.postValue(cleaned)
                        }
                    }
                }
            }
        }
        // Closing hands the frame back to CameraX so the next one can be analyzed; it runs whether
        // or not a number was found.
        imageProxy.close()
    }

    fun onRecognitionFailed(imageProxy: ImageProxy, e: Exception) {
        errorResult.postValue(e)
        imageProxy.close()
    }

    fun scanCard(imageProxy: ImageProxy, croppedBitmap: Bitmap) {
        // Unlike onTextRecognized, this tests the whole text of each block rather than each line.
        recognizer.process(InputImage.fromBitmap(croppedBitmap, 0)).addOnSuccessListener { result ->
            AppLogger.log("Result ---- (" + result.textBlocks.size)
            if (result.textBlocks.isNotEmpty()) {
                for (block in result.textBlocks) {
                    val text = removeSpaces(block.text)
                    AppLogger.log("---- Text -----($text")
                    if (!TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text) && text.length == 16) {
                        AppLogger.log("Reload Scan Success Final Result --- ($text")
                        reloadResult.postValue(text)
                    }
                }
            }
            imageProxy.close()
        }.addOnFailureListener { e ->
            onScanFailed(imageProxy, e)
        }
    }

    private fun onScanFailed(imageProxy: ImageProxy, it: Exception) {
        errorResult.postValue(it)
        imageProxy.close()
    }

    private fun removeSpaces(text: String): String {
        // Only the plain space character is removed; tabs and other whitespace stay and then fail
        // the digits-only test.
        return if (!TextUtils.isEmpty(text) && text.contains(" ")) text.replace(" ".toRegex(), "") else text
    }
}
