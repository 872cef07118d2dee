/*
 * Voucher-redeem request body naming the voucher and the merchant, plus the inherited locale,
 * build and platform fields.
 */
package my.yes.myyes4g.webservices.request.crmrnr.voucher

import my.yes.myyes4g.webservices.request.crmrnr.BaseRequestVoucherRewards

import com.google.gson.annotations.SerializedName

class RequestVoucherRedeem : BaseRequestVoucherRewards() {
    @SerializedName("voucher_id")
    var voucherId: String? = ""

    /**
     * The status defaults to "Redeemed", so callers need to set only the two ids.
     */
    @SerializedName("voucher_status")
    var voucherStatus: String? = "Redeemed"

    @SerializedName("merchant_id")
    var merchantId: String? = ""
}
