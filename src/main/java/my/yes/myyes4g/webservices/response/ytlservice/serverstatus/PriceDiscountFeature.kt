/*
 * Toggle with a minimum Android version and two lists of the same detail type, one for plans and
 * one for addons, and each list is null when its key is absent.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class PriceDiscountFeature {
    @SerializedName("enabled")
    var enabled = false

    @SerializedName("min_version_android")
    var minVersionAndroid = ""

    @SerializedName("discount_plan_list")
    var discountPlanList: List<DiscountPlanAndAddonDetails>? = null

    @SerializedName("discount_addon_list")
    var discountAddonList: List<DiscountPlanAndAddonDetails>? = null
}
