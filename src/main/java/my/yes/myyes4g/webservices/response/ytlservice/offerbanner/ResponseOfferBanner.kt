/*
 * Gson-mapped banner response holding two lists of TopBanner; it does not extend BaseResponse.
 */
package my.yes.myyes4g.webservices.response.ytlservice.offerbanner

import my.yes.myyes4g.webservices.response.ytlservice.rewards.TopBanner

import com.google.gson.annotations.SerializedName

class ResponseOfferBanner {
    /**
     * Both lists stay null if the JSON omits their keys.
     */
    @SerializedName("dashboard_top_banners")
    var dashboardTopBanners: List<TopBanner>? = null

    @SerializedName("top_banners")
    var topBanners: List<TopBanner>? = null
}
