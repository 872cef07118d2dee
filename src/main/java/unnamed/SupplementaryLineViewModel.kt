package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.ytlservice.getsupplementaryplanlist.ResponseGetSupplementaryPlanList

/**
 * The supplementary plan screen's request (the plans the line may add): loading, the plans, and an error (the
 * server's message, a failed call or an unreadable answer). The other streams are observed and never set.
 */
class SupplementaryLineViewModel : ViewModel() {
    val loadingState = MutableLiveData<Boolean>()
    val planListResult = MutableLiveData<ResponseGetSupplementaryPlanList>()
    val orderResult = MutableLiveData<Any?>()
    val errorResult = MutableLiveData<Any?>()
    val navigationEvent = MutableLiveData<Any?>()
    val refreshResult = MutableLiveData<Any?>()
    val store = MutableLiveData<Any?>()
}
