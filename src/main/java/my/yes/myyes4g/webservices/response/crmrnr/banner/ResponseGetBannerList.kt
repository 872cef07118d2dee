/*
 * Gson wrapper whose "data" array becomes the banner list; it is null when the key is absent.
 */
package my.yes.myyes4g.webservices.response.crmrnr.banner

import com.google.gson.annotations.SerializedName

class ResponseGetBannerList {
    @field:SerializedName("data")
    var bannersList: List<BannersDetails>? = null
}
