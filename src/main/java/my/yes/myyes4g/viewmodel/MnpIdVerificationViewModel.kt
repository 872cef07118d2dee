/*
 * Sends ID images and a go-with-yes-number request to repositories and reports the outcomes
 * through LiveData for a number-port screen. Each public call sets loading to true, and each
 * callback sets it back to false and publishes to one stream. Success responses go to
 * uploadImageResponse or goWithYesNumberResponse, failures to the inherited errorInfo, errorBody
 * or exception, and completion to pendingResult. Image uploads first compress and base64-encode
 * the file off the main thread inside viewModelScope. A block of getters re-exposes these same
 * streams under the names the screen observes.
 */
package my.yes.myyes4g.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.gowithyesnumber.ResponseGoWithYesNumber
import my.yes.myyes4g.webservices.response.ytlservice.uploadmykadorpassportimage.ResponseUploadMyKadOrPassportImage
import unnamed.BaseViewModel
import unnamed.EkycUtils as GeneralUtils
import unnamed.ErrorInfo
import unnamed.ResultCallback

class MnpIdVerificationViewModel : BaseViewModel() {

    /**
     * Shared by the MyKad and passport uploads, so this stream alone does not show which kind of
     * upload produced a response.
     */
    val uploadImageResponse = MutableLiveData<ResponseUploadMyKadOrPassportImage>()
    val goWithYesNumberResponse = MutableLiveData<ResponseGoWithYesNumber>()

    // BaseViewModel's streams and the answers under the names MnpIdVerificationActivityActivity observes them by
    val loadingState get() = loading
    /** A progress text; nothing here sets one, the screen observes it all the same. */
    val verificationError = MutableLiveData<String>()
    /**
     * Each getter returns the target object itself, so its observers see exactly that stream; go
     * by the target, e.g. cameraRequest carries ErrorInfo values and mnpPassportResult carries the
     * go-with-yes-number response.
     */
    val verificationStatus get() = errorBody
    val uploadResult get() = exception
    val cameraRequest get() = errorInfo
    val permissionRequest get() = noResults
    val mnpMyKadResult get() = uploadImageResponse
    val mnpPassportResult get() = goWithYesNumberResponse
    /**
     * Thin wrappers that pass their arguments unchanged to callUploadMyKadImage and
     * callUploadPassportImage.
     */
    fun uploadMnpMyKad(simRegistrationData: SIMRegistrationData, file: File, isReUpload: Boolean, isResubmit: Boolean) =
        callUploadMyKadImage(simRegistrationData, file, isReUpload, isResubmit)
    fun uploadMnpPassport(simRegistrationData: SIMRegistrationData, file: File, isReUpload: Boolean, isResubmit: Boolean) =
        callUploadPassportImage(simRegistrationData, file, isReUpload, isResubmit)

    fun submitGoWithYesNumber(portInNumber: String?, yesNumber: String?, referenceId: String?, numberPortId: String?, simCardSerial: String?, password: String?) {
        loading.value = true

        // Unlike the uploads, this request needs no file preparation and is handed to
        // yosRegistrationRepository right away.
        MyYes4G.instance.yosRegistrationRepository.goWithYesNumber(portInNumber, yesNumber, referenceId, numberPortId, simCardSerial, password, object : ResultCallback {
            override fun success(response: Any?) {
                loading.value = false
                // The nullable cast lets a null response through as null; a response of another
                // type would throw ClassCastException.
                goWithYesNumberResponse.value = response as ResponseGoWithYesNumber?
            }

            override fun onException(trackException: ErrorInfo?) {
                loading.value = false
                errorInfo.value = trackException
            }

            override fun onErrorResponse(responseErrorBody: ResponseErrorBody) {
                // The flag is set before errorBody is published, so observers can tell this
                // failure apart from upload failures, which set isYosVerifyIdFailed instead.
                responseErrorBody.setGoWithYesNumberFailed(true)
                loading.value = false
                this@MnpIdVerificationViewModel.errorBody.value = responseErrorBody
            }

            override fun onFailure(throwable: Throwable) {
                loading.value = false
                this@MnpIdVerificationViewModel.exception.value = throwable
            }

            // loading is cleared here as well, so the spinner stops even when completion is the
            // only callback a request gets.
            override fun onComplete() {
                loading.value = false
                pendingResult.value = true
            }
        })
    }

