package my.yes.myyes4g.webservices.request.ytlservice.getroamingdetails

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.ko4

class RequestGetRoamingDetails : BaseRequestYTLService() {

    /**
     * Private and fixed at "1.0", unlike the settable appVersion in the other requests.
     */
    @ko4("appVersion")
    private val appVersion: String = "1.0"

}
