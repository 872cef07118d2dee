package unnamed

import android.graphics.Bitmap
import androidx.lifecycle.MutableLiveData
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.text.TextRecognition
import com.google.mlkit.vision.text.latin.TextRecognizerOptions
import com.huawei.hms.mlsdk.text.MLText
import com.huawei.hms.mlsdk.text.MLTextAnalyzer
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.ResponseVerifySim

/**
 * The SIM check of the activation flow: the serial number (typed, scanned or read from a picture
 * of the card) goes to the YOS verifySIM call; loading, the server's refusal, a failed connection
 * and the verified SIM come back on their own streams. A picture without a 19-digit number sets
 * invalidSim.
 */
class VerifySimViewModel : BaseViewModel() {
    val _loading = MutableLiveData<Boolean>()
    val _invalidSim = MutableLiveData<Boolean>()
    val simResult = MutableLiveData<ResponseVerifySim>()
    val scannedSerial = MutableLiveData<String>()
    var localTextAnalyzer: MLTextAnalyzer? = null
    /** A barcode the camera could not read (the scan screen's). */
    val simRegistration = MutableLiveData<Exception>()

    // The scan screen's names for the same streams.
    val loadingState get() = loading
    val responseError get() = errorBody
    val requestFailure get() = exception
    val serverError get() = errorInfo
    val simStatus get() = scannedSerial
    val simVerification get() = simResult
    val sessionExpired get() = noResults

    fun verifySim(data: SIMRegistrationData) {
        loading.set(true)
        MyYes4G.instance!!.yosRegistrationRepository.verifySim(data, object : ResultCallback {
            override fun success(obj: Any?) { loading.postValue(false); simResult.postValue(obj as ResponseVerifySim?) }
            override fun onApiError(errorBody: ResponseErrorBody?) { loading.postValue(false); this@VerifySimViewModel.errorBody.postValue(errorBody) }
            override fun onError(th: Throwable?) { loading.postValue(false); exception.postValue(th) }
            override fun onErrorInfo(errorInfo: ErrorInfo?) { loading.postValue(false); this@VerifySimViewModel.errorInfo.postValue(errorInfo) }
        })
    }

    /** The repository has one SIM check; registering follows on the next screens. */
    fun submitSim(data: SIMRegistrationData) = verifySim(data)
    fun verifyAndRegister(data: SIMRegistrationData) = verifySim(data)
    fun verifyOnly(data: SIMRegistrationData) = verifySim(data)

    /** Reads the SIM card's 19-digit serial number from a picture of it. */
    fun verifyFromBitmap(bitmap: Bitmap) {
        _loading.value = true
        val recognizer = TextRecognition.getClient(TextRecognizerOptions.DEFAULT_OPTIONS)
        recognizer.process(InputImage.fromBitmap(bitmap, 0))
            .addOnSuccessListener { parseText(it.text) }
            .addOnFailureListener { _loading.value = false; _invalidSim.value = true }
            .addOnCompleteListener { recognizer.close() }
    }

    fun parseMLText(text: MLText) = parseText(text.stringValue)

    private fun parseText(text: String) {
        _loading.value = false
        val serial = Regex("\\d{19}").find(text.replace(" ", ""))?.value
        if (serial == null) _invalidSim.value = true else scannedSerial.value = serial
    }
}
