/*
 * Drives the ID-photo step of SIM registration. A MyKad or passport image is compressed and
 * encoded on the IO dispatcher, then sent with a SIM serial number and mobile number through
 * ekycServiceRepository. When the server accepts the image as final, a customer validation call
 * through yosRegistrationRepository follows. Results and failures go to two local streams and to
 * those inherited from BaseViewModel, and observers reach them through the accessor functions. The
 * loading flag is raised once when an upload starts and lowered by whichever callback ends the
 * chain, so in the chained case it stays up until validation answers.
 */
package my.yes.myyes4g.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.SIMRegistrationData
import unnamed.BaseViewModel
import unnamed.EkycUtils as GeneralUtils
import unnamed.ErrorInfo
import unnamed.ResultCallback
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.customervalidation.ResponseCustomerValidation
import my.yes.myyes4g.webservices.response.ytlservice.uploadmykadorpassportimage.ResponseUploadMyKadOrPassportImage

class IdVerificationViewModel : BaseViewModel() {

    /**
     * Holds the raw upload answer, null included, and is set before the decision to chain into
     * validation, so observers see it even when validation follows.
     */
    val uploadImageResult = MutableLiveData<ResponseUploadMyKadOrPassportImage?>()
    /**
     * Set only by validateCustomer on success; a null result from the repository is stored as
     * null.
     */
    val customerValidationResult = MutableLiveData<ResponseCustomerValidation?>()

    // BaseViewModel's streams and the answers under the names IdVerificationActivity observes them by
    @Suppress("UNCHECKED_CAST") fun loadingState() = loading as LiveData<Boolean>
    /** Nothing here asks for a progress text or a logout; the screen observes them all the same. */
    val progressText = MutableLiveData<String>()
    val logoutRequested = MutableLiveData<Boolean?>()
    /**
     * These return the MutableLiveData objects themselves, so an observer can also write to them.
     */
    fun progressMessage() = progressText
    fun forceLogout() = logoutRequested
    /**
     * The casts only narrow BaseViewModel's fields to read-only, non-null-typed LiveData; the
     * stored values can still be null, since the callbacks below assign nullable results.
     */
    @Suppress("UNCHECKED_CAST") fun apiFailure() = exception as LiveData<Throwable>
    @Suppress("UNCHECKED_CAST") fun errorBody() = errorBody as LiveData<ResponseErrorBody>
    @Suppress("UNCHECKED_CAST") fun errorEvent() = errorInfo as LiveData<ErrorInfo>
    /**
     * Returns the same object as customerValidationResult, so a null stored there reaches
     * observers of this non-null-typed stream.
     */
    @Suppress("UNCHECKED_CAST") fun customerValidationResponse() = customerValidationResult as LiveData<ResponseCustomerValidation>
    @Suppress("UNCHECKED_CAST") fun uploadImageResponse() = uploadImageResult as LiveData<ResponseUploadMyKadOrPassportImage>

    /**
     * Upload MyKad Image
     */
    fun uploadMyKadImage(simRegistrationData: SIMRegistrationData, imageFile: File, mroReplacement: Boolean, isIdCaptured: Boolean) {
        // Raised on the caller's thread before the coroutine starts; every path below, including a
        // failed encoding, lowers it again.
        loading.value = true
        viewModelScope.launch {
            // Compression and encoding run off the main thread; the rest of the coroutine resumes
            // on viewModelScope's dispatcher.
            val compressedImageFile = withContext(Dispatchers.IO) {
                val compressedMyKadFile = GeneralUtils.compressImage(
                    MyYes4G.instance,
                    imageFile,
                    1,
                    "MyYes4G_Photo_Id"
                )
                    GeneralUtils.encodeFileToBase64(compressedMyKadFile)


            }
            // A null encoding ends the flow with only the loading flag cleared; no error is
            // published.
            if (compressedImageFile != null) {
                var simSerialNumber: String? = null
                var msisdn: String? = null
                val verifySimResponse = simRegistrationData.verifySimDetails
                // Multiline details are used only when the order is marked multiline and
                // verifySimDetails exists.
                val multiLineOrderDetails = if (simRegistrationData.multiLineOrder && verifySimResponse != null) {
                    verifySimResponse.multilineOrderDetails
                } else {
                    null
                }
                // Example: multiLineOrder true with two detail entries sends the first entry's
                // serial and assigned number. An empty or missing list falls back to the
                // registration data's own serial and auto-assigned number. A null first entry
                // yields null for both, with no fallback.
                if (!multiLineOrderDetails.isNullOrEmpty()) {
                    simSerialNumber = multiLineOrderDetails[0]?.simSerialNumber
                    msisdn = multiLineOrderDetails[0]?.assignedMsisdn
                } else {
                    simSerialNumber = simRegistrationData.simSerialNumber
                    msisdn = simRegistrationData.autoAssignedYesMobileNumber
                }
                // The identity type from the registration data is sent with the image; the
                // passport upload sends the origin country instead.
                MyYes4G.instance.ekycServiceRepository.uploadMyKadImage(
                    simRegistrationData.identityType, simSerialNumber, msisdn,
                    compressedImageFile,mroReplacement, isIdCaptured,
                    object : ResultCallback {
                        override fun success(result: Any?) {
                            // A result of another type throws ClassCastException here; null is
                            // allowed and stored as is.
                            val uploadImageCallback = result as ResponseUploadMyKadOrPassportImage?
                            uploadImageResult.value = uploadImageCallback
                            // Validation is chained only if the response code is "0" (case
                            // ignored), neither ID nor name is flagged editable, and the user did
                            // not select eSIM. Loading stays true across that handoff; in every
                            // other case it drops here and the screen decides from
                            // uploadImageResult.
                            if (uploadImageCallback != null && uploadImageCallback.responseCode.equals("0", ignoreCase = true) &&
                                !uploadImageCallback.idEditable && !uploadImageCallback.nameEditable && !simRegistrationData.isESimSelectedByUser) {
                                validateCustomer(simRegistrationData)
                            } else {
                                loading.value = false
                            }
                        }

                        // ResultCallback has two onException overloads: this one carries a
                        // Throwable into exception, the other an ErrorInfo into errorInfo.
                        override fun onException(t: Throwable?) {
                            loading.value = false
                            exception.value = t
                        }

                        override fun onApiError(apiError: ResponseErrorBody) {
                            loading.value = false
                            // Marks the error as coming from the ID-verification upload, a flag
                            // that validateCustomer's own onApiError does not set.
                            apiError.isYosVerifyIdFailed = true
                            errorBody.value = apiError
                        }

                        override fun onException(trackedException: ErrorInfo?) {
                            loading.value = false
                            errorInfo.value = trackedException
                        }

                        // Sets pendingResult true after lowering loading; that field comes from
                        // BaseViewModel.
                        override fun onComplete() {
                            loading.value = false
                            pendingResult.value = true
                        }
                    }
                )
            } else {
                // Balances the flag raised at the start when no image data was produced.
                loading.value = false
            }
        }
    }

