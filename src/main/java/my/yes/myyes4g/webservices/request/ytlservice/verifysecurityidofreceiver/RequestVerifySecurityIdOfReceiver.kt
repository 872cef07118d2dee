package my.yes.myyes4g.webservices.request.ytlservice.verifysecurityidofreceiver

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.JsonKey

class RequestVerifySecurityIdOfReceiver : BaseRequestYTLService() {

    @field:JsonKey("appVersion")
    var appVersion: String? = ""

    @field:JsonKey("securityId")
    var securityId: String? = ""

    @field:JsonKey("securityType")
    var securityType: String? = ""

    /**
     * Non-nullable and defaults to false unless the caller sets it before sending.
     */
    @field:JsonKey("beforeLogin")
    var beforeLogin: Boolean = false
}
