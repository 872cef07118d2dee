package unnamed

/**
 * The port-in confirmation's request (process the port-in with the chosen YES line): BaseViewModel's streams under
 * the names the screen observes, then the request's answer.
 */
class MnpSwitchToYesConfirmViewModel : BaseViewModel() {
    @JvmField val refreshState = MutableStateHolder()
    @JvmField val finishState = MutableStateHolder()
    @JvmField val navigateState = MutableStateHolder()
    val loadingState get() = loading
    val errorState get() = errorBody
    val successState get() = exception
    val dialogState get() = errorInfo
}
