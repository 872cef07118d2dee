package my.yes.myyes4g.viewmodel

import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import my.yes.myyes4g.MyYes4G

import unnamed.BaseViewModel
import unnamed.MultiCallback2
import unnamed.ResponseHandler
import unnamed.jd3

class AddLocationViewModel() : BaseViewModel() {
    private var locationJob: Job? = null
    val addressData = jd3<ArrayList<AutoCompleteAddress>?>()
    val latLongData = jd3<LatLongResValues?>()
    val latLongHmsData = jd3<LatLongResValues?>()
    val networkOutageData = jd3<NetworkOutageDetails?>()

    fun checkNetworkOutage() {
        loadingState.j(true)
        val outageRepository = MyYes4G.instance.yesNetworkOutageRepository
        val callback = MultiCallback2(this, 9)
        MyYes4G.instance.ytlYesNetworkOutageApi.getToken("YOUR_API_USER","YOUR_API_PASSWORD").enqueue(ResponseHandler(3, outageRepository, callback))
    }
    fun fetchAddress(latitude: Double, longitude: Double) {
        // Not tracked in locationJob, so overlapping calls all run and each posts its own result.
        viewModelScope.launch {
            getAddress(latitude, longitude)
        }
    }

    fun fetchLatLong(address: String) {
        // Cancel any ongoing location fetch job
        locationJob?.cancel()
        locationJob = viewModelScope.launch {
            getLatLong(address)
        }
    }

    fun fetchLatLongForHms(fullAddress: String) {
        // Cancel any ongoing location fetch job
        locationJob?.cancel()
        locationJob = viewModelScope.launch {
            getLatLongForHMS(fullAddress)
        }
    }


}
