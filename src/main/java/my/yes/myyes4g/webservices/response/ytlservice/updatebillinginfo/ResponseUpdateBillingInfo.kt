package my.yes.myyes4g.webservices.response.ytlservice.updatebillinginfo

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.JsonKey

class ResponseUpdateBillingInfo : BaseResponse() {
    /**
     * Stays false until the response's updateStatus key sets it.
     */
    @JsonKey("updateStatus")
    var updateStatus = false
}
