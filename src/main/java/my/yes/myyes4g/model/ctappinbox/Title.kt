/*
 * Gson wrapper for a content entry's title text, which defaults to an empty string.
 */
package my.yes.myyes4g.model.ctappinbox

import com.google.gson.annotations.SerializedName

class Title {
    @SerializedName("text") var text: String = ""
}
