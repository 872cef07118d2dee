/*
 * Runs the face-verification and SIM-activation step of registration. Each public method sets a
 * progress flag and sends a request through a repository on the application singleton. The answer
 * comes back through a ResultCallback that writes to LiveData the screen observes. Successes go to
 * each call's own result stream, and failures go to BaseViewModel's shared streams (errorBody,
 * errorInfo, pendingResult, exception) or to sessionExpired. The video path reads and
 * Base64-encodes the file off the main thread before uploading, and VerifyImageWithVideoCallback
 * then picks the follow-on navigation flag.
 */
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
import my.yes.myyes4g.webservices.response.ytlservice.checkeverifystatus.ResponseCheckEVerifyStatus
import my.yes.myyes4g.webservices.response.ytlservice.everify.ResponseEVerify
import my.yes.myyes4g.webservices.response.ytlservice.fetchOcrFrStatus.ResponseFetchOcrFrStatus
import my.yes.myyes4g.webservices.response.ytlservice.verifyimagewithvideo.ResponseVerifyImageWithVideo
import unnamed.BaseViewModel
import unnamed.EkycUtils as GeneralUtils
import unnamed.ErrorInfo
import unnamed.ResultCallback

class FaceRecognitionViewModel : BaseViewModel() {
    /**
     * VerifyImageWithVideoCallback fills this on every successful answer, including answers whose
     * similarity is not acceptable.
     */
    val verifyImageResult = MutableLiveData<ResponseVerifyImageWithVideo>()
    val activateSimResult = MutableLiveData<ResponseActivateSim>()
    val ocrStatus = MutableLiveData<ResponseFetchOcrFrStatus>()
    /**
     * Only fetchOcrStatus uses this flag, so the OCR check's progress is separate from the loading
     * stream that the other calls drive.
     */
    val isProcessing = MutableLiveData<Boolean>()

    val fiberBundleResult = MutableLiveData<Boolean>()
    val verifySimRequired = MutableLiveData<Boolean>()

    /**
     * The activation, OCR and video callbacks set this to true; the MyDigital ID callbacks have no
     * session-expiry handler here.
     */
    val sessionExpired = MutableLiveData<Boolean?>()
    /** MyDigital ID: the verification request sent to the holder's app, then its status. */
    val eVerifyResult = MutableLiveData<ResponseEVerify>()
    val eVerifyStatusResult = MutableLiveData<ResponseCheckEVerifyStatus>()
    /** The step under way (video processing or SIM activation), for the failures reported through the shared streams. */
    var stepState: String? = null

    // BaseViewModel's streams and the answers under the names FaceRecognitionActivity observes them by
    @Suppress("UNCHECKED_CAST") val isLoading get() = loading as LiveData<Boolean>
    @Suppress("UNCHECKED_CAST") val responseError get() = errorBody as LiveData<ResponseErrorBody>
    /**
     * The activation and MyDigital ID callbacks publish ErrorCodeException values on
     * pendingResult.
     */
    @Suppress("UNCHECKED_CAST") val apiError get() = pendingResult as LiveData<ErrorCodeException>
    @Suppress("UNCHECKED_CAST") val errorEvent get() = errorInfo as LiveData<ErrorInfo>
    @Suppress("UNCHECKED_CAST") val errorMessage get() = exception as LiveData<Throwable>
    /**
     * These aliases return the same MutableLiveData instances, so a value written under either
     * name reaches the same observers.
     */
    val verifyResult get() = verifyImageResult
    val ocrFrStatus get() = ocrStatus
    val familyPlansNavigation get() = fiberBundleResult
    val passwordNavigation get() = verifySimRequired

    /**
     * These are the values stored in stepState.
     */
    private val videoProcessingStep = "video_processing"
    private val simActivationStep = "sim_activation"

    /**
     * Loading is turned on only when showLoading is true, but activationCallback clears it on
     * every outcome either way.
     */
    fun activateSim(simRegistrationData: SIMRegistrationData, showLoading: Boolean) {
        if (showLoading) loading.value = true
        stepState = simActivationStep
        MyYes4G.instance.yosRegistrationRepository.activateSim(simRegistrationData, activationCallback())
    }

    /** A signed-in customer's new SIM: activated as a line of the account (activateSimForExistingUser). */
    fun registerSim(simRegistrationData: SIMRegistrationData) {
        // This always shows loading and goes through mobileSelfCareRepository, yet it shares
        // activationCallback and so reports results and failures the same way as activateSim.
        loading.value = true
        stepState = simActivationStep
        MyYes4G.instance.mobileSelfCareRepository.activateSim(simRegistrationData, activationCallback())
    }

