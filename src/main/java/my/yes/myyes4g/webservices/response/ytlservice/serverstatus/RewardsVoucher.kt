/*
 * Holds voucher feature settings parsed by Gson. Absent keys leave both flags false, the plan name
 * list null and the version an empty string.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class RewardsVoucher {
    @SerializedName("enabled")
    var enabled: Boolean = false

    @SerializedName("enabled_all_plans")
    var enabledAllPlans: Boolean = false

    @SerializedName("applicable_plan_name")
    var applicablePlanName: MutableList<String>? = null

    @SerializedName("min_version_android")
    var minVersionAndroid: String? = ""
}
