package unnamed

/**
 * The SIM replacement order confirmation's request (fulfil the order): BaseViewModel's streams under the names the
 * screen observes, then the fulfilled order and an expired session.
 */
class SimReplacementOrderConfirmationViewModel : BaseViewModel() {
    @JvmField val navigationState = MutableStateHolder()
    @JvmField val refreshState = MutableStateHolder()
    val errorState get() = errorBody
    val successState get() = exception
    val cancelState get() = errorInfo
}
