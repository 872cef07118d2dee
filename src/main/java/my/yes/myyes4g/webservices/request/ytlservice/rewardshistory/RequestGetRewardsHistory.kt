package my.yes.myyes4g.webservices.request.ytlservice.rewardshistory

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import unnamed.ko4

class RequestGetRewardsHistory : BaseRequestYTLService() {
    /**
     * appVersion is a Double here, unlike the String in most other requests, and stays 0.0 until
     * set.
     */
    @ko4("appVersion")
    var appVersion: Double = 0.0
    @ko4("securityType")
    var securityType: String? = ""
    @ko4("securityId")
    var securityId: String? = ""
    @ko4("serviceAccountNo")
    var serviceAccountNo: String? = ""
}
