/*
 * Maps chat bot settings from JSON: two eligibility lists that stay null when their keys are
 * absent, an enabled flag that defaults to false, and a version string.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class YmChatBotFeature {
    @SerializedName("eligible_credit_class")
    var eligibleCreditClass: List<String>? = null

    @SerializedName("eligible_plan_type")
    var eligiblePlanType: List<String>? = null

    @SerializedName("enabled")
    var enabled = false

    @SerializedName("min_version_android")
    var minVersionAndroid = ""

}
