package my.yes.myyes4g.webservices.request.ytlservice.getprepaidstatement

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import unnamed.ko4

/**
 * All fields default to empty strings, and monthYear's format is not checked here.
 */
class RequestGetPrepaidStatement: BaseRequestYTLService() {

    @ko4("planType")
    var planType: String = ""

    @ko4("monthYear")
    var monthYear: String = ""

    @ko4("appVersion")
    var appVersion: String = ""
}
