/*
 * Maps a named item and its pre-discount price; if the price key is absent, the price stays 0.0.
 */
package my.yes.myyes4g.webservices.response.ytlservice.serverstatus

import com.google.gson.annotations.SerializedName

class DiscountPlanAndAddonDetails {
    @SerializedName("priceBeforeDiscount")
    var priceBeforeDiscount: Double = 0.0

    @SerializedName("name")
    var name: String? = ""
}
