/*
 * Groups the settings for one feature gate: an enabled flag with a minimum Android version, promo
 * and policy strings, lists of plan bundle types, and two nested objects that Gson builds from
 * their own JSON keys. Strings default to empty, while the lists and nested objects stay null when
 * their keys are absent.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class PlanUpgradeAndConversionFeature {
    @SerializedName("enabled")
    var enabled = false

    @SerializedName("min_version_android")
    var minVersionAndroid = ""

    @SerializedName("postpaid_plan_promo")
    var postpaidPlanPromo = ""

    @SerializedName("prepaid_plan_promo")
    var prepaidPlanPromo = ""

    @SerializedName("terms_policy_en")
    var termsPolicyEn = ""

    @SerializedName("terms_policy_bm")
    var termsPolicyBm = ""

    @SerializedName("plan_bundle_type_for_nric")
    var planBundleTypeForNric: List<String>? = null

    @SerializedName("plan_bundle_type_for_passport")
    var planBundleTypeForPassport: List<String>? = null

    @SerializedName("plan_bundle_type_to_skip_id_verify_and_ctos")
    var planBundleTypeToSkipIdVerifyAndCtos: List<String>? = null

    /**
     * The keys starting with 5g are bound to fiveG-prefixed property names through the annotation,
     * so the JSON key and the Kotlin name differ here.
     */
    @SerializedName("5g_supported_device_policy_en")
    var fiveGSupportedDevicePolicyEn = ""

    @SerializedName("5g_supported_device_policy_bm")
    var fiveGSupportedDevicePolicyBm = ""

    @SerializedName("5g_plan_promo")
    var fiveGPlanPromo = ""

    @SerializedName("maybank_ezy_pay_instalment")
    var maybankEzyPayInstalment :MaybankEzyPayInstalment? = null

    @SerializedName("plan_plus_device")
    var planPlusDevice :PlanPlusDevice? = null
}
