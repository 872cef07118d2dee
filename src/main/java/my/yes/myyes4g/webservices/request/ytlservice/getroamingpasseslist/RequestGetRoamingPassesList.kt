package my.yes.myyes4g.webservices.request.ytlservice.getroamingpasseslist

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.ko4

class RequestGetRoamingPassesList : BaseRequestYTLService() {

    @ko4("appVersion")
    var appVersion: String = ""

    @ko4("activeRoamingPassName")
    var activeRoamingPassName: String = ""

    /**
     * The expiry is carried as a String rather than a number, and starts empty.
     */
    @ko4("epochExpiryDateTime")
    var epochExpiryDateTime: String = ""

    @ko4("addonOfferCode")
    var addonOfferCode: String = ""

}
