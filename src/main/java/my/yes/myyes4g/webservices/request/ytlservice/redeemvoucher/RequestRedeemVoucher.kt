/*
 * Gson-mapped request for redeeming a voucher, carrying the code, customer id, plan details,
 * request type and app version on top of BaseRequestYTLService.
 */
package my.yes.myyes4g.webservices.request.ytlservice.redeemvoucher

import my.yes.myyes4g.webservices.request.ytlservice.BaseRequestYTLService

import com.google.gson.annotations.SerializedName

class RequestRedeemVoucher : BaseRequestYTLService() {
    /**
     * Every field here starts as an empty string rather than null.
     */
    @SerializedName("voucherCode")
    var voucherCode: String? = ""

    @SerializedName("voucherCustomerId")
    var voucherCustomerId: String? = ""

    @SerializedName("planName")
    var planName: String? = ""

    @SerializedName("planType")
    var planType: String? = ""

    @SerializedName("requestType")
    var requestType: String? = ""

    @SerializedName("appVersion")
    var appVersion: String? = ""
}
