package unnamed

/**
 * The port-in form's requests (verify the number being ported in, then the eSIM-display check of the YES line):
 * BaseViewModel's streams under the names the form observes, then each request's answer.
 */
class MnpSwitchToYesViewModel : BaseViewModel() {
    @JvmField val accountInfoLoaded = MutableStateHolder()
    @JvmField val submitResult = MutableStateHolder()
    @JvmField val otpSent = MutableStateHolder()
    @JvmField val portInStatus = MutableStateHolder()
    val state get() = loading
    val error get() = errorBody
    val success get() = exception
    val dialogMessage get() = errorInfo
}
