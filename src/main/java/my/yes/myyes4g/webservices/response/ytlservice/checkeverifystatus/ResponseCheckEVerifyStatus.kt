package my.yes.myyes4g.webservices.response.ytlservice.checkeverifystatus

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.ko4

class ResponseCheckEVerifyStatus: BaseResponse() {
    /**
     * Defaults to false, so an unset status reads as not successful.
     */
    @ko4("mdiStatusSuccess")
    var mdiStatusSuccess: Boolean = false
}
