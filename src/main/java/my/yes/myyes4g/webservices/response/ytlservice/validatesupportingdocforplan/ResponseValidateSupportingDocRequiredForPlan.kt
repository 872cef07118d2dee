/*
 * Gson fills the answer on whether a plan needs a supporting document; a missing key leaves false
 * and an empty string.
 */
package my.yes.myyes4g.webservices.response.ytlservice.validatesupportingdocforplan

import com.google.gson.annotations.SerializedName
import my.yes.myyes4g.webservices.response.BaseResponse

class ResponseValidateSupportingDocRequiredForPlan : BaseResponse(){
    @SerializedName("supportingDocRequired")
    var supportingDocRequired: Boolean = false

    @SerializedName("txnSupporingDocUniqueId")
    var txnSupporingDocUniqueId: String? = ""
}
