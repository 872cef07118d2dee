package my.yes.myyes4g.webservices.request.ytlservice.getmsisdnlist

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService
import unnamed.ko4

class RequestGetMsisdnNumbersList: BaseRequestYTLService() {

    @ko4("planType")
    var planType: String? = ""

    /**
     * The count is held as a string, not a number, and is empty by default.
     */
    @ko4("numberOfMsisdnCount")
    var numberOfMsisdnCount: String? = ""

    @ko4("bundleId")
    var bundleId: String? = ""

    @ko4("searchNumber")
    var searchNumber: String? = ""

    @ko4("appVersion")
    var appVersion: String? = ""

    /**
     * Both flags default to false when left unset.
     */
    @ko4("mnp")
    var mnp: Boolean = false

    @ko4("zoomPlan")
    var zoomPlan: Boolean = false
}
