package my.yes.myyes4g.webservices.request.ytlservice.rmwalletlist

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import unnamed.ko4

/**
 * Adds only appVersion, held as a String that starts empty.
 */
class RequestGetRMEwalletList : BaseRequestYTLService() {
    @ko4("appVersion")
    var appVersion: String? = ""
}
