/*
 * Gson response body that maps the JSON "data" array to a list of ticket records.
 */
package my.yes.myyes4g.webservices.response.sugarcrm.getticketlist

import my.yes.myyes4g.webservices.response.sugarcrm.BaseResponseSCRM
import com.google.gson.annotations.SerializedName

class ResponseGetTicketList : BaseResponseSCRM() {

    @SerializedName("data")
    var ticketDetails: List<TicketDetails>? = null
}
