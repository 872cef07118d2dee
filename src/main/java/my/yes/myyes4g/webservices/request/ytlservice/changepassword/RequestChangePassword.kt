package my.yes.myyes4g.webservices.request.ytlservice.changepassword

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import unnamed.ko4

class RequestChangePassword : BaseRequestYTLService() {

    /**
     * A String, not ContentDataChangePassword, so that object has to be turned into text first.
     */
    @ko4("contentData")
    var contentData: String? = ""

}
