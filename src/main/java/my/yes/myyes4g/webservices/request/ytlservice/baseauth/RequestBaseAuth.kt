package my.yes.myyes4g.webservices.request.ytlservice.baseauth

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import unnamed.ko4

class RequestBaseAuth : BaseRequestYTLService() {

    /**
     * Fixed at "V2" and private, so every instance carries the same value.
     */
    @ko4("encryptionVersion")
    private val encryptionVersion: String = "V2"

}
