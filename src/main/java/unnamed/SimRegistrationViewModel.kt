package unnamed

import androidx.lifecycle.MutableLiveData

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
}
