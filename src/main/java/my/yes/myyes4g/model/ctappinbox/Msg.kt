/*
 * Gson model of a message: its type string, content entries and custom key and value pairs. Both
 * lists stay null when missing.
 */
package my.yes.myyes4g.model.ctappinbox

import com.google.gson.annotations.SerializedName

class Msg {
    @SerializedName("content"  ) var content  : List<Content>?  = null
    @SerializedName("custom_kv") var customKv : List<CustomKv>? = null
    @SerializedName("type"    ) var type     : String           = ""
}
