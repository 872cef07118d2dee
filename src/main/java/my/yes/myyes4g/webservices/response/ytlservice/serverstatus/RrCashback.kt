/*
 * Holds cashback screen content parsed by Gson: suffixed header images and header texts, a
 * buy-plan URL and a list of CashbackStep items. Absent text keys keep an empty string.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class RrCashback {
    @SerializedName("header_image_ch")
    var headerImageCh: String? = ""

    @SerializedName("header_image_bn")
    var headerImageBn: String? = ""

    @SerializedName("header_image_bm")
    var headerImageBm: String? = ""

    @SerializedName("header_image_en")
    var headerImageEn: String? = ""

    @SerializedName("header_content_ch")
    var headerContentCh: String? = ""

    @SerializedName("header_content_bn")
    var headerContentBn: String? = ""

    @SerializedName("header_content_bm")
    var headerContentBm: String? = ""

    @SerializedName("header_content_en")
    var headerContentEn: String? = ""

    @SerializedName("cashback_buy_plan_url")
    var cashbackBuyPlanUrl: String? = ""

    /**
     * The list is null, not empty, when the key is absent, and Gson keeps the order of the JSON
     * array.
     */
    @SerializedName("cashback_steps")
    var cashbackSteps: MutableList<CashbackStep>? = null
}
