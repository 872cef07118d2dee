package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.createorderforsim.ResponseCreateOrder
import my.yes.myyes4g.webservices.response.ytlservice.creditcard.ResponseGetCountry
import my.yes.myyes4g.webservices.response.ytlservice.fpxbankdata.ResponseFPXBankList
import my.yes.myyes4g.webservices.response.ytlservice.yosorderstatus.ResponseOrderPaymentStatus

/**
 * The Kopi plan payment screen's state: the Kopi order, the FPX banks and card countries, the payment
 * page to open (paymentResult) and the order's payment status; a refused request's error body, a failed
 * call and an ended session. The answers arrive through OrderCallback.
 */
class KopiSimPlanPaymentViewModel : ViewModel() {
    val isLoading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String>()
    val serverError = MutableLiveData<Throwable>()
    val businessError = MutableLiveData<ResponseErrorBody>()
    val sessionExpired = MutableLiveData<Boolean>()
    val createOrderResult = MutableLiveData<ResponseCreateOrder>()
    val bankListResult = MutableLiveData<ResponseFPXBankList>()
    val countryListResult = MutableLiveData<ResponseGetCountry>()
    val paymentResult = MutableLiveData<Boolean>()
    val orderStatusResult = MutableLiveData<ResponseOrderPaymentStatus>()
}
