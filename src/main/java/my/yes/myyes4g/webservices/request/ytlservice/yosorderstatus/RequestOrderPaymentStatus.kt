/*
 * Gson request body sending an order number and the app version, added to BaseRequestYTLService
 * fields; both default to empty strings.
 */
package my.yes.myyes4g.webservices.request.ytlservice.yosorderstatus

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestOrderPaymentStatus : BaseRequestYTLService() {
    @field:SerializedName("orderNumber")
    var orderNumber: String? = ""

    @field:SerializedName("appVersion")
    var appVersion: String? = ""
}
