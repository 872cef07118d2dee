package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.createorderforsim.ResponseCreateOrder
import my.yes.myyes4g.webservices.response.ytlservice.getmasterdataforaddress.ResponseMasterData
import my.yes.myyes4g.webservices.response.ytlservice.validatecustomerandbillingaddress.ResponseValidateCustomerAndBillingAddress

/**
 * The delivery address form's calls: masterDataResult carries the states, cities and genders,
 * nutpOrderResult the customer and address check of an order, cityListResult the order of a free
 * (student) plan; refusals go to errorMessage, failed connections to apiError, unreadable answers
 * to sessionExpired (reported), an ended session to noInternet. serverMaintenance and orderResult
 * are observed by the screen but nothing posts to them.
 */
class DeliveryAddressViewModel : ViewModel() {
    val isLoading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<ResponseErrorBody>()
    val apiError = MutableLiveData<Throwable>()
    val serverMaintenance = MutableLiveData<Any>()
    val sessionExpired = MutableLiveData<ErrorInfo>()
    val noInternet = MutableLiveData<Boolean>()
    val masterDataResult = MutableLiveData<ResponseMasterData>()
    val cityListResult = MutableLiveData<ResponseCreateOrder>()
    val orderResult = MutableLiveData<List<Any>>()
    val nutpOrderResult = MutableLiveData<ResponseValidateCustomerAndBillingAddress>()
}
