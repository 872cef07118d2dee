package unnamed

/**
 * The SIM replacement delivery address's requests (the address master data, then the order): BaseViewModel's streams
 * under the names the screen observes, then each request's answer.
 */
class SimReplacementViewModel : BaseViewModel() {
    @JvmField val serverError = MutableStateHolder()
    @JvmField val orderResult = MutableStateHolder()
    @JvmField val addressMasterData = MutableStateHolder()
    val isLoading get() = loading
    val errorMessage get() = errorBody
    val apiFailure get() = exception
    val apiException get() = errorInfo
}
