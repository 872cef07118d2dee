package my.yes.myyes4g.webservices.request.ytlservice.buyroamingpass

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import unnamed.ko4

class RequestBuyRoamingPass : BaseRequestYTLService() {

    @ko4("appVersion")
    var appVersion: String? = ""

    /**
     * A String, not BuyRoamingContentData, so structured content has to be turned into text first.
     */
    @ko4("contentData")
    var contentData: String? = ""

    @ko4("sourceMsisdn")
    var sourceMsisdn: String? = ""
}
