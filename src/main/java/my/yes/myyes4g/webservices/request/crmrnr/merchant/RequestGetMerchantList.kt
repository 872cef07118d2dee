/*
 * Merchant-list request body keyed by voucher id, asking for "100" per page, plus the inherited
 * locale, build and platform fields.
 */
package my.yes.myyes4g.webservices.request.crmrnr.merchant

import my.yes.myyes4g.webservices.request.crmrnr.BaseRequestVoucherRewards

import com.google.gson.annotations.SerializedName

class RequestGetMerchantList: BaseRequestVoucherRewards() {
    @SerializedName("voucher_id")
    var voucherId: String? = ""

    @SerializedName("per_page")
    var perPage: String? = "100"
}
