package my.yes.myyes4g.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import network.ApiCallback
import network.TrackedException
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.utils.GeneralUtils
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.uploadmykadorpassportimage.ResponseUploadMyKadOrPassportImage
import my.yes.myyes4g.webservices.response.ytlservice.validateusereligibilitycheck.ResponseValidateEligibilityCheck

/**
 * Image upload and eligibility check run as one chain. The eligibility check only runs when the
 * upload's responseCode is "0", and loading stays true from the upload until the chain ends.
 */
class DevicePlanIdVerificationViewModel: BaseViewModel() {
    val uploadImageResult = MutableLiveData<ResponseUploadMyKadOrPassportImage>()
    val eligibilityResult = MutableLiveData<ResponseValidateEligibilityCheck>()

    fun uploadMyKadImage(plan: PlanUpgradeAndConversion, frontImageFile: File, sendToSugar: Boolean, isDefaultForResubmission: Boolean) {
        // Set before the coroutine starts so the loading state shows while compression runs. Every
        // path below must reset it to false.
        loading.value = true
        viewModelScope.launch {
            // Compression and Base64 encoding run on the IO dispatcher. Execution then resumes on
            // viewModelScope's main dispatcher, where the LiveData values below are set directly.
            val base64Image = withContext(Dispatchers.IO) {
                GeneralUtils.encodeFileToBase64(
                    GeneralUtils.compressImage(
                        MyYes4G.getInstance(), frontImageFile, 1, "MyYes4G_Photo_Id"
                    )
                )
            }

            // A null result means compression or encoding produced nothing. Only loading is
            // cleared, and no error LiveData is emitted for this case.
            if (base64Image != null) {
                MyYes4G.getInstance().getIdentityRepository().uploadMyKadImage(
                    plan.identityType,
                    "",
                    "",
                    base64Image,
                    sendToSugar,
                    isDefaultForResubmission,
                    object : ApiCallback<ResponseUploadMyKadOrPassportImage> {
                        override fun onException(trackException: TrackedException) {
                            loading.value = false
                            this@DevicePlanIdVerificationViewModel.trackException.value =
                                trackException
                        }

                        override fun onErrorBody(responseErrorBody: ResponseErrorBody) {
                            loading.value = false
                            // Flags this error as an ID upload failure. Eligibility errors in
                            // checkEligibility never set this flag, which is how observers can
                            // tell the two apart.
                            responseErrorBody.yosVerifyIdFailed = true
                            errorBody.value = responseErrorBody
                        }

                        override fun onThrowable(throwable: Throwable) {
                            loading.value = false
                            this@DevicePlanIdVerificationViewModel.throwable.value = throwable
                        }

                        override fun onEmpty() {
                            loading.value = false
                            empty.value = true
                        }

                        override fun success(o: ResponseUploadMyKadOrPassportImage) {
                            handleUploadResponse(o)
                        }

                        // uploadImageResult is emitted for every success callback, including
                        // non-"0" codes. Loading is left true only when the eligibility check
                        // follows.
                        private fun handleUploadResponse(response: ResponseUploadMyKadOrPassportImage?) {
                            uploadImageResult.value = response

                            if (response != null &&
                                response.responseCode.equals("0", ignoreCase = true)
                            ) {
                                checkEligibility(plan)
                            } else {
                                loading.value = false
                            }
                        }
                    }
                )
            } else {
                loading.value = false
            }
        }
    }

    /**
     * Same chain as uploadMyKadImage. It sends plan.passportOriginCountry where the MyKad upload
     * sends plan.identityType.
     */
    fun uploadPassportImage(plan: PlanUpgradeAndConversion, compressedFile: File, isPrimaryComplete: Boolean, isPrimaryForResubmission: Boolean) {
        loading.value = true
        viewModelScope.launch {
            val base64 = withContext(Dispatchers.IO) {
                GeneralUtils.encodeFileToBase64(
                    GeneralUtils.compressImage(
                        MyYes4G.getInstance(), compressedFile, 1, "MyYes4G_Photo_Id"
                    )
                )
            }

            if (base64 != null) {
                MyYes4G.getInstance().getIdentityRepository().uploadPassportImage(
                    "",
                    "",
                    plan.passportOriginCountry,
                    base64,
                    isPrimaryComplete,
                    isPrimaryForResubmission,
                    object : ApiCallback<ResponseUploadMyKadOrPassportImage> {
                        override fun onException(trackException: TrackedException) {
                            loading.value = false
                            this@DevicePlanIdVerificationViewModel.trackException.value =
                                trackException
                        }

                        override fun onErrorBody(responseErrorBody: ResponseErrorBody) {
                            loading.value = false
                            // Marks this as an ID upload failure, matching the MyKad upload path.
                            responseErrorBody.yosVerifyIdFailed = true
                            errorBody.value = responseErrorBody
                        }

                        override fun onThrowable(throwable: Throwable) {
                            loading.value = false
                            this@DevicePlanIdVerificationViewModel.throwable.value = throwable
                        }

                        override fun onEmpty() {
                            loading.value = false
                            empty.value = true
                        }

                        override fun success(o: ResponseUploadMyKadOrPassportImage) {
                            handleUploadResponse(o)
                        }

                        // Emits the upload result first, then continues to the eligibility check
                        // only on responseCode "0"; otherwise it ends loading.
                        private fun handleUploadResponse(response: ResponseUploadMyKadOrPassportImage?) {
                            uploadImageResult.value = response

                            if (response != null &&
                                response.responseCode.equals("0", ignoreCase = true)
                            ) {
                                checkEligibility(plan)
                            } else {
                                loading.value = false
                            }
                        }
                    })
            } else {
                loading.value = false
            }
        }

    }

    /**
     * Does not set loading to true itself; it relies on the caller's upload having done so. Every
     * callback outcome clears loading.
     */
    fun checkEligibility(plan: PlanUpgradeAndConversion) {
        MyYes4G.getInstance().getPlanRepository().validateEligibilityCheck(plan,
            object : ApiCallback<ResponseValidateEligibilityCheck> {
                override fun onException(trackException: TrackedException) {
                    loading.value = false
                    this@DevicePlanIdVerificationViewModel.trackException.value =
                        trackException
                }

                override fun onErrorBody(responseErrorBody: ResponseErrorBody) {
                    loading.value = false
                    errorBody.value = responseErrorBody
                }

                override fun onThrowable(throwable: Throwable) {
                    loading.value = false
                    this@DevicePlanIdVerificationViewModel.throwable.value = throwable
                }

                override fun onEmpty() {
                    loading.value = false
                    empty.value = true

                }

                override fun success(o: ResponseValidateEligibilityCheck) {
                    handleEligibility(o)
                }

                private fun handleEligibility(response: ResponseValidateEligibilityCheck?) {
                    loading.value = false
                    eligibilityResult.value = response
                }
            })
    }
}
