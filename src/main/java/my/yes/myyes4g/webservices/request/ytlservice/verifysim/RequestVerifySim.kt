package my.yes.myyes4g.webservices.request.ytlservice.verifysim

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.JsonKey

/**
 * Same fields as RequestVerifySimForExistingUser, minus the security ID fields.
 */
class RequestVerifySim : BaseRequestYTLService() {

    @field:JsonKey("appVersion")
    var appVersion: String? = ""

    @field:JsonKey("simSerialNumber")
    var simSerialNumber: String? = ""
}
