/*
 * Gson model of one header banner: a language code and its banner image string.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class DatabackHeaderBanner {

    @SerializedName("lang_code")
    var langCode: String? = ""

    @SerializedName("banner_image")
    var bannerImage: String? = ""
}
