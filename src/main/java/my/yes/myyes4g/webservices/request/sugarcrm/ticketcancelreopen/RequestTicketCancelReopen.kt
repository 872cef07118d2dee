package my.yes.myyes4g.webservices.request.sugarcrm.ticketcancelreopen

import my.yes.myyes4g.webservices.request.sugarcrm.BaseRequestSCRM

import unnamed.AppConfig
import unnamed.JsonKey

class RequestTicketCancelReopen :
    BaseRequestSCRM() {

    @JsonKey("case_number")
    var caseNumber: String = ""

    @JsonKey("status")
    var status: String = ""

    /**
     * Both limits are read from AppConfig once, when the request is built, and sent as strings.
     */
    @JsonKey("duplicate_count")
    private val duplicateCount: String =
        "" + AppConfig.duplicateCount

    @JsonKey("max_ticket_allowed")
    private val maxTicketAllowed: String =
        "" + AppConfig.maxTicketAllowed
}
