/*
 * Gson model for an inbox item's action: two link flags and an optional Url holder.
 */
package my.yes.myyes4g.model.ctappinbox

import com.google.gson.annotations.SerializedName

class Action {
    @SerializedName("hasLinks" ) var hasLinks : Boolean = false
    @SerializedName("hasUrl"   ) var hasUrl   : Boolean = false
    @SerializedName("url"      ) var url      : Url? = null
}
