/*
 * Carries add-on purchase details together with a roaming pass name and a roaming flag, all mapped
 * to JSON keys by Gson.
 */
package my.yes.myyes4g.webservices.request.ytlservice.purchaseaddonwithrewardbalance

import com.google.gson.annotations.SerializedName

class ContentDataForAddonPurchaseUsingRewards {
    @SerializedName("addonName")
    var addonName: String? = ""

    /**
     * Only addonName starts as an empty string; this field and the ones after it start null, so an
     * unset value stays distinguishable from an empty one.
     */
    @SerializedName("addonAmount")
    var addonAmount: String? = null

    @SerializedName("addonOfferCode")
    var addonOfferCode: String? = null

    @SerializedName("roamingPassName")
    var roamingPassName: String? = null

    @SerializedName("roamingAddOnPurchase")
    var roamingAddOnPurchase: Boolean? = null

}
