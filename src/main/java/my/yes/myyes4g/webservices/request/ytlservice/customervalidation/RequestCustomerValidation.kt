package my.yes.myyes4g.webservices.request.ytlservice.customervalidation

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.ko4

/**
 * Fields are nullable but default to "", so an unset field and an explicit null differ.
 */
class RequestCustomerValidation : BaseRequestYTLService() {
    @ko4("appVersion")
    var appVersion: String? = ""

    @ko4("securityType")
    var securityType: String? = ""

    @ko4("securityId")
    var securityId: String? = ""

    @ko4("simSerialNumber")
    var simSerialNumber: String? = ""

    @ko4("name")
    var name: String? = ""
}
