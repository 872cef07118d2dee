/*
 * Maps one JSON object that pairs a message text with its lang_code.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class DisabledAlertMessage {
    @SerializedName("lang_code")
    var langCode: String? = ""

    @SerializedName("message")
    var message: String? = ""
}
