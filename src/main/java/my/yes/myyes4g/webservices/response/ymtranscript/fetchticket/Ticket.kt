/*
 * Holds one ticket's issue, source, ids, status and timestamp, each read by Gson from its JSON
 * key.
 */
package my.yes.myyes4g.webservices.response.ymtranscript.fetchticket

import com.google.gson.annotations.SerializedName

class Ticket {

    @SerializedName("issue")
    var issue: String? = ""

    @SerializedName("source")
    var source: String? = ""

    @SerializedName("uid")
    var uid: String? = ""

    @SerializedName("ticketId")
    var ticketId: String? = ""

    @SerializedName("status")
    var status: String? = ""

    @SerializedName("timestamp")
    var timestamp: String? = ""

    var displayTitleDate: String? = ""

    var displayDateTime: String? = ""
}
