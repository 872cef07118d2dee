package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.ResponseMasterData

/**
 * The plan conversion's delivery address state, one stream per ObserverCallback case: loading (1), the
 * master data with the states and their cities (2), an unreadable answer (3), a failed connection (4),
 * an ended session (5), a refused request's error body (6) and no internet (7).
 */
class PlanUpgradeAndConversionDeliveryAddressViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val stateListData = MutableLiveData<ResponseMasterData>()
    val cityListData = MutableLiveData<ErrorInfo>()
    val postalCodeData = MutableLiveData<Throwable>()
    val submitData = MutableLiveData<Boolean>()
    val errorData = MutableLiveData<ResponseErrorBody>()
    val state = MutableLiveData<Boolean>()
}
