package my.yes.myyes4g.webservices.request.ytlservice.getipayippinstallment

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import unnamed.ko4

/**
 * All three fields default to empty strings, never null, until assigned.
 */
class RequestGetIpayIppInstallment: BaseRequestYTLService() {

    @ko4("planName")
    var planName: String = ""

    @ko4("productCode")
    var productCode: String = ""

    @ko4("appVersion")
    var appVersion: String = ""

}
