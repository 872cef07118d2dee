/*
 * Ticket creation reply: inherits status fields and adds the created case number.
 */
package my.yes.myyes4g.webservices.response.sugarcrm.createticket

import my.yes.myyes4g.webservices.response.sugarcrm.BaseResponseSCRM

import com.google.gson.annotations.SerializedName

class ResponseCreateTicket : BaseResponseSCRM() {
    /**
     * Empty string if case_number is missing.
     */
    @SerializedName("case_number")
    var caseNumber: String? = ""
}
