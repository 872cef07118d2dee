package my.yes.myyes4g.webservices.response.chatbot.message

import P5.a_2
import P5.c_2

class MenuOption {

    @a_2
    @c_2("image")
    var image: String? = null

    @a_2
    @c_2("option")
    var option: String? = null

    /**
     * This field has no annotations, unlike the fields above, and it defaults to empty rather than
     * null.
     */
    var deeplinkUrl: String = ""
}
