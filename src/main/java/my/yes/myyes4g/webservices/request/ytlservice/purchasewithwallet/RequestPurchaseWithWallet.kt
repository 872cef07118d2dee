/*
 * Request extending BaseRequestYTLService with the source number, app version and content, each
 * mapped to a JSON key.
 */
package my.yes.myyes4g.webservices.request.ytlservice.purchasewithwallet

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestPurchaseWithWallet : BaseRequestYTLService() {
    @SerializedName("sourceMsisdn")
    var sourceMsisdn: String? = null

    @SerializedName("appVersion")
    var appVersion: String? = ""

    /**
     * Typed as String, not as a nested object.
     */
    @SerializedName("contentData")
    var contentData: String? = ""
}
