/*
 * Top-level add-on purchase request that does not extend BaseRequestYTLService and declares its
 * own identity fields, most starting null. contentData is a string, so any structured content must
 * be turned into text before it is set. Build and platform values are fixed at construction.
 */
package my.yes.myyes4g.webservices.request.ytlservice.purchasesookaaddon

import my.yes.myyes4g.utils.NetworkUtils
import com.google.gson.annotations.SerializedName

class RequestPurchaseSookaAddon {

    @SerializedName("locale")
    var locale: String? = null

    @SerializedName("msisdn")
    var msisdn: String? = null

    @SerializedName("requestId")
    var requestId: String? = null

    @SerializedName("sessionId")
    var sessionId: String? = null

    @SerializedName("sourceMsisdn")
    var sourceMsisdn: String? = null

    @SerializedName("appVersion")
    var appVersion: String? = ""

    // Serialized only; no accessors are exposed for the following three fields except contentData
    @SerializedName("buildVersion")
    private val buildVersion: String? = "2.0.533"

    @SerializedName("platformName")
    private val platformName: String? = "ANDROID"

    @SerializedName("contentData")
    var contentData: String? = ""

    /**
     * Looked up once when the object is constructed; Gson reads private fields by reflection, so
     * it is still sent.
     */
    @SerializedName("ipAddress")
    private val ipAddress: String? = NetworkUtils.getIpAddress(true, false)

}
