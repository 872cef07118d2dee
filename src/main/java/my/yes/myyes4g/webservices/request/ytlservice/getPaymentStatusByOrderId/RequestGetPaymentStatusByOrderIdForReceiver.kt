/*
 * Gson serializes this request body, adding a receiver number, a login flag, appVersion and
 * contentData to the fields inherited from BaseRequestYTLService.
 */
package my.yes.myyes4g.webservices.request.ytlservice.getPaymentStatusByOrderId

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestGetPaymentStatusByOrderIdForReceiver : BaseRequestYTLService() {
    /**
     * A primitive Boolean defaulting to false, so the key is written even when never set.
     */
    @SerializedName("beforeLogin")
    var beforeLogin: Boolean = false

    /**
     * Null by default, and Gson leaves null fields out unless its instance enables serializeNulls.
     */
    @SerializedName("receiverMsisdn")
    var receiverMsisdn: String? = null

    @SerializedName("appVersion")
    var appVersion = ""

    @SerializedName("contentData")
    var contentData = ""
}
