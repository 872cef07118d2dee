/*
 * Maps the e-wallet flag and its minimum Android version, which starts as null rather than an
 * empty string.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class EwalletFeature {
    @SerializedName("ewallet_enabled")
    var ewalletEnabled = false

    @SerializedName("ewallet_min_version_android")
    var ewalletMinVersionAndroid: String? = null
}
