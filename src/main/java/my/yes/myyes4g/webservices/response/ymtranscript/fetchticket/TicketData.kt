package my.yes.myyes4g.webservices.response.ymtranscript.fetchticket

import unnamed.ko4

class TicketData {
    /**
     * The starting value is null, not an empty list.
     */
    @ko4("tickets")
    var tickets: List<Ticket>? = null
}
