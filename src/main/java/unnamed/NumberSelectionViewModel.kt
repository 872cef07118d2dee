package unnamed

import androidx.lifecycle.MutableLiveData
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.model.SIMRegistrationData

/**
 * The number step of the SIM activation: the numbers offered for the SIM (YOS or the self-care
 * service), the chosen number's reservation, the port-in number's check and the activation that
 * follows the password. BaseViewModel's streams under the names the screens observe, then each
 * call's answer.
 */
class NumberSelectionViewModel : BaseViewModel() {
    @JvmField val sessionExpired = MutableLiveData<Any?>()
    @JvmField val noNetwork = MutableLiveData<Any?>()
    @JvmField val numberListResponse = MutableLiveData<Any?>()
    @JvmField val numberCheckResponse = MutableLiveData<Any?>()
    @JvmField val reserveResponse = MutableLiveData<Any?>()
    @JvmField val registrationResponse = MutableLiveData<Any?>()
    @JvmField val creditCardResponse = MutableLiveData<Any?>()
    val isLoading get() = loading
    val errorResponse get() = errorBody
    val apiFailure get() = exception
    val serverMaintenance get() = errorInfo
    // The same streams under the number list's names.
    val error get() = errorBody
    val failure get() = exception
    val expiredSession get() = errorInfo
    val maintenance get() = noNetwork
    val numberList get() = numberListResponse

    /** count numbers like search from the YOS registration service. */
    fun fetchNumberListYos(data: SIMRegistrationData, count: String, search: String) {
        loading.set(true)
        MyYes4G.instance.yosRegistrationRepository.getMsisdnNumbers(data, count, search, LiveDataResultCallback(this, numberListResponse))
    }

    fun fetchNumberList(data: SIMRegistrationData, count: String, search: String) {
        loading.set(true)
        MyYes4G.instance.mobileSelfCareRepository.getMsisdnNumbersList(data, count, search, LiveDataResultCallback(this, numberListResponse))
    }

    /** The number list's pages: a guest's from the YOS registration service, a signed-in customer's from self-care. */
    fun fetchNumbers(data: SIMRegistrationData, count: String, search: String) = fetchNumberListYos(data, count, search)

    fun fetchNumbersForUser(data: SIMRegistrationData, count: String, search: String) = fetchNumberList(data, count, search)

    /** Activates the SIM with the number, ID and password gathered (activateSIMForEKyc). */
    fun submitRegistration(data: SIMRegistrationData) {
        loading.set(true)
        MyYes4G.instance.yosRegistrationRepository.activateSim(data, LiveDataResultCallback(this, registrationResponse))
    }
}
