/*
 * Maps a JSON on/off flag for the Google address API, together with a minimum Android version
 * string.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class GoogleAddressApiConfig {
    @SerializedName("enabled")
    var enabled: Boolean = false

    @SerializedName("min_version_android")
    var minVersionAndroid: String? = ""
}
