package unnamed

import androidx.lifecycle.MutableLiveData
import my.yes.myyes4g.webservices.response.sugarcrm.ResponseErrorBodySCRM
import my.yes.myyes4g.webservices.response.sugarcrm.createticket.ResponseCreateTicket
import my.yes.myyes4g.webservices.response.ytlservice.dashboard.ResponseGetDashboardDetails

/** The contact-us page's state: loading, the ticket just created, the line's status, and the failures of those calls. */
class ContactUsViewModel : BaseViewModel() {
    val isLoading = MutableLiveData<Boolean?>()
    val apiError = MutableLiveData<ResponseErrorBodySCRM?>()
    val sessionExpired = MutableLiveData<Any?>()
    val uiEvent = MutableLiveData<Any?>()
    val serverError = MutableLiveData<ErrorInfo?>()
    val retrofitError = MutableLiveData<Throwable?>()
    val failureMessage = MutableLiveData<String?>()
    val createTicketResult = MutableLiveData<ResponseCreateTicket?>()
    val networkStatusResult = MutableLiveData<ResponseGetDashboardDetails?>()
}
