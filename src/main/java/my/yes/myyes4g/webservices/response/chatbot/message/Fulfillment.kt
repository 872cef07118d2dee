/*
 * Gson model of a chatbot fulfillment. The messages and speech properties have private setters, so
 * code outside this class can only read them, while menuOption starts as an empty list rather than
 * null.
 */
package my.yes.myyes4g.webservices.response.chatbot.message

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.util.ArrayList

class Fulfillment {

    @Expose
    @SerializedName("messages")
    var messages: List<Message>? = null
        private set

    @Expose
    @SerializedName("speech")
    var speech: String? = null
        private set

    @Expose
    @SerializedName("menu_option")
    var menuOption:ArrayList<MenuOption> = arrayListOf()
}
