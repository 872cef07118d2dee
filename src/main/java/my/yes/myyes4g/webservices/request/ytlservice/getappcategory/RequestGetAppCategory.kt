package my.yes.myyes4g.webservices.request.ytlservice.getappcategory

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.ko4

/**
 * Only appVersion is carried; it defaults to an empty string.
 */
class RequestGetAppCategory : BaseRequestYTLService() {
    @ko4("appVersion")
    var appVersion = ""
}
