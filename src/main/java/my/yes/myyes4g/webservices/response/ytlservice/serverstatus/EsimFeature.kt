/*
 * Maps the eSIM settings from JSON: five Boolean switches, each paired with its own minimum
 * Android version string, plus two device lists and a learn-more URL. The switches start as false,
 * so a key missing from the response reads as false.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class EsimFeature {
    @SerializedName("buy_plan_enabled")
    var buyPlanEnabled: Boolean = false

    @SerializedName("sim_replacement_enabled")
    var simReplacementEnabled: Boolean = false

    @SerializedName("plan_conversion_enabled")
    var planConversionEnabled: Boolean = false

    @SerializedName("switch_to_yes_enabled")
    var switchToYesEnabled: Boolean = false

    @SerializedName("supplementary_plan_enabled")
    var supplementaryPlanEnabled: Boolean = false

    /**
     * Both device lists start as null, not empty, so callers must tell an absent key apart from an
     * empty list. Their JSON keys carry an _android suffix that the Kotlin names drop.
     */
    @SerializedName("esim_non_supported_device_config_android")
    var eSimNonSupportedDeviceList: MutableList<String>? = null

    @SerializedName("esim_installation_bypass_device_config_android")
    var eSimBypassDeviceList: MutableList<String>? = null

    @SerializedName("learn_more_url")
    var learnMoreUrl: String? = ""

    @SerializedName("buy_plan_min_version_android")
    var buyPlanMinVersionAndroid: String? = ""

    @SerializedName("sim_replacement_min_version_android")
    var simReplacementMinVersionAndroid: String? = ""

    @SerializedName("plan_conversion_min_version_android")
    var planConversionMinVersionAndroid: String? = ""

    @SerializedName("switch_to_yes_min_version_android")
    var switchToYesMinVersionAndroid: String? = ""

    @SerializedName("supplementary_plan_min_version_android")
    var supplementaryPlanMinVersionAndroid: String? = ""
}
