package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ytlservice.createsupplementaryplanorder.ResponseCreateSupplementaryPlanOrder

/**
 * The supplementary line's order (createSupplementaryPlanOrder): loading, then the created order, or the server's
 * message, or a failed call or an unreadable answer for the dialog. The other streams are observed and never set.
 */
class SupplementaryLineConfirmationViewModel : ViewModel() {
    val isLoading = MutableLiveData<Boolean>()
    val errorMessage = MutableLiveData<String?>()
    val successEvent = MutableLiveData<ResponseCreateSupplementaryPlanOrder?>()
    val dialogEvent = MutableLiveData<Any?>()
    val navigationEvent = MutableLiveData<Any?>()
    val resultEvent = MutableLiveData<Int?>()
    val registrationEvent = MutableLiveData<Any?>()

    fun handleRegistrationResult(response: Any?) {
        isLoading.value = false
        when (response) {
            is ResponseCreateSupplementaryPlanOrder -> successEvent.value = response
            is ResponseErrorBody -> errorMessage.value = response.displayErrorMessage
            is ErrorInfo -> dialogEvent.value = response
            else -> dialogEvent.value = response ?: ResponseErrorBody("-1", MyYes4G.instance.getString(2131886414))
        }
    }
}
