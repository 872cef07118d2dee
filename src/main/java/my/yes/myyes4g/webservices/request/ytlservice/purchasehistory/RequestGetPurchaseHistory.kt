package my.yes.myyes4g.webservices.request.ytlservice.purchasehistory

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.ko4

/**
 * Adds account and security fields to those inherited from BaseRequestYTLService.
 */
class RequestGetPurchaseHistory : BaseRequestYTLService() {

    @ko4("accountType")
    var accountType: String? = ""

    @ko4("securityType")
    var securityType: String? = ""

    @ko4("securityId")
    var securityId: String? = ""
}
