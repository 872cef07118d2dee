package unnamed

import androidx.lifecycle.MutableLiveData
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.response.sugarcrm.BaseResponseSCRM
import my.yes.myyes4g.webservices.response.sugarcrm.ResponseErrorBodySCRM
import my.yes.myyes4g.webservices.response.sugarcrm.getticketdetails.ResponseGetTicketDetails

/** The edit or reopen screen's state: loading, the ticket's details, the update's answer, a failure. */
class EnquiryUpdateViewModel : BaseViewModel() {
    val isLoading = MutableLiveData<Boolean?>()
    val appendAttachmentResponse = MutableLiveData<BaseResponseSCRM?>()
    val errorResponse = MutableLiveData<ResponseErrorBodySCRM?>()
    val ticketDetailResponse = MutableLiveData<ResponseGetTicketDetails?>()
    val deleteAttachmentResponse = MutableLiveData<BaseResponseSCRM?>()

    /** A repository answer: loading ends, and the answer goes on to [next], or the service's error to errorResponse. */
    fun <T> answer(next: (T) -> Unit) = object : ResultCallback {
        override fun success(obj: Any?) {
            isLoading.value = false
            @Suppress("UNCHECKED_CAST")
            next(obj as T)
        }

        override fun onError(errorBody: ResponseErrorBodySCRM?) {
            isLoading.value = false
            errorResponse.value = errorBody
        }

        override fun onErrorSCRM(errorBody: ResponseErrorBodySCRM?) = onError(errorBody)

        override fun onFailure(th: Throwable?) {
            isLoading.value = false
            errorResponse.value = ResponseErrorBodySCRM("", th?.message)
        }
    }

    /** The typed text goes to the ticket as the customer's comment. */
    fun updateTicket(caseNumber: String?, comment: String, showLoading: Boolean) {
        if (showLoading) isLoading.value = true
        MyYes4G.instance.scrmServiceRepository.addComment(caseNumber, comment, answer<BaseResponseSCRM?> { appendAttachmentResponse.value = it })
    }
}
