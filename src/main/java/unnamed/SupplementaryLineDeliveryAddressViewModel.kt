package unnamed

/**
 * The supplementary line delivery address's request (the address master data): BaseViewModel's streams under the
 * names the screen observes, then the states with their cities.
 */
class SupplementaryLineDeliveryAddressViewModel : BaseViewModel() {
    @JvmField val statesLoaded = MutableStateHolder()
    @JvmField val serverStatus = MutableStateHolder()
    @JvmField val registerResult = MutableStateHolder()
    val loadingState get() = loading
    val citiesLoaded get() = exception
    val errorMessage get() = errorBody
    val addressResult get() = errorInfo
}
