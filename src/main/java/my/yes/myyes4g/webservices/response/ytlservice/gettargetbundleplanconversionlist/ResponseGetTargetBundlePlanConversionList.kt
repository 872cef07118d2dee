package my.yes.myyes4g.webservices.response.ytlservice.gettargetbundleplanconversionlist

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.ko4

class ResponseGetTargetBundlePlanConversionList : BaseResponse() {

    @ko4("nativeSimUserFlag")
    var nativeSimUserFlag : Boolean = false

    /**
     * Defaults to null rather than an empty list, so check for null before iterating.
     */
    @ko4("planConversionDtoList")
    var planConversionDtoList : List<PlanConversionDto>? = null
}
