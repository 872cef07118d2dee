/*
 * Gson model for the save-cash-out reply; it adds one reference number string to what BaseResponse
 * carries.
 */
package my.yes.myyes4g.webservices.response.ytlservice.savecashout

import my.yes.myyes4g.webservices.response.BaseResponse
import com.google.gson.annotations.SerializedName

class ResponseSaveCashOutDetails : BaseResponse() {

    @SerializedName("cashOutReferenceNo")
    var cashOutReferenceNo: String?=""
}
