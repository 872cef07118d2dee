package my.yes.myyes4g.webservices.response.sugarcrm.getticketdetails

import java.util.ArrayList

import my.yes.myyes4g.webservices.response.sugarcrm.BaseResponseSCRM

import unnamed.ko4

class ResponseGetTicketDetails : BaseResponseSCRM() {
    /**
     * Null, not an empty list, when unset.
     */
    @ko4("attachments")
    var attachments: List<TicketAttachment>? = null

    /**
     * Unannotated, like ticketClosedHours and formattedTimeStamp, and all three start at zero.
     */
    var closedTicketTimestamp: Long = 0L

    @ko4("conversation_thread")
    var conversationThread: ArrayList<ConversationThread>? = null

    var ticketClosedHours: Long = 0L

    @ko4("description")
    var description: String? = ""

    @ko4("app_status")
    var appStatus: String? = ""

    @ko4("status")
    var status: String? = ""

    @ko4("case_c_text")
    var caseCText: String? = ""

    @ko4("sub_case_c")
    var subCaseC: String? = ""

    @ko4("sr_number_c")
    var srNumberC: String? = ""

    @ko4("date_entered")
    var dateEntered: String? = ""

    @ko4("date_closed_c")
    var dateClosed: String? = ""

    @ko4("rating_c")
    var rating: String? = ""

    /**
     * Nullable, unlike the other two Long fields, so callers must handle null.
     */
    var formattedTimeStamp: Long? = 0L
}
