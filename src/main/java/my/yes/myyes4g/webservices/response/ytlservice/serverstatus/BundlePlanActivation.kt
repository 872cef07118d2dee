/*
 * Gson model of bundle-plan activation content: a thumbnail image, note text, a banner image, and
 * share messages for one number or for several.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class BundlePlanActivation {

    @SerializedName("bundle_plan_activation_thumb_image")
    var bundlePlanActivationThumbImage: String? = ""

    /**
     * Each text field has an En copy and a Bm copy, and both are empty by default.
     */
    @SerializedName("bundle_plan_note_en")
    var bundlePlanNoteEn: String? = ""

    @SerializedName("bundle_plan_note_bm")
    var bundlePlanNoteBm: String? = ""

    @SerializedName("bundle_plan_note_banner_image")
    var bundlePlanNoteBannerImage: String? = ""

    @SerializedName("share_number_message_en")
    var shareNumberMessageEn: String? = ""

    @SerializedName("share_number_message_bm")
    var shareNumberMessageBm: String? = ""

    /**
     * These are kept apart from the single-number messages above and are used for sharing several
     * numbers.
     */
    @SerializedName("share_multiple_numbers_message_en")
    var shareMultipleNumbersMessageEn: String? = ""

    @SerializedName("share_multiple_numbers_message_bm")
    var shareMultipleNumbersMessageBm: String? = ""
}
