package my.yes.myyes4g.webservices.request.ytlservice.getroamingprebookpass

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.ko4

class RequestGetRoamingPreBookPass : BaseRequestYTLService() {

    /**
     * This is the only nullable field here, and it stays null unless set.
     */
    @ko4("categoryName")
    var categoryName: String? = null

    @ko4("appVersion")
    var appVersion: String = ""

}
