package my.yes.myyes4g.webservices.request.ytlservice.getactiveroamingaddon

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.ko4

/**
 * categoryName and appVersion start empty until the caller assigns them.
 */
class RequestGetActiveRoamingAddOn : BaseRequestYTLService() {
    @ko4("appVersion")
    var appVersion = ""

    @ko4("categoryName")
    var categoryName = ""
}
