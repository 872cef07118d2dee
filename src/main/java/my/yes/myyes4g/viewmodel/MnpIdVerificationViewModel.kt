package my.yes.myyes4g.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import api.ApiCallback
import api.TrackedException
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.gowithyesnumber.ResponseGoWithYesNumber
import my.yes.myyes4g.webservices.response.ytlservice.uploadmykadorpassportimage.ResponseUploadMyKadOrPassportImage

class MnpIdVerificationViewModel : BaseViewModel() {

    val uploadImageResponse = MutableLiveData<ResponseUploadMyKadOrPassportImage>()
    val goWithYesNumberResponse = MutableLiveData<ResponseGoWithYesNumber>()

    fun submitGoWithYesNumber(validationCode: String, simCardSerial: String, msisdn: String, email: String, passportNumber: String, passportIssueCountry: String) {
        loading.value = true

        // Every callback clears loading, so the spinner stops on any outcome.
        MyYes4G.services.ytlService!!.goWithYesNumber(validationCode, simCardSerial, msisdn, email, passportNumber, passportIssueCountry, object : ApiCallback {
            override fun success(response: Any?) {
                loading.value = false
                // The cast is nullable, so a null response is posted as null instead of throwing.
                goWithYesNumberResponse.value = response as ResponseGoWithYesNumber?
            }

            override fun onTrackException(trackException: TrackedException) {
                loading.value = false
                exception.value = trackException
            }

            override fun onErrorResponse(responseErrorBody: ResponseErrorBody) {
                // The flag is set before posting, so observers of errorResponse can tell this call
                // failed and not an upload.
                responseErrorBody.goWithYesNumberFailed = true
                loading.value = false
                this@MnpIdVerificationViewModel.errorResponse.value = responseErrorBody
            }

            override fun onFailure(throwable: Throwable) {
                loading.value = false
                this@MnpIdVerificationViewModel.throwable.value = throwable
            }

            override fun onCompleted() {
                loading.value = false
                // Completion reports success through the shared goWithYesNumberSucceeded flag,
                // separate from the response posted in success.
                goWithYesNumberSucceeded.value = true
            }
        })
    }

    fun callUploadMyKadImage(simRegistrationData: SIMRegistrationData, file: File, isReUpload: Boolean, isResubmit: Boolean) {
        loading.value = true

        viewModelScope.launch {
            // The image is compressed and Base64-encoded inside this withContext block before any
            // request is sent.
            val compressedFile: String? = withContext(zi.p0_2.b()) {
                GeneralUtils.encodeFileToBase64(GeneralUtils.compressImage(MyYes4G.services, file, 1, "MyYes4G_Photo_Id"))
            }

            // If encoding returns null, no request is made and only loading is cleared.
            compressedFile?.let {
                MyYes4G.services.uploadService!!.uploadMyKadImage(simRegistrationData.identityType, simRegistrationData.simSerialNumber, simRegistrationData.autoAssignedYesMobileNumber, it, isReUpload, isResubmit, object: ApiCallback {
                    override fun success(response: Any?) {
                        uploadImageResponse.value = response as ResponseUploadMyKadOrPassportImage?
                        loading.value = false
                    }

                    override fun onTrackException(trackException: TrackedException) {
                        loading.value = false
                        exception.value = trackException
                    }

                    override fun onErrorResponse(responseErrorBody: ResponseErrorBody) {
                        loading.value = false
                        // Upload errors are flagged yosVerifyIdFailed, not goWithYesNumberFailed,
                        // so observers can tell which step failed.
                        responseErrorBody.yosVerifyIdFailed = true
                        this@MnpIdVerificationViewModel.errorResponse.value = responseErrorBody
                    }

                    override fun onFailure(throwable: Throwable) {
                        loading.value = false
                        this@MnpIdVerificationViewModel.throwable.value = throwable
                    }

                    override fun onCompleted() {
                        loading.value = false
                        // Upload completion sets the same goWithYesNumberSucceeded flag as
                        // submitGoWithYesNumber.
                        goWithYesNumberSucceeded.value = true
                    }
                })
            } ?: kotlin.run {
                loading.value = false
            }
        }
    }

    /**
     * Same flow as callUploadMyKadImage, but it sends passportOriginCountry instead of
     * identityType.
     */
    fun callUploadPassportImage(simRegistrationData: SIMRegistrationData, file: File, isReUpload: Boolean, isResubmit: Boolean) {
        loading.value = true

        viewModelScope.launch {
            val compressedFile: String? = withContext(zi.p0_2.b()) {
                GeneralUtils.encodeFileToBase64(GeneralUtils.compressImage(MyYes4G.services, file, 1, "MyYes4G_Photo_Id"))
            }

            compressedFile?.let {
                MyYes4G.services.uploadService!!.uploadPassportImage(simRegistrationData.simSerialNumber, simRegistrationData.autoAssignedYesMobileNumber, simRegistrationData.passportOriginCountry, it, isReUpload, isResubmit, object: ApiCallback {
                    override fun success(response: Any?) {
                        uploadImageResponse.value = response as ResponseUploadMyKadOrPassportImage?
                        loading.value = false
                    }

                    override fun onTrackException(trackException: TrackedException) {
                        loading.value = false
                        exception.value = trackException
                    }

                    override fun onErrorResponse(responseErrorBody: ResponseErrorBody) {
                        loading.value = false
                        responseErrorBody.yosVerifyIdFailed = true
                        this@MnpIdVerificationViewModel.errorResponse.value = responseErrorBody
                    }

                    override fun onFailure(throwable: Throwable) {
                        loading.value = false
                        this@MnpIdVerificationViewModel.throwable.value = throwable
                    }

                    override fun onCompleted() {
                        loading.value = false
                        goWithYesNumberSucceeded.value = true
                    }
                })
            } ?: kotlin.run {
                loading.value = false
            }
        }

    }
}
