/*
 * Gson holder for an action URL, which keeps only its android entry.
 */
package my.yes.myyes4g.model.ctappinbox

import com.google.gson.annotations.SerializedName

class Url {
    @SerializedName("android") var android: Android? = null
}
