/*
 * Holds the full URL of the pre-login background banner image.
 */
package my.yes.myyes4g.webservices.response.yesshop.preloginbg

import com.google.gson.annotations.SerializedName

class ResponsePreLoginBg {
    @SerializedName("banner_full_url")
    var bannerFullUrl: String = ""
}
