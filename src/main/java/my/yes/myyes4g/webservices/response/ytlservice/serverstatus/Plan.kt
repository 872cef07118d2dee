/*
 * Binds a plan name to four alert message strings, one per suffix, and each is empty when its JSON
 * key is absent.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class Plan {
    @SerializedName("name")
    var name = ""
    @SerializedName("alert_message_en")
    var alertMessageEn = ""
    @SerializedName("alert_message_bm")
    var alertMessageBm = ""
    @SerializedName("alert_message_ch")
    var alertMessageCh = ""
    @SerializedName("alert_message_bn")
    var alertMessageBn = ""
}
