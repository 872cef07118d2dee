/*
 * Gson-mapped reply to a voucher resend: a success flag and an optional message.
 */
package my.yes.myyes4g.webservices.response.dpms.resendvouchercode

import com.google.gson.annotations.SerializedName

class ResponseResendVoucherCode {
    @SerializedName("success")
    var success = false

    @SerializedName("message")
    var message: String? = ""
}
