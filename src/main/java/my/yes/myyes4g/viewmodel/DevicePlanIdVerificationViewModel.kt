/*
 * Takes an ID photo file, compresses and Base64-encodes it off the main thread, and uploads it
 * through the eKYC repository as a MyKad or passport image. When the upload is accepted, it runs
 * an eligibility check for the plan. Both upload methods and checkEligibility report through the
 * inherited BaseViewModel streams: loading, errorInfo, errorBody, exception and noResults. They
 * also use the two result streams declared here, and the getters re-expose all of these under
 * screen-facing names. loading is raised when an upload starts and stays raised across the chained
 * eligibility call, so only the last callback to run clears it.
 */
package my.yes.myyes4g.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.PlanUpgradeAndConversion
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.uploadmykadorpassportimage.ResponseUploadMyKadOrPassportImage
import my.yes.myyes4g.webservices.response.ytlservice.validateusereligibilitycheck.ResponseValidateEligibilityCheck
import unnamed.BaseViewModel
import unnamed.EkycUtils as GeneralUtils
import unnamed.ErrorInfo
import unnamed.ResultCallback

class DevicePlanIdVerificationViewModel: BaseViewModel() {
    /**
     * Receives every upload response from either upload method, including a null one and any
     * responseCode. It is posted before the code decides whether to check eligibility.
     */
    val uploadImageResult = MutableLiveData<ResponseUploadMyKadOrPassportImage>()
    /**
     * Receives the eligibility check's response, which is posted together with loading turning
     * false.
     */
    val eligibilityResult = MutableLiveData<ResponseValidateEligibilityCheck>()

    // The streams under the names DevicePlanIdVerificationActivity observes them by (its Java twin,
    // PlanConversionIdUploadViewModel, stays out).
    val messageLiveData get() = errorBody
    /**
     * Exposes uploadImageResult, which carries passport uploads as well as MyKad ones.
     */
    val myKadLiveData get() = uploadImageResult
    /**
     * Despite the name, this exposes the eligibility result stream, not a passport upload result.
     */
    val passportLiveData get() = eligibilityResult
    val resultLiveData get() = exception
    val errorLiveData get() = errorInfo
    val loadingLiveData get() = loading
    /** A progress text; nothing here sets one, the screen observes it all the same. */
    val progressLiveData = MutableLiveData<String>()
    /**
     * Becomes true when any of the three repository calls reports no results.
     */
    val navigationLiveData get() = noResults

