package my.yes.myyes4g.viewmodel

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.activatesim.ResponseActivateSim
import my.yes.myyes4g.webservices.response.ytlservice.fetchOcrFrStatus.ResponseFetchOcrFrStatus
import my.yes.myyes4g.webservices.response.ytlservice.verifyimagewithvideo.ResponseVerifyImageWithVideo
import unnamed.BaseViewModel
import unnamed.EkycUtils as GeneralUtils
import unnamed.ErrorInfo
import unnamed.ResultCallback

class FaceRecognitionViewModel : BaseViewModel() {
    val verifyImageResult = MutableLiveData<ResponseVerifyImageWithVideo>()
    val activateSimResult = MutableLiveData<ResponseActivateSim>()
    val ocrStatus = MutableLiveData<ResponseFetchOcrFrStatus>()
    val isProcessing = MutableLiveData<Boolean>()

    val fiberBundleResult = MutableLiveData<Boolean>()
    val verifySimRequired = MutableLiveData<Boolean>()

    val sessionExpired = MutableLiveData<Boolean?>()
    /** The step under way (video processing or SIM activation), for the failures reported through the shared streams. */
    var stepState: String? = null

    // BaseViewModel's streams and the answers under the names FaceRecognitionActivity observes them by
    @Suppress("UNCHECKED_CAST") val isLoading get() = loading as LiveData<Boolean>
    @Suppress("UNCHECKED_CAST") val responseError get() = errorBody as LiveData<ResponseErrorBody>
    @Suppress("UNCHECKED_CAST") val apiError get() = pendingResult as LiveData<ErrorCodeException>
    @Suppress("UNCHECKED_CAST") val errorEvent get() = errorInfo as LiveData<ErrorInfo>
    @Suppress("UNCHECKED_CAST") val errorMessage get() = exception as LiveData<Throwable>
    val verifyResult get() = verifyImageResult
    val ocrFrStatus get() = ocrStatus
    val familyPlansNavigation get() = fiberBundleResult
    val passwordNavigation get() = verifySimRequired

    private val videoProcessingStep = "video_processing"
    private val simActivationStep = "sim_activation"

    /**
     * Records the step before the request so that failures reported through the shared states can
     * be tied to SIM activation. When showLoading is false the spinner is not raised here, yet
     * every callback still clears it.
     */
    fun activateSim(simRegistrationData: SIMRegistrationData, showLoading: Boolean) {
        if (showLoading) loading.value = true
        stepState = simActivationStep
        MyYes4G.instance.yosRegistrationRepository.activateSim(
            simRegistrationData,
            object : ResultCallback {
                override fun success(response: Any?) {
                    loading.value = false
                    activateSimResult.value = response as ResponseActivateSim?
                }

                override fun onApiError(responseErrorBody: ResponseErrorBody) {
                    // Flags the error body so its observer can tell a failed activation apart from
                    // other error bodies.
                    responseErrorBody.isSimActivationFailed = true
                    loading.value = false
                    errorBody.value = responseErrorBody
                }

                override fun onException(throwable: Throwable) {
                    loading.value = false
                    // Transport failures here carry APP103, while image verification uses APP102.
                    pendingResult.value = ErrorCodeException(throwable, "APP103")
                }

                override fun onException(trackException: ErrorInfo) {
                    loading.value = false
                    errorInfo.value = trackException
                }

                override fun onSessionExpired() {
                    loading.value = false
                    sessionExpired.value = true
                }
            },
        )
    }

    fun callVerifyImageWithVideoAPI(
        simRegistrationData: SIMRegistrationData,
        fileUri: Uri,
        verifySim: Boolean
    ) {
        loading.value = true

        // viewModelScope resumes on the main thread, so the LiveData writes after withContext can
        // use .value.
        viewModelScope.launch {
            val compressedFile =
                withContext(Dispatchers.IO) {
                    val byteArray: ByteArray? = GeneralUtils.readUriBytes(MyYes4G.instance, fileUri)
                    GeneralUtils.encodeBase64(byteArray)
                }
            if (compressedFile != null) {
                MyYes4G.instance.ekycServiceRepository.verifyImageWithVideo(
                    simRegistrationData,
                    compressedFile,
                    verifySim,
                    VerifyImageWithVideoCallback(this@FaceRecognitionViewModel, simRegistrationData)
                )
            } else {
                // With no encoded file the spinner is cleared, but no request is sent and no error
                // state is emitted.
                loading.value = false
            }
        }
    }

    fun fetchOcrStatus(simRegistrationData: SIMRegistrationData) {
        // This fetch uses its own loading flag rather than loadingState, so observers of
        // loadingState never see it.
        isProcessing.value = true

        MyYes4G.instance.ekycServiceRepository.fetchOcrStatus(
            simRegistrationData, false, object : ResultCallback {
                override fun success(response: Any?) {
                    isProcessing.value = false
                    ocrStatus.value = response as ResponseFetchOcrFrStatus?
                }

                override fun onApiError(responseErrorBody: ResponseErrorBody) {
                    isProcessing.value = false
                    errorBody.value = responseErrorBody
                }

                override fun onException(throwable: Throwable) {
                    isProcessing.value = false
                    // Raw throwables go to exception (the screen's errorMessage), whereas the other calls wrap them in
                    // an ErrorCodeException.
                    exception.value = throwable
                }

                override fun onException(trackException: ErrorInfo) {
                    isProcessing.value = false
                    errorInfo.value = trackException
                }

                override fun onSessionExpired() {
                    isProcessing.value = false
                    sessionExpired.value = true
                }

            },
        )
    }
}

/** A failed call of the face step with the code the screen tells its cause by (APP102 the video's upload, APP103 the activation). */
class ErrorCodeException(val throwable: Throwable, val code: String)
