package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import unnamed.ko4

/**
 * Every flag defaults to false, so each feature stays off unless set. Each feature has its own
 * minimum Android version string.
 */
class EsimFeature {
    @ko4("buy_plan_enabled")
    var buyPlanEnabled: Boolean = false

    @ko4("sim_replacement_enabled")
    var simReplacementEnabled: Boolean = false

    @ko4("plan_conversion_enabled")
    var planConversionEnabled: Boolean = false

    @ko4("switch_to_yes_enabled")
    var switchToYesEnabled: Boolean = false

    @ko4("supplementary_plan_enabled")
    var supplementaryPlanEnabled: Boolean = false

    /**
     * Both device lists default to null rather than empty, so null and empty must be handled
     * alike.
     */
    @ko4("esim_non_supported_device_config_android")
    var eSimNonSupportedDeviceList: MutableList<String>? = null

    @ko4("esim_installation_bypass_device_config_android")
    var eSimBypassDeviceList: MutableList<String>? = null

    @ko4("learn_more_url")
    var learnMoreUrl: String? = ""

    @ko4("buy_plan_min_version_android")
    var buyPlanMinVersionAndroid: String? = ""

    @ko4("sim_replacement_min_version_android")
    var simReplacementMinVersionAndroid: String? = ""

    @ko4("plan_conversion_min_version_android")
    var planConversionMinVersionAndroid: String? = ""

    @ko4("switch_to_yes_min_version_android")
    var switchToYesMinVersionAndroid: String? = ""

    @ko4("supplementary_plan_min_version_android")
    var supplementaryPlanMinVersionAndroid: String? = ""
}
