/*
 * Holds the default referral sharing values parsed by Gson: a URL, share text per suffix, and a
 * query string parameter with its own on/off flag.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class Rr5gReferralDetail {
    @SerializedName("rr_5g_default_referral_URL")
    var rr5gDefaultReferralURL: String? = ""

    @SerializedName("rr_5g_default_share_text_bm")
    var rr5gDefaultShareTextBm: String? = ""

    @SerializedName("rr_5g_default_share_text_en")
    var rr5gDefaultShareTextEn: String? = ""

    @SerializedName("rr_5g_default_query_string_param")
    var rr5gDefaultQueryStringParam: String? = ""

    /**
     * The flag stays false when the key is absent.
     */
    @SerializedName("rr_5g_default_query_string_enable")
    var rr5gDefaultQueryStringEnable: Boolean = false
}
