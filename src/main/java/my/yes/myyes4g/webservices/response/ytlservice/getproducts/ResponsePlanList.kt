package my.yes.myyes4g.webservices.response.ytlservice.getproducts

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.ko4

class ResponsePlanList : BaseResponse() {
        /**
         * Defaults to null, so callers must check before iterating.
         */
        @ko4("planDetails")
        var planDetails: List<PlanDetail>? = null
}
