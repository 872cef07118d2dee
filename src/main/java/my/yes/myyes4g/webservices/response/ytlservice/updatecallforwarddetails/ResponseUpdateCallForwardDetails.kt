package my.yes.myyes4g.webservices.response.ytlservice.updatecallforwarddetails

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.JsonKey

class ResponseUpdateCallForwardDetails : BaseResponse() {

    @JsonKey("updatedStatus")
    var updatedStatus = false

    /**
     * This is a string under the JSON key status, separate from updatedStatus.
     */
    @JsonKey("status")
    var status = ""
}
