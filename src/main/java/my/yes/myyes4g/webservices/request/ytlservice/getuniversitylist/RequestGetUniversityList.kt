package my.yes.myyes4g.webservices.request.ytlservice.getuniversitylist

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.ko4

class RequestGetUniversityList : BaseRequestYTLService() {
    /**
     * activeStatus is a String, not a Boolean, and it defaults to empty.
     */
    @ko4("activeStatus")
    var activeStatus: String = ""

    @ko4("appVersion")
    var appVersion: String = ""

}
