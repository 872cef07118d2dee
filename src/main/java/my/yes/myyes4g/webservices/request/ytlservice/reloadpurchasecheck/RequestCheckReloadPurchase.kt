package my.yes.myyes4g.webservices.request.ytlservice.reloadpurchasecheck

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import unnamed.ko4

/**
 * Adds only appVersion, which starts as an empty string rather than null.
 */
class RequestCheckReloadPurchase : BaseRequestYTLService() {
    @ko4("appVersion")
    var appVersion: String? = ""
}