    fun callUploadMyKadImage(simRegistrationData: SIMRegistrationData, file: File, isReUpload: Boolean, isResubmit: Boolean) {
        loading.value = true

        viewModelScope.launch {
            // Compression and base64 encoding run on Dispatchers.IO so the main thread is not
            // blocked; the coroutine resumes on viewModelScope's main dispatcher before the
            // LiveData writes below.
            val compressedFile: String? = withContext(Dispatchers.IO) {
                GeneralUtils.encodeFileToBase64(GeneralUtils.compressImage(MyYes4G.instance, file, 1, "MyYes4G_Photo_Id"))
            }

            // A null encoding sends no request: only loading is cleared, in the run block, and no
            // result or error stream changes, so the screen sees the spinner stop without a
            // message.
            compressedFile?.let {
                // MyKad uploads send identityType along with the serial and number, whereas
                // passport uploads send passportOriginCountry in its place.
                MyYes4G.instance.ekycServiceRepository.uploadMyKadImage(simRegistrationData.identityType, simRegistrationData.simSerialNumber, simRegistrationData.autoAssignedYesMobileNumber, it, isReUpload, isResubmit, object: ResultCallback {
                    override fun success(response: Any?) {
                        uploadImageResponse.value = response as ResponseUploadMyKadOrPassportImage?
                        loading.value = false
                    }

                    // There are two onException overloads: the ErrorInfo? one feeds errorInfo, and
                    // the Throwable? one feeds exception.
                    override fun onException(trackException: ErrorInfo?) {
                        loading.value = false
                        errorInfo.value = trackException
                    }

                    override fun onApiError(responseErrorBody: ResponseErrorBody) {
                        loading.value = false
                        // isYosVerifyIdFailed is marked before publishing so the errorBody
                        // observer can attribute the failure to ID verification.
                        responseErrorBody.isYosVerifyIdFailed = true
                        this@MnpIdVerificationViewModel.errorBody.value = responseErrorBody
                    }

                    override fun onException(throwable: Throwable?) {
                        loading.value = false
                        this@MnpIdVerificationViewModel.exception.value = throwable
                    }

                    override fun onComplete() {
                        loading.value = false
                        pendingResult.value = true
                    }
                })
            } ?: kotlin.run {
                loading.value = false
            }
        }
    }

    /**
     * Mirrors callUploadMyKadImage step for step, including the null-encoding branch, and differs
     * only in the repository call and the fields it sends.
     */
    fun callUploadPassportImage(simRegistrationData: SIMRegistrationData, file: File, isReUpload: Boolean, isResubmit: Boolean) {
        loading.value = true

        viewModelScope.launch {
            val compressedFile: String? = withContext(Dispatchers.IO) {
                GeneralUtils.encodeFileToBase64(GeneralUtils.compressImage(MyYes4G.instance, file, 1, "MyYes4G_Photo_Id"))
            }

            compressedFile?.let {
                MyYes4G.instance.ekycServiceRepository.uploadPassportImage(simRegistrationData.simSerialNumber, simRegistrationData.autoAssignedYesMobileNumber, simRegistrationData.passportOriginCountry, it, isReUpload, isResubmit, object: ResultCallback {
                    override fun success(response: Any?) {
                        // Writes to the same uploadImageResponse as the MyKad path.
                        uploadImageResponse.value = response as ResponseUploadMyKadOrPassportImage?
                        loading.value = false
                    }

                    override fun onException(trackException: ErrorInfo?) {
                        loading.value = false
                        errorInfo.value = trackException
                    }

                    override fun onApiError(responseErrorBody: ResponseErrorBody) {
                        loading.value = false
                        responseErrorBody.isYosVerifyIdFailed = true
                        this@MnpIdVerificationViewModel.errorBody.value = responseErrorBody
                    }

                    override fun onException(throwable: Throwable?) {
                        loading.value = false
                        this@MnpIdVerificationViewModel.exception.value = throwable
                    }

                    override fun onComplete() {
                        loading.value = false
                        pendingResult.value = true
                    }
                })
            } ?: kotlin.run {
                loading.value = false
            }
        }

    }
}
