/*
 * Gson serializes this request body, adding a login flag, a receiver number and appVersion to the
 * fields inherited from BaseRequestYTLService.
 */
package my.yes.myyes4g.webservices.request.ytlservice.getbillpaymentdetailsofreceiver

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestGetBillPaymentDetailsOfReceiver : BaseRequestYTLService() {
    @SerializedName("beforeLogin")
    var beforeLogin: Boolean = false

    /**
     * Left out of the JSON while null under default Gson settings.
     */
    @SerializedName("receiverMsisdn")
    var receiverMsisdn: String? = null

    @SerializedName("appVersion")
    var appVersion = ""
}
