/*
 * Holds one support ticket. Gson fills each annotated field from its snake_case JSON key. Gson
 * matches the unannotated fields, such as closedTicketTimestamp, statusColor and displayCaseTitle,
 * by their Kotlin names. Any field whose key is absent keeps its empty or zero default.
 */
package my.yes.myyes4g.webservices.response.sugarcrm.getticketlist

import com.google.gson.annotations.SerializedName

class TicketDetails {

    @SerializedName("sr_number_c")
    var srNumberC: String? = ""

    @SerializedName("app_status")
    var appStatus: String? = ""

    @SerializedName("date_entered")
    var dateEntered: String? = ""

    @SerializedName("date_closed_c")
    var dateClosed: String? = ""

    var closedTicketTimestamp: Long = 0

    @SerializedName("description")
    var description: String? = ""

    @SerializedName("rating_c")
    var rating: String? = ""

    @SerializedName("status")
    var status: String? = ""

    @SerializedName("case_c_text")
    var caseCText: String? = ""

    var ticketClosedHours: Long = 0

    var formattedDateTime: String? = ""

    /**
     * Nullable, unlike closedTicketTimestamp and ticketClosedHours, so readers must handle a null
     * value here.
     */
    var formattedTimeStamp: Long? = 0

    var statusColor: Int = 0

    var displayCaseTitle: String? = ""
}
