/*
 * Four nullable strings describe an app version and a device platform, and unlike the sibling
 * classes, a missing key leaves null rather than an empty string.
 */
package my.yes.myyes4g.webservices.response.ytlservice.forceupdate

import com.google.gson.annotations.SerializedName

class ForceUpdateDetailsAndroid {
    @SerializedName("applicationVersion")
    var applicationVersion: String? = null

    @SerializedName("deviceType")
    var deviceType: String? = null

    @SerializedName("operatingSystem")
    var operatingSystem: String? = null

    @SerializedName("operatingSystemVersion")
    var operatingSystemVersion: String? = null
}
