/*
 * Voucher-list request body filtered by status, msisdn and customer NRIC, plus the inherited
 * locale, build and platform fields.
 */
package my.yes.myyes4g.webservices.request.crmrnr.voucher

import my.yes.myyes4g.webservices.request.crmrnr.BaseRequestVoucherRewards

import com.google.gson.annotations.SerializedName

class RequestGetVoucherList: BaseRequestVoucherRewards(){
    /**
     * An empty string is the default and is sent as it stands when no status is set.
     */
    @SerializedName("voucher_status")
    var voucherStatus: String? = ""

    @SerializedName("msisdn")
    var msisdn: String? = ""

    @SerializedName("customer_nric")
    var customerNric: String? = ""

    /**
     * Page size is a string that defaults to "100".
     */
    @SerializedName("per_page")
    var perPage: String? = "100"
}
