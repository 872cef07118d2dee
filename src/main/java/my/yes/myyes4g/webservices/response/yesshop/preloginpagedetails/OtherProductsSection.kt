/*
 * Describes one banner in the other products section by pairing a redirection link with its image
 * URL.
 */
package my.yes.myyes4g.webservices.response.yesshop.preloginpagedetails

import com.google.gson.annotations.SerializedName

class OtherProductsSection {

    @SerializedName("redirection_link")
    var redirectionLink: String = ""

    @SerializedName("banner_full_url")
    var bannerFullUrl: String = ""
}
