package my.yes.myyes4g.webservices.response.ytlservice.changeprebookedroamingpass

import my.yes.myyes4g.webservices.response.BaseResponse

import unnamed.ko4

class ResponseChangePreBookedRoamingPassDate : BaseResponse() {

    /**
     * Starts empty but is nullable, so callers must handle both null and empty.
     */
    @ko4("newPreBookOrderId")
    var newPreBookOrderId: String? = ""

}
