/*
 * Two-field payload for a rewards-paid reload, with reloadAmount kept as a string that starts null
 * rather than empty.
 */
package my.yes.myyes4g.webservices.request.ytlservice.purchasereloadusingrewardsbalance

import com.google.gson.annotations.SerializedName

class ContentDataForReloadPurchaseUsingRewards {

    @SerializedName("reloadName")
    var reloadName: String? = ""

    @SerializedName("reloadAmount")
    var reloadAmount: String? = null
}
