package my.yes.myyes4g.webservices.response.sugarcrm.getticketlist

import my.yes.myyes4g.webservices.response.sugarcrm.BaseResponseSCRM
import unnamed.ko4

/**
 * ticketDetails starts as null, not as an empty list, until a list is set.
 */
class ResponseGetTicketList : BaseResponseSCRM() {

    @ko4("data")
    var ticketDetails: List<TicketDetails>? = null
}
