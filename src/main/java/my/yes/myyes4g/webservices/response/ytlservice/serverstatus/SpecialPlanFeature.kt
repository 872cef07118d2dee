/*
 * Holds a Gson-parsed switch, a minimum Android version as text and a list of Plan items, which is
 * null when its key is absent.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class SpecialPlanFeature {
    @SerializedName("enabled")
    var enabled: Boolean = false

    @SerializedName("min_version_android")
    var minVersionAndroid: String? = ""

    @SerializedName("plan_list")
    var planList: MutableList<Plan>? = null
}
