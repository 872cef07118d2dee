/*
 * Describes the request body for buying with a saved credit card. It extends BaseRequestYTLService
 * with the receiver and source numbers, the purchase type, content data and the device IP address.
 */
package my.yes.myyes4g.webservices.request.ytlservice.createpurchaseorderwithsavedcard

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import my.yes.myyes4g.utils.NetworkUtils
import com.google.gson.annotations.SerializedName

class RequestCreatePurchaseOrderWithSavedCreditCard : BaseRequestYTLService() {

    @SerializedName("receiverMsisdn")
    var receiverMsisdn: String? = null

    @SerializedName("appVersion")
    var appVersion: String? = "1.0"

    @SerializedName("purchaseType")
    var purchaseType: String? = ""

    @SerializedName("contentData")
    var contentData: String? = ""

    @SerializedName("sourceMsisdn")
    var sourceMsisdn: String? = ""

    /**
     * The address is read once, when the object is built, so a request reused later still carries
     * the address from that moment.
     */
    @SerializedName("ipAddress")
    private var ipAddress: String? = NetworkUtils.getIpAddress(true, false)

}
