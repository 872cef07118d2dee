package my.yes.myyes4g.webservices.request.ytlservice.getbillpaymentdetailsofreceiver

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.ko4

class RequestGetBillPaymentDetailsOfReceiver : BaseRequestYTLService() {
    @ko4("beforeLogin")
    var beforeLogin: Boolean = false

    /**
     * receiverMsisdn may stay null; beforeLogin defaults to false and appVersion to empty.
     */
    @ko4("receiverMsisdn")
    var receiverMsisdn: String? = null

    @ko4("appVersion")
    var appVersion = ""
}
