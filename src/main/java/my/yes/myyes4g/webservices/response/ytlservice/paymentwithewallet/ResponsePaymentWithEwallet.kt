package my.yes.myyes4g.webservices.response.ytlservice.paymentwithewallet

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.ko4

class ResponsePaymentWithEwallet : BaseResponse() {
    /**
     * Both fields are nullable with "" defaults; check for null and empty before use.
     */
    @ko4("urlToPost")
    var urlToPost: String? = ""

    @ko4("orderId")
    var orderId: String? = ""
}
