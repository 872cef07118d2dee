package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.roamingrates.ResponseRoamingRates
import my.yes.myyes4g.webservices.response.ytlservice.validsimserialnoforroaming.ResponseValidSimSerialNoForRoaming

/**
 * The roaming rates screen's state: isLoading while a request runs (the rates answer ends it), the
 * rates table (roamingRates), and the line's SIM check for roaming passes (roamingRatesError, with
 * errorMessage for a failed connection and failureResponse for an unreadable answer; a refusal only
 * ends the loading).
 */
class RoamingRatesViewModel : ViewModel() {
    val isLoading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<Throwable>()
    val failureResponse = MutableLiveData<ErrorInfo>()
    val roamingRates = MutableLiveData<ResponseRoamingRates>()
    val roamingRatesError = MutableLiveData<ResponseValidSimSerialNoForRoaming>()
    private val ratesLoaded = Observer<ResponseRoamingRates> { isLoading.value = false }

    init {
        roamingRates.observeForever(ratesLoaded)
    }

    fun validSimSerialNoForRoaming() {
        isLoading.value = true
        MyYes4G.instance.mobileSelfCareRepository.validateSimSerialNoForRoaming(object : ResultCallback {
            override fun success(obj: Any?) { isLoading.postValue(false); roamingRatesError.postValue(obj as ResponseValidSimSerialNoForRoaming) }
            override fun onApiError(errorBody: ResponseErrorBody?) { isLoading.postValue(false) }
            override fun onNetworkError(th: Throwable?) { isLoading.postValue(false); errorMessage.postValue(th) }
            override fun onException(errorInfo: ErrorInfo?) { isLoading.postValue(false); failureResponse.postValue(errorInfo) }
        })
    }

    override fun onCleared() {
        roamingRates.removeObserver(ratesLoaded)
    }
}
