/*
 * Holds update screen content with parallel bm and en variants, read by Gson from snake_case keys.
 */
package my.yes.myyes4g.webservices.response.ytlservice.forceupdate

import com.google.gson.annotations.SerializedName

class AppUpdateFeature {
    /**
     * The lists stay null when their key is missing, unlike the string fields, which keep an empty
     * default.
     */
    @SerializedName("failed_reason_bm")
    var failedReasonBm: List<FailedReason>? = null

    @SerializedName("failed_reason_en")
    var failedReasonEn: List<FailedReason>? = null

    @SerializedName("update_screen_image")
    var updateScreenImage: String = ""

    @SerializedName("update_screen_details_en")
    var updateScreenDetailsEn: String = ""

    @SerializedName("update_screen_details_bm")
    var updateScreenDetailsBm: String = ""

    @SerializedName("uninstall_popup_image")
    var uninstallPopupImage: String = ""
}
