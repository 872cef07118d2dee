package my.yes.myyes4g.webservices.response.chatbot.schedulecallback

import P5.a_2
import P5.c_2

class ResponseErrorScheduleCallback {

    @a_2
    @c_2("exception")
    var exception: String = ""

    /**
     * Because this is a Long, a fresh instance holds 0 until a value is assigned.
     */
    @a_2
    @c_2("code")
    var code: Long =0

    @a_2
    @c_2("phrase")
    var phrase: String =""

    @a_2
    @c_2("message")
    var message: String =""
}
