package my.yes.myyes4g.webservices.request.ytlservice.cashouttransaction

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import unnamed.ko4

class RequestPreviousCashOutInfoWithRewardsBalance : BaseRequestYTLService() {
    /**
     * A Double defaulting to 0.0, where other requests hold appVersion as a String.
     */
    @ko4("appVersion")
    var appVersion = 0.0

    @ko4("securityType")
    var securityType: String? = ""

    @ko4("securityId")
    var securityId: String? = ""

    @ko4("serviceAccountNo")
    var serviceAccountNo: String? = ""

}
