package my.yes.myyes4g.webservices.request.ytlservice.reloadpurchasecheck

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import unnamed.ko4

class RequestCheckReloadPurchaseOfReceiver : BaseRequestYTLService() {
    @ko4("beforeLogin")
    var beforeLogin: Boolean = false

    /**
     * receiverMsisdn starts null, unlike appVersion, so it stays unset until assigned.
     */
    @ko4("receiverMsisdn")
    var receiverMsisdn: String? = null

    @ko4("appVersion")
    var appVersion: String? = ""
}
