package my.yes.myyes4g.webservices.request.ytlservice.dashboard

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.ko4

/**
 * appVersion is private and fixed at "1.0", so callers cannot change it.
 */
class RequestGetDashboardDetails : BaseRequestYTLService() {
    @ko4("appVersion")
    private val appVersion = "1.0"
}
