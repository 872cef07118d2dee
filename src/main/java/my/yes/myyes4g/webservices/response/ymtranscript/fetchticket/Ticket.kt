package my.yes.myyes4g.webservices.response.ymtranscript.fetchticket

import unnamed.ko4

class Ticket {

    @ko4("issue")
    var issue: String? = ""

    @ko4("source")
    var source: String? = ""

    @ko4("uid")
    var uid: String? = ""

    @ko4("ticketId")
    var ticketId: String? = ""

    @ko4("status")
    var status: String? = ""

    @ko4("timestamp")
    var timestamp: String? = ""

    /**
     * Unlike the fields above, these two carry no ko4 annotation and start as empty strings.
     */
    var displayTitleDate: String? = ""

    var displayDateTime: String? = ""
}
