/*
 * Receiver-targeted form of the wallet purchase request, adding beforeLogin and a receiver number
 * to BaseRequestYTLService.
 */
package my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestPurchaseWithWalletOfReceiver : BaseRequestYTLService() {
    /**
     * Non-nullable, so it always has a value: false unless set.
     */
    @SerializedName("beforeLogin")
    var beforeLogin = false

    @SerializedName("receiverMsisdn")
    var receiverMsisdn: String? = null

    @SerializedName("appVersion")
    var appVersion: String? = ""

    @SerializedName("contentData")
    var contentData: String? = ""
}
