package my.yes.myyes4g.webservices.request.ytlservice.creditcard

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.ko4

/**
 * contentData is a plain String, so structured content must be encoded before it is assigned.
 */
class RequestUpdateCreditCard : BaseRequestYTLService() {
    @ko4("contentData")
    var contentData: String? = ""
}
