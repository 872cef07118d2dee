/*
 * Gson target for a voucher code assignment reply, with a success flag and a message. A missing
 * success key reads as false.
 */
package my.yes.myyes4g.webservices.response.dpms.assignvouchercode

import com.google.gson.annotations.SerializedName

class ResponseAssignVoucherCode{
    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("message")
    var message: String? = ""
}
