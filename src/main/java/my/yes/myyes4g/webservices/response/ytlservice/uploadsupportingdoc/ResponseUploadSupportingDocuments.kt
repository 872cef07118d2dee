/*
 * Gson response saying whether supporting documents are needed and giving a transaction ID for
 * them; that property name matches its JSON key letter for letter.
 */
package my.yes.myyes4g.webservices.response.ytlservice.uploadsupportingdoc

import my.yes.myyes4g.webservices.response.BaseResponse

import com.google.gson.annotations.SerializedName

class ResponseUploadSupportingDocuments : BaseResponse() {

    @SerializedName("supportingDocRequired")
    var supportingDocRequired: Boolean = false
    @SerializedName("txnSupporingDocUniqueId")
    var txnSupporingDocUniqueId: String = ""
}
