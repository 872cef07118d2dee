/*
 * Holds the settings for a promotional popup, read from JSON by Gson through the key in each
 * annotation. Each image, details text, privacy-policy list and button label comes in one property
 * per suffix: en, bm, bn and ch. Two properties hold the button's redirection URLs. Nothing here
 * picks a variant, so callers choose the suffixed property themselves.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class DigitalPromotionPopup {
    @SerializedName("popup_image_en")
    var popupImageEn: String? = ""

    @SerializedName("popup_image_bm")
    var popupImageBm: String? = ""

    @SerializedName("popup_image_bn")
    var popupImageBn: String? = ""

    @SerializedName("popup_image_ch")
    var popupImageCh: String? = ""

    @SerializedName("promotion_details_en")
    var promotionDetailsEn: String? = ""

    @SerializedName("promotion_details_bm")
    var promotionDetailsBm: String? = ""

    @SerializedName("promotion_details_bn")
    var promotionDetailsBn: String? = ""

    @SerializedName("promotion_details_ch")
    var promotionDetailsCh: String? = ""

    /**
     * The privacy-policy lists start as null, not as an empty list, so an absent key leaves null
     * and callers must null-check before iterating. The string properties start as an empty string
     * instead.
     */
    @SerializedName("privacy_policy_en")
    var privacyPolicyEn: MutableList<String>? = null

    @SerializedName("privacy_policy_bm")
    var privacyPolicyBm: MutableList<String>? = null

    @SerializedName("privacy_policy_bn")
    var privacyPolicyBn: MutableList<String>? = null

    @SerializedName("privacy_policy_ch")
    var privacyPolicyCh: MutableList<String>? = null

    @SerializedName("cta_button_name_en")
    var ctaButtonNameEn: String? = ""

    @SerializedName("cta_button_name_bm")
    var ctaButtonNameBm: String? = ""

    @SerializedName("cta_button_name_bn")
    var ctaButtonNameBn: String? = ""

    @SerializedName("cta_button_name_ch")
    var ctaButtonNameCh: String? = ""

    @SerializedName("cta_button_redirection_url_android")
    var ctaButtonRedirectionUrlAndroid: String? = ""

    @SerializedName("cta_button_redirection_url_android_huawei")
    var ctaButtonRedirectionUrlAndroidHuawei: String? = ""
}
