/*
 * Chatbot top-menu category with image and name from JSON. The deeplinkUrl field lacks @Expose and
 * @SerializedName and starts empty.
 */
package my.yes.myyes4g.webservices.response.chatbot.topmenu

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class CategoryOption {

    @Expose
    @SerializedName("image")
    var image: String? = null

    @Expose
    @SerializedName("name")
    var name: String? = null

    var deeplinkUrl: String = ""
}
