package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import unnamed.ko4

/**
 * Each text field comes in four language variants, suffixed En, Bm, Bn and Ch. Text fields default
 * to an empty string, but the privacy policy lists default to null, so readers must handle both
 * empty and null.
 */
class DigitalPromotionPopup {
    @ko4("popup_image_en")
    var popupImageEn: String? = ""

    @ko4("popup_image_bm")
    var popupImageBm: String? = ""

    @ko4("popup_image_bn")
    var popupImageBn: String? = ""

    @ko4("popup_image_ch")
    var popupImageCh: String? = ""

    @ko4("promotion_details_en")
    var promotionDetailsEn: String? = ""

    @ko4("promotion_details_bm")
    var promotionDetailsBm: String? = ""

    @ko4("promotion_details_bn")
    var promotionDetailsBn: String? = ""

    @ko4("promotion_details_ch")
    var promotionDetailsCh: String? = ""

    @ko4("privacy_policy_en")
    var privacyPolicyEn: MutableList<String>? = null

    @ko4("privacy_policy_bm")
    var privacyPolicyBm: MutableList<String>? = null

    @ko4("privacy_policy_bn")
    var privacyPolicyBn: MutableList<String>? = null

    @ko4("privacy_policy_ch")
    var privacyPolicyCh: MutableList<String>? = null

    @ko4("cta_button_name_en")
    var ctaButtonNameEn: String? = ""

    @ko4("cta_button_name_bm")
    var ctaButtonNameBm: String? = ""

    @ko4("cta_button_name_bn")
    var ctaButtonNameBn: String? = ""

    @ko4("cta_button_name_ch")
    var ctaButtonNameCh: String? = ""

    /**
     * Android has two separate redirection targets, with the Huawei one kept apart from the plain
     * one.
     */
    @ko4("cta_button_redirection_url_android")
    var ctaButtonRedirectionUrlAndroid: String? = ""

    @ko4("cta_button_redirection_url_android_huawei")
    var ctaButtonRedirectionUrlAndroidHuawei: String? = ""
}
