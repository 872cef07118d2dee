/*
 * Gson quick-sell block for RequestActivateSim.quickSellDto. Unlike the sibling request classes,
 * every field defaults to null, so Gson leaves unset fields out of the JSON instead of sending
 * empty strings.
 */
package my.yes.myyes4g.webservices.request.ytlservice.activatesim

import com.google.gson.annotations.SerializedName

class QuickSellDto {
    @SerializedName("yesId")
    var yesId: String? = null

    @SerializedName("password")
    var password: String? = null

    @SerializedName("securityId")
    var securityId: String? = null

    @SerializedName("securityType")
    var securityType: String? = null

    @SerializedName("orderNumber")
    var orderNumber: String? = null

    @SerializedName("msisdn")
    var msisdn: String? = null

    @SerializedName("simSerialNumber")
    var simSerialNumber: String? = null

    @SerializedName("planName")
    var planName: String? = null

    /**
     * Separate from orderNumber; this class derives neither from the other.
     */
    @SerializedName("displayOrderNumber")
    var displayOrderNumber: String? = null

    @SerializedName("planType")
    var planType: String? = null

    @SerializedName("productBundleId")
    var productBundleId: String? = null


}
