package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.yesshop.termscondition.ResponseTermsAndConditions

/** The device contract screen's streams: the terms' call in flight, its refusal, its failure and the terms. */
class DeviceContractViewModel : ViewModel() {
    val isLoading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<ResponseErrorBody>()
    val planData = MutableLiveData<Throwable>()
    val contractState = MutableLiveData<ResponseTermsAndConditions>()
}
