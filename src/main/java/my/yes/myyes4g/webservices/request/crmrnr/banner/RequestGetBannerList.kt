/*
 * Banner-list request body with user id, plan, account type and banner type filters, plus the
 * inherited locale, build and platform fields.
 */
package my.yes.myyes4g.webservices.request.crmrnr.banner

import my.yes.myyes4g.webservices.request.crmrnr.BaseRequestVoucherRewards

import com.google.gson.annotations.SerializedName

class RequestGetBannerList: BaseRequestVoucherRewards() {
    @SerializedName("yes_id")
    var yesId: String? = ""

    @SerializedName("plan_name")
    var planName: String? = ""

    @SerializedName("account_type")
    var accountType: String? = ""

    /**
     * Page size is sent as the string "100", not as a number.
     */
    @SerializedName("per_page")
    var perPage: String? = "100"

    @SerializedName("banner_type")
    var bannerType: String? = ""

}
