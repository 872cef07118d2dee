package my.yes.myyes4g.webservices.request.ytlservice.getsupplementaryplanlist

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.ko4

/**
 * All six fields default to an empty string, so none of them can hold null.
 */
class RequestGetSupplementaryPlanList : BaseRequestYTLService() {

    @ko4("appVersion")
    var appVersion: String = ""

    @ko4("planName")
    var planName: String = ""

    @ko4("planType")
    var planType: String = ""

    @ko4("securityId")
    var securityId: String = ""

    @ko4("securityType")
    var securityType: String = ""

    @ko4("productCode")
    var productCode: String = ""

}
