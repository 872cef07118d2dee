/*
 * Maps the e-invoice settings from JSON: an on/off flag, a TIN info text for each suffix, and a
 * minimum Android version string. It also holds a list of credit classes that the key names as not
 * eligible for a TIN number.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class EinvoiceFeature {
    @SerializedName("enabled")
    var enabled: Boolean = false

    @SerializedName("non_eligible_credit_class_for_tin_number")
    var nonEligibleCreditClassForTinNumber: MutableList<String>? = null

    @SerializedName("tin_info_en")
    var tinInfoEn: String? = ""

    @SerializedName("tin_info_bm")
    var tinInfoBm: String? = ""

    @SerializedName("tin_info_ch")
    var tinInfoCh: String? = ""

    @SerializedName("min_version_android")
    var minVersionAndroid: String? = ""
}
