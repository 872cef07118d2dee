package my.yes.myyes4g.webservices.response.ytlservice.simreplacementfulfilment

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.JsonKey

class ResponseSimReplacementFulfilmentWithoutPayment : BaseResponse() {
    /**
     * Starts as an empty string; the JSON key displayOrderNumber fills it.
     */
    @JsonKey("displayOrderNumber")
    var displayOrderNumber = ""
}
