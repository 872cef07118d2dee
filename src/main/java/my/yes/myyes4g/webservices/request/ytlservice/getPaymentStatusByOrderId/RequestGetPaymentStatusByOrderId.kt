package my.yes.myyes4g.webservices.request.ytlservice.getPaymentStatusByOrderId

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.ko4

class RequestGetPaymentStatusByOrderId : BaseRequestYTLService() {
    @ko4("appVersion")
    var appVersion = ""

    /**
     * contentData is a plain String, so structured content must be supplied as text.
     */
    @ko4("contentData")
    var contentData = ""
}
