package my.yes.myyes4g.viewmodel

import android.net.Uri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.activatesim.ResponseActivateSim
import my.yes.myyes4g.webservices.response.ytlservice.fetchOcrFrStatus.ResponseFetchOcrFrStatus
import my.yes.myyes4g.webservices.response.ytlservice.verifyimagewithvideo.ResponseVerifyImageWithVideo
import network.ApiCallback
import network.ErrorCodeException
import network.TrackedException

class FaceRecognitionViewModel : BaseViewModel() {
    val verifyImageResult = MutableLiveData<ResponseVerifyImageWithVideo>()
    val activateSimResult = MutableLiveData<ResponseActivateSim>()
    val ocrStatus = MutableLiveData<ResponseFetchOcrFrStatus>()
    val loading = MutableLiveData<Boolean?>()

    val fiberBundleResult = MutableLiveData<Boolean>()
    val verifySimRequired = MutableLiveData<Boolean>()

    private val videoProcessingStep = "video_processing"
    private val simActivationStep = "sim_activation"

    /**
     * Records the step before the request so that failures reported through the shared states can
     * be tied to SIM activation. When showLoading is false the spinner is not raised here, yet
     * every callback still clears it.
     */
    fun activateSim(simRegistrationData: SIMRegistrationData, showLoading: Boolean) {
        if (showLoading) loadingState.value = true
        stepState.value = simActivationStep
        MyYes4G.getInstance().simActivationRepository().activateSim(
            simRegistrationData,
            object : ApiCallback<ResponseActivateSim> {
                override fun success(response: ResponseActivateSim?) {
                    loadingState.value = false
                    activateSimResult.value = response
                }

                override fun onErrorBody(responseErrorBody: ResponseErrorBody) {
                    // Flags the error body so its observer can tell a failed activation apart from
                    // other error bodies.
                    responseErrorBody.simActivationFailed = true
                    loadingState.value = false
                    errorBodyState.value = responseErrorBody
                }

                override fun onThrowable(throwable: Throwable) {
                    loadingState.value = false
                    // Transport failures here carry APP103, while image verification uses APP102.
                    errorCodeState.value = ErrorCodeException(throwable, "APP103")
                }

                override fun onTrackException(trackException: TrackedException) {
                    loadingState.value = false
                    trackExceptionState.value = trackException
                }

                override fun onSuccessWithoutBody() {
                    loadingState.value = false
                    successState.value = true
                }
            },
        )
    }

    fun callVerifyImageWithVideoAPI(
        simRegistrationData: SIMRegistrationData,
        fileUri: Uri,
        verifySim: Boolean
    ) {
        loadingState.value = true

        // viewModelScope resumes on the main thread, so the LiveData writes after withContext can
        // use .value.
        viewModelScope.launch {
            val compressedFile =
                withContext(Dispatchers.IO) {
                    val byteArray: ByteArray = GeneralUtils.readUriBytes(MyYes4G.getInstance(), fileUri)
                    GeneralUtils.encodeBase64(byteArray)
                }
            if (compressedFile != null) {
                MyYes4G.getInstance().simRegistrationRepository().verifyImageWithVideo(
                    simRegistrationData,
                    compressedFile,
                    verifySim,
                    VerifyImageWithVideoCallback(this@FaceRecognitionViewModel, simRegistrationData)
                )
            } else {
                // With no encoded file the spinner is cleared, but no request is sent and no error
                // state is emitted.
                loadingState.value = false
            }
        }
    }

    fun fetchOcrStatus(simRegistrationData: SIMRegistrationData) {
        // This fetch uses its own loading flag rather than loadingState, so observers of
        // loadingState never see it.
        loading.value = true

        MyYes4G.getInstance().simRegistrationRepository().fetchOcrFrStatus(
            simRegistrationData, false, object : ApiCallback<ResponseFetchOcrFrStatus> {
                override fun success(response: ResponseFetchOcrFrStatus?) {
                    loading.value = false
                    ocrStatus.value = response
                }

                override fun onErrorBody(responseErrorBody: ResponseErrorBody) {
                    loading.value = false
                    errorBodyState.value = responseErrorBody
                }

                override fun onThrowable(throwable: Throwable) {
                    loading.value = false
                    // Raw throwables go to fetchErrorState, whereas the other calls wrap them in
                    // an ErrorCodeException.
                    fetchErrorState.value = throwable
                }

                override fun onTrackException(trackException: TrackedException) {
                    loading.value = false
                    trackExceptionState.value = trackException
                }

                override fun onSuccessWithoutBody() {
                    loading.value = false
                    successState.value = true
                }

            },
        )
    }
}
