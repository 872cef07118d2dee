package my.yes.myyes4g.webservices.response.ytlservice.gettargetconversionplan

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.JsonName

class ResponseGetTargetConversionPlanList : BaseResponse() {
    /**
     * Stays null unless set, so callers must handle null as well as empty.
     */
    @JsonName("tonnageDetailList")
    var tonnageDetailList: List<TonnageDetail>? = null

    @JsonName("nativeSimUserFlag")
    var nativeSimUserFlag: Boolean = false
}
