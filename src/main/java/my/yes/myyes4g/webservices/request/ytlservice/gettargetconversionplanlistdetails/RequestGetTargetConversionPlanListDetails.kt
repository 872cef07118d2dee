package my.yes.myyes4g.webservices.request.ytlservice.gettargetconversionplanlistdetails

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.ko4

class RequestGetTargetConversionPlanListDetails : BaseRequestYTLService() {

    /**
     * This defaults to null rather than an empty list, so code reading it must handle null.
     */
    @ko4("agreementPlanCode")
    var agreementPlanCode: List<String>? = null

    @ko4("partNumber")
    var partNumber: String = ""

    @ko4("appVersion")
    var appVersion: String = ""

    @ko4("reContractFlow")
    var reContractFlow: Boolean? = false

}
