package my.yes.myyes4g.webservices.response.ytlservice.baseauth

import my.yes.myyes4g.webservices.response.BaseResponse
import unnamed.ko4

/**
 * String fields start empty rather than null, yet remain nullable.
 */
class ResponseBaseAuthAPI : BaseResponse() {

    @ko4("responseId")
    var responseId: String? = ""

    @ko4("messageKey")
    var messageKey: String? = ""

    @ko4("basicAuthToken")
    var basicAuthToken: String? = ""

}
