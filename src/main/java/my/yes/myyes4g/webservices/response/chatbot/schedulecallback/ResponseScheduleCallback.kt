/*
 * Gson model whose id maps from the JSON key "_id". The bookedTimeSlotDateTime property has no
 * annotations and starts empty.
 */
package my.yes.myyes4g.webservices.response.chatbot.schedulecallback

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ResponseScheduleCallback {

    @Expose
    @SerializedName("_id")
    var id: String? = null

    var bookedTimeSlotDateTime: String =""
}
