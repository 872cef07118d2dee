package my.yes.myyes4g.webservices.request.ytlservice.generateotp

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.ko4

class RequestGenerateOtpForCashOut : BaseRequestYTLService() {
    /**
     * Inferred as Double, unlike the String appVersion in RequestCustomerValidation, and stays 0.0
     * until set.
     */
    @ko4("appVersion")
    var appVersion = 0.0

    @ko4("operationType")
    var operationType: String? = ""
}
