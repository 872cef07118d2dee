package unnamed

import android.graphics.Bitmap
import android.text.TextUtils
import androidx.camera.core.ImageProxy
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.huawei.hms.mlsdk.MLAnalyzerFactory
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.text.MLText
import com.huawei.hms.mlsdk.text.MLTextAnalyzer
import com.huawei.hmf.tasks.OnSuccessListener

/**
 * The card scanner's reading of a frame: Google's text recognizer where Play services are, Huawei's on-device
 * analyzer (read by TextRecognitionListener) elsewhere. A line that is a valid 16-digit card number, spaces
 * removed, goes to scanResult; a failed reading goes to scanStatus. The frame is closed either way.
 */
class CreditCardScanViewModel : ViewModel() {
    val scanResult = MutableLiveData<String>()
    val scanStatus = MutableLiveData<Exception>()
    var textAnalyzer: MLTextAnalyzer? = null

    fun scanCard(image: ImageProxy, bitmap: Bitmap, googleServices: Boolean) {
        if (googleServices) {
            val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
            recognizer.process(InputImage.fromBitmap(bitmap, 0))
                .addOnSuccessListener { text ->
                    for (block in text.textBlocks) for (line in block.lines) {
                        val digits = line.text.replace(" ", "")
                        if (TextUtils.isDigitsOnly(digits) && digits.length == 16 && CardValidator.isValid(digits)) scanResult.postValue(digits)
                    }
                    image.close()
                }
                .addOnFailureListener(TextRecognitionListener(this, image, 0))
                .addOnCompleteListener { recognizer.close() }
            return
        }
        if (textAnalyzer == null) textAnalyzer = MLAnalyzerFactory.getInstance().localTextAnalyzer
        val frame = MLFrame.fromBitmap(bitmap)
        @Suppress("UNCHECKED_CAST")
        textAnalyzer!!.asyncAnalyseFrame(frame).addOnSuccessListener(TextRecognitionListener(this, image, 1) as OnSuccessListener<MLText>)
            .addOnFailureListener(TextRecognitionListener(this, image, 1))
    }
}
