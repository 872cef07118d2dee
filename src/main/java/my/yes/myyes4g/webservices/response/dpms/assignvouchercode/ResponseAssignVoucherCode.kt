package my.yes.myyes4g.webservices.response.dpms.assignvouchercode

import unnamed.JsonKey

class ResponseAssignVoucherCode{
    @JsonKey("success")
    var success: Boolean = false

    @JsonKey("message")
    var message: String? = ""
}
