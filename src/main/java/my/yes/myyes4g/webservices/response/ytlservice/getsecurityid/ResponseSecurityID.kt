package my.yes.myyes4g.webservices.response.ytlservice.getsecurityid

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.ko4

/**
 * Both fields start as empty strings but are nullable, so they can still end up null.
 */
class ResponseSecurityID  : BaseResponse() {

    @ko4("securityType")
    var securityType : String? = ""

    @ko4("securityId")
    var securityId : String? = ""
}
