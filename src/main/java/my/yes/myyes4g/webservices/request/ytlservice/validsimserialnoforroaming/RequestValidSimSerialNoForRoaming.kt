package my.yes.myyes4g.webservices.request.ytlservice.validsimserialnoforroaming

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.JsonField

/**
 * Adds only appVersion to what BaseRequestYTLService already carries.
 */
class RequestValidSimSerialNoForRoaming : BaseRequestYTLService() {
    @JsonField ( "appVersion" )
    var appVersion = ""

}
