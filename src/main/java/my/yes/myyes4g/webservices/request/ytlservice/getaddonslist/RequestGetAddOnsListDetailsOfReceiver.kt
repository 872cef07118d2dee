package my.yes.myyes4g.webservices.request.ytlservice.getaddonslist

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.ko4

class RequestGetAddOnsListDetailsOfReceiver : BaseRequestYTLService() {
    @ko4("beforeLogin")
    var beforeLogin: Boolean = false

    /**
     * Only receiverMsisdn is nullable; beforeLogin defaults to false and the other fields to empty
     * strings.
     */
    @ko4("receiverMsisdn")
    var receiverMsisdn: String? = null

    @ko4("packageName")
    var packageName = ""

    @ko4("accountType")
    var accountType = ""

    @ko4("appVersion")
    var appVersion = ""

    @ko4("securityType")
    var securityType = ""

    @ko4("securityId")
    var securityId = ""
}
