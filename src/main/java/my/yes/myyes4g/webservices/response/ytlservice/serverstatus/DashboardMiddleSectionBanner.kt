/*
 * Gson model of the dashboard middle-section banner, holding the same pair of enabled flag and
 * minimum-version string.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class DashboardMiddleSectionBanner{

    @SerializedName("enabled")
    var enabled: Boolean = false

    @SerializedName("min_version_android")
    var minVersionAndroid: String?=""
}
