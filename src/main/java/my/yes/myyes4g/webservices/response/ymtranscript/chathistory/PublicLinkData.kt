/*
 * Holds a single public URL string mapped from the publicURL JSON key.
 */
package my.yes.myyes4g.webservices.response.ymtranscript.chathistory

import com.google.gson.annotations.SerializedName

class PublicLinkData {
    @SerializedName("publicURL")
    var publicURL: String? = ""
}
