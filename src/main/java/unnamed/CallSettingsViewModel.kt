package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.getcallforwardingdetails.ResponseGetCallForwardDetails
import my.yes.myyes4g.webservices.response.ytlservice.updatecallforwarddetails.ResponseUpdateCallForwardDetails

/**
 * Call forwarding: loading while a request runs, then numberResult with the line's setting, switchResult with
 * an update's outcome, errorMessage with the server's refusal, submitResult with a failed connection,
 * validateResult with an unreadable answer and removeResult when the session has ended.
 */
class CallSettingsViewModel : ViewModel() {
    val loading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<ResponseErrorBody>()
    val submitResult = MutableLiveData<Throwable>()
    val validateResult = MutableLiveData<ErrorInfo>()
    val removeResult = MutableLiveData<Boolean>()
    val numberResult = MutableLiveData<ResponseGetCallForwardDetails>()
    val switchResult = MutableLiveData<ResponseUpdateCallForwardDetails>()
}
