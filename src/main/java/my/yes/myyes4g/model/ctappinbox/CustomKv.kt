/*
 * Gson key and value pair from Msg's custom_kv list, with the value's text nested in Value.
 */
package my.yes.myyes4g.model.ctappinbox

import com.google.gson.annotations.SerializedName

class CustomKv {
    @SerializedName("value") var value: Value? = null
    @SerializedName("key"  ) var key  : String = ""
}
