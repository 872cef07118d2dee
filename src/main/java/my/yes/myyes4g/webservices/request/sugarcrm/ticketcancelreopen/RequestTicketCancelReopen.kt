/*
 * Request body for changing a case's status by case number. Besides the two caller-set fields, it
 * always sends two ticket limits taken from AppConfig.
 */
package my.yes.myyes4g.webservices.request.sugarcrm.ticketcancelreopen

import my.yes.myyes4g.webservices.request.sugarcrm.BaseRequestSCRM

import unnamed.AppConfig
import com.google.gson.annotations.SerializedName

class RequestTicketCancelReopen :
    BaseRequestSCRM() {

    @SerializedName("case_number")
    var caseNumber: String = ""

    @SerializedName("status")
    var status: String = ""

    /**
     * Both limits are turned into strings once, when the object is built, so a later AppConfig
     * change does not reach an instance that already exists.
     */
    @SerializedName("duplicate_count")
    private val duplicateCount: String =
        "" + AppConfig.maxOpenScrmTicketsForSubType

    @SerializedName("max_ticket_allowed")
    private val maxTicketAllowed: String =
        "" + AppConfig.maxOpenScrmTickets
}
