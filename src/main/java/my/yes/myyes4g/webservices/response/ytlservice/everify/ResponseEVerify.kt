package my.yes.myyes4g.webservices.response.ytlservice.everify

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.ko4

/**
 * Defaults are false and empty strings, so a missing value reads as empty rather than null.
 */
class ResponseEVerify :  BaseResponse(){
    @ko4("mdiStatusSuccess")
    var mdiStatusSuccess: Boolean = false
    @ko4("portalRequestId")
    var portalRequestId: String = ""
    @ko4("mdiRefId")
    var mdiRefId: String = ""
    @ko4("mdiRequestCreatedAt")
    var mdiRequestCreatedAt: String = ""
    @ko4("mdiRequestExpiresAt")
    var mdiRequestExpiresAt: String = ""

}
