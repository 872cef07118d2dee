/*
 * Drives SIM verification by reading a 19-digit number from a bitmap, through a barcode scan or
 * on-device text recognition, and sending registration data to one of two repositories.
 * registerSim and registerSimAlternate set loading to true, and then each callback clears it and
 * fills one of the inherited event LiveData or simResult. scanBarcode and recognizeText both post
 * to barcodeResult, where an empty string means nothing matched, and send failures to
 * exceptionResult. The lazily created text analyzer and the barcode scanner are held for the view
 * model's life and released in onCleared.
 */
package my.yes.myyes4g.viewmodel

import android.graphics.Bitmap
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import callback.ApiCallback
import callback.ErrorEvent
import com.huawei.hms.mlsdk.MLAnalyzerFactory
import com.huawei.hms.mlsdk.common.MLFrame
import com.huawei.hms.mlsdk.text.MLText
import com.huawei.hms.mlsdk.text.MLTextAnalyzer
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.utils.AppLogger
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.verifysim.ResponseVerifySim

class VerifySimViewModel : BaseViewModel() {

    val simResult = MutableLiveData<ResponseVerifySim>()
    val exceptionResult = MutableLiveData<Exception>()
    /**
     * Carries the 19-digit number from both scan paths, or an empty string when none was found, so
     * observers must treat "" as no result.
     */
    val barcodeResult = MutableLiveData<String>()
    private var textAnalyzer: MLTextAnalyzer? = null


    // Barcode scanner options accepting all barcode formats (0)
    private val barcodeOptions = Z5.b_2.a_2().b(0).a()
    private val barcodeScanner = Z5.c_2.a(barcodeOptions)

    /**
     * loading goes true before the call, and each callback below sets it back to false, so the
     * progress state ends on any outcome.
     */
    fun registerSim(data: SIMRegistrationData) {
        loading.value = true
        MyYes4G.getInstance().primaryRepository.verifySim(data, object : ApiCallback {
            override fun onError(errorEvent: ErrorEvent) {
                loading.value = false
                this@VerifySimViewModel.errorEvent.value = errorEvent
            }

            override fun onCancelled() {
                // Set the loading value
                loading.value = false

                // Set the cancelled event value
                cancelledEvent.value = true
            }

            override fun onSuccess(response: Any?) {
                // The cast accepts null, but a non-null response of any other type throws
                // ClassCastException.
                onSimVerified(response as ResponseVerifySim?)
            }

            override fun onTimeout() {
                // Set the loading value
                loading.value = false

                // Set the timeout event value
                timeoutEvent.value = true
            }

            override fun onErrorBody(body: ResponseErrorBody) {
                // Set the loading value
                loading.value = false

                // Set the api error body value
                errorBodyEvent.value = body
            }

            override fun onFailure(t: Throwable) {
                // Set the loading value
                loading.value = false

                // Set the throwable value
                throwableEvent.value = t
            }

            // A helper local to the anonymous callback, not an override of ApiCallback.
            fun onSimVerified(response: ResponseVerifySim?) {
                loading.value = false
                simResult.value = response
            }

        })

    }

    /**
     * Same flow as registerSim, but through alternateRepository; results land in the same
     * LiveData, so observers cannot tell which path answered.
     */
    fun registerSimAlternate(data: SIMRegistrationData) {
        loading.value = true
        MyYes4G.getInstance().alternateRepository.verifySimAlternate(data, object : ApiCallback {
            override fun onError(errorEvent: ErrorEvent) {
                loading.value = false
                this@VerifySimViewModel.errorEvent.value = errorEvent
            }

            override fun onCancelled() {
                // Set the loading value
                loading.value = false

                // Set the cancelled event value
                cancelledEvent.value = true
            }

            override fun onSuccess(response: Any?) {
                onSimVerified(response as ResponseVerifySim?)
            }

            override fun onTimeout() {
                // Set the loading value
                loading.value = false

                // Set the timeout event value
                timeoutEvent.value = true
            }

            override fun onErrorBody(body: ResponseErrorBody) {
                // Set the loading value
                loading.value = false

                // Set the api error body value
                errorBodyEvent.value = body
            }

            override fun onFailure(t: Throwable) {
                // Set the loading value
                loading.value = false

                // Set the throwable value
                throwableEvent.value = t
            }

            fun onSimVerified(response: ResponseVerifySim?) {
                loading.value = false
                simResult.value = response
            }

        })
    }

