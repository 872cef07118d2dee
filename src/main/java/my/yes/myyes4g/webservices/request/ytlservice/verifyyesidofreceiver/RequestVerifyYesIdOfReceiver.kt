package my.yes.myyes4g.webservices.request.ytlservice.verifyyesidofreceiver

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.JsonKey

class RequestVerifyYesIdOfReceiver : BaseRequestYTLService() {

    @field:JsonKey("appVersion")
    var appVersion: String? = ""

    /**
     * Unlike the other string fields, this defaults to null rather than an empty string.
     */
    @field:JsonKey("receiverYesId")
    var receiverYesId: String? = null

    @field:JsonKey("beforeLogin")
    var beforeLogin = false
}
