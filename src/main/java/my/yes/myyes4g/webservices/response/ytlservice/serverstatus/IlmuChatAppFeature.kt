/*
 * Holds one server-status block for an in-app chat feature, filled by Gson from JSON whose keys
 * match the SerializedName annotations. Every field has a default, so a key missing from the
 * response leaves false or an empty string rather than null.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class IlmuChatAppFeature {

    @SerializedName("enabled")
    var enabled: Boolean = false

    /**
     * Kept as the raw text the server sends, not as a number.
     */
    @SerializedName("min_version_android")
    var minVersionAndroid: String = ""

    /**
     * Banner, title, description and terms each come in four text variants, keyed by the suffixes
     * en, bm, bn and ch.
     */
    @SerializedName("popup_banner_en")
    var popupBannerEn: String = ""

    @SerializedName("popup_banner_bm")
    var popupBannerBm: String = ""

    @SerializedName("popup_banner_bn")
    var popupBannerBn: String = ""

    @SerializedName("popup_banner_ch")
    var popupBannerCh: String = ""

    @SerializedName("popup_title_en")
    var popupTitleEn: String = ""

    @SerializedName("popup_title_bm")
    var popupTitleBm: String = ""

    @SerializedName("popup_title_bn")
    var popupTitleBn: String = ""

    @SerializedName("popup_title_ch")
    var popupTitleCh: String = ""

    @SerializedName("popup_desc_en")
    var popupDescEn: String = ""

    @SerializedName("popup_desc_bm")
    var popupDescBm: String = ""

    @SerializedName("popup_desc_bn")
    var popupDescBn: String = ""

    @SerializedName("popup_desc_ch")
    var popupDescCh: String = ""

    @SerializedName("ilmu_app_package_name_android")
    var ilmuAppPackageNameAndroid: String = ""

    @SerializedName("tnc_en")
    var tncEn: String = ""

    @SerializedName("tnc_bm")
    var tncBm: String = ""

    @SerializedName("tnc_bn")
    var tncBn: String = ""

    @SerializedName("tnc_ch")
    var tncCh: String = ""

    @SerializedName("ilmu_web_url")
    var ilmuWebUrl: String = ""
}
