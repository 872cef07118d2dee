/*
 * Gson wrapper for the text of a custom key and value pair, which defaults to empty.
 */
package my.yes.myyes4g.model.ctappinbox

import com.google.gson.annotations.SerializedName

class Value {
    @SerializedName("text") var text: String = ""
}
