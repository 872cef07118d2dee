package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import unnamed.ko4

/**
 * Every field has a non-null default, so an instance with nothing set reads as disabled with empty
 * strings. The text fields come in parallel sets suffixed en, bm, bn and ch, so a new suffix needs
 * a field in every set.
 */
class IlmuChatAppFeature {

    @ko4("enabled")
    var enabled: Boolean = false

    @ko4("min_version_android")
    var minVersionAndroid: String = ""

    @ko4("popup_banner_en")
    var popupBannerEn: String = ""

    @ko4("popup_banner_bm")
    var popupBannerBm: String = ""

    @ko4("popup_banner_bn")
    var popupBannerBn: String = ""

    @ko4("popup_banner_ch")
    var popupBannerCh: String = ""

    @ko4("popup_title_en")
    var popupTitleEn: String = ""

    @ko4("popup_title_bm")
    var popupTitleBm: String = ""

    @ko4("popup_title_bn")
    var popupTitleBn: String = ""

    @ko4("popup_title_ch")
    var popupTitleCh: String = ""

    @ko4("popup_desc_en")
    var popupDescEn: String = ""

    @ko4("popup_desc_bm")
    var popupDescBm: String = ""

    @ko4("popup_desc_bn")
    var popupDescBn: String = ""

    @ko4("popup_desc_ch")
    var popupDescCh: String = ""

    @ko4("ilmu_app_package_name_android")
    var ilmuAppPackageNameAndroid: String = ""

    @ko4("tnc_en")
    var tncEn: String = ""

    @ko4("tnc_bm")
    var tncBm: String = ""

    @ko4("tnc_bn")
    var tncBn: String = ""

    @ko4("tnc_ch")
    var tncCh: String = ""

    @ko4("ilmu_web_url")
    var ilmuWebUrl: String = ""
}
