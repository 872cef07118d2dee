package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ytlservice.iddrate.ResponseIddRate

/**
 * The IDD rates table (ServerStatusAPI idd.json): isLoading while it is fetched, then rates with the
 * countries and disclaimers, emptyState when it holds no country, loadError with a failed fetch.
 */
class IddRatesViewModel : ViewModel() {
    val isLoading = MutableLiveData<Boolean>()
    val loadError = MutableLiveData<String>()
    val emptyState = MutableLiveData<Boolean>()
    val rates = MutableLiveData<ResponseIddRate>()

    /** Runs the request on the calling (background) thread and posts the outcome. */
    fun getRatesFromRepository() {
        try {
            val response = MyYes4G.instance.serverStatusAPI.getIddRates().execute()
            val body = response.body()
            if (response.isSuccessful && body != null && !body.iddRate.isNullOrEmpty()) {
                rates.postValue(body)
            } else {
                emptyState.postValue(true)
            }
        } catch (e: Exception) {
            loadError.postValue(e.message.orEmpty())
        } finally {
            isLoading.postValue(false)
        }
    }
}
