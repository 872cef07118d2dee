/*
 * Gson model for ticket details that extends the shared status base with attachments, conversation
 * thread, status and dates. Annotated fields come from the JSON keys. The unannotated fields
 * closedTicketTimestamp, ticketClosedHours and formattedTimeStamp are bound only if the JSON
 * carries keys with exactly those names, so otherwise they keep their zero defaults until set in
 * code.
 */
package my.yes.myyes4g.webservices.response.sugarcrm.getticketdetails

import java.util.ArrayList

import my.yes.myyes4g.webservices.response.sugarcrm.BaseResponseSCRM

import com.google.gson.annotations.SerializedName

class ResponseGetTicketDetails : BaseResponseSCRM() {
    @SerializedName("attachments")
    var attachments: List<TicketAttachment>? = null

    /**
     * Starts at 0L; it has no snake_case key like the other fields.
     */
    var closedTicketTimestamp: Long = 0L

    @SerializedName("conversation_thread")
    var conversationThread: ArrayList<ConversationThread>? = null

    /**
     * Starts at 0L.
     */
    var ticketClosedHours: Long = 0L

    @SerializedName("description")
    var description: String? = ""

    @SerializedName("app_status")
    var appStatus: String? = ""

    @SerializedName("status")
    var status: String? = ""

    @SerializedName("case_c_text")
    var caseCText: String? = ""

    @SerializedName("sub_case_c")
    var subCaseC: String? = ""

    @SerializedName("sr_number_c")
    var srNumberC: String? = ""

    @SerializedName("date_entered")
    var dateEntered: String? = ""

    /**
     * date_closed_c maps to dateClosed.
     */
    @SerializedName("date_closed_c")
    var dateClosed: String? = ""

    @SerializedName("rating_c")
    var rating: String? = ""

    /**
     * Nullable, unlike the other two Long fields.
     */
    var formattedTimeStamp: Long? = 0L
}
