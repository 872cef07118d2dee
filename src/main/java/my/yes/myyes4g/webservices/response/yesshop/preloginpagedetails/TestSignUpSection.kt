/*
 * Describes one entry in the test sign-up section: a redirection link, a banner name and the
 * banner image URL.
 */
package my.yes.myyes4g.webservices.response.yesshop.preloginpagedetails

import com.google.gson.annotations.SerializedName

class TestSignUpSection {

    @SerializedName("redirection_link")
    var redirectionLink: String = ""

    @SerializedName("banner_name")
    var bannerName: String = ""

    @SerializedName("banner_full_url")
    var bannerFullUrl: String = ""
}
