/*
 * Holds the SIM replacement switch, its minimum Android version as text and two suffixed privacy
 * policy texts, which Gson fills from the named keys.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class SimReplacementFeature {
    /**
     * The switch stays false when the key is absent.
     */
    @SerializedName("sim_replacement_enabled")
    var simReplacementEnabled: Boolean = false

    @SerializedName("sim_replacement_min_version_android")
    var simReplacementMinVersionAndroid: String? = ""

    @SerializedName("sim_replacement_delivery_address_privacy_policy_bm")
    var simReplacementDeliveryAddressPrivacyPolicyBm: String? = ""

    @SerializedName("sim_replacement_delivery_address_privacy_policy_en")
    var simReplacementDeliveryAddressPrivacyPolicyEn: String? = ""
}
