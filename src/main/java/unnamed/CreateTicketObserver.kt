package unnamed

import my.yes.myyes4g.R
import my.yes.myyes4g.activity.yescare.DraftTicketDetailsActivity
import my.yes.myyes4g.database.DatabaseUtils
import my.yes.myyes4g.webservices.response.sugarcrm.createticket.ResponseCreateTicket

/** The draft ticket screen's created ticket: the draft leaves the drafts and the new case number is reported. */
class CreateTicketObserver(val activity: DraftTicketDetailsActivity) : (Any?) -> Any? {
    override fun invoke(value: Any?): Any? {
        val created = value as ResponseCreateTicket? ?: return Unit
        activity.ticketCache?.let { DatabaseUtils.deleteTicketCache(it.ticketId) }
        activity.showOfflineMessage(activity.getString(R.string.ticket_created, created.caseNumber))
        return Unit
    }
}
