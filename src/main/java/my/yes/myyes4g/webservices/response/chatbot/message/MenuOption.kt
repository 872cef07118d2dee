/*
 * Chatbot menu option with image and option from JSON. The deeplinkUrl field carries no @Expose or
 * @SerializedName and starts empty.
 */
package my.yes.myyes4g.webservices.response.chatbot.message

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MenuOption {

    @Expose
    @SerializedName("image")
    var image: String? = null

    @Expose
    @SerializedName("option")
    var option: String? = null

    var deeplinkUrl: String = ""
}
