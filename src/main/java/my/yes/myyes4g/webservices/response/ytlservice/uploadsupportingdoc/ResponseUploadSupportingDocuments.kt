package my.yes.myyes4g.webservices.response.ytlservice.uploadsupportingdoc

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.JsonKey

/**
 * Carries supportingDocRequired and txnSupporingDocUniqueId, which start as false and empty.
 */
class ResponseUploadSupportingDocuments : BaseResponse() {

    @JsonKey("supportingDocRequired")
    var supportingDocRequired: Boolean = false
    @JsonKey("txnSupporingDocUniqueId")
    var txnSupporingDocUniqueId: String = ""
}
