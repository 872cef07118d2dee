/*
 * Gson model for call forwarding: an on flag, which is false by default, and a minimum Android
 * version string.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class CallSettingsFeature {

    @SerializedName("call_forwarding_enabled")
    var callForwardingEnabled: Boolean = false

    @SerializedName("call_forwarding_min_version_android")
    var callForwardingMinVersionAndroid: String? = ""
}
