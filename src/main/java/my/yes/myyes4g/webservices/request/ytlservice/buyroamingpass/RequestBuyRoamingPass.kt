/*
 * Roaming pass purchase request that adds an app version, a source MSISDN and contentData to
 * BaseRequestYTLService.
 */
package my.yes.myyes4g.webservices.request.ytlservice.buyroamingpass

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import com.google.gson.annotations.SerializedName

class RequestBuyRoamingPass : BaseRequestYTLService() {

    @SerializedName("appVersion")
    var appVersion: String? = ""

    /**
     * Typed as String rather than an object, so Gson sends whatever goes here as a single JSON
     * string value, not as a nested object.
     */
    @SerializedName("contentData")
    var contentData: String? = ""

    @SerializedName("sourceMsisdn")
    var sourceMsisdn: String? = ""
}
