package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.validatecustomerandbillingaddress.ResponseValidateCustomerAndBillingAddress

/**
 * The multi-line order confirmation's state, each holder observed with the OrderConfirmationCallback case
 * of its index: whether a request runs, an error answer, a failed call, an error to report, the
 * no-connection notice and the order checked again after a line is removed.
 */
class ConfirmOrderViewModel : ViewModel() {
    val isLoading = MutableLiveData<Boolean>()
    val errorEvent = MutableLiveData<ResponseErrorBody>()
    val failureEvent = MutableLiveData<Throwable>()
    val alertEvent = MutableLiveData<ErrorInfo>()
    val messageEvent = MutableLiveData<Boolean>()
    val validateResult = MutableLiveData<ResponseValidateCustomerAndBillingAddress>()
}
