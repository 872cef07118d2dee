/*
 * Describes one banner in the mobile products section of the pre-login page, with its name, plan
 * name and image URL.
 */
package my.yes.myyes4g.webservices.response.yesshop.preloginpagedetails

import com.google.gson.annotations.SerializedName

class MobileProductsSection {
    @SerializedName("banner_name")
    var bannerName: String = ""

    @SerializedName("banner_plan_name")
    var bannerPlanName: String = ""

    @SerializedName("banner_full_url")
    var bannerFullUrl: String = ""

}
