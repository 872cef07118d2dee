/*
 * Holds supplementary plan settings parsed by Gson. These are a switch, a minimum Android version
 * as text, promo banner and background images per suffix, one thumbnail image and two privacy
 * policy texts per suffix.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class SupplementaryPlan {
    /**
     * The switch is false when the key is absent, while the text fields below default to an empty
     * string.
     */
    @SerializedName("enabled")
    var enabled: Boolean = false

    @SerializedName("min_version_android")
    var minVersionAndroid: String? = ""

    @SerializedName("promo_banner_image_en")
    var promoBannerImageEn: String? = ""

    @SerializedName("promo_banner_image_bm")
    var promoBannerImageBm: String? = ""

    @SerializedName("content_bg_image_en")
    var contentBgImageEn: String? = ""

    @SerializedName("content_bg_image_bm")
    var contentBgImageBm: String? = ""

    @SerializedName("plan_thumb_image")
    var planThumbImage: String? = ""

    @SerializedName("privacy_policy_one_bm")
    var privacyPolicyOneBm: String? = ""

    @SerializedName("privacy_policy_one_en")
    var privacyPolicyOneEn: String? = ""

    @SerializedName("privacy_policy_two_en")
    var privacyPolicyTwoEn: String? = ""

    @SerializedName("privacy_policy_two_bm")
    var privacyPolicyTwoBm: String? = ""
}
