package unnamed

import androidx.lifecycle.MutableLiveData

/**
 * The upcoming roaming pass screen's state, one stream per StateChangeListener kind: loading (0), a refused request's
 * error body (1), a failed connection (2), an unreadable answer (3), an expired session (4), no internet (5) and the
 * line's roaming details (6), read again on a pull to refresh.
 */
class UpcomingRoamingPassDetailsViewModel : BaseViewModel() {
    @JvmField val loadingState = MutableLiveData<Boolean>()
    @JvmField val errorState = MutableLiveData<Any?>()
    @JvmField val passDetailsState = MutableLiveData<Any?>()
    @JvmField val cancelState = MutableLiveData<Any?>()
    @JvmField val actionState = MutableLiveData<Boolean>()
    @JvmField val refreshState = MutableLiveData<Boolean>()
    @JvmField val detailsState = MutableLiveData<Any?>()
}
