package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.ytlservice.getroamingdetails.ResponseRoamingDetails
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.PreBookRoamingPassDetails
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.ResponseGetRoamingPreBookPass

/**
 * The roaming pass purchase screen's state: loading, a message to show for a refused or failed request, the pass on
 * sale (preBookResult) with the deposit its booking needs (rateList, paymentState), and the line's roaming details
 * checked before the order confirmation (upcomingPassData). successMessage, passList and roamingRates are observed
 * but nothing posts them.
 */
class PurchaseRoamViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String?>()
    val successMessage = MutableLiveData<String?>()
    val preBookResult = MutableLiveData<PreBookRoamingPassDetails?>()
    val rateList = MutableLiveData<Map<String, String>>()
    val paymentState = MutableLiveData<Boolean>()
    val passList = MutableLiveData<ResponseGetRoamingPreBookPass>()
    val roamingRates = MutableLiveData<Any>()
    val upcomingPassData = MutableLiveData<ResponseRoamingDetails?>()
}
