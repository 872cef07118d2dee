/*
 * Gson model of the dashboard floating bubble: an on flag, which is false by default, and a
 * minimum Android version string.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class DashboardFloatingBubble {

    @SerializedName("enabled")
    var enabled: Boolean = false

    @SerializedName("min_version_android")
    var minVersionAndroid: String?=""
}
