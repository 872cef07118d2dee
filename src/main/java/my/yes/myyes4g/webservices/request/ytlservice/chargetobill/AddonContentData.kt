/*
 * Describes one addon for a charge-to-bill purchase; every field is nullable and starts null, so
 * an unset field differs from one set to an empty string.
 */
package my.yes.myyes4g.webservices.request.ytlservice.chargetobill

import com.google.gson.annotations.SerializedName

class AddonContentData {
    @SerializedName("addonAmount")
    var addonAmount: String? = null

    @SerializedName("addonName")
    var addonName: String? = null

    @SerializedName("addonOfferCode")
    var addonOfferCode: String? = null

    @SerializedName("roamingAddOnPurchase")
    var roamingAddOnPurchase: Boolean? = null

    @SerializedName("roamingPassName")
    var roamingPassName: String? = null
}
