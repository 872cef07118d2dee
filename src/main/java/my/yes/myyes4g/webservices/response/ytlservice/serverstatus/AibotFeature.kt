/*
 * Gson model of an AI bot feature's settings: an on flag, eligible credit classes and plan types,
 * a minimum Android version and the bot URL.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class AibotFeature {

    @SerializedName("eligible_credit_class")
    var eligibleCreditClass: List<String>? = null

    @SerializedName("eligible_plan_type")
    var eligiblePlanType: List<String>? = null

    @SerializedName("enabled")
    var enabled: Boolean = false

    /**
     * This is kept as a string; nothing here parses it.
     */
    @SerializedName("min_version_android")
    var minVersionAndroid: String? = ""

    @SerializedName("ai_bot_url")
    var aiBotUrl: String? = ""
}
