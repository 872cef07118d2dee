package my.yes.myyes4g.webservices.request.ytlservice.sendemailforesim

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import unnamed.ko4

/**
 * emailAddress stays an empty string until the caller sets it.
 */
class RequestSendEmailForESim : BaseRequestYTLService() {

    @ko4("appVersion")
    var appVersion: String? = ""

    @ko4("emailAddress")
    var emailAddress: String? = ""

}
