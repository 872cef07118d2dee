package my.yes.myyes4g.webservices.response.sugarcrm.getticketdetails

import unnamed.ko4

/**
 * Both fields default to an empty string rather than null.
 */
class TicketAttachment {
    @ko4("document_name")
    var documentName: String? = ""

    @ko4("id")
    var id: String? = ""
}
