package my.yes.myyes4g.webservices.response.chatbot.topmenu

import P5.a_2
import P5.c_2

class CategoryOption {

    @a_2
    @c_2("image")
    var image: String? = null

    @a_2
    @c_2("name")
    var name: String? = null

    /**
     * This field has no annotations, unlike image and name, and it defaults to empty rather than
     * null.
     */
    var deeplinkUrl: String = ""
}
