/*
 * Gson maps a JSON response onto eleven nullable string fields, adding to whatever BaseResponse
 * holds; keys absent from the JSON keep their empty-string default.
 */
package my.yes.myyes4g.webservices.response.ytlservice.yosorderstatus

import my.yes.myyes4g.webservices.response.BaseResponse
import com.google.gson.annotations.SerializedName

class ResponseOrderPaymentStatus : BaseResponse() {

    @SerializedName("reasonCode")
    var reasonCode: String? = ""

    @SerializedName("orderNumber")
    var orderNumber: String? = ""

    @SerializedName("reasonCodeDesc")
    var reasonCodeDesc: String? = ""

    @SerializedName("referenceNo")
    var referenceNo: String? = ""

    @SerializedName("authCode")
    var authCode: String? = ""

    /**
     * Kept as a string, so callers must parse it before doing any arithmetic.
     */
    @SerializedName("amount")
    var amount: String? = ""

    @SerializedName("paymentId")
    var paymentId: String? = ""

    @SerializedName("status")
    var status: String? = ""

    @SerializedName("approvalCode")
    var approvalCode: String? = ""

    @SerializedName("paymentStatus")
    var paymentStatus: String? = ""

    @SerializedName("paymentStatusDescription")
    var paymentStatusDescription: String? = ""

}
