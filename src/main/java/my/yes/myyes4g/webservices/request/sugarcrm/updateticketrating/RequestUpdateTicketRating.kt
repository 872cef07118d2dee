/*
 * Request body carrying a rating and a free-text comment for one case number. All three values are
 * strings that default to empty.
 */
package my.yes.myyes4g.webservices.request.sugarcrm.updateticketrating

import my.yes.myyes4g.webservices.request.sugarcrm.BaseRequestSCRM

import com.google.gson.annotations.SerializedName

class RequestUpdateTicketRating :
    BaseRequestSCRM() {

    @SerializedName("case_number")
    var caseNumber: String = ""

    @SerializedName("rating")
    var rating: String = ""

    @SerializedName("comment")
    var comment: String = ""
}
