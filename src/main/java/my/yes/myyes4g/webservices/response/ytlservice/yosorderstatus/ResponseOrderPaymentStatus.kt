package my.yes.myyes4g.webservices.response.ytlservice.yosorderstatus

import my.yes.myyes4g.webservices.response.BaseResponse
import unnamed.ko4

/**
 * Every field, amount included, is a string that starts empty. Parse amount before doing any
 * arithmetic with it.
 */
class ResponseOrderPaymentStatus : BaseResponse() {

    @ko4("reasonCode")
    var reasonCode: String? = ""

    @ko4("orderNumber")
    var orderNumber: String? = ""

    @ko4("reasonCodeDesc")
    var reasonCodeDesc: String? = ""

    @ko4("referenceNo")
    var referenceNo: String? = ""

    @ko4("authCode")
    var authCode: String? = ""

    @ko4("amount")
    var amount: String? = ""

    @ko4("paymentId")
    var paymentId: String? = ""

    @ko4("status")
    var status: String? = ""

    @ko4("approvalCode")
    var approvalCode: String? = ""

    @ko4("paymentStatus")
    var paymentStatus: String? = ""

    @ko4("paymentStatusDescription")
    var paymentStatusDescription: String? = ""

}
