/*
 * Wraps the JSON "data" object as PublicLinkData; null when the key is absent.
 */
package my.yes.myyes4g.webservices.response.ymtranscript.chathistory

import com.google.gson.annotations.SerializedName

class ResponseGetPublicChatLink {

    @SerializedName("data")
    var data: PublicLinkData? = null
}
