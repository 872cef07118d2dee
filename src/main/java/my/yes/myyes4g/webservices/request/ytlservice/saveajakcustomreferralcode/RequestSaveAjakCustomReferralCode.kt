package my.yes.myyes4g.webservices.request.ytlservice.saveajakcustomreferralcode

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import unnamed.ko4

class RequestSaveAjakCustomReferralCode : BaseRequestYTLService() {
    @ko4("appVersion")
    var appVersion: String? = ""

    /**
     * Starts empty, not null, so an unset code is an empty string.
     */
    @ko4("customReferralCode")
    var customReferralCode: String? = ""
}
