package my.yes.myyes4g.webservices.response.ytlservice.baseauth

import my.yes.myyes4g.webservices.response.BaseResponse
import unnamed.ko4

/**
 * Both fields start as empty strings; the type still allows null.
 */
class ResponseEKycBasicAuth : BaseResponse() {

    @ko4("messageKey")
    var messageKey: String? = ""

    @ko4("sessionId")
    var sessionId: String? = ""

}
