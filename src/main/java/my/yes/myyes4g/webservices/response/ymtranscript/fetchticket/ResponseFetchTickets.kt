/*
 * Wraps the JSON "data" object as TicketData; null if the response omits it.
 */
package my.yes.myyes4g.webservices.response.ymtranscript.fetchticket

import com.google.gson.annotations.SerializedName

class ResponseFetchTickets {

    @SerializedName("data")
    var data: TicketData? = null
}
