/*
 * Holds roaming text read from a server-status JSON response. Gson fills each field from its
 * serialized key, and a key missing from the JSON leaves the empty-string default in place.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class YesRoamFeature {
    @SerializedName("roaming_pass_footer_note_en")
    var roamingPassFooterNoteEn = ""

    @SerializedName("roaming_pass_footer_note_bm")
    var roamingPassFooterNoteBm = ""

    @SerializedName("roaming_pass_footer_note_ch")
    var roamingPassFooterNoteCh = ""

    @SerializedName("java_native_sim_alert_en")
    var javaNativeSimAlertEn = ""

    @SerializedName("java_native_sim_alert_bm")
    var javaNativeSimAlertBm = ""

    @SerializedName("java_native_sim_alert_ch")
    var javaNativeSimAlertCh = ""

    @SerializedName("java_native_sim_alert_bn")
    var javaNativeSimAlertBn = ""
}
