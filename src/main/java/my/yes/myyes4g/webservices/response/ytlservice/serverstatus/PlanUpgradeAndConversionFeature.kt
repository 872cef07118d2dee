package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import unnamed.ko4

class PlanUpgradeAndConversionFeature {
    @ko4("enabled")
    var enabled = false

    @ko4("min_version_android")
    var minVersionAndroid = ""

    @ko4("postpaid_plan_promo")
    var postpaidPlanPromo = ""

    @ko4("prepaid_plan_promo")
    var prepaidPlanPromo = ""

    @ko4("terms_policy_en")
    var termsPolicyEn = ""

    @ko4("terms_policy_bm")
    var termsPolicyBm = ""

    @ko4("plan_bundle_type_for_nric")
    var planBundleTypeForNric: List<String>? = null

    @ko4("plan_bundle_type_for_passport")
    var planBundleTypeForPassport: List<String>? = null

    @ko4("plan_bundle_type_to_skip_id_verify_and_ctos")
    var planBundleTypeToSkipIdVerifyAndCtos: List<String>? = null

    /**
     * The name starts with fiveG because a Kotlin identifier cannot begin with a digit as the 5g
     * key does.
     */
    @ko4("5g_supported_device_policy_en")
    var fiveGSupportedDevicePolicyEn = ""

    @ko4("5g_supported_device_policy_bm")
    var fiveGSupportedDevicePolicyBm = ""

    @ko4("5g_plan_promo")
    var fiveGPlanPromo = ""

    /**
     * The nested objects and bundle-type lists default to null, so check them before use.
     */
    @ko4("maybank_ezy_pay_instalment")
    var maybankEzyPayInstalment :MaybankEzyPayInstalment? = null

    @ko4("plan_plus_device")
    var planPlusDevice :PlanPlusDevice? = null
}
