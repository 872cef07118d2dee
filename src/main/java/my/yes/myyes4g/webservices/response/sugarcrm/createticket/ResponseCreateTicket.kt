package my.yes.myyes4g.webservices.response.sugarcrm.createticket

import my.yes.myyes4g.webservices.response.sugarcrm.BaseResponseSCRM

import unnamed.ko4

/**
 * Adds caseNumber to the fields inherited from BaseResponseSCRM.
 */
class ResponseCreateTicket : BaseResponseSCRM() {
    @ko4("case_number")
    var caseNumber: String? = ""
}
