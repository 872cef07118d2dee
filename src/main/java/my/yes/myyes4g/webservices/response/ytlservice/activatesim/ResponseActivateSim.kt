package my.yes.myyes4g.webservices.response.ytlservice.activatesim

import my.yes.myyes4g.webservices.response.BaseResponse
import unnamed.ko4

/**
 * portInResponseMsgList starts null while the string fields start empty, so callers must check it
 * before use.
 */
class ResponseActivateSim : BaseResponse() {

    @ko4("portInResponseMsgList")
    var portInResponseMsgList: List<String?>? = null

    @ko4("monthlyData")
    var monthlyData: String? = ""

    @ko4("monthlyCharge")
    var monthlyCharge: String? = ""

    @ko4("password")
    var password: String? = ""



}
