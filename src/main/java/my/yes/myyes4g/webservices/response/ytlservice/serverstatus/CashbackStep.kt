/*
 * One cashback step: an icon, plus a title and a description under four suffixes (en, bm, bn, ch),
 * all read by Gson.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class CashbackStep {

    @SerializedName("icon")
    var icon: String? = ""

    @SerializedName("title_en")
    var titleEn: String? = ""

    @SerializedName("title_bm")
    var titleBm: String? = ""

    @SerializedName("title_bn")
    var titleBn: String? = ""

    @SerializedName("title_ch")
    var titleCh: String? = ""

    @SerializedName("desc_en")
    var descEn: String? = ""

    @SerializedName("desc_bm")
    var descBm: String? = ""

    @SerializedName("desc_bn")
    var descBn: String? = ""

    @SerializedName("desc_ch")
    var descCh: String? = ""

    /**
     * stepTitle and stepDesc carry no SerializedName, so Gson fills them only from keys with those
     * exact names; otherwise they stay empty.
     */
    var stepTitle: String? = ""

    var stepDesc: String? = ""
}
