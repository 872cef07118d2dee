package my.yes.myyes4g.webservices.response.ymtranscript.fetchticket

import unnamed.ko4

class ResponseFetchTickets {

    /**
     * data may be null, and so may the tickets list inside it.
     */
    @ko4("data")
    var data: TicketData? = null
}
