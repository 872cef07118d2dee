package my.yes.myyes4g.webservices.request.ytlservice.getkopiplanlist

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import unnamed.ko4

/**
 * These fields are nullable yet default to empty strings, so null appears only if assigned.
 */
class RequestGetKopiPlanNameList: BaseRequestYTLService() {

    @ko4("securityType")
    var securityType: String? = ""

    @ko4("securityId")
    var securityId: String? = ""

    @ko4("dob")
    var dob: String? = ""

    @ko4("appVersion")
    var appVersion: String? = ""
}
