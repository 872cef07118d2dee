package my.yes.myyes4g.webservices.response.sugarcrm

import unnamed.ko4

/**
 * Open so that ticket responses inherit the status, error code and message fields.
 */
open class BaseResponseSCRM {
    @ko4("responseStatus")
    var responseStatus: String? = ""

    @ko4("errorCode")
    var errorCode: String? = ""

    @ko4("responseMessage")
    var responseMessage: String? = ""
}
