package my.yes.myyes4g.webservices.request.ytlservice.baseauth

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestEKycService
import unnamed.ko4

/**
 * Extends BaseRequestEKycService, not BaseRequestYTLService. Each field defaults to an empty
 * string rather than null.
 */
class RequestEKycBaseAuth : BaseRequestEKycService() {

    @ko4("deviceMake")
    var deviceMake: String? = ""

    @ko4("deviceModel")
    var deviceModel: String? = ""

    @ko4("application")
    var application: String? = ""

    @ko4("buildVersion")
    var buildVersion: String? = ""

    @ko4("packageName")
    var packageName: String? = ""

    @ko4("serviceCompatibilityVersionNumber")
    var serviceCompatibilityVersionNumber: String? = ""

    /**
     * Unlike the other base-auth requests, this starts empty and stays empty unless a caller sets
     * it.
     */
    @ko4("encryptionVersion")
    var encryptionVersion: String? = ""

}
