/*
 * Request to add a text comment to an existing SugarCRM case, identified by its case number, plus
 * the inherited build and platform keys.
 */
package my.yes.myyes4g.webservices.request.sugarcrm.addcomment

import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.request.sugarcrm.BaseRequestSCRM

class RequestAddComment : BaseRequestSCRM() {

    @SerializedName("case_number")
    var caseNumber = ""

    @SerializedName("comment")
    var comment = ""

}
