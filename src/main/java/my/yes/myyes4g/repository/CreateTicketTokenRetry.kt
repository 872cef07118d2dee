package my.yes.myyes4g.repository

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import my.yes.myyes4g.MyYes4G
import my.yes.myyes4g.R
import my.yes.myyes4g.webservices.request.sugarcrm.createticket.RequestCreateTicket
import my.yes.myyes4g.webservices.response.sugarcrm.ResponseErrorBodySCRM
import unnamed.CrmTicketRepository
import unnamed.ResultCallback

/**
 * The coroutine ApiCallback starts when a ticket creation answers with an expired CRM token: it renews
 * the token and sends the same ticket again, or reports the repository's default error.
 */
class CreateTicketTokenRetry(
    private val repository: CrmTicketRepository,
    private val ticket: RequestCreateTicket,
    private val callback: ResultCallback,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (repository.callSCRMTokenAPI()) {
            repository.createTicket(ticket, callback)
        } else {
            withContext(Dispatchers.Main) {
                callback.onError(ResponseErrorBodySCRM(repository.defaultErrorCode,
                    MyYes4G.instance.getString(R.string.alert_something_wentwrong)))
            }
        }
    }
}
