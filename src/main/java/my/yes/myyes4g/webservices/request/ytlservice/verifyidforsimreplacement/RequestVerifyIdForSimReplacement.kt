package my.yes.myyes4g.webservices.request.ytlservice.verifyidforsimreplacement

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.JsonField

/**
 * Carries planName and productCode besides the securityType/securityId pair. All start as empty
 * strings.
 */
class RequestVerifyIdForSimReplacement : BaseRequestYTLService() {
    @JsonField("securityType")
    var securityType: String = ""
    @JsonField("securityId")
    var securityId: String = ""
    @JsonField("appVersion")
    var appVersion: String = ""
    @JsonField("planName")
    var planName: String = ""

    @JsonField ( "productCode" )
    var productCode = ""
}
