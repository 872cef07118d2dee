/*
 * Holds a Gson-parsed on/off flag and a minimum Android version kept as text.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class SookaPlan {
    @SerializedName("enabled")
    var enabled: Boolean = false

    @SerializedName("min_version_android")
    var minVersionAndroid: String? = ""
}
