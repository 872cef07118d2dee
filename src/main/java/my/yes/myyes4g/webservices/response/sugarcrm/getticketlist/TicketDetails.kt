package my.yes.myyes4g.webservices.response.sugarcrm.getticketlist

import unnamed.ko4

class TicketDetails {

    @ko4("sr_number_c")
    var srNumberC: String? = ""

    @ko4("app_status")
    var appStatus: String? = ""

    @ko4("date_entered")
    var dateEntered: String? = ""

    @ko4("date_closed_c")
    var dateClosed: String? = ""

    /**
     * Unlike the annotated fields above, this field and the later unannotated ones map to no
     * response key and start at 0 or empty.
     */
    var closedTicketTimestamp: Long = 0

    @ko4("description")
    var description: String? = ""

    @ko4("rating_c")
    var rating: String? = ""

    @ko4("status")
    var status: String? = ""

    @ko4("case_c_text")
    var caseCText: String? = ""

    var ticketClosedHours: Long = 0

    var formattedDateTime: String? = ""

    var formattedTimeStamp: Long? = 0

    var statusColor: Int = 0

    var displayCaseTitle: String? = ""
}
