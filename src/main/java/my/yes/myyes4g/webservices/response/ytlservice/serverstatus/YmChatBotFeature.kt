package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import unnamed.ko4

/**
 * Lists are nullable, so callers must handle null as well as empty.
 */
class YmChatBotFeature {
    @ko4("eligible_credit_class")
    var eligibleCreditClass: List<String>? = null

    @ko4("eligible_plan_type")
    var eligiblePlanType: List<String>? = null

    @ko4("enabled")
    var enabled = false

    @ko4("min_version_android")
    var minVersionAndroid = ""

}
