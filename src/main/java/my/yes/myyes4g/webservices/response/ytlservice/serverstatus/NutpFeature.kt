package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import unnamed.ko4

/**
 * Texts and images come in En/Bm pairs. applicablePlanName is the only nullable field; strings
 * start empty and enabled starts false.
 */
class NutpFeature {
    @ko4("enabled")
    var enabled = false

    @ko4("min_version_android")
    var minVersionAndroid = ""

    @ko4("applicable_plan_name")
    var applicablePlanName: List<String>? = null

    @ko4("popup_image_en")
    var popupImageEn = ""

    @ko4("popup_image_bm")
    var popupImageBm = ""

    @ko4("popup_title_en")
    var popupTitleEn = ""

    @ko4("popup_title_bm")
    var popupTitleBm = ""

    @ko4("popup_details_en")
    var popupDetailsEn = ""

    @ko4("popup_details_bm")
    var popupDetailsBm = ""

    @ko4("share_link_message_en")
    var shareLinkMessageEn = ""

    @ko4("share_link_message_bm")
    var shareLinkMessageBm = ""

    @ko4("share_icon_en")
    var shareIconEn = ""

    @ko4("share_icon_bm")
    var shareIconBm = ""

    @ko4("share_link_url")
    var shareLinkUrl = ""

    @ko4("nominate_b40_link_url")
    var nominateB40LinkUrl = ""
}
