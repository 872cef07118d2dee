/*
 * Wraps the JSON "tickets" array as a list of Ticket, or null when absent.
 */
package my.yes.myyes4g.webservices.response.ymtranscript.fetchticket

import com.google.gson.annotations.SerializedName

class TicketData {
    @SerializedName("tickets")
    var tickets: List<Ticket>? = null
}
