package my.yes.myyes4g.webservices.request.ytlservice.getyesaccountdetails

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.ko4

class RequestGetYesAccountDetailsBySimNumber : BaseRequestYTLService() {
    @ko4("appVersion")
    var appVersion: String = ""

    /**
     * Besides appVersion, this is the only field, and it defaults to empty.
     */
    @ko4("simSerialNumber")
    var simSerialNumber: String = ""

}
