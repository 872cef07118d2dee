package my.yes.myyes4g.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.model.PlaceAddress
import my.yes.myyes4g.model.PlaceDetails
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import unnamed.ErrorInfo

/**
 * The address look-ups of the delivery address form: the address check (AddressValidationCallback)
 * and the place suggestions. networkOutageData is true once an address is confirmed; owner carries
 * a refused address (ADD_001, or ADD_002 from the second counted attempt on).
 */
class GMSHMSPlacesViewModel : ViewModel() {
    enum class ConfirmationLevel { CONFIRMED, PLAUSIBLE, INVALID, NOTFOUND }

    val selector = MutableLiveData<Boolean>()
    val owner = MutableLiveData<ResponseErrorBody>()
    val callback = MutableLiveData<Throwable>()
    val noResults = MutableLiveData<Boolean>()
    val fault = MutableLiveData<ErrorInfo>()
    val networkOutageData = MutableLiveData<Boolean>()
    val predictionsLiveData = MutableLiveData<ArrayList<PlaceAddress>>()
    val placeDetailsLiveData = MutableLiveData<PlaceDetails>()
    var attemptCount = 0
    var channel: Int
        get() = attemptCount
        set(value) {
            attemptCount = value
        }

    // Place suggestions and their details come from Google's Places service (FetchAddressDataFromGms,
    // GetPlaceDetailsFromGms, out of the build), whose host no setting can point at this machine;
    // FeatureFlags.isPlacesEnabled keeps them off, so the address is typed in full.
    fun searchPlaces(query: String) {
    }

    fun fetchPlaceDetails(placeId: String?) {
    }
}
