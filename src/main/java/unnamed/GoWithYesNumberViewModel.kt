package unnamed

/**
 * The porting details screen's requests (resubmit the port-in, go with a YES number): BaseViewModel's streams under
 * the names the screen observes, then each request's answer. GoWithYesNumberCallback posts to them.
 */
class GoWithYesNumberViewModel : BaseViewModel() {
    @JvmField val sessionExpired = MutableStateHolder()
    @JvmField val maintenanceMode = MutableStateHolder()
    @JvmField val goWithYesNumberResult = MutableStateHolder()
    @JvmField val resubmitMnpResult = MutableStateHolder()
    val isLoading get() = loading
    val apiError get() = errorBody
    val apiFailure get() = exception
    val serverError get() = errorInfo
    val resubmitResult get() = resubmitMnpResult
}
