package my.yes.myyes4g.webservices.response.ytlservice.updateautorenewal

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.JsonKey

class ResponseUpdateAutoRenewalStatus : BaseResponse() {

    /**
     * The property is named isStatus but maps to the JSON key status.
     */
    @JsonKey("status")
    var isStatus = false

    @JsonKey("statusMessage")
    var statusMessage = ""
}
