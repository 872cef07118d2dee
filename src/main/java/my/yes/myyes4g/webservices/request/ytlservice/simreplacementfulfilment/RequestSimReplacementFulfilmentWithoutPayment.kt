/*
 * Request body that carries only the app version and an order number. Like the other requests, it
 * extends BaseRequestYTLService and starts each field as an empty string.
 */
package my.yes.myyes4g.webservices.request.ytlservice.simreplacementfulfilment

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestSimReplacementFulfilmentWithoutPayment : BaseRequestYTLService() {
    @SerializedName("appVersion")
    var appVersion: String? = ""

    @SerializedName("msOrderNumber")
    var msOrderNumber: String? = ""

}
