package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * The family plans step of the SIM activation: BaseViewModel's streams under the names the screen
 * observes, then the chosen number's reservation and the activation that follows the password.
 */
class YesFamilyPlansViewModel : BaseViewModel() {
    @JvmField val sessionExpired = MutableLiveData<Any?>()
    @JvmField val apiMessage = MutableLiveData<Any?>()
    @JvmField val createPasswordResult = MutableLiveData<Any?>()
    @JvmField val verifyMsisdnResult = MutableLiveData<Any?>()
    val isLoading get() = loading
    val errorResponse get() = errorBody
    val failureResponse get() = exception
    val serverError get() = errorInfo
}
