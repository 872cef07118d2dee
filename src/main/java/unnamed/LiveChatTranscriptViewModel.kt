package unnamed

import androidx.lifecycle.MutableLiveData
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ymtranscript.chathistory.ResponseGetPublicChatLink
import my.yes.myyes4g.webservices.response.ymtranscript.fetchticket.ResponseFetchTickets
import my.yes.myyes4g.webservices.response.ymtranscript.searchcontact.ResponseSearchContacts

/**
 * The chat transcripts screen's state: loading, a refused call, a failed one, a broken answer, the
 * contact search when it finds no contact, the contact's chats, and a chat's public link.
 */
class LiveChatTranscriptViewModel : BaseViewModel() {
    val loadingState = MutableLiveData<Boolean?>()
    val errorState = MutableLiveData<ResponseErrorBody?>()
    val failureState = MutableLiveData<Throwable?>()
    val messageState = MutableLiveData<ErrorInfo?>()
    val transcriptState = MutableLiveData<ResponseSearchContacts?>()
    val contactDetailsState = MutableLiveData<ResponseFetchTickets?>()
    val contactErrorState = MutableLiveData<ResponseGetPublicChatLink?>()
}
