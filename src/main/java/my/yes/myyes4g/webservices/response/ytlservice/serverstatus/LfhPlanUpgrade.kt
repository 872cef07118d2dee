/*
 * Gson model for an on/off flag and its minimum Android version, defaulting to disabled.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class LfhPlanUpgrade {

    @SerializedName("enabled")
    var enabled: Boolean = false

    @SerializedName("min_version_android")
    var minVersionAndroid: String = ""
}
