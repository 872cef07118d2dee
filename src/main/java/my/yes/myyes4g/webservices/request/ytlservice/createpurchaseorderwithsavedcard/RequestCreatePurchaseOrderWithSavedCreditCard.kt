package my.yes.myyes4g.webservices.request.ytlservice.createpurchaseorderwithsavedcard

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.NetworkInfoUtils
import unnamed.ko4

class RequestCreatePurchaseOrderWithSavedCreditCard : BaseRequestYTLService() {

    @ko4("receiverMsisdn")
    var receiverMsisdn: String? = null

    /**
     * Sent as "1.0" unless a caller overwrites it.
     */
    @ko4("appVersion")
    var appVersion: String? = "1.0"

    @ko4("purchaseType")
    var purchaseType: String? = ""

    @ko4("contentData")
    var contentData: String? = ""

    @ko4("sourceMsisdn")
    var sourceMsisdn: String? = ""

    /**
     * Evaluated once at construction, so it holds the address from that moment, not from when the
     * request is sent.
     */
    @ko4("ipAddress")
    private var ipAddress: String? = NetworkInfoUtils.getIpAddress(true)

}
