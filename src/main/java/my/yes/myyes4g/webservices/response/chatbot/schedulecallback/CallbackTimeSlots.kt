/*
 * Holds a time slot string alongside a formatted version, both starting empty.
 */
package my.yes.myyes4g.webservices.response.chatbot.schedulecallback

class CallbackTimeSlots {

    var formattedTimeSlots: String = ""
    var timeSlots: String = ""
}
