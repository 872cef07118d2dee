package my.yes.myyes4g.webservices.request.ytlservice.verifysim

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.JsonKey

/**
 * Adds securityId and securityType to the RequestVerifySim fields without subclassing
 * RequestVerifySim.
 */
class RequestVerifySimForExistingUser: BaseRequestYTLService() {

    @field:JsonKey("appVersion")
    var appVersion: String? = ""

    @field:JsonKey("simSerialNumber")
    var simSerialNumber: String? = ""

    @field:JsonKey("securityId")
    var securityId: String? = ""

    @field:JsonKey("securityType")
    var securityType: String? = ""
}
