package my.yes.myyes4g.webservices.request.ytlservice.resubmitmnp

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import unnamed.ko4

class RequestResubmitMnp : BaseRequestYTLService() {
    @ko4("appVersion")
    var appVersion: String? = ""

    @ko4("oldReferenceId")
    var oldReferenceId: String? = ""

    /**
     * This is a nullable Boolean that defaults to false, so null can still be assigned.
     */
    @ko4("bundlePlan")
    var bundlePlan: Boolean? = false
}
