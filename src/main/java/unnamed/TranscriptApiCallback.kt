/*
 * Handles the two steps of the live chat transcript lookup, chosen by mode. Mode 0 receives the
 * contact search and, when it found contacts, asks for the first contact's tickets through a new
 * callback in mode 1, whose answer fills contactDetailsState. Every error path clears loading and
 * publishes to one state of the same view model, and relay turns a Retrofit answer into calls on
 * these methods.
 */
package unnamed

import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.webservices.request.ymtranscript.fetchticket.RequestFetchTickets
import my.yes.myyes4g.webservices.response.ResponseErrorBody
import my.yes.myyes4g.webservices.response.ymtranscript.fetchticket.ResponseFetchTickets
import my.yes.myyes4g.webservices.response.ymtranscript.searchcontact.ResponseSearchContacts

class TranscriptApiCallback(private val owner: LiveChatTranscriptViewModel, private val mode: Int) : ResultCallback {
    override fun onApiError(errorBody: ResponseErrorBody) {
        // The when has only an else branch, so every mode handles errors the same way.
        when(mode){
            else->{
                owner.loadingState.value = false
                owner.errorState.value = errorBody
            }
        }
    }

    override fun onFailure(t: Throwable) {
        when (mode) {
            else -> {
                owner.loadingState.value = false
                owner.failureState.value = t
            }
        }
    }

    override fun onErrorInfo(errorInfo: ErrorInfo) {
        when (mode) {
            else -> {
                owner.loadingState.value = false
                owner.messageState.value = errorInfo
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
                    // Loading is left on here because the ticket request carries on from the
                    // search, and the mode 1 callback clears it.
                    val callback = TranscriptApiCallback(owner, 1)
                    val api =
                        MyYes4G.instance.ymTranscriptApi
                    // The bot's key: the staging one for any base URL but production's.
                    api.getTicketsByContact(my.yes.myyes4g.utils.AppUtils.getApiVersionKey(), RequestFetchTickets().apply {
                        contactId = contact?.contactId.toString()
                    }).enqueue(relay(callback))
                } else {
                    // No data or an empty list ends the lookup, and the search answer itself,
                    // possibly null, goes to transcriptState.
                    owner.loadingState.value = false
                    owner.transcriptState.value = contacts
                }
            }
            else -> {
                val response = body as ResponseFetchTickets?
                owner.loadingState.value = false
                owner.contactDetailsState.value = response
            }
        }
    }
}

/** A transcript call's answer handed to its callback: the body, a refused call's error, or the failure. */
fun <T> relay(callback: ResultCallback) = object : retrofit2.Callback<T> {
    override fun onResponse(call: retrofit2.Call<T>, response: retrofit2.Response<T>) {
        // A 2xx code with an empty body also goes to onApiError, whose error body carries the HTTP
        // code as text and an app string as its message.
        if (response.isSuccessful && response.body() != null) callback.success(response.body())
        else callback.onApiError(ResponseErrorBody("" + response.code(), MyYes4G.instance.getString(2131886414)))
    }

    // A call that produced no response goes straight to onFailure, skipping onApiError.
    override fun onFailure(call: retrofit2.Call<T>, t: Throwable) = callback.onFailure(t)
}
