/*
 * Gson target for a voucher redeem reply, keeping only its status string.
 */
package my.yes.myyes4g.webservices.response.crmrnr.voucher

import com.google.gson.annotations.SerializedName

class ResponseVoucherRedeem {

    @SerializedName("status")
    var status: String? = ""
}
