package my.yes.myyes4g.webservices.request.ytlservice.voucherredemptioneligibility

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.JsonKey

class RequestCheckVoucherRedemptionEligibility : BaseRequestYTLService() {
    /**
     * Key names must match the server's JSON field names exactly.
     */
    @field:JsonKey("planType")
    var planType: String? = ""

    @field:JsonKey("appVersion")
    var appVersion: String? = ""
}
