/*
 * Holds LiveData for a network outage lookup and for geocoding between addresses and map
 * positions. checkNetworkOutage sets statusData true and starts the token request. Later,
 * onOutages or onOutageError sets statusData back to false and posts either the split outage
 * details or the error. The geocoding calls run the platform Geocoder on the IO dispatcher and
 * post their results on the main thread. The two address-to-position calls share one job, so a
 * newer request cancels the older one.
 */
package my.yes.myyes4g.viewmodel

import android.location.Address
import android.location.Geocoder
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.google.android.gms.maps.model.LatLng

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import retrofit2.Callback

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.networkoutage.getoutagedetails.ResponseOutageDetails
import my.yes.myyes4g.webservices.response.networkoutage.gettoken.ResponseGetToken

import unnamed.BaseViewModel
import unnamed.MultiCallback2
import unnamed.ResponseHandler

class AddLocationViewModel() : BaseViewModel() {
    private var locationJob: Job? = null
    val statusData = MutableLiveData<Boolean?>()
    val errorData = MutableLiveData<ResponseErrorBody?>()
    val addressData = MutableLiveData<ArrayList<Address>?>()
    val latLongData = MutableLiveData<LatLng?>()
    val latLongHmsData = MutableLiveData<List<Address>?>()
    val networkOutageData = MutableLiveData<ResponseOutageDetails?>()

    fun checkNetworkOutage() {
        statusData.value = true
        val outageApi = MyYes4G.instance.ytlYesNetworkOutageApi
        val callback = ResponseHandler<Any?>(this, 9)
        outageApi.getToken("YOUR_API_USER","YOUR_API_PASSWORD").enqueue(MultiCallback2(3, outageApi, callback) as Callback<ResponseGetToken>)
    }

    /** ResponseHandler's case 9: the outages near the last known position, split into planned and unplanned. */
    fun onOutages(outages: ResponseOutageDetails) {
        statusData.value = false
        // An entry whose data or outages list is null adds nothing.
        val all = outages.data.orEmpty().flatMap { it.outages.orEmpty() }
        outages.plannedOutages = all.filter { it.type.equals("Planned", true) }
        // The type is compared ignoring case, and any type other than "Planned" counts as
        // unplanned.
        outages.unPlannedOutages = all.filterNot { it.type.equals("Planned", true) }
        val unplanned = outages.unPlannedOutages.orEmpty()
        // Only unplanned outages set these flags, and categories must match exactly. Categories
        // {4G, 5G} set only is4GAnd5GOutageBoth, while {5G} alone sets only is5GOutage.
        outages.is4GAnd5GOutageBoth = unplanned.any { it.outageCategory == "4G" } && unplanned.any { it.outageCategory == "5G" }
        outages.is5GOutage = !outages.is4GAnd5GOutageBoth && unplanned.any { it.outageCategory == "5G" }
        outages.is4GOutage = !outages.is4GAnd5GOutageBoth && unplanned.any { it.outageCategory == "4G" }
        networkOutageData.value = outages
    }

    /** ResponseHandler's case 9: no token or no outages answer. */
    fun onOutageError(error: ResponseErrorBody?) {
        statusData.value = false
        errorData.value = error
    }
    fun fetchAddress(latitude: Double, longitude: Double) {
        // This job is not tracked in locationJob, so overlapping calls all run and each posts its
        // own result.
        viewModelScope.launch {
            getAddress(latitude, longitude)
        }
    }

    fun fetchLatLong(address: String) {
        // Cancel any ongoing location fetch job
        locationJob?.cancel()
        // A job cancelled while the geocoder is running posts nothing, because withContext checks
        // for cancellation when it returns.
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

    /** The addresses at a position (the platform's geocoder), for the form. */
    private suspend fun getAddress(latitude: Double, longitude: Double) {
        // Any exception, such as a geocoder failing without a network, yields null, and that null
        // is posted as it is.
        val addresses = withContext(Dispatchers.IO) {
            try {
                Geocoder(MyYes4G.instance).getFromLocation(latitude, longitude, 1)
            } catch (e: Exception) {
                null
            }
        }
        latLongHmsData.value = addresses
    }

    /** The position of a typed address, for the map's marker. */
    private suspend fun getLatLong(address: String) {
        val found = withContext(Dispatchers.IO) {
            try {
                Geocoder(MyYes4G.instance).getFromLocationName(address, 1)?.firstOrNull()
            } catch (e: Exception) {
                null
            }
        }
        // When nothing matches, the last posted position stays in place.
        if (found != null) latLongData.value = LatLng(found.latitude, found.longitude)
    }

    private suspend fun getLatLongForHMS(fullAddress: String) = getLatLong(fullAddress)
}
