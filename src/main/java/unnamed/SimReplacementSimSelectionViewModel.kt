package unnamed

/**
 * The SIM replacement SIM choice's eSIM order (DelegatingCallback's kind 3 fills it): BaseViewModel's streams under
 * the names the screen observes (loading, the server's error, the order, a failed call, an unreadable answer, an
 * expired session).
 */
class SimReplacementSimSelectionViewModel : BaseViewModel() {
    @JvmField val orderResponse = MutableStateHolder()
    @JvmField val completed = MutableStateHolder()
    fun getLoading() = loading
    fun getVerifyError() = errorBody
    fun getOrderResult() = orderResponse
    fun getAddressRequired() = exception
    fun getCardSelection() = errorInfo
    fun getSubmitState() = completed
}
