/*
 * Gson-serialized request body naming one attachment to delete by its id, on top of the fields
 * BaseRequestSCRM contributes.
 */
package my.yes.myyes4g.webservices.request.sugarcrm.deleteattachment

import my.yes.myyes4g.webservices.request.sugarcrm.BaseRequestSCRM

import com.google.gson.annotations.SerializedName

class RequestDeleteAttachment :
    BaseRequestSCRM() {

    @SerializedName("attachment_id")
    var attachmentId: String = ""
}
