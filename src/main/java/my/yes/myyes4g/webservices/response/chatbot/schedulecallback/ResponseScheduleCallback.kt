package my.yes.myyes4g.webservices.response.chatbot.schedulecallback

import P5.a_2
import P5.c_2

class ResponseScheduleCallback {

    @a_2
    @c_2("_id")
    var id: String? = null

    /**
     * Unlike id, this field has no annotations, and it starts as an empty string.
     */
    var bookedTimeSlotDateTime: String =""
}
