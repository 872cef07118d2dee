package my.yes.myyes4g.webservices.request.ytlservice.purchasesookaaddon

import unnamed.NetworkInfoUtils
import unnamed.ko4

class RequestPurchaseSookaAddon {

    /**
     * These fields default to null here, while appVersion and contentData default to empty
     * strings.
     */
    @ko4("locale")
    var locale: String? = null

    @ko4("msisdn")
    var msisdn: String? = null

    @ko4("requestId")
    var requestId: String? = null

    @ko4("sessionId")
    var sessionId: String? = null

    @ko4("sourceMsisdn")
    var sourceMsisdn: String? = null

    @ko4("appVersion")
    var appVersion: String? = ""

    // Serialized only; no accessors are exposed for the following three fields except contentData
    @ko4("buildVersion")
    private val buildVersion: String? = "2.0.533"

    @ko4("platformName")
    private val platformName: String? = "ANDROID"

    @ko4("contentData")
    var contentData: String? = ""

    /**
     * Evaluated once per instance, so it holds the address at construction time.
     */
    @ko4("ipAddress")
    private val ipAddress: String? = NetworkInfoUtils.getIpAddress(true)

}
