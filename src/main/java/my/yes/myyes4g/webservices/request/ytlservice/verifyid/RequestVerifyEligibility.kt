package my.yes.myyes4g.webservices.request.ytlservice.verifyid

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.JsonField

/**
 * Types are declared explicitly and none is nullable, so every field starts empty and can never
 * hold null.
 */
class RequestVerifyEligibility : BaseRequestYTLService() {
    @JsonField("planType")
    var planType: String = ""

    @JsonField("securityId")
    var securityId: String = ""

    @JsonField("securityType")
    var securityType: String = ""

    @JsonField ("appVersion")
    var appVersion : String = ""

}
