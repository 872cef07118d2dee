package my.yes.myyes4g.webservices.response.dpms.resendvouchercode

import unnamed.JsonKey

/**
 * success starts false, so an unset flag reads as a failed resend.
 */
class ResponseResendVoucherCode {
    @JsonKey("success")
    var success = false

    @JsonKey("message")
    var message: String? = ""
}
