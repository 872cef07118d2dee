/*
 * Gson serializes this request body, adding appVersion and contentData to the fields inherited
 * from BaseRequestYTLService.
 */
package my.yes.myyes4g.webservices.request.ytlservice.getPaymentStatusByOrderId

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestGetPaymentStatusByOrderId : BaseRequestYTLService() {
    @SerializedName("appVersion")
    var appVersion = ""

    /**
     * A plain String, so Gson writes contentData as a JSON string value, not as a nested object.
     */
    @SerializedName("contentData")
    var contentData = ""
}
