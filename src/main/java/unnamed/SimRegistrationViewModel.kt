package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.SIMRegistrationData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.customervalidation.ResponseCustomerValidation
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.ResponseMasterData
import my.yes.myyes4g.webservices.response.ytlservice.validatecustomerandbillingaddress.ResponseValidateCustomerAndBillingAddress

/**
 * The ID step of the SIM activation (IdUploadActivity): the eKYC session, the OCR and face check's
 * status and what it read from the ID, the customer check before the ID picture and the activation
 * after the password. BaseViewModel's streams under the names the screen and SimRegistrationCallback
 * observe, then each call's answer.
 */
class SimRegistrationViewModel : BaseViewModel() {
    @JvmField val connectionError = MutableLiveData<Any?>()
    @JvmField val sessionError = MutableLiveData<Any?>()
    @JvmField val authResult = MutableLiveData<Any?>()
    @JvmField val completed = MutableLiveData<Any?>()
    @JvmField val registrationResponse = MutableLiveData<Any?>()
    @JvmField val passwordRegistrationResponse = MutableLiveData<Any?>()
    @JvmField val ocrStatusResponse = MutableLiveData<Any?>()
    @JvmField val imageUploadResponse = MutableLiveData<Any?>()
    @JvmField val personalInfoResponse = MutableLiveData<Any?>()
    @JvmField val fiberBundleFound = MutableLiveData<Any?>()
    @JvmField val supplementaryInfoMissing = MutableLiveData<Any?>()

    /** Whether the customer check asked for opens the ID step with the OCR already done. */
    @JvmField var ocrCompletedRequested = false
    val isLoading get() = loading
    val errorResponse get() = errorBody
    val responseError get() = errorBody
    val responseFailure get() = exception
    val serviceError get() = errorInfo
    val planDetailsResponse get() = authResult

    @JvmField val masterDataResponse = MutableLiveData<Any?>()
    @JvmField val validationResponse = MutableLiveData<Any?>()

    // The streams under the names PersonalDetailsActivity observes them by
    @Suppress("UNCHECKED_CAST") val loadingState get() = loading as LiveData<Boolean>
    @Suppress("UNCHECKED_CAST") val responseErrorBody get() = errorBody as LiveData<ResponseErrorBody>
    @Suppress("UNCHECKED_CAST") val failure get() = exception as LiveData<Throwable>
    @Suppress("UNCHECKED_CAST") val serverError get() = errorInfo as LiveData<ErrorInfo>
    val dialogEvent get() = noResults
    @Suppress("UNCHECKED_CAST") val masterData get() = masterDataResponse as LiveData<ResponseMasterData>
    @Suppress("UNCHECKED_CAST") val validationResult get() = validationResponse as LiveData<ResponseValidateCustomerAndBillingAddress>
    @Suppress("UNCHECKED_CAST") val customerValidation get() = registrationResponse as LiveData<ResponseCustomerValidation>

    /** The salutations, genders and states with their cities of the personal details form. */
    fun fetchMasterData() {
        loading.value = true
        MyYes4G.instance.yosRegistrationRepository.getAllMasterDataForAddress(LiveDataResultCallback(this, masterDataResponse))
    }

    /** The customer and billing address check of an activation (the request has no field for hasUpdatedPersonalInfo: a typed-in ID number travels as the registration data's existingSecurityId). */
    fun validateDetails(data: SIMRegistrationData, hasUpdatedPersonalInfo: Boolean) {
        loading.value = true
        MyYes4G.instance.yosRegistrationRepository.validateCustomerAndBillingAddress(data, false, LiveDataResultCallback(this, validationResponse))
    }
}
