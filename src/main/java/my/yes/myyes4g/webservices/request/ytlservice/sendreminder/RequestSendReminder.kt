package my.yes.myyes4g.webservices.request.ytlservice.sendreminder

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.ko4

/**
 * Every field starts empty, not null. Any value the caller leaves unset is still an empty string.
 */
class RequestSendReminder : BaseRequestYTLService() {

    @ko4("securityType")
    var securityType: String? = ""

    @ko4("securityId")
    var securityId: String? = ""

    @ko4("serviceAccountNo")
    var serviceAccountNo: String? = ""

    @ko4("yrrsReferralTxnNo")
    var yrrsReferralTxnNo: String? = ""

    @ko4("refereeYesId")
    var refereeYesId: String? = ""

    @ko4("appVersion")
    var appVersion: String? = ""

}