    fun scanBarcode(bitmap: Bitmap) {
        // Barcodes are checked in the order returned. The first value that is all digits and
        // exactly 19 long is posted, and the listener returns at once, skipping the empty-string
        // post below.
        barcodeScanner.a(d6.a_2.a(bitmap, 0)).addOnSuccessListener { barcodes ->
            loading.value = false
            AppLogger.log("Result ---- (" + barcodes.size)
            var res: String?
            if (barcodes.isNotEmpty()) {
                for (i in barcodes.indices) {
                    res = barcodes[i].b()
                    AppLogger.log("Barcode Scan Success --- ($res")
                    // res != null lets Kotlin smart-cast res for the length check;
                    // TextUtils.isEmpty already rejects null at runtime.
                    if (!TextUtils.isEmpty(res) && TextUtils.isDigitsOnly(res) && res != null && res.length == 19) {
                        AppLogger.log("Barcode Scan Success Final Result --- ($res")
                        barcodeResult.postValue(res)
                        return@addOnSuccessListener
                    }
                }
            }
            // Reached when the list is empty or no value passed, for example a 16-digit or
            // alphanumeric code.
            res = ""
            barcodeResult.postValue(res)
        }.addOnFailureListener { e ->
            onBarcodeFailed(e)
        }
    }

    fun recognizeText(croppedBitmap: Bitmap) {
        // Created once and reused; onCleared stops it and sets it back to null.
        if (textAnalyzer == null) {
            textAnalyzer = MLAnalyzerFactory.getInstance().localTextAnalyzer
        }
        val frame = MLFrame.fromBitmap(croppedBitmap)
        if (frame != null && textAnalyzer != null) {
            AppLogger.log("---- Frame Created -----")
            textAnalyzer?.asyncAnalyseFrame(frame)?.addOnSuccessListener { text ->
                onTextRecognized(text)
            }?.addOnFailureListener { e ->
                handleAnalyzeError(e)
            }
        }
    }

    private fun onTextRecognized(text: MLText) {
        AppLogger.log("---- Result -----" + text.blocks.size)
        var res = ""
        if (text.blocks != null && text.blocks.isNotEmpty()) {
            for (block in text.blocks) {
                if (block.contents != null && block.contents?.isNotEmpty() == true) {
                    for (i in block.contents.indices) {
                        val cleaned = removeSpaces(block.contents[i].stringValue)
                        // Unlike the barcode path, a space-split number such as "8960 1234 5678
                        // 9012 345" is joined into 19 digits before testing.
                        if (!TextUtils.isEmpty(cleaned) && TextUtils.isDigitsOnly(cleaned) && cleaned.length == 19) {
                            AppLogger.log("Reload Scan Success Final Result --- ($cleaned")
                            res = cleaned
                            // break leaves only this block's lines, and later blocks are still
                            // scanned, so a 19-digit line in a later block replaces res.
                            break
                        }
                    }
                }
            }
        }
        // Posted even when res is still empty, so each successful analysis gives exactly one
        // barcodeResult update.
        loading.value = false
        barcodeResult.postValue(res)
    }

    private fun onBarcodeFailed(it: Exception) {
        loading.value = false
        exceptionResult.postValue(it)
    }

    private fun handleAnalyzeError(it: Exception) {
        loading.value = false
        exceptionResult.postValue(it)
    }

    private fun removeSpaces(text: String): String {
        return if (!TextUtils.isEmpty(text) && text.contains(" ")) text.replace(" ".toRegex(), "") else text
    }

    override fun onCleared() {
        super.onCleared()
        // Wrapped so that an exception from stop still lets the analyzer reference be cleared and
        // the barcode scanner be closed.
        try {
            textAnalyzer?.stop()
        } catch (e: Exception) {
            AppLogger.log("Text analyzer stop failed --- (" + e.message)
        }
        textAnalyzer = null
        barcodeScanner.close()
    }

}