    /**
     * Upload Passport Image
     */
    fun uploadPassportImage(simRegistrationData: SIMRegistrationData, imageFile: File,mroReplacement: Boolean, isIdCaptured: Boolean) {
        // Same flow as uploadMyKadImage; only the repository call and its arguments differ.
        loading.value = true
        viewModelScope.launch {
            val compressedImageFile = withContext(Dispatchers.IO) {

                    val compressedPassportFile = GeneralUtils.compressImage(
                        MyYes4G.instance,
                        imageFile,
                        1,
                        "MyYes4G_Photo_Id"
                    )
                    GeneralUtils.encodeFileToBase64(compressedPassportFile)

            }
            if (compressedImageFile != null) {
                var simSerialNumber: String? = null
                var msisdn: String? = null
                val verifySimResponse = simRegistrationData.verifySimDetails
                val multiLineOrderDetails = if (simRegistrationData.multiLineOrder && verifySimResponse != null) {
                    verifySimResponse.multilineOrderDetails
                } else {
                    null
                }
                if (!multiLineOrderDetails.isNullOrEmpty()) {
                    simSerialNumber = multiLineOrderDetails[0]?.simSerialNumber
                    msisdn = multiLineOrderDetails[0]?.assignedMsisdn
                } else {
                    simSerialNumber = simRegistrationData.simSerialNumber
                    msisdn = simRegistrationData.autoAssignedYesMobileNumber
                }
                // Identity type is not passed; passportOriginCountry goes in its place alongside
                // the serial and number chosen above.
                MyYes4G.instance.ekycServiceRepository.uploadPassportImage(
                    simSerialNumber, msisdn, simRegistrationData.passportOriginCountry,
                    compressedImageFile,
                    mroReplacement, isIdCaptured,
                    object : ResultCallback {
                        override fun success(result: Any?) {
                            val uploadImageCallback = result as ResponseUploadMyKadOrPassportImage?
                            uploadImageResult.value = uploadImageCallback
                            // Same chaining rule as the MyKad upload: code "0", nothing editable,
                            // no eSIM.
                            if (uploadImageCallback != null && uploadImageCallback.responseCode.equals("0", ignoreCase = true) &&
                                !uploadImageCallback.idEditable && !uploadImageCallback.nameEditable && !simRegistrationData.isESimSelectedByUser) {
                                validateCustomer(simRegistrationData)
                            } else {
                                loading.value = false
                            }
                        }

                        override fun onException(t: Throwable?) {
                            loading.value = false
                            exception.value = t
                        }

                        override fun onApiError(apiError: ResponseErrorBody) {
                            loading.value = false
                            apiError.isYosVerifyIdFailed = true
                            errorBody.value = apiError
                        }

                        override fun onException(trackedException: ErrorInfo?) {
                            loading.value = false
                            errorInfo.value = trackedException
                        }

                        override fun onComplete() {
                            loading.value = false
                            pendingResult.value = true
                        }
                    }
                )
            } else {
                loading.value = false
            }
        }
    }

    /**
     * Validate Customer
     */
    fun validateCustomer(simRegistrationData: SIMRegistrationData) {
        // Does not raise loading itself. When called from an upload it relies on the flag still
        // being true; called alone, it only lowers the flag.
        MyYes4G.instance.yosRegistrationRepository.doCustomerValidation(
            simRegistrationData,
            object : ResultCallback {
                override fun success(result: Any?) {
                    loading.value = false
                    // Stored even if null; a result of another type throws ClassCastException.
                    customerValidationResult.value = result as ResponseCustomerValidation?
                }

                override fun onException(t: Throwable?) {
                    loading.value = false
                    exception.value = t
                }

                override fun onApiError(apiError: ResponseErrorBody) {
                    loading.value = false
                    // Published unchanged, without the isYosVerifyIdFailed mark that the uploads
                    // add.
                    errorBody.value = apiError
                }

                override fun onException(trackedException: ErrorInfo?) {
                    loading.value = false
                    errorInfo.value = trackedException
                }

                override fun onComplete() {
                    loading.value = false
                    pendingResult.value = true
                }
            }
        )
    }
}
