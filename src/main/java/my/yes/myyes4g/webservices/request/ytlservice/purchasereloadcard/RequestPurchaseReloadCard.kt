package my.yes.myyes4g.webservices.request.ytlservice.purchasereloadcard

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.ko4

/**
 * Both fields default to empty strings, not null, until set.
 */
class RequestPurchaseReloadCard : BaseRequestYTLService() {

    @ko4("reloadCardNumber")
    var reloadCardNumber: String? = ""

    @ko4("sourceMsisdn")
    var sourceMsisdn: String? = ""

}
