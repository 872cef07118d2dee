/*
 * Gson model for one coach mark: its text and its image under four suffixes (en, bm, ch, bn), plus
 * a small indicator icon.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class CoachMarkContentData{

    @SerializedName("content_en")
    var contentEn: String? = ""

    @SerializedName("content_bm")
    var contentBm: String? = ""

    @SerializedName("content_ch")
    var contentCh: String? = ""

    @SerializedName("content_bn")
    var contentBn: String? = ""

    /**
     * The image keys repeat the four suffixes of the content keys, with one image string per
     * suffix.
     */
    @SerializedName("coachmark_image_en")
    var coachmarkImageEn: String? = ""

    @SerializedName("coachmark_image_bm")
    var coachmarkImageBm: String? = ""

    @SerializedName("coachmark_image_ch")
    var coachmarkImageCh: String? = ""

    @SerializedName("coachmark_image_bn")
    var coachmarkImageBn: String? = ""

    @SerializedName("small_indicator_icon")
    var smallIndicatorIcon: String? = ""
}
