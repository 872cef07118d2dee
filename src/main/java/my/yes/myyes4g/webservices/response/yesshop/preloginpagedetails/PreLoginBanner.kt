/*
 * Describes one pre-login banner as an image URL plus its redirection link.
 */
package my.yes.myyes4g.webservices.response.yesshop.preloginpagedetails

import com.google.gson.annotations.SerializedName

class PreLoginBanner {
    @SerializedName("banner_full_url")
    var bannerFullUrl: String = ""

    @SerializedName("redirection_link")
    var redirectionLink: String = ""
}