    /** Asks the ID holder's MyDigital ID app to approve this activation (name and IC number). */
    fun eVerify(name: String?, icNumber: String?) {
        // Loading is never toggled for this call; the answer lands in eVerifyResult, and a refusal
        // is flagged as an eVerify failure.
        MyYes4G.instance.yosRegistrationRepository.eVerify(name, icNumber, mdiCallback(eVerifyResult, true))
    }

    /** Whether the holder has approved the request yet. */
    fun checkEVerifyStatus(portalRequestId: String?, mdiRefId: String?) {
        // Passing false makes a refusal set isMdiCheckEVerifyStatusFailed rather than
        // isMdiEVerifyFailed.
        MyYes4G.instance.yosRegistrationRepository.checkEVerifyStatus(portalRequestId, mdiRefId, mdiCallback(eVerifyStatusResult, false))
    }

    /** A refused MyDigital ID call is flagged (eVerify or its status) for the screen's error handling. */
    private fun <T> mdiCallback(result: MutableLiveData<T>, isEVerify: Boolean) = object : ResultCallback {
        @Suppress("UNCHECKED_CAST")
        override fun success(response: Any?) {
            // T is erased at runtime, so this cast performs no check here; a response of the wrong
            // type would only fail where an observer reads it as T.
            result.value = response as T?
        }

        override fun onErrorResponse(responseErrorBody: ResponseErrorBody) {
            // For example, a refused eVerify call publishes a body with isMdiEVerifyFailed true,
            // while a refused status check sets only isMdiCheckEVerifyStatusFailed.
            if (isEVerify) responseErrorBody.isMdiEVerifyFailed = true else responseErrorBody.isMdiCheckEVerifyStatusFailed = true
            errorBody.value = responseErrorBody
        }

        override fun onException(trackException: ErrorInfo) {
            errorInfo.value = trackException
        }

        override fun onFailure(throwable: Throwable) {
            pendingResult.value = ErrorCodeException(throwable, "")
        }
    }

    /**
     * A new callback is built for each call, and every outcome clears loading before it publishes,
     * so the screen's progress never outlives the answer.
     */
    private fun activationCallback() =
            object : ResultCallback {
                override fun success(response: Any?) {
                    loading.value = false
                    activateSimResult.value = response as ResponseActivateSim?
                }

                // Routing onError through onApiError means both error paths mark the body as an
                // activation failure.
                override fun onError(errorBody: ResponseErrorBody) = onApiError(errorBody)

                override fun onApiError(responseErrorBody: ResponseErrorBody) {
                    // The flag is set before the body is posted, so observers see it on the first
                    // emission.
                    responseErrorBody.isSimActivationFailed = true
                    loading.value = false
                    errorBody.value = responseErrorBody
                }

                override fun onException(throwable: Throwable) {
                    loading.value = false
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
            }

    fun callVerifyImageWithVideoAPI(
        simRegistrationData: SIMRegistrationData,
        fileUri: Uri,
        verifySim: Boolean
    ) {
        // Loading is set before the coroutine starts, so progress shows while the file is being
        // read.
        loading.value = true

        // viewModelScope runs on the main dispatcher and is cancelled when the view model is
        // cleared, which also drops an upload not yet sent.
        viewModelScope.launch {
            val compressedFile =
                withContext(Dispatchers.IO) {
                    // The file read and the encoding run on the IO dispatcher; withContext then
                    // returns to the main dispatcher for the repository call and the LiveData
                    // writes.
                    val byteArray: ByteArray? = GeneralUtils.readUriBytes(MyYes4G.instance, fileUri)
                    GeneralUtils.encodeBase64(byteArray)
                }
            // When the encoded result is null, no request is sent and only loading is cleared,
            // with nothing published on the error streams.
            if (compressedFile != null) {
                MyYes4G.instance.ekycServiceRepository.verifyImageWithVideo(
                    simRegistrationData,
                    compressedFile,
                    verifySim,
                    VerifyImageWithVideoCallback(this@FaceRecognitionViewModel, simRegistrationData)
                )
            } else {
                loading.value = false
            }
        }
    }

    fun fetchOcrStatus(simRegistrationData: SIMRegistrationData) {
        isProcessing.value = true

        MyYes4G.instance.ekycServiceRepository.fetchOcrStatus(
            simRegistrationData, false, object : ResultCallback {
                override fun success(response: Any?) {
                    isProcessing.value = false
                    ocrStatus.value = response as ResponseFetchOcrFrStatus?
                }

                override fun onApiError(responseErrorBody: ResponseErrorBody) {
                    isProcessing.value = false
                    // Unlike the activation and video paths, no failure flag is set on the body
                    // before it is published.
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
