package my.yes.myyes4g.webservices.request.ytlservice.getajakreferralcode

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.ko4

/**
 * Carries only appVersion, which stays empty until the caller assigns it.
 */
class RequestGetAjakReferralCode : BaseRequestYTLService() {
    @ko4("appVersion")
    var appVersion = ""
}
