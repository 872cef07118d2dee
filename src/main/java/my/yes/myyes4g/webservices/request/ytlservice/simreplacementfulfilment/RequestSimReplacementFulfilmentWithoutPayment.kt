package my.yes.myyes4g.webservices.request.ytlservice.simreplacementfulfilment

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.ko4

/**
 * msOrderNumber stays an empty string unless the caller assigns it.
 */
class RequestSimReplacementFulfilmentWithoutPayment : BaseRequestYTLService() {
    @ko4("appVersion")
    var appVersion: String? = ""

    @ko4("msOrderNumber")
    var msOrderNumber: String? = ""

}
