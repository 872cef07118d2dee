/*
 * Gson model for one content entry of a Msg. Each part is optional and stays null when its JSON
 * key is missing.
 */
package my.yes.myyes4g.model.ctappinbox

import com.google.gson.annotations.SerializedName

class Content {
    @SerializedName("action") var action: Action? = null
    @SerializedName("icon"   ) var icon   : Icon? = null
    @SerializedName("media"  ) var media  : Media? = null
    @SerializedName("message") var message: Message? = null
    @SerializedName("title"  ) var title  : Title? = null
}
