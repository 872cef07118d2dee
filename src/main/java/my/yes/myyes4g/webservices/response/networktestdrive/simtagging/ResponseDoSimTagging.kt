/*
 * Gson model for a SIM tagging reply, reporting tag state, success and message.
 */
package my.yes.myyes4g.webservices.response.networktestdrive.simtagging

import com.google.gson.annotations.SerializedName

class ResponseDoSimTagging {
    /**
     * Both booleans default to false when omitted.
     */
    @SerializedName("isTagged")
    var isTagged: Boolean = false

    @SerializedName("success")
    var success: Boolean = false

    @SerializedName("message")
    var message: String? = ""
}
