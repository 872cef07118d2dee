/*
 * Gson model holding the Android link text nested under Url.
 */
package my.yes.myyes4g.model.ctappinbox

import com.google.gson.annotations.SerializedName

class Android {
    @SerializedName("text") var text: String = ""
}
