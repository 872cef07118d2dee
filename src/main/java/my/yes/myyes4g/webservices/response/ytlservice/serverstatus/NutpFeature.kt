/*
 * Carries one server-driven feature gate made of an enabled flag and a minimum Android version
 * string. It also holds the plan names the gate applies to, and popup and share texts, images and
 * links, each set by Gson from its annotated key.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class NutpFeature {
    @SerializedName("enabled")
    var enabled = false

    @SerializedName("min_version_android")
    var minVersionAndroid = ""

    /**
     * This is null, not empty, when the key is absent, so readers must tell null apart from an
     * empty list.
     */
    @SerializedName("applicable_plan_name")
    var applicablePlanName: List<String>? = null

    /**
     * The popup and share fields come in _en and _bm pairs, and each defaults to an empty string
     * when its key is missing.
     */
    @SerializedName("popup_image_en")
    var popupImageEn = ""

    @SerializedName("popup_image_bm")
    var popupImageBm = ""

    @SerializedName("popup_title_en")
    var popupTitleEn = ""

    @SerializedName("popup_title_bm")
    var popupTitleBm = ""

    @SerializedName("popup_details_en")
    var popupDetailsEn = ""

    @SerializedName("popup_details_bm")
    var popupDetailsBm = ""

    @SerializedName("share_link_message_en")
    var shareLinkMessageEn = ""

    @SerializedName("share_link_message_bm")
    var shareLinkMessageBm = ""

    @SerializedName("share_icon_en")
    var shareIconEn = ""

    @SerializedName("share_icon_bm")
    var shareIconBm = ""

    @SerializedName("share_link_url")
    var shareLinkUrl = ""

    @SerializedName("nominate_b40_link_url")
    var nominateB40LinkUrl = ""
}