    /**
     * plan.identityType and two empty strings are passed as the repository call's leading
     * arguments, and both flags are passed through unchanged.
     */
    fun uploadMyKadImage(plan: PlanUpgradeAndConversion, frontImageFile: File, sendToSugar: Boolean, isDefaultForResubmission: Boolean) {
        // Set before the coroutine starts so the screen shows the busy state at once, while
        // compression is still running.
        loading.value = true
        viewModelScope.launch {
            // Compression and encoding run on the IO dispatcher, and the coroutine then resumes on
            // viewModelScope's main dispatcher, where loading is written.
            val base64Image = withContext(Dispatchers.IO) {
                GeneralUtils.encodeFileToBase64(
                    GeneralUtils.compressImage(
                        MyYes4G.instance, frontImageFile, 1, "MyYes4G_Photo_Id"
                    )
                )
            }

            if (base64Image != null) {
                MyYes4G.instance.ekycServiceRepository.uploadMyKadImage(
                    plan.identityType,
                    "",
                    "",
                    base64Image,
                    sendToSugar,
                    isDefaultForResubmission,
                    object : ResultCallback {
                        override fun onException(trackException: ErrorInfo) {
                            loading.value = false
                            this@DevicePlanIdVerificationViewModel.errorInfo.value =
                                trackException
                        }

                        override fun onApiError(responseErrorBody: ResponseErrorBody) {
                            loading.value = false
                            // The flag is set before posting so observers can tell an ID-upload
                            // API error apart from an eligibility error, whose handler does not
                            // set it.
                            responseErrorBody.isYosVerifyIdFailed = true
                            errorBody.value = responseErrorBody
                        }

                        override fun onException(throwable: Throwable) {
                            loading.value = false
                            this@DevicePlanIdVerificationViewModel.exception.value = throwable
                        }

                        override fun onNoResults() {
                            loading.value = false
                            noResults.value = true
                        }

                        override fun success(o: Any?) {
                            handleUploadResponse(o as ResponseUploadMyKadOrPassportImage?)
                        }

                        private fun handleUploadResponse(response: ResponseUploadMyKadOrPassportImage?) {
                            uploadImageResult.value = response

                            // Only a non-null response whose responseCode equals "0" (ignoring
                            // case) chains to checkEligibility, and loading then stays true until
                            // that call's callback clears it. Any other code, or a null response,
                            // ends the flow here with loading false.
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
                // A null encoding ends the call quietly: loading is cleared, but no error or
                // result stream is posted.
                loading.value = false
            }
        }
    }

    /**
     * Works the same way as uploadMyKadImage in compression, callback handling and eligibility
     * chaining. Only the repository call differs: it takes two empty strings, then
     * plan.passportOriginCountry, then the two primary flags.
     */
    fun uploadPassportImage(plan: PlanUpgradeAndConversion, compressedFile: File, isPrimaryComplete: Boolean, isPrimaryForResubmission: Boolean) {
        loading.value = true
        viewModelScope.launch {
            val base64 = withContext(Dispatchers.IO) {
                GeneralUtils.encodeFileToBase64(
                    GeneralUtils.compressImage(
                        MyYes4G.instance, compressedFile, 1, "MyYes4G_Photo_Id"
                    )
                )
            }

            if (base64 != null) {
                MyYes4G.instance.ekycServiceRepository.uploadPassportImage(
                    "",
                    "",
                    plan.passportOriginCountry,
                    base64,
                    isPrimaryComplete,
                    isPrimaryForResubmission,
                    object : ResultCallback {
                        override fun onException(trackException: ErrorInfo) {
                            loading.value = false
                            this@DevicePlanIdVerificationViewModel.errorInfo.value =
                                trackException
                        }

                        override fun onApiError(responseErrorBody: ResponseErrorBody) {
                            loading.value = false
                            responseErrorBody.isYosVerifyIdFailed = true
                            errorBody.value = responseErrorBody
                        }

                        override fun onException(throwable: Throwable) {
                            loading.value = false
                            this@DevicePlanIdVerificationViewModel.exception.value = throwable
                        }

                        override fun onNoResults() {
                            loading.value = false
                            noResults.value = true
                        }

                        override fun success(o: Any?) {
                            handleUploadResponse(o as ResponseUploadMyKadOrPassportImage?)
                        }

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
     * Can also be called directly. It does not raise loading itself, so a direct call leaves the
     * busy state unchanged until one of its callbacks sets it false.
     */
    fun checkEligibility(plan: PlanUpgradeAndConversion) {
        MyYes4G.instance.mobileSelfCareRepository.validateUserEligibility(plan,
            object : ResultCallback {
                override fun onException(trackException: ErrorInfo) {
                    loading.value = false
                    this@DevicePlanIdVerificationViewModel.errorInfo.value =
                        trackException
                }

                // Unlike the upload callbacks, this handler is onError, and it posts the body
                // without setting isYosVerifyIdFailed.
                override fun onError(responseErrorBody: ResponseErrorBody) {
                    loading.value = false
                    errorBody.value = responseErrorBody
                }

                override fun onException(throwable: Throwable) {
                    loading.value = false
                    this@DevicePlanIdVerificationViewModel.exception.value = throwable
                }

                override fun onNoResults() {
                    loading.value = false
                    noResults.value = true

                }

                override fun success(o: Any?) {
                    handleEligibility(o as ResponseValidateEligibilityCheck?)
                }

                // Every outcome here, including a null response, clears loading, so this is where
                // a chained upload flow ends.
                private fun handleEligibility(response: ResponseValidateEligibilityCheck?) {
                    loading.value = false
                    eligibilityResult.value = response
                }
            })
    }
}
