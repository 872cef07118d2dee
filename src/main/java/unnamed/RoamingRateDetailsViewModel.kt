package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getactiveroamingaddon.ResponseGetActiveRoamingAddOn
import my.yes.myyes4g.webservices.response.ytlservice.getroamingprebookpass.ResponseGetRoamingPreBookPass
import my.yes.myyes4g.webservices.response.ytlservice.validsimserialnoforroaming.ResponseValidSimSerialNoForRoaming

/**
 * The rate details screen's state, one stream per RoamingRateHandler kind: the line's active roaming
 * add-on (roamingRates, 0), its SIM check (notes, 1), loading (2), a refused request's error body
 * (errorMessage, 3), a failed connection (rateDetails, 4), an unreadable answer (passDetails, 5), an
 * expired session (categories, 6), no internet (purchaseResult, 7) and the passes on sale (tabNames, 8).
 */
class RoamingRateDetailsViewModel : ViewModel() {
    val roamingRates = MutableLiveData<ResponseGetActiveRoamingAddOn>()
    val notes = MutableLiveData<ResponseValidSimSerialNoForRoaming>()
    val loading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<ResponseErrorBody>()
    val rateDetails = MutableLiveData<Throwable>()
    val passDetails = MutableLiveData<ErrorInfo>()
    val categories = MutableLiveData<Boolean>()
    val purchaseResult = MutableLiveData<Boolean>()
    val tabNames = MutableLiveData<ResponseGetRoamingPreBookPass>()

    /** A request's answer: each outcome ends the loading and goes to its stream; a success to [target]. */
    fun callbackTo(target: MutableLiveData<*>) = object : ResultCallback {
        @Suppress("UNCHECKED_CAST")
        override fun success(obj: Any?) { loading.postValue(false); (target as MutableLiveData<Any?>).postValue(obj) }
        override fun error(errorBody: ResponseErrorBody?) { loading.postValue(false); errorMessage.postValue(errorBody) }
        override fun onApiError(errorBody: ResponseErrorBody?) = error(errorBody)
        override fun failure(th: Throwable?) { loading.postValue(false); rateDetails.postValue(th) }
        override fun onNetworkError(th: Throwable?) = failure(th)
        override fun exception(errorInfo: ErrorInfo?) { loading.postValue(false); passDetails.postValue(errorInfo) }
        override fun onException(errorInfo: ErrorInfo?) = exception(errorInfo)
    }
}
