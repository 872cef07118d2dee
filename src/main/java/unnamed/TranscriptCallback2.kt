package unnamed

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.request.ymtranscript.fetchticket.RequestFetchTickets
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ymtranscript.fetchticket.ResponseFetchTickets
import my.yes.myyes4g.webservices.response.ymtranscript.searchcontact.ResponseSearchContacts

class TranscriptCallback2(private val owner: TranscriptViewModel, private val mode: Int) : ResultCallback {
    override fun onApiError(errorBody: ResponseErrorBody) {
        when(mode){
            else->{
                owner.loading.value = false
                owner.errorBody.value = errorBody
            }
        }
    }

    override fun onFailure(t: Throwable) {
        when (mode) {
            else -> {
                owner.loading.value = false
                owner.throwable.value = t
            }
        }
    }

    override fun onErrorInfo(errorInfo: ErrorInfo) {
        when (mode) {
            else -> {
                owner.loading.value = false
                owner.errorInfo.value = errorInfo
            }
        }
    }

    override fun onComplete() {

    }

    override fun success(body: Any?) {
        when (mode) {
            0 -> {
                val contacts = body as ResponseSearchContacts?

                if (contacts?.data != null && contacts.data?.contacts?.isNotEmpty() == true) {
                    val contact = contacts.data?.contacts?.get(0)
                    // fails early if the transcript repository is not initialised
                    MyYes4G.instance.ymChatTranscriptRepository
                    val callback = TranscriptCallback2(owner, 1)
                    val api =
                        MyYes4G.instance.ymTranscriptAPIList
                    api.getTicketsByContact(ApiHeaderUtils.getApiVersionKey(), RequestFetchTickets().apply {
                        contactId = contact?.contactId.toString()
                    }).enqueue(BillingUpdateCallback(callback, 18))
                } else {
                    owner.loading.value = false
                    owner.contacts.value = contacts
                }
            }
            else -> {
                val response = body as ResponseFetchTickets?
                owner.loading.value = false
                owner.tickets.value = response
            }
        }
    }
}
