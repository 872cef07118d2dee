package my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonwithoutpayment

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.ko4

/**
 * contentData is a plain string, so structured content must be turned into text first.
 */
class RequestAddOnPurchaseWithoutPayment : BaseRequestYTLService() {

    @ko4("contentData")
    var contentData: String? = ""

    @ko4("appVersion")
    var appVersion: String? = ""

    @ko4("sourceMsisdn")
    var sourceMsisdn: String? = ""

}
