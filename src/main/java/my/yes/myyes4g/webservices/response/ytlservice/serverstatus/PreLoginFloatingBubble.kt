/*
 * Gson-filled toggle that pairs an enabled flag, false by default, with a minimum Android version
 * string.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class PreLoginFloatingBubble {
    @SerializedName("enabled")
    var enabled = false

    @SerializedName("min_version_android")
    var minVersionAndroid = ""
}
