/*
 * Maps the app-update settings from JSON: whether to check, whether the update is marked
 * mandatory, and the minimum Android version. It also holds an alert message for each suffix: en,
 * bm, ch and bn.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class FeatureUpdateDetails {
    @SerializedName("check_for_update")
    var checkForUpdate = false

    @SerializedName("is_mandatory")
    var isMandatory = false

    @SerializedName("min_version_android")
    var minVersionAndroid: String? = ""

    @SerializedName("alert_message_en")
    var alertMessageEn: String? = ""

    @SerializedName("alert_message_bm")
    var alertMessageBm: String? = ""

    @SerializedName("alert_message_ch")
    var alertMessageCh: String? = ""

    @SerializedName("alert_message_bn")
    var alertMessageBn: String? = ""
}
