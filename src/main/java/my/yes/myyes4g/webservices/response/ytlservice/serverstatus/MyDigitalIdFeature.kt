/*
 * Gson model for MyDigitalId settings: a flag, a minimum version, a verify URL, plan and
 * security-type filters, instruction text in four variants, and two numeric limits.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class MyDigitalIdFeature {

    @SerializedName("enabled")
    var enabled: Boolean = false

    @SerializedName("min_version_android")
    var minVersionAndroid: String = ""

    @SerializedName("verify_number_url")
    var verifyNumberUrl: String = ""

    /**
     * Both filter lists are null when absent, so a missing list is different from an empty one.
     */
    @SerializedName("applicable_plan_type")
    var applicablePlanType: List<String>? = null

    @SerializedName("everify_retry_max_limit")
    var everifyRetryMaxLimit: Long = 0

    @SerializedName("applicable_security_type_for_fr")
    var applicableSecurityTypeForFr: List<String>? = null

    @SerializedName("mydigital_app_instruction_en")
    var myDigitalAppInstructionEn: String = ""

    @SerializedName("mydigital_app_instruction_bm")
    var myDigitalAppInstructionBm: String = ""

    @SerializedName("mydigital_app_instruction_bn")
    var myDigitalAppInstructionBn: String = ""

    @SerializedName("mydigital_app_instruction_ch")
    var myDigitalAppInstructionCh: String = ""

    /**
     * Given in seconds and 0 when absent; converting to milliseconds multiplies by 1000, so a
     * value of 5 becomes 5000.
     */
    @SerializedName("time_interval_for_check_status_in_seconds")
    var timeIntervalForCheckStatusInSeconds: Long = 0
}
