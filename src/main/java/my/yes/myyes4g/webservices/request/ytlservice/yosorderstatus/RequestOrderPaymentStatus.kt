package my.yes.myyes4g.webservices.request.ytlservice.yosorderstatus

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.JsonKey

class RequestOrderPaymentStatus : BaseRequestYTLService() {
    /**
     * Changing a JsonKey string renames that field in the request body.
     */
    @field:JsonKey("orderNumber")
    var orderNumber: String? = ""

    @field:JsonKey("appVersion")
    var appVersion: String? = ""
}
