package my.yes.myyes4g.webservices.request.ytlservice.gettargetbundleplanconversionlist

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.ko4

class RequestGetTargetBundlePlanConversionList : BaseRequestYTLService() {

    @ko4("appVersion")
    var appVersion: String = ""

    /**
     * This is nullable but starts as false, so it is null only if set to null.
     */
    @ko4("reContractFlow")
    var reContractFlow: Boolean? = false

}
