/*
 * Request to add attachments to an existing SugarCRM case, identified by its case number, with the
 * inherited build and platform keys.
 */
package my.yes.myyes4g.webservices.request.sugarcrm.addattachment

import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.request.sugarcrm.BaseRequestSCRM

class RequestAddAttachment : BaseRequestSCRM() {

    @SerializedName("case_number")
    var caseNumber = ""

    /**
     * Null by default, so Gson leaves attachment_list out unless a list is set.
     */
    @SerializedName("attachment_list")
    var attachmentList: List<Attachment>? = null
}
