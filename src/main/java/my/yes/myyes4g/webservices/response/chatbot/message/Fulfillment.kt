package my.yes.myyes4g.webservices.response.chatbot.message

import P5.a_2
import P5.c_2
import java.util.ArrayList

class Fulfillment {

    /**
     * The setter is private, so code outside this class can only read the value.
     */
    @a_2
    @c_2("messages")
    var messages: List<Message>? = null
        private set

    @a_2
    @c_2("speech")
    var speech: String? = null
        private set

    @a_2
    @c_2("menu_option")
    var menuOption:ArrayList<MenuOption> = arrayListOf()
}
