package my.yes.myyes4g.webservices.request.ytlservice.getmnpstatus

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import unnamed.ko4

/**
 * portInNumber, securityId and appVersion all start as empty, non-null strings.
 */
class RequestGetMnpStatus: BaseRequestYTLService() {

    @ko4("portInNumber")
    var portInNumber: String = ""

    @ko4("securityId")
    var securityId: String = ""

    @ko4("appVersion")
    var appVersion: String = ""
}
