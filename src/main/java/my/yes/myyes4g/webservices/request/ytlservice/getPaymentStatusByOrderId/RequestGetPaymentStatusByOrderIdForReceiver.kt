package my.yes.myyes4g.webservices.request.ytlservice.getPaymentStatusByOrderId

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.ko4

class RequestGetPaymentStatusByOrderIdForReceiver : BaseRequestYTLService() {
    @ko4("beforeLogin")
    var beforeLogin: Boolean = false

    /**
     * receiverMsisdn defaults to null, unlike the empty-string fields; beforeLogin starts false.
     */
    @ko4("receiverMsisdn")
    var receiverMsisdn: String? = null

    @ko4("appVersion")
    var appVersion = ""

    @ko4("contentData")
    var contentData = ""
}
