/*
 * Gson model for a token response, holding the returned SessionID.
 */
package my.yes.myyes4g.webservices.response.networkoutage.gettoken

import com.google.gson.annotations.SerializedName

class ResponseGetToken {
    @SerializedName("SessionID")
    var sessionID: String? = ""
}
