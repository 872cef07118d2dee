package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.baseauth.ResponseEKycBasicAuth

/**
 * The port-in ID upload screen (MnpIdUploadActivity): the eKYC session it opens on start (verifyResult), its
 * loading and error message. It is also that call's callback (the screen's ApiResponseCallback case 15): an answer
 * ends loading and lands in verifyResult, a refusal or failure in errorMessage. The other streams are observed by
 * the screen; nothing here sets them.
 */
class MnpIdUploadViewModel : ViewModel(), ResultCallback {
    val loading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()
    val navigateNext = MutableLiveData<String>()
    val idUploadResult = MutableLiveData<String>()
    val passportCountry = MutableLiveData<String>()
    val uploadProgress = MutableLiveData<Int>()
    val verifyResult = MutableLiveData<ResponseEKycBasicAuth?>()

    override fun success(obj: Any?) {
        loading.value = false
        verifyResult.value = obj as ResponseEKycBasicAuth?
    }

    override fun onError(errorBody: ResponseErrorBody?) {
        loading.value = false
        errorMessage.value = errorBody?.displayErrorMessage
    }

    override fun onException(th: Throwable?) {
        loading.value = false
        errorMessage.value = th?.message
    }

    override fun onErrorResult(errorInfo: ErrorInfo?) {
        loading.value = false
        errorMessage.value = errorInfo?.message
    }
}
