/*
 * Maps the forgot-number settings from JSON: an on/off flag and step lists for the bm and en
 * suffixes only. It also holds an SMS number, the SMS content, and a minimum Android version.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class ForgotYesNumberFeature {
    @SerializedName("enabled")
    var enabled: Boolean = false

    @SerializedName("steps_bm")
    var stepsBm: MutableList<String>? = null

    @SerializedName("steps_en")
    var stepsEn: MutableList<String>? = null

    @SerializedName("send_sms_number")
    var sendSmsNumber: String? = ""

    @SerializedName("send_sms_content")
    var sendSmsContent: String? = ""

    @SerializedName("min_version_android")
    var minVersionAndroid: String? = ""
}
