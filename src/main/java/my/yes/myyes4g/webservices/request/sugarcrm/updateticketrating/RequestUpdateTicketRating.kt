package my.yes.myyes4g.webservices.request.sugarcrm.updateticketrating

import my.yes.myyes4g.webservices.request.sugarcrm.BaseRequestSCRM

import unnamed.JsonKey

class RequestUpdateTicketRating :
    BaseRequestSCRM() {

    @JsonKey("case_number")
    var caseNumber: String = ""

    /**
     * Rating is sent as a string; empty unless the caller sets it.
     */
    @JsonKey("rating")
    var rating: String = ""

    @JsonKey("comment")
    var comment: String = ""
}
