package unnamed

import androidx.lifecycle.MutableLiveData
import my.yes.myyes4g.webservices.response.sugarcrm.BaseResponseSCRM
import my.yes.myyes4g.webservices.response.sugarcrm.getticketdetails.ResponseGetTicketDetails

/** The feedback screen's state: loading, the sent rating's answer, a failure's message, and the ticket's details. */
class CrmFeedbackViewModel : BaseViewModel() {
    val loading = MutableLiveData<Boolean>()
    val submitResult = MutableLiveData<BaseResponseSCRM?>()
    val errorLiveData = MutableLiveData<String?>()
    val detailResult = MutableLiveData<ResponseGetTicketDetails?>()

    /** A repository answer for one of the results: the answer, or the service's error message. */
    fun answer(result: MutableLiveData<*>) = object : ResultCallback {
        override fun success(obj: Any?) {
            loading.value = false
            @Suppress("UNCHECKED_CAST")
            (result as MutableLiveData<Any?>).value = obj
        }

        override fun onError(errorBody: my.yes.myyes4g.webservices.response.sugarcrm.ResponseErrorBodySCRM?) {
            loading.value = false
            errorLiveData.value = errorBody?.errorMessage
        }

        override fun onErrorSCRM(errorBody: my.yes.myyes4g.webservices.response.sugarcrm.ResponseErrorBodySCRM?) = onError(errorBody)

        override fun onFailure(th: Throwable?) {
            loading.value = false
            errorLiveData.value = th?.message
        }
    }

    fun submitSuccess() = answer(submitResult)

    fun onReceiveDetailTicket() = answer(detailResult)
}
