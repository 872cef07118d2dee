package my.yes.myyes4g.webservices.request.sugarcrm.deleteattachment

import my.yes.myyes4g.webservices.request.sugarcrm.BaseRequestSCRM

import unnamed.JsonKey

/**
 * attachmentId stays empty unless the caller sets it before sending.
 */
class RequestDeleteAttachment :
    BaseRequestSCRM() {

    @JsonKey("attachment_id")
    var attachmentId: String = ""
}
