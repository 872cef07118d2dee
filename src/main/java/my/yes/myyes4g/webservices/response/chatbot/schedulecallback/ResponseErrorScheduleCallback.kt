/*
 * Gson model for an error body holding exception, numeric code, phrase and message. Every field is
 * non-null, with empty or zero defaults.
 */
package my.yes.myyes4g.webservices.response.chatbot.schedulecallback

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseErrorScheduleCallback {

    @Expose
    @SerializedName("exception")
    var exception: String = ""

    @Expose
    @SerializedName("code")
    var code: Long =0

    @Expose
    @SerializedName("phrase")
    var phrase: String =""

    @Expose
    @SerializedName("message")
    var message: String =""
}
