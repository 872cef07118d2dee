package my.yes.myyes4g.webservices.request.ytlservice.verifymnpnumber

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.JsonKey

/**
 * Port-in check request body; the JsonKey strings are the field names sent to the server.
 */
class RequestVerifyMnpNumber : BaseRequestYTLService() {

    @field:JsonKey("portInNumber")
    var portInNumber: String? = ""

    @field:JsonKey("appVersion")
    var appVersion: String? = ""
}
