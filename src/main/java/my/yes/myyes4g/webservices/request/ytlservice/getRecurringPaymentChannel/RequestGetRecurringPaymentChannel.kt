package my.yes.myyes4g.webservices.request.ytlservice.getRecurringPaymentChannel

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.ko4

/**
 * Both fields default to empty strings until the caller sets them.
 */
class RequestGetRecurringPaymentChannel : BaseRequestYTLService() {
    @ko4("appVersion")
    var appVersion = ""

    @ko4("purchaseType")
    var purchaseType = ""
}
