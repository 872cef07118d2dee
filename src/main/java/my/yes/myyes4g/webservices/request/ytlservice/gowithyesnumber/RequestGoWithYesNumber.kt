package my.yes.myyes4g.webservices.request.ytlservice.gowithyesnumber

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.ko4

class RequestGoWithYesNumber : BaseRequestYTLService() {
    @ko4("appVersion")
    var appVersion: String = ""
    @ko4("oldMsisdn")
    var oldMsisdn: String = ""
    @ko4("newMsisdn")
    var newMsisdn: String = ""
    @ko4("referenceId")
    var referenceId: String = ""
    @ko4("numberPortId")
    var numberPortId: String = ""
    @ko4("simSerialNumber")
    var simSerialNumber: String = ""
    /**
     * This is held as a plain mutable String like the other fields and defaults to empty.
     */
    @ko4("password")
    var password: String = ""

}
