package my.yes.myyes4g.webservices.request.ytlservice.getcallforwardingdetails

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.ko4

/**
 * appVersion and billingAccountNumber both default to empty strings until set.
 */
class RequestGetCallForwardDetails : BaseRequestYTLService() {
    @ko4("appVersion")
    var appVersion = ""

    @ko4("billingAccountNumber")
    var billingAccountNumber = ""
}
