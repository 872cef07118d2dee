/*
 * Address block nested in PurchaseSookaAddonContentData; its seven strings each start empty. City
 * and state each have both a code field and a name field.
 */
package my.yes.myyes4g.webservices.request.ytlservice.purchasesookaaddon

import com.google.gson.annotations.SerializedName

class DeliveryAddress {

    @SerializedName("addressLine")
    var addressLine: String? = ""

    @SerializedName("cityCode")
    var cityCode: String? = ""

    @SerializedName("city")
    var city: String? = ""

    @SerializedName("stateCode")
    var stateCode: String? = ""

    @SerializedName("state")
    var state: String? = ""

    @SerializedName("country")
    var country: String? = ""

    @SerializedName("postalCode")
    var postalCode: String? = ""

}
