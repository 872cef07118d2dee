package my.yes.myyes4g.webservices.response.ytlservice.planconversionorder

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.JsonName

class ResponseCreatePlanConversionOrder : BaseResponse() {
    /**
     * Starts empty, but the type still allows null.
     */
    @JsonName("msOrderNumber")
    var msOrderNumber: String? = ""
}
