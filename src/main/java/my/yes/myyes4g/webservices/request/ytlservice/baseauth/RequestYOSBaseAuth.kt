package my.yes.myyes4g.webservices.request.ytlservice.baseauth

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import unnamed.ko4

class RequestYOSBaseAuth : BaseRequestYTLService() {

    @ko4("appVersion")
    var appVersion: String? = ""

    /**
     * Defaults to "V2" like RequestBaseAuth, but here a caller can overwrite it.
     */
    @ko4("encryptionVersion")
    var encryptionVersion: String? = "V2"

}
