/*
 * Request body for a reload purchase check on a receiver's number, with a before-login flag and
 * app version.
 */
package my.yes.myyes4g.webservices.request.ytlservice.reloadpurchasecheck

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import com.google.gson.annotations.SerializedName

class RequestCheckReloadPurchaseOfReceiver : BaseRequestYTLService() {
    @SerializedName("beforeLogin")
    var beforeLogin: Boolean = false

    /**
     * Null by default, so under Gson's default null handling the key is omitted unless a number is
     * set.
     */
    @SerializedName("receiverMsisdn")
    var receiverMsisdn: String? = null

    @SerializedName("appVersion")
    var appVersion: String? = ""
}
