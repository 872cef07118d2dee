package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getyesaccountdetails.ResponseGetYesAccountDetailsBySimNumber

/**
 * The SIM status look-up by serial number: statusLiveData while it runs, then navigationLiveData
 * with the account found, loadingLiveData with the server's refusal, errorLiveData with a failed
 * connection or successLiveData with an unreadable answer. The manual entry screen reads the same
 * streams under its own names.
 */
class KynViewModel : ViewModel() {
    val statusLiveData = MutableLiveData<Boolean>()
    val loadingLiveData = MutableLiveData<ResponseErrorBody>()
    val errorLiveData = MutableLiveData<Throwable>()
    val successLiveData = MutableLiveData<ErrorInfo>()
    val navigationLiveData = MutableLiveData<ResponseGetYesAccountDetailsBySimNumber>()
    val finishLiveData = MutableLiveData<Boolean>()
    /** The scan screen's: a barcode the camera could not read, and the serial it read. */
    val previewLiveData = MutableLiveData<Exception>()
    val torchLiveData = MutableLiveData<String>()
    val simCardLiveData get() = statusLiveData
    val progressLiveData get() = loadingLiveData
    val manualEntryLiveData get() = successLiveData

    fun processScanResult(simSerialNumber: String) {
        statusLiveData.value = true
        MyYes4G.instance!!.yosRegistrationRepository.getYesAccountDetails(simSerialNumber, object : ResultCallback {
            override fun success(obj: Any?) { statusLiveData.postValue(false); navigationLiveData.postValue(obj as ResponseGetYesAccountDetailsBySimNumber) }
            override fun onError(errorBody: ResponseErrorBody?) { statusLiveData.postValue(false); loadingLiveData.postValue(errorBody) }
            override fun onFailure(th: Throwable?) { statusLiveData.postValue(false); errorLiveData.postValue(th) }
            override fun onRequestError(errorInfo: ErrorInfo?) { statusLiveData.postValue(false); successLiveData.postValue(errorInfo) }
        })
    }

    fun submitManualEntry(simSerialNumber: String) = processScanResult(simSerialNumber)
    fun onBarCodeScanned(simSerialNumber: String) = processScanResult(simSerialNumber)
}
