package my.yes.myyes4g.webservices.request.ytlservice.gettargetconversionplan

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.ko4

class RequestGetTargetConversionPlanList : BaseRequestYTLService() {

    /**
     * bundle starts null while reContractFlow starts false. Both are Boolean?, so each can be
     * true, false or null.
     */
    @ko4("bundle")
    var bundle: Boolean? = null

    @ko4("currentPlanName")
    var currentPlanName: String = ""

    @ko4("currentPlanType")
    var currentPlanType: String = ""

    @ko4("securityId")
    var securityId: String = ""

    @ko4("securityType")
    var securityType: String = ""

    @ko4("appVersion")
    var appVersion: String = ""

    @ko4("reContractFlow")
    var reContractFlow: Boolean? = false

}
