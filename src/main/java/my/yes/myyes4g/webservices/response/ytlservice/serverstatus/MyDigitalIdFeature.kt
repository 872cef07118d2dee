package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import unnamed.ko4

class MyDigitalIdFeature {

    @ko4("enabled")
    var enabled: Boolean = false

    @ko4("min_version_android")
    var minVersionAndroid: String = ""

    @ko4("verify_number_url")
    var verifyNumberUrl: String = ""

    @ko4("applicable_plan_type")
    var applicablePlanType: List<String>? = null

    /**
     * This starts at 0 when unset, as does the interval below.
     */
    @ko4("everify_retry_max_limit")
    var everifyRetryMaxLimit: Long = 0

    @ko4("applicable_security_type_for_fr")
    var applicableSecurityTypeForFr: List<String>? = null

    @ko4("mydigital_app_instruction_en")
    var myDigitalAppInstructionEn: String = ""

    @ko4("mydigital_app_instruction_bm")
    var myDigitalAppInstructionBm: String = ""

    @ko4("mydigital_app_instruction_bn")
    var myDigitalAppInstructionBn: String = ""

    @ko4("mydigital_app_instruction_ch")
    var myDigitalAppInstructionCh: String = ""

    /**
     * The value is in seconds, so 30 means a 30-second interval, or 30,000 when milliseconds are
     * needed.
     */
    @ko4("time_interval_for_check_status_in_seconds")
    var timeIntervalForCheckStatusInSeconds: Long = 0
}
