/*
 * Gson wrapper for a content entry's message text, which defaults to an empty string.
 */
package my.yes.myyes4g.model.ctappinbox

import com.google.gson.annotations.SerializedName

class Message {
    @SerializedName("text") var text: String = ""
}
