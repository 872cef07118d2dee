/*
 * Gson request body for a reload purchase check, extending BaseRequestYTLService and adding only
 * an app version string.
 */
package my.yes.myyes4g.webservices.request.ytlservice.reloadpurchasecheck

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import com.google.gson.annotations.SerializedName

class RequestCheckReloadPurchase : BaseRequestYTLService() {
    @SerializedName("appVersion")
    var appVersion: String? = ""
}
