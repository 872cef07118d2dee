package my.yes.myyes4g.webservices.response.ytlservice.getkopiplanlist

import my.yes.myyes4g.webservices.response.BaseResponse
import unnamed.ko4

class ResponseKopiPlanNameList : BaseResponse() {

    /**
     * Plan lists default to null and error messages to empty; each list has its own message.
     */
    @ko4("postpaidPlanList")
    var postpaidPlanList: List<PrepaidAndPostpaidPlanDetails>? = null

    @ko4("prepaidPlanList")
    var prepaidPlanList: List<PrepaidAndPostpaidPlanDetails>? = null

    @ko4("prepaidDisplayErrorMessage")
    var prepaidDisplayErrorMessage: String = ""

    @ko4("postpaidDisplayErrorMessage")
    var postpaidDisplayErrorMessage: String = ""

}
