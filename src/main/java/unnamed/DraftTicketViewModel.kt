package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import my.yes.myyes4g.webservices.response.sugarcrm.ResponseErrorBodySCRM
import my.yes.myyes4g.webservices.response.sugarcrm.createticket.ResponseCreateTicket

/** The draft ticket screen's state: the loading flag, the created ticket and the service's refusal. */
class DraftTicketViewModel : ViewModel() {
    val isLoading = MutableLiveData<Boolean>()
    val createTicketDispatcher = MutableLiveData<ResponseCreateTicket?>()
    val createTicketError = MutableLiveData<ResponseErrorBodySCRM?>()
}
