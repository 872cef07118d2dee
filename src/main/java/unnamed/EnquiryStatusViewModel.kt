package unnamed

import androidx.lifecycle.MutableLiveData
import my.yes.myyes4g.webservices.response.sugarcrm.BaseResponseSCRM
import my.yes.myyes4g.webservices.response.sugarcrm.ResponseErrorBodySCRM
import my.yes.myyes4g.webservices.response.sugarcrm.getticketdetails.ResponseGetTicketDetails

/** The enquiry status screen's state: loading, the ticket's details, a failure, and a finished cancel. */
class EnquiryStatusViewModel : BaseViewModel() {
    val loadingState = MutableLiveData<Boolean?>()
    val detailState = MutableLiveData<ResponseGetTicketDetails?>()
    val errorState = MutableLiveData<ResponseErrorBodySCRM?>()
    val cancelState = MutableLiveData<BaseResponseSCRM?>()
}
